/*
 * Limits SettingsText to whole numbers in a six-column field: isAccepted lets through only text
 * that Integer.parseInt takes.
 */
package settings;

import utilities.PropertyName;
import utilities.StgrProperties;

/**
 * Number field row: only whole numbers reach the property.
 */
class SettingsValue extends SettingsText
{
    public SettingsValue( PropertyName p_Property, StgrProperties p_Props )
    {
        this( p_Property, p_Props, null );
    }

    public SettingsValue( PropertyName p_Property, StgrProperties p_Props, SettingsGrp p_Grp )
    {
        super( p_Property, p_Props, p_Grp, 6 );
    }

    @Override
    protected boolean isAccepted( String p_Value )
    {
        try
        {
            // "-5" and "+5" pass; "5.0" or a value beyond int range fails and leaves the stored
            // value unchanged.
            Integer.parseInt( p_Value );
            return true;
        }
        catch( NumberFormatException e )
        {
            return false;
        }
    }
}
