package stgr;

import gui.Config;
import utilities.StgrSettings;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*=======================================================================*
 * Das Struktogramm: Titel über seinem Element, in einem Rahmen; trägt   *
 * die globalen Settings, die seine Panels erben                         *
 *=======================================================================*/
public class StgrArea extends StgrPanel
{
	private StgrTextArea	m_Title;
	private StgrPanel			m_Element;
	private Dimension			m_InitSize;


	public
	StgrArea(String			p_Title,
					 Dimension	p_InitSize,
					 StgrPanel	p_Element)
	{
		super();
		setLayout(null);
		m_InitSize = p_InitSize;

		m_Title = new StgrTextArea(this);
		m_Title.setText(p_Title);
		m_Title.setBackground(Config.BGC_STGRTITLE);
		add(m_Title);

		m_Element = p_Element;
		add(m_Element);

		addMouseListener(new MouseAdapter()
		{
			@Override
			public void
			mouseClicked(MouseEvent	p_Event)
			{
				setSelected(true);
			}
		});
	} // StgrArea


	public String
	getTitle()
	{
		return m_Title.getText();
	} // getTitle


	// Das Struktogramm erbt von den globalen Settings
	@Override
	protected StgrSettings
	getParentSettings()
	{
		return Config.s_GlobalSettings;
	} // getParentSettings


	/*---------------------------------------------------------------------*
	 * Titel (mind. MIN_TITLEAREA hoch) und Element innerhalb des Rahmens  *
	 * anordnen; liefert die benötigte Gesamthöhe                          *
	 *---------------------------------------------------------------------*/
	private int
	layoutContent()
	{
		int	l_Width = m_InitSize.width - 2;

		m_Title.setSize(l_Width, Math.max(m_Title.getHeight(), Config.MIN_TITLEAREA));
		int	l_TitleH = Math.max(Config.MIN_TITLEAREA, m_Title.getPreferredSize().height);
		m_Title.setBounds(1, 1, l_Width, l_TitleH);

		m_Element.setSize(l_Width, m_Element.getHeight());
		int	l_ElemH = m_Element.getPreferredSize().height;
		m_Element.setBounds(1, l_TitleH + 2, l_Width, l_ElemH);

		// unter dem Element bleibt Platz, um das Struktogramm selbst anzuklicken
		return Math.max(m_InitSize.height, l_TitleH + l_ElemH + 3 + Config.MIN_TITLEAREA);
	} // layoutContent


	@Override
	public void
	doLayout()
	{
		layoutContent();
	} // doLayout


	@Override
	public Dimension
	getPreferredSize()
	{
		return new Dimension(m_InitSize.width, layoutContent());
	} // getPreferredSize


	@Override
	protected void
	paintComponent(Graphics	p_GContext)
	{
		super.paintComponent(p_GContext);

		int	t_TitleY = m_Title.getHeight() + 1;

		p_GContext.setColor(getLineColor());
		p_GContext.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		p_GContext.drawLine(0, t_TitleY, getWidth() - 1, t_TitleY);
	} // paintComponent

} // StgrArea

// EOF
