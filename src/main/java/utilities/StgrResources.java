package utilities;

import gui.Config;

import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Access to the program's one resource bundle (StgrResources.properties) and to its images.
 */
public class StgrResources
{
    private static final ResourceBundle s_Bundle = ResourceBundle.getBundle( "StgrResources" );

    /**
     * The text of the key, or null (with a line on System.err when Config.SHOW_LOCPROP_ERR)
     * when the bundle lacks it.
     */
    public static String getText( String p_Key )
    {
        try
        {
            return s_Bundle.getString( p_Key );
        }
        catch( MissingResourceException e )
        {
            if( Config.SHOW_LOCPROP_ERR ) System.err.println( "StgrResources: Text fehlt => " + p_Key );
            return null;
        }
    }

    public static String getMessage( String p_Key, Object... p_Args )
    {
        String t_Text = getText( p_Key );
        return ( t_Text != null ) ? MessageFormat.format( t_Text, p_Args ) : null;
    }

    /**
     * Icon of a class-path resource, null when the resource is missing.
     */
    public static ImageIcon createIcon( String p_Path )
    {
        URL l_Url = StgrResources.class.getResource( p_Path );
        return ( l_Url != null ) ? new ImageIcon( l_Url ) : null;
    }
}
