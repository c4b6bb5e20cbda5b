package stgr;

import java.awt.Graphics;
import java.awt.Polygon;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 *
 * UI of the triangle text: creates the TriangleTextView for the component
 * and clips the background to the triangle area.
 *
 */
public class TriangleText_UI extends BasicTextAreaUI {
	
    private TriangleTextView m_View = null;


    private void printDebugText(String p_Text, int p_Prior) {
    }


    public static ComponentUI createUI(JComponent c) {
        return new TriangleText_UI();
    }


    /**
     * creates the appropriate view (TextBox); no view is created for leaves
     */
    public View create(Element p_Elem) {

        View l_View = null;

        // --- the View for all elements except leaves --- 
        if (!(p_Elem instanceof AbstractDocument.LeafElement)) {
            printDebugText("create the Main View now...", 1);

            l_View = new TriangleTextView(p_Elem);
            m_View = (TriangleTextView)l_View;
        }

        return l_View;
    }


    protected void propertyChange(PropertyChangeEvent evt) {
        printDebugText("propertyChange",1);
        if(m_View!=null) m_View.forceRendering(getComponent());
        super.propertyChange( evt );
    }
    
    
    protected void paintBackground(Graphics g){ //-------------------------------------------------------
        // CODE to paint only the Triangle area in the TriangleText using Shape-Clipping.   
        
        JTextComponent c = getComponent();
        int width = c.getWidth();
        int height = c.getHeight();
        if(c instanceof StgrTriangleText){
            StgrTriangleText stgrtext=(StgrTriangleText)c;
            int hlpX=(int)(stgrtext.getCenterPos()*width);
            int[] xPoints= new int[3];
            xPoints[1]=hlpX;
            xPoints[2]=width;
            int[] yPoints= new int[3];
            yPoints[1]=height;
            Polygon stgrpoly = new Polygon(xPoints,yPoints,3);
            g.setClip(stgrpoly);
        }
        super.paintBackground(g);
}

}
