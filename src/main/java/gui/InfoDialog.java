package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UnsupportedLookAndFeelException;

import utilities.StgrResources;

public abstract class InfoDialog
{
    public static void main(String[] args) throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException
    {
        // Prints the default locale first, because the dialog texts are looked up through the
        // resource helper and depend on it.
        System.out.println( "Current Locale: " + Locale.getDefault() );
        JFrame      l_Frame = new JFrame("Test mit About-Dlg");
                    l_Frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
                    l_Frame.setLocation( 400, 300 );
                    l_Frame.setSize( 450, 300 );
                    l_Frame.setVisible(true);
            
        // The frame is shown before showDlg so that the dialog has a visible parent to center on.
        showDlg( l_Frame );
    }

    public static void showDlg( Component p_Parent )
    {
        // The resource text is followed directly by the running Java version and VM name; the
        // leading html and center tags make the label break lines at each br and center them.
        String  t_Text    = "<html><center>" + StgrResources.getText("info.dlg.JavaV") + System.getProperty("java.version") + "<br>" + System.getProperty("java.vm.name") + "<br>- - - - -";
        JLabel  l_JVersion= new JLabel( t_Text );
                l_JVersion.setFont( new Font( Font.DIALOG, Font.PLAIN, 12 ));
                l_JVersion.setHorizontalAlignment( SwingConstants.CENTER );
                l_JVersion.setAlignmentY( 1.0f );

        JTextPane l_Copyright= new JTextPane();     // nur JTextPane als Textarea verwendbar
                l_Copyright.setOpaque( false );
                l_Copyright.setFocusable( false );
                l_Copyright.setEditable( false );
                l_Copyright.setFont( new Font( Font.DIALOG, Font.PLAIN, 12 ));
                l_Copyright.setText( StgrResources.getText("info.dlg.Copyright") );
                l_Copyright.setPreferredSize( new Dimension( 450, 70 ));   // Copyright-Label

        JLabel  l_Creator = new JLabel("<html>Muster Peter<br>CH-0000 Musterdorf" );
                l_Creator.setHorizontalTextPosition( SwingConstants.CENTER );
                l_Creator.setHorizontalAlignment( SwingConstants.CENTER );

        HelpLinkArea l_LinkArea = new HelpLinkArea( p_Parent );
        
        // JOptionPane lays the message array out top to bottom; the plain " " strings add blank
        // lines around the link area.
        Object[]    l_Msg     = { createTitlePanel(), l_JVersion, " ", l_LinkArea, " ", l_Copyright, l_Creator };
        
        // No icon and DEFAULT_OPTION, so the dialog shows only the stacked content and a single OK
        // button.
        JOptionPane l_OptPane = new JOptionPane( l_Msg, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null );
        JDialog     l_Dlg     = l_OptPane.createDialog( p_Parent, StgrResources.getText("info.dlg.Title") );

                    l_LinkArea.setDialog( l_Dlg );              // für LinkButtons, die selber Dialog schliessen
                    l_Dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

                    l_LinkArea.createLinks();           // muss aufgerufen werden, weil Dlg-Objekt bekannt sein muss

                    // The dialog from createDialog is modal, so this call blocks until the user
                    // closes it.
                    l_Dlg.setVisible( true );
    }

    
    /**
     * Builds a two-column grid: the icon sits in column 0 spanning rows 0 and 1, the title fills
     * row 0 of column 1 and the version sits in row 1 below it.
     */
    private static JPanel createTitlePanel() 
    {
        JPanel l_Panel= new JPanel(new GridBagLayout() );
        JLabel l_Icon = new JLabel(""); 
                l_Icon.setHorizontalAlignment( JLabel.CENTER );
                l_Icon.setAlignmentX( JLabel.LEFT_ALIGNMENT );
                l_Icon.setEnabled( true );
                l_Icon.setIcon( StgrResources.createIcon( "/images/icons32/StgrIconJ.png" ));
        GridBagConstraints l_Constrain= new GridBagConstraints();
                l_Constrain.gridheight= 2;
                l_Constrain.anchor    = GridBagConstraints.WEST;
                l_Constrain.insets    = new Insets( 0,10,5,10 );
                l_Constrain.gridx     = 0;
                l_Constrain.gridy     = 0;
        l_Panel .add( l_Icon, l_Constrain );
        
        JLabel l_MainTitle = new JLabel( Config.TITLE );        // hus Struktogrammer
                l_MainTitle.setHorizontalAlignment( JLabel.CENTER );
                l_MainTitle.setForeground( Color.BLUE );
                l_MainTitle.setFont( new Font( "Times New Roman", Font.BOLD | Font.ITALIC, 20 ));
        l_Constrain = new GridBagConstraints();
                // weightx 1.0 gives column 1 all extra width, so the icon column keeps its natural
                // size.
                l_Constrain.weightx   = 1.0D;
                l_Constrain.fill      = GridBagConstraints.BOTH;
                l_Constrain.insets    = new Insets( 0,0,5,0 );
                l_Constrain.gridx     = 1;
                l_Constrain.gridy     = 0;
        l_Panel.add( l_MainTitle, l_Constrain );

        JLabel l_Version           = new JLabel("Version: " + Config.APPLVERSION );     // Versions-Nr
                l_Version.setFont( new Font( Font.DIALOG, Font.BOLD, 12 ));
                l_Version.setHorizontalAlignment( JLabel.CENTER ); 
        // The constraints object is reused, so gridx 1, weightx 1.0 and the bottom inset of 5
        // carry over; only anchor, fill and row change, keeping the version label at its own size,
        // centered at the top of its cell.
        l_Constrain.anchor   = GridBagConstraints.NORTH;
        l_Constrain.fill     = GridBagConstraints.NONE;
        l_Constrain.gridy    = 1;
        l_Panel .add( l_Version, l_Constrain);
        return l_Panel;
    }
    
    /**
     * Unlike showDlg, no dialog is passed to the area before createLinks, so the links are built
     * with only the parent and the given URLs.
     */
    public static JTextPane createLinkArea( Component p_Parent, String[] p_URLs )
    {
        HelpLinkArea l_Area = new HelpLinkArea( p_Parent, p_URLs );
                     l_Area.createLinks();
        return       l_Area;                    
    }
    
    
}
