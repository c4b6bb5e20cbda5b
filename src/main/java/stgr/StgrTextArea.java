package stgr;

import gui.Config;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

/*=======================================================================*
 * Textfeld eines Struktogramm-Panels; meldet seinen Fokus dem Panel     *
 *=======================================================================*/
public class StgrTextArea extends JTextArea implements FocusListener
{
	private StgrPanel	m_StgrPanel;


	public
	StgrTextArea(StgrPanel	p_StgrPanel)
	{
		this(p_StgrPanel, Config.SE_TEXTMARGIN);
	} // StgrTextArea


	public
	StgrTextArea(StgrPanel	p_StgrPanel,
							 int				p_Margin)
	{
		super();
		m_StgrPanel = p_StgrPanel;

		setFont(Font.decode(Config.DEFFONT));
		setMargin(new Insets(p_Margin, p_Margin, p_Margin, p_Margin));
		// feste Mindestbreite: TitleTextView2 bricht nie schmaler um; aus der View erfragt,
		// wüchse sie mit jeder Neuberechnung um die Ränder
		setMinimumSize(new Dimension(Config.MIN_TEXTW, 0));
		setLineWrap(true);
		setWrapStyleWord(true);
		addFocusListener(this);
	} // StgrTextArea


	// erst im fertigen Baum erbt das Panel die Settings mit der Schriftfarbe
	@Override
	public void
	addNotify()
	{
		super.addNotify();
		setForeground(m_StgrPanel.getFontColor());
	} // addNotify


	public StgrPanel
	getStgrPanel()
	{
		return m_StgrPanel;
	} // getStgrPanel


	public void
	focusGained(FocusEvent	p_Event)
	{
		m_StgrPanel.setFocusState(true);
	} // focusGained


	public void
	focusLost(FocusEvent	p_Event)
	{
		m_StgrPanel.setFocusState(false);
	} // focusLost

} // StgrTextArea

// EOF
