package stgr;

import gui.Config;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*=======================================================================*
 * Fallauswahl (CASE): im Kopf die Bedingung im Dreieck, dessen untere   *
 * Ecke bei getCenterPos() der Breite liegt; links davon die Pfadtexte   *
 * unter der schrägen Kante, rechts der Sonst-Text; darunter die Pfade.  *
 *=======================================================================*/
public class StgrBranch extends StgrPanel
{
	private static final int	PATH_HEIGHT	= 2 * Config.MIN_TITLEAREA;	// Höhe der leeren Pfade

	private StgrTriangleText			m_Condition;
	private StgrBranchPathText[]	m_PathTexts;
	private StgrTextArea					m_ElseText;
	private int										m_HeadHeight	= 2 * Config.MIN_TITLEAREA;


	public
	StgrBranch(String		p_Condition,
						 String[]	p_PathTexts)
	{
		super();
		setLayout(null);

		m_PathTexts = new StgrBranchPathText[p_PathTexts.length - 1];	// vor der Bedingung: bestimmt getCenterPos()

		m_Condition = new StgrTriangleText(this);
		m_Condition.setText(p_Condition);
		add(m_Condition);		// zuoberst: nimmt nur Klicks im Dreieck an

		for (int t_Idx = 0; t_Idx < m_PathTexts.length; t_Idx++)
		{
			m_PathTexts[t_Idx] = new StgrBranchPathText(this);
			m_PathTexts[t_Idx].setText(p_PathTexts[t_Idx]);
			add(m_PathTexts[t_Idx]);
		}

		m_ElseText = new StgrTextArea(this);
		m_ElseText.setText(p_PathTexts[m_PathTexts.length]);
		add(m_ElseText);

		addMouseListener(new MouseAdapter()
		{
			@Override
			public void
			mouseClicked(MouseEvent	p_Event)
			{
				setSelected(true);
			}
		});
	} // StgrBranch


	// Anteil der Breite, bei dem die untere Ecke des Dreiecks liegt
	public float
	getCenterPos()
	{
		return m_PathTexts.length / (float) (m_PathTexts.length + 1);
	} // getCenterPos


	private int
	getPathX(int	p_Idx)
	{
		return p_Idx * (getWidth() / (m_PathTexts.length + 1));
	} // getPathX


	private float
	getAngel()
	{
		return m_HeadHeight / (getWidth() * getCenterPos());
	} // getAngel


	/*---------------------------------------------------------------------*
	 * Kopfhöhe suchen, bei der die Bedingung ins Dreieck und jeder Pfadtext *
	 * unter seine Kante passt; die Steigung hängt selbst von der Höhe ab,   *
	 * daher wird einige Male nachgerechnet.                                 *
	 *---------------------------------------------------------------------*/
	private void
	layoutHead()
	{
		float	l_XC = getWidth() * getCenterPos();

		if (l_XC <= 0)
			return;		// noch nicht ausgelegt

		for (int t_Loop = 0; t_Loop < 5; t_Loop++)
		{
			setHeadBounds();

			int	t_Need = Math.max(Config.MIN_TITLEAREA, m_Condition.getPreferredSize().height);
			for (int t_Idx = 0; t_Idx < m_PathTexts.length; t_Idx++)
			{
				float	t_Free = 1.0f - m_PathTexts[t_Idx].getX() / l_XC;
				t_Need = Math.max(t_Need, (int) Math.ceil(m_PathTexts[t_Idx].getHeight() / t_Free));
			}
			// der Sonst-Text liegt in der rechten Hälfte seines Pfades, also unter der halben Kopfhöhe
			t_Need = Math.max(t_Need, 2 * m_ElseText.getHeight());

			if (t_Need == m_HeadHeight)
				return;

			m_HeadHeight = t_Need;
		}
		setHeadBounds();
	} // layoutHead


	private void
	setHeadBounds()
	{
		int		l_Width	= getWidth();
		float	l_Angel	= getAngel();

		m_Condition.setBounds(0, 0, l_Width, m_HeadHeight);

		for (int t_Idx = 0; t_Idx < m_PathTexts.length; t_Idx++)
		{
			// links neben der Trennlinie, die linke obere Ecke auf der Kante
			int	t_X = getPathX(t_Idx) + (t_Idx > 0 ? 1 : 0);
			int	t_Y = Math.round(t_X * l_Angel);

			m_PathTexts[t_Idx].setAngel(l_Angel);
			setTextBounds(m_PathTexts[t_Idx], t_X, t_Y, getPathX(t_Idx + 1) - t_X, m_HeadHeight - t_Y);
		}

		int	l_ElseX = (getPathX(m_PathTexts.length) + l_Width) / 2;
		setTextBounds(m_ElseText, l_ElseX, 0, l_Width - l_ElseX, m_HeadHeight);
		m_ElseText.setLocation(l_ElseX, m_HeadHeight - m_ElseText.getHeight());
	} // setHeadBounds


	/*---------------------------------------------------------------------*
	 * Text mit seiner bisherigen Höhe auf die neue Breite setzen, dann auf  *
	 * seine bevorzugte Höhe: für diese hat die View die Zeilen berechnet,   *
	 * und sie bricht nur bei neuer Breite oder Steigung neu um.             *
	 *---------------------------------------------------------------------*/
	private static void
	setTextBounds(StgrTextArea	p_Text,
								int						p_X,
								int						p_Y,
								int						p_Width,
								int						p_FirstHeight)
	{
		p_Text.setBounds(p_X, p_Y, p_Width, p_Text.getHeight() > 0 ? p_Text.getHeight() : p_FirstHeight);
		p_Text.setSize(p_Width, p_Text.getPreferredSize().height);
	} // setTextBounds


	// Die Texte des Kopfes zeichnen nur ihre Form: ihr Neuzeichnen geht daher vom Element aus
	@Override
	protected boolean
	isPaintingOrigin()
	{
		return true;
	} // isPaintingOrigin


	@Override
	public void
	doLayout()
	{
		layoutHead();
	} // doLayout


	@Override
	public Dimension
	getPreferredSize()
	{
		layoutHead();
		return new Dimension(getWidth(), m_HeadHeight + PATH_HEIGHT);
	} // getPreferredSize


	// Linien unter dem Kopf und zwischen den Pfaden; die schrägen Kanten zeichnet die Bedingung
	@Override
	protected void
	paintComponent(Graphics	p_GContext)
	{
		super.paintComponent(p_GContext);

		Graphics	t_Context	= p_GContext.create();
		int				t_Width		= getWidth();
		int				t_Bottom	= getHeight() - 1;
		float			t_Angel		= getAngel();

		t_Context.setColor(getLineColor());
		applyLineAA(t_Context);

		t_Context.drawLine(0, m_HeadHeight, t_Width - 1, m_HeadHeight);
		t_Context.drawLine(0, t_Bottom, t_Width - 1, t_Bottom);

		for (int t_Idx = 1; t_Idx <= m_PathTexts.length; t_Idx++)
		{
			int	t_X = getPathX(t_Idx);
			t_Context.drawLine(t_X, Math.round(t_X * t_Angel), t_X, t_Bottom);
		}

		t_Context.dispose();
	} // paintComponent

} // StgrBranch

// EOF
