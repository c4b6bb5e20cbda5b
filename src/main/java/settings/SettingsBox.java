/*
 * Shows a boolean property as a checkbox inside a settings row. The box is loaded from the
 * properties when created; a left click writes the new state back, removing the key when the state
 * equals the default so that only non-default values are kept. The tooltip names the default
 * value, and after every write the row's optional target is asked to reapply the properties.
 */
package settings;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

class SettingsBox extends SettingRow
{
    private final JCheckBox  m_Box = new JCheckBox();               // CheckBox
     
    public SettingsBox( PropertyName p_Property, StgrProperties p_Props )
    {
        this( p_Property, p_Props, null );
    }

    public SettingsBox( PropertyName p_Property, StgrProperties p_Props, I_ReapplyProps p_Target )
    {
        super( p_Property, p_Props, p_Target );
        // The row itself is the mouse listener, so clicks on the box reach SettingRow.mouseClicked
        // and from there actionClickLeft.
        m_Box.addMouseListener( this );                     // wegen des Row-Clicks
        m_Box.setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ));
        
        String t_HelpText = StgrResources.getMessage( "setDlg.checkbox.ToolTip", getDefaultValue() );
               m_Box.setToolTipText( prepareLongText( t_HelpText ));
               m_Box.setBorder( new EmptyBorder(0,0,0,0) );
        
        updateRow();
    }
     
    @Override
    public void updateRow() 
    {
        // Passes true as the second argument when reading the flag.
        m_Box.setSelected( m_Props.getBoolean( m_Property, true ));
    }
    
    @Override
    public boolean actionClickLeft( MouseEvent p_Event ) 
    {
        updateProperty();
        return false;                                       // Fenster muss nicht neu angeordnet werden
    }

    @Override
    public JComponent getComponent() 
    {
        return m_Box;
    }

    // Anwendungsdaten aktualisieren, Defaultwert wird nicht gespeichert
    public void updateProperty()
    {
        // Compares the text form of the state, "true" or "false", with the stored default ignoring
        // case; with default "true", unchecking gives "false", which differs, so false is stored,
        // while checking again removes the key.
        String t_Boolean = String.valueOf( m_Box.isSelected() );
        if( t_Boolean.equalsIgnoreCase( getDefaultValue() ))
              m_Props.remove( m_Property.m_Key );
        else  m_Props.setBoolean( m_Property, m_Box.isSelected() );
        
        updateTarget();
    }

}
