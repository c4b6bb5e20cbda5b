/*
 * Base for one labelled row in the settings dialog, bound to a single property key of a property
 * set. Title and help text come from resources keyed by the property, and the default value is
 * read from the set's default properties. Subclasses supply the editing component, fill it from
 * the properties and react to left clicks; a click that returns true makes the enclosing window
 * repack. After a change, updateTarget lets an optional target reapply the properties to running
 * application data.
 */
package settings;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

abstract class SettingRow implements MouseListener
{

    /**
     * Title and help are fixed at construction; getLabel builds a new bold label from them on each
     * call.
     */
    private String                  m_Title;                    // Text für Zeile
    private String                  m_Help = null;              // optionaler Tooltip-Help-Text
    protected PropertyName          m_Property;                 // betroffene Property
    protected StgrProperties        m_Props;                    // betroffene Props
    /**
     * Stays null when the default properties hold no entry for the key; subclasses compare the
     * current value against it to decide whether to store or remove the key.
     */
    private String                  m_DefaultValue = null;      // optionaler Defaultwert
    private I_ReapplyProps          m_Target = null;            // für Update von Anwendungsdaten
    
    /**
     * Resource keys follow the pattern setDlg.<key>.Title and setDlg.<key>.Help; the private
     * constructor runs first, then the property, the property set and its default value are
     * stored.
     */
    public SettingRow( PropertyName p_Property, StgrProperties p_Props )
    {
        this( StgrResources.getText( "setDlg." + p_Property.m_Key + ".Title" ), 
              StgrResources.getText( "setDlg." + p_Property.m_Key + ".Help"  ));
    
        m_Property      = p_Property;
        m_Props         = p_Props;  
        StgrProperties t_Defaults = m_Props.getDefaultProps();
        m_DefaultValue  = t_Defaults.getProperty( m_Property.m_Key );                
    }
    
    public SettingRow( PropertyName p_Property, StgrProperties p_Props, I_ReapplyProps p_Target )
    {
        this( p_Property, p_Props );
        m_Target = p_Target;
    }
    
    
    /**
     * Only reached through this(...) so that title and help are set before the public constructor
     * fills in the property data.
     */
    private SettingRow( String p_Title, String p_Help )
    {
        m_Title = p_Title;
        m_Help  = prepareLongText( p_Help );
    }
    
    public String getTitle()
    {
        return m_Title;
    }

    public String getHelp()
    {
        return m_Help;
    }
    
    public JLabel getLabel()
    {
        JLabel t_Lbl = new JLabel( "<html><B>" + m_Title + "</B></html>" );
               t_Lbl.setToolTipText( m_Help );
        return t_Lbl;
    }

    public String getDefaultValue()
    {
        return m_DefaultValue;
    }
    
    public abstract JComponent  getComponent();
    public abstract void        updateRow();                    // load properties and set/update component
    public abstract boolean     actionClickLeft( MouseEvent p_Event );
  
    public void mouseClicked(MouseEvent p_Event) 
    {
        if( p_Event.getButton() == MouseEvent.BUTTON1 )
        {
            // Only a true result means the row's layout changed; pack then resizes the window to
            // the new preferred sizes.
            if( actionClickLeft( p_Event ))
            {
                Window  t_Win = SwingUtilities.getWindowAncestor((Component)p_Event.getSource());
                t_Win.pack();       // actionClickLeft war wirksam
            }
        }        
    }   
    
    @Override
    public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {}

    
    /**
     * Turns multi-line text into HTML so Swing labels and tooltips show the line breaks; for
     * example "a\nb" becomes "<html>a<br>b". Text without a newline, and null, are returned
     * unchanged.
     */
    public static String prepareLongText( String p_Text )
    {
        if( p_Text != null )
        {
            if( p_Text.indexOf("\n") >= 0 )
            {
                p_Text = "<html>" + p_Text.replaceAll( "\n", "<br>" );
            }
        }
        return p_Text;
    }
    
    /**
     * Rows built without a target skip this step, so their change only lands in the property set.
     */
    public void updateTarget()
    {
        if( m_Target != null ) m_Target.reapplyProperties( m_Props );
    }

}
