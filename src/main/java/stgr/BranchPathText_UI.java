/*
 * Supplies the Swing text-area UI that paints the component's background inside a polygon with a
 * slanted top edge and builds the views for its text. create() makes a BranchPathTextView for each
 * non-leaf element and remembers the last one, so propertyChange can have it re-render before the
 * base class handles the event. paintBackground clips to the polygon only for StgrBranchPathText
 * components.
 */
package stgr;

import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Shape;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/*=======================================================================*
 * Die UI-Komponente für Branch-Path-Text                                *
 *=======================================================================*/
public class BranchPathText_UI extends BasicTextAreaUI
{
	private BranchPathTextView		m_View				= null;


	public static ComponentUI
	createUI(JComponent c)
	{
		return new BranchPathText_UI();
	} // createUI


	@Override
	public View
	create(Element p_Elem)
	{
		View l_View = null;

		// Leaf elements get no view here (null), so only branch elements are drawn by the custom
		// view.
		if (p_Elem instanceof AbstractDocument.LeafElement == false)
		{
			l_View = new BranchPathTextView(p_Elem);
			m_View = (BranchPathTextView) l_View;
		}

		return l_View;
	} // create


	@Override
	protected void
	propertyChange(PropertyChangeEvent p_Evt)
	{
		if (m_View != null)
		{
			m_View.forceRendering(getComponent());
		}

		super.propertyChange(p_Evt);
	} // propertyChange


  @Override
  protected void
  modelChanged()
  {
    super.modelChanged();
  } // modelChanged


	@Override
	protected void
	paintBackground(Graphics p_GContext)
	{
		JTextComponent t_Comp    = getComponent();
    int            l_Width   = t_Comp.getWidth();
    int            l_Height  = t_Comp.getHeight();
    int            l_DeltaY;

    if (t_Comp instanceof StgrBranchPathText)
    {
      Shape						t_Shape;
      StgrBranchPathText	t_TextArea	= (StgrBranchPathText) t_Comp;

      // Slope times width gives the top of the right edge: an angle of 0.2 and width 100 put the
      // top-right corner at y 20, while the top-left stays at y 0.
      l_DeltaY = (int) (t_TextArea.getAngel() * l_Width);

      int		l_XPoints[] = {0, 0, l_Width, l_Width};
      int		l_YPoints[] = {0, l_Height, l_Height, l_DeltaY};
      t_Shape = new Polygon(l_XPoints, l_YPoints, 4);

      // anscheinend muss sichergestellt werden, dass die zu füllende
      // Bildfläche auf den Polygon noch beschränkt wird:
      p_GContext.setClip(t_Shape);
    }

		super.paintBackground(p_GContext);
	} // paintBackground

} // BranchPathText_UI

// EOF
