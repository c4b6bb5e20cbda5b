/*
 * Implements a settings row that writes every text change straight into the shared StgrProperties
 * through updateProperty, and refills the field from those properties in updateRow. Enter and loss
 * of focus call updateRow. Subclasses limit what is stored by overriding isAccepted.
 */
package settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import utilities.PropertyName;
import utilities.StgrProperties;

/**
 * Text field row. Every edit is stored at once; the default value or an empty field removes
 * the key. Leaving the field (or Enter) shows the stored value again, or the default.
 */
class SettingsText extends SettingRow implements DocumentListener, ActionListener
{
    private final JTextField    m_Field;
    /**
     * With null the label shows only the row's own title.
     */
    private SettingsGrp         m_Grp;

    public SettingsText( PropertyName p_Property, StgrProperties p_Props, SettingsGrp p_Grp )
    {
        this( p_Property, p_Props, p_Grp, 20 );
    }

    protected SettingsText( PropertyName p_Property, StgrProperties p_Props, SettingsGrp p_Grp, int p_Columns )
    {
        super( p_Property, p_Props );
        m_Grp   = p_Grp;
        m_Field = new JTextField( p_Columns );
        m_Field.setToolTipText( getHelp() );
        // The field is filled before the document listener is added, so the initial text is not
        // written back.
        updateRow();
        m_Field.getDocument().addDocumentListener( this );
        m_Field.addActionListener( this );
        m_Field.addFocusListener( new FocusAdapter()
        {
            @Override
            public void focusLost( FocusEvent p_Event )
            {
                updateRow();
            }
        });
    }

    @Override
    public JLabel getLabel()
    {
        JLabel t_Lbl = super.getLabel();
        if( m_Grp != null )
            t_Lbl.setText( "<html>" + m_Grp.getTitle() + " <B>" + getTitle() + "</B></html>" );
        return t_Lbl;
    }

    @Override
    public JComponent getComponent()
    {
        return m_Field;
    }

    @Override
    public void updateRow()
    {
        m_Field.setText( m_Props.getProperty( m_Property.m_Key ));
    }

    @Override
    public boolean actionClickLeft( MouseEvent p_Event )
    {
        return false;
    }

    /**
     * Whether the text may be stored; every text may.
     */
    protected boolean isAccepted( String p_Value )
    {
        return true;
    }

    // Anwendungsdaten aktualisieren, Defaultwert wird nicht gespeichert
    public void updateProperty()
    {
        // Trimmed, so a field holding only spaces counts as empty and removes the key.
        String t_Value = m_Field.getText().trim();
        // Only values that differ from the default are kept. A rejected text such as "12a" in a
        // number row stores nothing and leaves the previous value.
        if( t_Value.isEmpty() || t_Value.equals( getDefaultValue() ))
              m_Props.remove( m_Property.m_Key );
        else if( isAccepted( t_Value ))
              m_Props.setPropertyIfNew( m_Property.m_Key, t_Value );
    }

    public void insertUpdate( DocumentEvent p_Event )
    {
        updateProperty();
    }

    public void removeUpdate( DocumentEvent p_Event )
    {
        updateProperty();
    }

    /**
     * Plain text fields send no attribute changes, so there is nothing to store.
     */
    public void changedUpdate( DocumentEvent p_Event )
    {
    }

    public void actionPerformed( ActionEvent p_Event )
    {
        updateRow();
    }
}
