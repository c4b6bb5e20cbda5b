/*
 * Shapes a text area as a triangle with its apex on the bottom edge, at a horizontal fraction that
 * comes from the owning panel when it is a StgrBranch and is otherwise 0.5. Hit testing and the
 * painted border lines both follow that fraction.
 */
package stgr;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.UIManager;

public class StgrTriangleText extends StgrTextArea
{
final int DEBUGOFFSET = 10;


/****** CONSTRUCTORS ******/

public StgrTriangleText(StgrPanel p_StgrPanel)
{
super(p_StgrPanel);
}


public StgrTriangleText(StgrPanel p_StgrPanel, int p_Margin)
{
super(p_StgrPanel, p_Margin);
}



/****** OVERRIDING ******/

@Override public String getUIClassID()
{
return "StgrIfUI";
}


@Override public void updateUI()
{
// Falls back to a new TriangleText_UI when the look and feel registers nothing under this class
// ID.
if(UIManager.get(getUIClassID()) != null)
setUI((TriangleText_UI)(UIManager.getUI(this)));
else
setUI(new TriangleText_UI());
}


@Override public boolean contains(int p_X, int p_Y)
{
return isInTriangle(p_X, p_Y);
}



private boolean isInTriangle(int p_X, int p_Y)
{
Rectangle l_Rect = getBounds();
float l_XC = getCenterPos() * (l_Rect.width - 1);
float l_Y;

if(p_X < l_XC)
l_Y = p_X * (l_Rect.height - 1) / l_XC;
else
l_Y = (l_Rect.width - 1 - p_X) * (l_Rect.height - 1) / (l_Rect.width - 1 - l_XC);

// Y grows downward, so a point is inside when it lies on or above the slanted edge. For example,
// width 101, height 51 and centre 0.5 put the apex at x 50, so at x 25 only y values up to 25 are
// inside.
if(l_Y >= p_Y)
return true;
else
return false;
}



public float getCenterPos()
{
float l_CPos = 0.5f;
StgrPanel l_Panel = getStgrPanel();

if(l_Panel instanceof StgrBranch)
l_CPos = ((StgrBranch) l_Panel).getCenterPos();

return l_CPos;
}



 /**
    * paint still triangle area border
    *
    */
protected void paintComponent(Graphics p_GContext)
{
super.paintComponent(p_GContext);

  // line borders
int t_CWidth = getWidth();
int t_CHeight = getHeight();
Graphics t_Context = p_GContext.create();

t_Context.setColor(getStgrPanel().getLineColor());
getStgrPanel().applyLineAA(t_Context);

int t_XCorner = (int) (t_CWidth * getCenterPos());

// An edge is skipped when the apex sits on its side, because there it would have no length.
if(t_XCorner > 0)
t_Context.drawLine(-1,-1, t_XCorner, t_CHeight - 1);

if(t_XCorner < t_CWidth - 1)
t_Context.drawLine(t_XCorner, t_CHeight - 1, t_CWidth - 1, -1);

t_Context.dispose();
}



@Override protected void printComponent(Graphics p_Graphic)
{
// Widens the clip by one pixel so the edges, which start at -1, are also printed.
p_Graphic.setClip(-1, -1, getWidth() + 1, getHeight() + 1);

super.printComponent(p_Graphic);
}



public void paint(Graphics p_GContext)
{
super.paint(p_GContext);
}




}
