package utilities;

import gui.Config;

import java.awt.Color;

/**
 * The colours of a structogram, each with its property key and its default.
 */
public enum StgrColorEnum
{
    LINECOLOR   ( PropertyName.LINECOLOR, Config.COLOR_LINE ),
    BKGCOLOR    ( PropertyName.STGRCOLOR, Config.BGC_STGRBASEELEM ),
    TEXTCOLOR   ( PropertyName.FONTCOLOR, Color.BLACK );

    public final PropertyName   m_Property;         // Schlüssel in den Einstellungen
    private final Color         m_Default;

    StgrColorEnum( PropertyName p_Property, Color p_Default )
    {
        m_Property = p_Property;
        m_Default  = p_Default;
    }

    public Color getDefaultColor()
    {
        return m_Default;
    }
}
