/*
 * Serves as the entry point. main schedules start on the Swing event thread, which creates the
 * single application object in s_Appl, applies the chosen look and feel, calls
 * StgrPanel.loadAAProperty, then builds and shows the main window. The settings are loaded from a
 * file under the user's home when the object is created and written back by saveProperties.
 * send2StgrFrames walks every window's component tree to hand a Msg to each StgrFrame.
 */
package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import stgr.Msg;
import stgr.StgrFrame;
import stgr.StgrPanel;
import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

/**
 * The program: loads the settings, sets the Look and Feel and opens the main window.
 */
public class StgrMainAppl
{
    /**
     * Null until start runs on the event thread.
     */
    public static StgrMainAppl  s_Appl = null;

    /**
     * Field initializers run before any method, so the properties are loaded before setLookAndFeel
     * reads them.
     */
    private final StgrProperties    m_Props = StgrProperties.loadSettings( getSettingsFile() );
    private StgrGUI                 m_GUI   = null;

    public static void main( String[] p_Args )
    {
        SwingUtilities.invokeLater( StgrMainAppl::start );
    }

    private static void start()
    {
        s_Appl = new StgrMainAppl();
        // The look and feel is set before any window exists, so every component is created with
        // it.
        s_Appl.setLookAndFeel();
        StgrPanel.loadAAProperty();

        // getGUI returns null until this assignment.
        s_Appl.m_GUI = new StgrGUI( s_Appl );
        s_Appl.m_GUI.setVisible( true );
    }

    /**
     * user.home/PROPS_PATH/PROPS_FILE
     */
    public static File getSettingsFile()
    {
        return new File( new File( System.getProperty( "user.home" ), Config.PROPS_PATH ), Config.PROPS_FILE );
    }

    public StgrProperties getApplProperties()
    {
        return m_Props;
    }

    public StgrGUI getGUI()
    {
        return m_GUI;
    }

    public void saveProperties()
    {
        try
        {
            // A failed save is only reported; the properties in memory stay as they are.
            m_Props.save( getSettingsFile() );
        }
        catch( IOException e )
        {
            JOptionPane.showMessageDialog( m_GUI, e.toString(), Config.TITLE, JOptionPane.ERROR_MESSAGE );
        }
    }

    // "Default" behält das Look and Feel von Swing
    private void setLookAndFeel()
    {
        String t_LaF = m_Props.getProperty( PropertyName.LAFCHOICE.m_Key );
        // Compared without case; any other value is taken as a look and feel class name.
        if( "Default".equalsIgnoreCase( t_LaF )) return;

        try
        {
            UIManager.setLookAndFeel( t_LaF );
        }
        catch( Exception e )
        {
            // On failure the current look and feel stays; the warning appears unless LAFSHOWERROR
            // is false, and it is shown when unset.
            if( m_Props.getBoolean( PropertyName.LAFSHOWERROR, true ))
                JOptionPane.showMessageDialog( null, StgrResources.getMessage( "laf.Error", t_LaF, e ),
                                               Config.TITLE, JOptionPane.WARNING_MESSAGE );
        }
    }

    /**
     * Hands the message to every StgrFrame of every window.
     */
    public void send2StgrFrames( Msg p_Msg )
    {
        for( Window t_Win : Window.getWindows() )
            send2StgrFrames( t_Win, p_Msg );
    }

    private static void send2StgrFrames( Container p_Cont, Msg p_Msg )
    {
        for( Component t_Comp : p_Cont.getComponents() )
        {
            // A StgrFrame gets the message with a null source and its children aren't searched;
            // other containers are searched recursively.
            if( t_Comp instanceof StgrFrame )
                ((StgrFrame) t_Comp).handleMessage( p_Msg, null );
            else if( t_Comp instanceof Container )
                send2StgrFrames( (Container) t_Comp, p_Msg );
        }
    }
}
