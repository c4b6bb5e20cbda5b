package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program as README does, in a fresh home folder, and finds its parts.
 */
public final class TestAppl
{
    /** Starts the program with these lines in its settings file (none: no file) and waits for its window. */
    public static StgrGUI start( String... p_Settings ) throws Exception
    {
        newHome( p_Settings );
        return restart();
    }

    /** A fresh home folder, with these lines in its settings file (none: no file). */
    public static void newHome( String... p_Settings ) throws Exception
    {
        closeAll();         // a closing settings dialog saves into the home folder it finds
        System.setProperty( "user.home", Files.createTempDirectory( "stgr" ).toString() );
        if( p_Settings.length > 0 )
        {
            File l_File = StgrMainAppl.getSettingsFile();
            l_File.getParentFile().mkdirs();
            Files.write( l_File.toPath(), Arrays.asList( p_Settings ));
        }
    }

    /** Starts the program again in the same home folder and waits for its window. */
    public static StgrGUI restart() throws Exception
    {
        launch();
        return waitForGUI();
    }

    /** The program's main window, once it shows. */
    public static StgrGUI waitForGUI() throws Exception
    {
        return waitFor( () -> StgrMainAppl.s_Appl != null && StgrMainAppl.s_Appl.getGUI() != null
                              && StgrMainAppl.s_Appl.getGUI().isShowing() ? StgrMainAppl.s_Appl.getGUI() : null );
    }

    /** Closes all windows and calls the program's main. */
    public static void launch() throws Exception
    {
        closeAll();
        StgrMainAppl.s_Appl = null;
        StgrMainAppl.main( new String[0] );
    }

    public static void closeAll() throws Exception
    {
        onEdt( () -> { for( Window t_Win : Window.getWindows() ) t_Win.dispose(); } );
        onEdt( () -> null );        // what the closing windows posted
    }

    /** Runs the call on the event thread, after all that is queued there, and returns its result. */
    public static <T> T onEdt( Callable<T> p_Call ) throws Exception
    {
        Object[] l_Result = new Object[1];
        Exception[] l_Error = new Exception[1];
        SwingUtilities.invokeAndWait( () -> {
            try { l_Result[0] = p_Call.call(); } catch( Exception e ) { l_Error[0] = e; }
        });
        if( l_Error[0] != null ) throw l_Error[0];
        @SuppressWarnings("unchecked") T l_Typed = (T) l_Result[0];
        return l_Typed;
    }

    public static void onEdt( Runnable p_Run ) throws Exception
    {
        onEdt( () -> { p_Run.run(); return null; } );
    }

    /** Polls the probe on the event thread until it gives something other than null, for up to 10 s. */
    public static <T> T waitFor( Callable<T> p_Probe ) throws Exception
    {
        for( int t_Try = 0; t_Try < 200; t_Try++ )
        {
            T t_Result = onEdt( p_Probe );
            if( t_Result != null ) return t_Result;
            Thread.sleep( 50 );
        }
        throw new AssertionError( "timed out" );
    }

    /** The text of the showing message dialog, which is then closed. */
    public static String closeMessage() throws Exception
    {
        JOptionPane l_Pane = waitFor( () -> {
            for( Window t_Win : Window.getWindows() )
                if( t_Win instanceof JDialog && t_Win.isShowing() && find( t_Win, JOptionPane.class ) != null
                    && find( t_Win, JOptionPane.class ).getMessage() instanceof String )
                    return find( t_Win, JOptionPane.class );
            return null;
        });
        onEdt( () -> SwingUtilities.getWindowAncestor( l_Pane ).dispose() );
        return String.valueOf( l_Pane.getMessage() );
    }

    public static <T> T find( Component p_Root, Class<T> p_Type )
    {
        List<T> l_All = findAll( p_Root, p_Type );
        return l_All.isEmpty() ? null : l_All.get( 0 );
    }

    public static <T> List<T> findAll( Component p_Root, Class<T> p_Type )
    {
        List<T> l_Found = new ArrayList<T>();
        if( p_Type.isInstance( p_Root )) l_Found.add( p_Type.cast( p_Root ));
        if( p_Root instanceof Container )
            for( Component t_Comp : ((Container) p_Root).getComponents() )
                l_Found.addAll( findAll( t_Comp, p_Type ));
        return l_Found;
    }
}
