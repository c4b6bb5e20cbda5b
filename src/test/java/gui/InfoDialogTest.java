/*
 * Tests the link area of the info dialog and the about dialog opened from the menu. The @Before
 * assumption skips both tests on a desktop that can browse; otherwise a click on a link shows a
 * message with the URL, which closeMessage reads and closes.
 */
package gui;

import static gui.TestAppl.*;
import static org.junit.Assert.*;

import java.awt.Desktop;
import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class InfoDialogTest
{
    /**
     * Assume marks the tests as skipped, not failed, where browsing is possible.
     */
    @Before
    public void desktopCannotBrowse()
    {
        // as under Xvfb: a click shows the URL instead of starting a browser
        Assume.assumeFalse( Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported( Desktop.Action.BROWSE ));
    }

    @Test
    public void linkAreaHasOneWorkingLinkPerUrl() throws Exception
    {
        String[]  l_URLs = { "https://a.example/one", "https://a.example/two" };
        // A new JFrame serves as parent; the area is built on the event thread.
        JTextPane l_Area = onEdt( () -> InfoDialog.createLinkArea( new JFrame(), l_URLs ));
        List<JButton> l_Links = findAll( l_Area, JButton.class );

        assertFalse( l_Area.isEditable() );
        assertEquals( 2, l_Links.size() );
        // The click is posted rather than run through onEdt, because the message it opens could
        // block the event call until closed; closeMessage then waits for that message.
        SwingUtilities.invokeLater( () -> l_Links.get( 1 ).doClick() );
        assertTrue( closeMessage().contains( l_URLs[1] ));
    }

    @Test
    public void aboutDialogFromMenuShowsInfosAndClosesOnLink() throws Exception
    {
        StgrGUI l_GUI = start();
        // Menu 0, item 2 is the "Über..." entry.
        SwingUtilities.invokeLater( () -> l_GUI.getJMenuBar().getMenu( 0 ).getItem( 2 ).doClick() );
        JDialog l_Dlg = waitFor( () -> {
            for( Window t_Win : Window.getWindows() )
                if( t_Win instanceof JDialog && t_Win.isShowing() ) return (JDialog) t_Win;
            return null;
        });
        onEdt( () -> {
            assertEquals( "\u00dcber den Struktogrammer", l_Dlg.getTitle() );
            String l_Labels = "";
            int    l_Icons  = 0;
            for( JLabel t_Lbl : findAll( l_Dlg, JLabel.class ))
            {
                l_Labels += t_Lbl.getText() + "|";
                // Only icons 32 pixels wide are counted, so exactly one such label must exist.
                if( t_Lbl.getIcon() != null && t_Lbl.getIcon().getIconWidth() == 32 ) l_Icons++;
            }
            assertTrue( l_Labels, l_Labels.contains( "|" + Config.TITLE + "|Version: 1.1a|" ));
            assertTrue( l_Labels.contains( "Java-Version: " + System.getProperty( "java.version" )));
            assertEquals( l_Labels, 1, l_Icons );
        });

        List<JButton> l_Links = findAll( find( l_Dlg, HelpLinkArea.class ), JButton.class );
        assertEquals( 3, l_Links.size() );
        SwingUtilities.invokeLater( () -> l_Links.get( 2 ).doClick() );
        assertTrue( closeMessage().contains( Config.URL_FORGE ));
        // The dialog counts as closed once it is no longer displayable, that is, disposed after
        // the link click.
        assertTrue( waitFor( () -> l_Dlg.isDisplayable() ? null : true ));
    }
}
