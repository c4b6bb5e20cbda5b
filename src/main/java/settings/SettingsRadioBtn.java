/*
 * Shows a property with a fixed set of allowed values as a row of radio buttons, one per value,
 * with the button text used as the stored value. The button matching the current or default value
 * is preselected when the row is built. Selecting another button stores its text, or removes the
 * key when the text equals the default, and then asks the optional target to reapply the
 * properties. Clicks never request a repack.
 */
package settings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import utilities.PropertyName;
import utilities.StgrProperties;

class SettingsRadioBtn extends SettingRow implements ItemListener
{
        /**
         * The group makes the buttons mutually exclusive; the panel holds them and is the
         * component shown in the row.
         */
        ButtonGroup   m_BtnGrp = new ButtonGroup();
        JPanel        m_BtnPanel = new JPanel();
        
    public SettingsRadioBtn( PropertyName p_Property, StgrProperties p_Props, I_ReapplyProps p_Target  )
    {
        super( p_Property, p_Props, p_Target );
        // Without a value set no buttons are created and the row shows an empty panel.
        String[] t_BtnLabels  = p_Property.getStringSet();
        if( t_BtnLabels != null )
            createButtons( t_BtnLabels );
    }

    private void createButtons( String[] p_Labels ) 
    {
        // The stored value wins; the default is used when the key is absent.
        String  l_Value = m_Props.getProperty( m_Property.m_Key, getDefaultValue() );
        int     l_Idx = 0;
        
        for( String t_Lbl : p_Labels )
        {
            JRadioButton    t_Btn = new JRadioButton( t_Lbl );
                            m_BtnGrp.add( t_Btn );
                            t_Btn.setMnemonic( l_Idx );                     // Index als Mnemonic
           
            m_BtnPanel.add( t_Btn );                                // ! jeder Button allein auf Panel
            // The match ignores case, so a stored "ON" selects a button labelled "on".
            if( l_Value.compareToIgnoreCase( t_Lbl ) == 0 ) t_Btn.setSelected( true );
            // The listener is attached after the initial selection, so preselecting a button does
            // not write the property back.
            t_Btn.addItemListener( this );
            l_Idx++;
        }
    }

    @Override
    public JComponent getComponent() 
    {
        return m_BtnPanel;
    }

    @Override
    public void updateRow() 
    {
        
        
    }

    @Override
    public boolean actionClickLeft( MouseEvent p_Event ) 
    {
        return false;
    }
    
    public void itemStateChanged(ItemEvent e) 
    {
        // Switching buttons also fires a DESELECTED event for the previous button; only the newly
        // selected one is handled.
        if( e.getStateChange() == ItemEvent.SELECTED )
        {
            JRadioButton    t_Btn = (JRadioButton)e.getSource();
            String          t_Value = t_Btn.getText();      // OK - Label entspricht Value bei Radiobutton
            if( t_Value.compareToIgnoreCase( getDefaultValue() ) == 0 )     t_Value = null;
            updateProperty( t_Value );                  // null beim Defaultwert: Property wird entfernt
        }
    }

    // Anwendungsdaten aktualisieren 
    public void updateProperty( String p_NewValue )
    {
        if( p_NewValue != null )
              m_Props.setPropertyIfNew( m_Property.m_Key, p_NewValue );
        else  m_Props.remove( m_Property.m_Key );
        updateTarget();
    }

}
