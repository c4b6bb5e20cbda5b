/*
 * Builds the settings dialog: two tabs from SettingsTabPanel over the application's properties, in
 * a modeless JDialog. Rows write edits straight into the shared StgrProperties, so the save on
 * close only persists them to the settings file.
 */
package settings;

import gui.StgrMainAppl;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import utilities.StgrResources;

/**
 * The settings dialog: the extend and the default-texts tab over the application properties,
 * which are saved when it closes.
 */
public abstract class SettingsDialog
{
    public static JDialog createDlg( final StgrMainAppl p_Appl, Window p_Owner )
    {
        JTabbedPane l_Pane = new JTabbedPane();
        SettingsTabPanel.createTabPanel2( p_Appl, l_Pane, p_Appl.getApplProperties() );
        SettingsTabPanel.createTabPanel3( p_Appl, l_Pane, p_Appl.getApplProperties() );

        JDialog     l_Dlg = new JDialog( p_Owner, StgrResources.getText( "setDlg.Title" ));
                    // Disposing is what fires windowClosed and so the save; hiding wouldn't.
                    l_Dlg.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
                    l_Dlg.add( l_Pane );
                    l_Dlg.addWindowListener( new WindowAdapter()
                    {
                        @Override
                        public void windowClosed( WindowEvent p_Event )
                        {
                            p_Appl.saveProperties();
                        }
                    });
                    // Packing first gives the dialog its size, which the centering needs.
                    l_Dlg.pack();
                    l_Dlg.setLocationRelativeTo( p_Owner );
        return l_Dlg;
    }

    public static void showDlg( StgrMainAppl p_Appl, Window p_Owner )
    {
        // The dialog is modeless, so this returns at once.
        createDlg( p_Appl, p_Owner ).setVisible( true );
    }
}
