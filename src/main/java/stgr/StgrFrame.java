package stgr;

import gui.Config;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/*=======================================================================*
 * Behälter der Struktogramme (StgrArea); nimmt die Meldungen an, die    *
 * StgrPanel.sendToFrame nach oben schickt                               *
 *=======================================================================*/
public class StgrFrame extends JPanel
{
	public
	StgrFrame(StgrArea	p_Area)
	{
		super(null);
		setOpaque(false);
		add(p_Area);
	} // StgrFrame


	@Override
	public void
	doLayout()
	{
		for (Component t_Comp : getComponents())
			t_Comp.setBounds(new Rectangle(t_Comp.getPreferredSize()));
	} // doLayout


	@Override
	public Dimension
	getPreferredSize()
	{
		return getComponent(0).getPreferredSize();
	} // getPreferredSize


	public void
	handleMessage(Msg				p_Message,
								StgrPanel	p_Src)
	{
		switch (p_Message)
		{
			case FOC_CATCH:
				// alle anderen Panels des Struktogramms verlieren ihre Selektion
				for (Component t_Comp : getComponents())
				{
					if (t_Comp instanceof StgrArea)
						((StgrArea) t_Comp).sendToChilds(Msg.SEL_END, (StgrArea) t_Comp);
				}
				break;

			case SEL_CHANGED:
			case FOC_UPDATE:
				Window t_Win = SwingUtilities.getWindowAncestor(this);
				if (t_Win instanceof Frame)
					((Frame) t_Win).setTitle(Config.TITLE + " - " + p_Src.getFrameTitle());
				getParent().repaint();		// Kopfzeile der Seite zeigt den Titel
				break;

			case CMD_UPDATE:
				repaint();
				break;

			default:
				break;
		}
	} // handleMessage

} // StgrFrame

// EOF
