package utilities;

import gui.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The settings of the program. The defaults are an own StgrProperties object: Config's values
 * and the shipped StgrDefaults.properties. Only the keys that differ from them are stored.
 */
public class StgrProperties extends Properties
{
    public StgrProperties()
    {
        super();
    }

    public StgrProperties( StgrProperties p_Defaults )
    {
        super( p_Defaults );
    }

    /**
     * Application properties over a fresh defaults object, loaded from the settings file when
     * it exists; a file that cannot be read leaves the defaults.
     */
    public static StgrProperties loadSettings( File p_File )
    {
        StgrProperties l_Defaults = new StgrProperties();
        StgrProperties l_Props    = new StgrProperties( l_Defaults );
        try
        {
            l_Defaults.loadFrom( StgrProperties.class.getResourceAsStream( "/StgrDefaults.properties" ));
            if( p_File.isFile() )
                l_Props.loadFrom( new FileInputStream( p_File ));
        }
        catch( IOException e )
        {
            System.err.println( "StgrProperties: " + e );
        }
        l_Defaults.setProperty( PropertyName.HISTORYMAX.m_Key,     String.valueOf( Config.HISTORY_MAX ));
        l_Defaults.setBoolean(  PropertyName.HISTORYCONFIRM,       Config.HISTORY_CONFIRM );
        l_Defaults.setBoolean(  PropertyName.LAFSHOWERROR,         Config.LAF_SHOWERRORS );
        l_Defaults.setProperty( PropertyName.LAFCHOICE.m_Key,      Config.LAF_CHOICE );
        return l_Props;
    }

    private void loadFrom( InputStream p_In ) throws IOException
    {
        try( InputStream t_In = p_In )
        {
            load( t_In );
        }
    }

    public void save( File p_File ) throws IOException
    {
        p_File.getParentFile().mkdirs();
        try( OutputStream t_Out = new FileOutputStream( p_File ))
        {
            store( t_Out, Config.TITLE );
        }
    }

    public StgrProperties getDefaultProps()
    {
        return (StgrProperties) defaults;
    }

    public boolean getBoolean( PropertyName p_Property, boolean p_Default )
    {
        String t_Value = getProperty( p_Property.m_Key );
        return ( t_Value != null ) ? Boolean.parseBoolean( t_Value.trim() ) : p_Default;
    }

    public void setBoolean( PropertyName p_Property, boolean p_Value )
    {
        setProperty( p_Property.m_Key, String.valueOf( p_Value ));
    }

    /**
     * Sets the value only where it differs from the current one (defaults included).
     */
    public void setPropertyIfNew( String p_Key, String p_Value )
    {
        if( ! p_Value.equals( getProperty( p_Key )))
            setProperty( p_Key, p_Value );
    }
}
