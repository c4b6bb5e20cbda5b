package stgr;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/*=======================================================================*
 * Textdarstellung für Branch-Path-Text                                  *
 * m_Angel wirkt als Steigung der schrägen Kante (DeltaY pro Breite).    *
 *=======================================================================*/
public class BranchPathTextView extends TitleTextView2
{
	final int	DEBUGOFFSET	= 5;
	final int	H_STEP		= 2;
	final int	W_STEP		= 5;

	private float	m_Angel		= 0.0f;

	public
	BranchPathTextView(Element	p_Elem)
	{
		super(p_Elem);
	}

  public void
  setAngel(float p_Angel)
  {
    m_Angel = p_Angel;
  } // setAngel


	@Override
	protected void
	updateAspect(JTextComponent p_Comp)
	{
	  updateAngel(p_Comp);
	} // updateAspect


	private void
	updateAngel(JTextComponent	p_Comp)
	{
		JTextComponent l_Comp = p_Comp;

		if (l_Comp == null)
		{
			// Without a component the view's own container is used, and it must then be a
			// JTextComponent for the cast to succeed.
			l_Comp = (JTextComponent) getContainer();
		}

		if (l_Comp instanceof StgrBranchPathText)
		{
		  setAngel(((StgrBranchPathText) l_Comp).getAngel());
		}
	} // updateAngel


	private int
	getYOffset(int		p_ShapeHeight,
						 int		p_LineHeight)
	{
		int t_MaxLines	= p_ShapeHeight / p_LineHeight;

		int t_YOffset		= p_ShapeHeight - (t_MaxLines * p_LineHeight);

		return t_YOffset;
	} // getYOffset


  @Override
	protected int
	calcStartY(int							p_ShapeHeight,
						 FontMetrics		p_Metrics,
						 int						p_TopMargin,
						 boolean				p_GetBaseLine)
	{
		int		t_LineHeight	= p_Metrics.getHeight();
		int 	t_MaxLines 		= p_ShapeHeight / t_LineHeight;
		// These are the leftover pixels that do not fill a whole line. Adding them to the start
		// moves the text down, e.g. height 50 with line height 15 gives 3 lines and an offset of
		// 5.
		int		t_YOffset 		= p_ShapeHeight - (t_MaxLines * t_LineHeight);

		int		t_YStartPos		= (p_GetBaseLine ? p_Metrics.getAscent() : 0) +
															p_TopMargin + t_YOffset;

		return t_YStartPos;
	} // calcStartY


	@Override
	protected int
	getLineLen(int			p_Width,
						 int			p_Height,
						 int 			p_YPos)
	{
		int		l_LLen  = 0;
		// A non-positive width falls back to m_CompWidth.
		int		l_Width = (p_Width > 0 ? p_Width : m_CompWidth);
		int		t_DeltaYEcke = (int) (   m_CompMargins.top * Math.sqrt(1.0f + m_Angel * m_Angel)
													- m_Angel * m_CompMargins.right);

		// Rows below the slanted edge get the full width between the side margins. A zero slope
		// gives every row the full width, and it also keeps the division in the else branch from
		// dividing by zero.
		if (p_YPos > l_Width * m_Angel + t_DeltaYEcke
				|| m_Angel == 0.0f)
		{
			l_LLen = l_Width - m_CompMargins.left - m_CompMargins.right;
		}
		else
		{
			// Above the edge the usable length is the row's y position divided by the slope. For
			// example, slope 0.5, top margin 0 and y 40 give 80 minus the left margin.
			l_LLen = (int) ((p_YPos - m_CompMargins.top * Math.sqrt(m_Angel * m_Angel + 1.0f)) / m_Angel)
										 - m_CompMargins.left;
		}

		// Rows lying entirely above the edge produce negative lengths, so they are clamped to 0.
		l_LLen = (l_LLen < 0 ? 0 : l_LLen);

		return l_LLen;
	} // getLineLen


	@Override
	protected boolean
	isAnyAspectChanged()
	{
		return ifAngelChanged();
	} // isAnyAspectChanged


	private boolean
	ifAngelChanged()
	{
		boolean l_Changed = false;

		Component l_Comp = getContainer();
		if (l_Comp instanceof StgrBranchPathText)
		{
			// A change is reported only for a StgrBranchPathText container whose slope differs
			// from the cached one.
			l_Changed = ((StgrBranchPathText) l_Comp).getAngel() != m_Angel;
		}

		return l_Changed;
	} // ifAngelChanged


} // BranchPathTextView

// EOF
