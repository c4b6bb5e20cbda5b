/*
 * Builds a read-only pane of underlined, borderless buttons, one per URL, each on its own centered
 * line. A click tries the system browser and otherwise shows the URL in a message. The caller
 * constructs the pane, may call setDialog, then calls createLinks. A dialog set before createLinks
 * is packed to fit the links. The dialog in force at click time parents any message and is
 * disposed after the click; without one, messages use the parent component.
 */
package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import utilities.StgrResources;

/**
 * Read-only text pane with one link button per URL. A click browses the URL where the desktop
 * can, else a message shows it; then the dialog, when one is set, closes.
 */
public class HelpLinkArea extends JTextPane
{
    private final Component m_Parent;
    private final String[]  m_URLs;
    /**
     * Stays null until setDialog; while null, createLinks packs nothing and openLink closes
     * nothing and shows messages over m_Parent.
     */
    private JDialog         m_Dialog = null;

    public HelpLinkArea( Component p_Parent )
    {
        // The three configured addresses, shown in this order.
        this( p_Parent, new String[] { Config.URL_STGR, Config.URL_WIKI, Config.URL_FORGE } );
    }

    public HelpLinkArea( Component p_Parent, String[] p_URLs )
    {
        m_Parent = p_Parent;
        m_URLs   = p_URLs;
        // The pane paints no background of its own.
        setOpaque( false );
    }

    public void setDialog( JDialog p_Dialog )
    {
        m_Dialog = p_Dialog;
    }

    /**
     * Appends to whatever the document already holds, so a second call adds a second set of links.
     */
    public void createLinks()
    {
        for( String t_URL : m_URLs )
        {
            JButton t_Link = new JButton( "<html><u>" + t_URL + "</u></html>" );
                    t_Link.setForeground( Color.BLUE );
                    t_Link.setBorderPainted( false );
                    t_Link.setContentAreaFilled( false );
                    t_Link.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ));
                    t_Link.setToolTipText( t_URL );
                    // The lambda captures this iteration's URL, so each button opens its own
                    // address.
                    t_Link.addActionListener( e -> openLink( t_URL ));
            // insertComponent places the button at the caret, so the caret is moved to the end
            // first to keep the links in array order.
            setCaretPosition( getDocument().getLength() );
            insertComponent( t_Link );
            try
            {
                // The newline ends the button's paragraph, so every link gets its own line for the
                // centering below.
                getDocument().insertString( getDocument().getLength(), "\n", null );
            }
            catch( BadLocationException e )
            {
                e.printStackTrace();
            }
        }
        SimpleAttributeSet l_Center = new SimpleAttributeSet();
        StyleConstants.setAlignment( l_Center, StyleConstants.ALIGN_CENTER );
        // Centering runs once over the whole text after all inserts; passing false merges the
        // alignment into the existing paragraph attributes instead of replacing them.
        getStyledDocument().setParagraphAttributes( 0, getDocument().getLength(), l_Center, false );
        setEditable( false );
        if( m_Dialog != null ) m_Dialog.pack();        // Platz für die Links
    }

    private void openLink( String p_URL )
    {
        Component l_Parent = ( m_Dialog != null ) ? m_Dialog : m_Parent;
        try
        {
            // Browsing needs both desktop support and the BROWSE action; otherwise the URL is
            // shown with no error text. A malformed URI or a failing browse lands in the catch,
            // which appends the exception on a new line.
            if( Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported( Desktop.Action.BROWSE ))
                Desktop.getDesktop().browse( new URI( p_URL ));
            else
                showURL( l_Parent, p_URL, "" );
        }
        catch( Exception e )
        {
            showURL( l_Parent, p_URL, "\n" + e );
        }
        // Runs after the browse attempt or after the modal message has been closed, in every case.
        if( m_Dialog != null ) m_Dialog.dispose();
    }

    private static void showURL( Component p_Parent, String p_URL, String p_Error )
    {
        JOptionPane.showMessageDialog( p_Parent, StgrResources.getMessage( "info.dlg.NoBrowser", p_URL ) + p_Error,
                                       Config.TITLE, JOptionPane.INFORMATION_MESSAGE );
    }
}
