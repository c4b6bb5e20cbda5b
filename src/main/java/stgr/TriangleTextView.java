package stgr;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 *
 * A TriangleTextView is the View that augments the UI when displaying the text.
 * Here the rendering is modified so that the lines of text fit in
 * under the triangle.
 * 
 *
 */
public class TriangleTextView extends TitleTextView2 {

    final int DEBUGOFFSET = 5;
    final int H_STEP = 2;
    final int W_STEP = 5;
    
    private float m_CornerPos = 0.5f;  // % (0.0 to 1.0) of the position of the upper corner

    public TriangleTextView(Element p_Elem) {
        super(p_Elem);
    }

    
    public void setCornerPos(float p_CPos) { // 0->100%
    	if (p_CPos>1f) p_CPos = 1f;  // to big (not possible)
    	if (p_CPos<0f) p_CPos = 0f;  // to small (not possible)
        m_CornerPos = p_CPos;
    }

    /**
     * drawAspect
     * 
     * to draw Aspects to the Frame/Structogram;
     * in this case nothing is drawn
     *
     */
    public void drawAspect(Graphics g, Shape s) {
    }


    /**
     * calcStartX
     * 
     * defines the first posible X Position (as a function of the current YPos) 
     * to place a word into the line
     * 
     * @param p_YPos current position of the line (vertical coord)
     * @param p_XTextLen how long (pixels) will be the text (used to align the startpos) 
     * @return the start position (X) to place the word in the line
     */
    protected int calcStartX(int p_YPos, int p_XTextLen) {

        // ratio of the lengths of the right and the left edge of the triangle,
        // used to split the free space of the line between both sides
        double t_Sqrt = Math.sqrt( ( Math.pow(m_CompHeight,2.0) + Math.pow ( m_CompWidth*(1-m_CornerPos), 2.0 ) ) / 
                                    ( Math.pow(m_CompHeight,2.0) + Math.pow ( m_CompWidth*(m_CornerPos), 2.0 ) ) ) ;
        int l_XPos = (int)( ( m_CornerPos*m_CompWidth*p_YPos/m_CompHeight ) + 
        					   ( m_CompWidth*(1.0-(p_YPos*1.0/m_CompHeight)) - p_XTextLen) / (1.0+t_Sqrt) ) ;                
       
        if (l_XPos<0) l_XPos = 0;
        if (l_XPos>m_CompWidth) l_XPos = m_CompWidth;
                
        return l_XPos;
    }

    
    /** 
     * calculates how long can be the max line that can be inserted in this place. *
     *  (this varies with YPos)
     *  
     * @param p_Width new width (recalculate all) if 0 then use old value !
     * @param p_Height new height (recalculate all) if 0 then use old value !
     * @param p_YPos (current line position)
     * 
     * @return the LenghtX for a line that will fit horizontally (text only)  
     */
    protected int getLineLen(int p_Width, int p_Height, int p_YPos) { 
            // some check if the Authority (parent component) has already given the size or runs the view first time
	        int t_Width = (p_Width>0)?p_Width:m_CompWidth; 
	        int t_Height =(p_Height>0)?p_Height:m_CompHeight; 
	        p_YPos += m_Metrics.getAscent();    // be aware of the fontmetrics !
                    
	        int t_DeltaX = (int)(m_CompMargins.bottom * ( Math.sqrt(1+Math.pow(1.0*t_Width/t_Height,2.0)) - 1 ) ) ;
	        int l_LineLen = t_Width*(t_Height-p_YPos)/t_Height - m_CompMargins.left - m_CompMargins.right;
	        l_LineLen-=t_DeltaX; // subtract the extra offset caused by the slanted edge
	        
            return (l_LineLen<0)?0:l_LineLen;
    }  

    
    /**
     * isAnyAspectChanged
     * 
     * checks if the corner position of the component differs from the one of this view
     *
     */
    protected boolean isAnyAspectChanged( ) {
       boolean l_Changed = false;
                
       Component l_Comp = getContainer();  // get the Container (TextPanel)
           if ( l_Comp instanceof StgrTriangleText ) {
           l_Changed = ((StgrTriangleText)l_Comp).getCenterPos() != m_CornerPos ; // check the corner         
           }
           
       return l_Changed;
     }

     /**
     * updateAspect to update the corner position
     * this is needed especially if some aspects of viewcreation should have
     * changed so far that the line net have to be recalculated 
     *
     */
     protected void updateAspect( JTextComponent p_Comp ) {
        updateCornerPos( p_Comp );
   }
   

   public void updateCornerPos ( JTextComponent p_Comp ) {
        JTextComponent l_Comp = p_Comp;
        if (l_Comp==null) l_Comp=(JTextComponent)getContainer();  
        if ( l_Comp instanceof StgrTriangleText ) {
            setCornerPos(((StgrTriangleText)l_Comp).getCenterPos());
        }
   }
}
