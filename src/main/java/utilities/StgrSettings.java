package utilities;

import gui.StgrMainAppl;

import java.awt.Color;

/**
 * Settings a structogram hands to its panels: the colours of the application properties.
 */
public class StgrSettings
{
    /**
     * The colour set under the enum's key (e.g. color.Line=#0000ff), else the enum's default.
     */
    public Color getColor( StgrColorEnum p_ColorID )
    {
        Color  l_Color = p_ColorID.getDefaultColor();
        String t_Value = StgrMainAppl.s_Appl.getApplProperties().getProperty( p_ColorID.m_Property.m_Key );

        if( t_Value != null )
        {
            try
            {
                l_Color = Color.decode( t_Value.trim() );
            }
            catch( NumberFormatException e )
            {
                System.err.println( "StgrSettings: keine Farbe => " + p_ColorID.m_Property.m_Key + "=" + t_Value );
            }
        }
        return l_Color;
    }
}
