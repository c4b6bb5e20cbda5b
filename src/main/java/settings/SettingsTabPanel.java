/*
 * Builds tabs of the settings dialog as grid panels with a title column and a value column. Rows
 * are appended top to bottom through a running row counter, and a one-shot extra top gap can be
 * requested before the next setting row. Each static builder creates a panel, registers it as a
 * tab, adds an introductory title row, then adds one row per setting, each being a checkbox,
 * value, text or radio-button row tied to a property, and ends with a filler row that takes the
 * remaining height. Some rows get a reapply target so that their changes reach running parts of
 * the application.
 */
package settings;

import gui.PagePanel;
import gui.StgrMainAppl;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

/** Panel für einen Reiter im Einstellungsdialog
 * 
 */
public class SettingsTabPanel extends JPanel
{
    /**
     * Next free grid row; every add method places its content there and then increments it.
     */
    int         m_LastRow = 0;
    /**
     * Extra top inset for the next add2Row only; addRowSpace sets it to 10 and add2Row resets it
     * to 0 after use.
     */
    int         m_RowSpace = 0;
    
    protected SettingsTabPanel()
    {
        GridBagLayout l_Layout= new GridBagLayout();
                      // Column 0 holds the titles at their natural width; column 1 with weight 1.0
                      // takes all spare width.
                      l_Layout.columnWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
                      
        setLayout( l_Layout );              // this.setLayout
    }
    
    /**
     * An empty label with weighty 1.0 absorbs all extra height, pushing earlier rows to the top;
     * it must be the last row added.
     */
    protected void addLastRow()
    {
        GridBagConstraints  l_Constrain = new GridBagConstraints();
                            l_Constrain.gridy   = m_LastRow;
                            l_Constrain.fill    = GridBagConstraints.VERTICAL;
                            l_Constrain.insets  = new Insets( 0, 5, 5, 10);
                            l_Constrain.gridx   = 1;
                            l_Constrain.anchor  = GridBagConstraints.NORTHWEST;
                            l_Constrain.weighty = 1.0;
        this.add( new JLabel(), l_Constrain );
        m_LastRow++;
    }
    
    /**
     * Both parts share the row and top inset; the title gets a left inset of 15 against 5 for the
     * component, indenting it under the full-width title row.
     */
    protected void add2Row( JLabel p_Title, JComponent p_Comp )
    {
        GridBagConstraints  l_Constrain = new GridBagConstraints();
                            l_Constrain.gridy  = m_LastRow;
                            l_Constrain.fill   = GridBagConstraints.VERTICAL;
                            l_Constrain.insets = new Insets( m_RowSpace, 5, 5, 10);
                            l_Constrain.gridx  = 1;
                            l_Constrain.anchor = GridBagConstraints.NORTHWEST;
        add( p_Comp, l_Constrain );                            
                            l_Constrain.insets = new Insets( m_RowSpace, 15, 5, 10);
                            l_Constrain.gridx  = 0;
        add( p_Title, l_Constrain );
        m_LastRow++;
        m_RowSpace = 0;
    }
    
    protected void addSetting( SettingRow p_Set ) 
    {
        add2Row( p_Set.getLabel(), p_Set.getComponent()); 
    }
    
    /**
     * A null title is replaced by a placeholder; with title "A\nB" and intro "C" the label text
     * becomes "<html><B>A<br>B</B><br>C</html>". The label spans both columns and does not use the
     * pending row space.
     */
    protected void addTitelRow( String p_Title, String p_Intro )
    {
        if( p_Title == null ) p_Title = "'locale-error'";
        String  t_Text ="<html><B>" + p_Title.replaceAll( "\n", "<br>")
                      + "</B>"
                      + (( p_Intro != null ) ? "<br>" + p_Intro.replaceAll( "\n", "<br>" ) : "")
                      + "</html>";
        JLabel l_Box = new JLabel( t_Text );
               l_Box.setFont( getFont().deriveFont( Font.PLAIN ));
            
        GridBagConstraints l_Constrain = new GridBagConstraints();
                           l_Constrain.gridy  = m_LastRow;
                           l_Constrain.fill   = GridBagConstraints.VERTICAL;
                           l_Constrain.insets = new Insets( 0, 5, 5, 10);
                           l_Constrain.gridx  = 0;
                           l_Constrain.gridwidth = 2;
                           l_Constrain.anchor = GridBagConstraints.WEST;
        this.add( l_Box, l_Constrain );
        m_LastRow++;
    }
    
    protected void addRowSpace()
    {
        m_RowSpace = 10;
    }
    
    /**
     * Looks up the tab name and tooltip from resources and delegates to the full builder.
     */
    protected static SettingsTabPanel createTabPanel2( StgrMainAppl p_Appl, JTabbedPane p_Pane, StgrProperties p_Props )
    {
        return createTabPanel2( p_Appl, p_Pane, 
                StgrResources.getText( "setDlg.tab.extend.Title" ),    // Settings-Name
                StgrResources.getText( "setDlg.tab.extend.ToolTip" ),  // Tooltip für Reiterfeld
                p_Props );                                             // used Properties
    }
    
    protected static SettingsTabPanel createTabPanel2( StgrMainAppl p_Appl, JTabbedPane p_Pane, String p_TabName, String p_TabHelp, StgrProperties p_Props )
    {
        SettingsTabPanel l_Panel= new SettingsTabPanel();
                     // The panel is registered as a tab before rows are added; the rows are added
                     // to the same panel object afterwards.
                     p_Pane.addTab( p_TabName, null, l_Panel, p_TabHelp );

        String t_Title = StgrResources.getText( "setDlg.tab.extend.PanelTitle" );
        String t_Intro = StgrResources.getText( "setDlg.tab.extend.PanelIntro" );
               l_Panel.addTitelRow( t_Title, t_Intro );

    // settings for printer page
        PagePanel       l_Page = p_Appl != null ? p_Appl.getGUI().getPrinterPage() : null;     // aktualisieren bei prop-Änderungen
        l_Panel.addSetting( new SettingsBox( PropertyName.PAGE_SHOW, p_Props, l_Page));
        l_Panel.addSetting( new SettingsBox( PropertyName.PAGE_HEADER, p_Props, l_Page));
        l_Panel.addSetting( new SettingsBox( PropertyName.PAGE_GRID, p_Props, l_Page));    
        // Each addRowSpace adds a gap of 10 above the first row of the following block.
        l_Panel.addRowSpace();

    // settings for stgr-files          
        l_Panel.addSetting( new SettingsValue(  PropertyName.HISTORYMAX, p_Props ));
        l_Panel.addSetting( new SettingsBox(    PropertyName.HISTORYCONFIRM, p_Props ));
        l_Panel.addRowSpace();

    // settings for LookAndFeel        
        l_Panel.addSetting( new SettingsBox(    PropertyName.LAFSHOWERROR, p_Props ));
        l_Panel.addRowSpace();
        
    // settings for initialSize of Diagramm        
        SettingsGrp     l_SizeGrp = new SettingsGrp( StgrResources.getText( "setDlg.grp.Size.Title" ));
        l_Panel.addSetting( new SettingsValue(  PropertyName.NEWSTGR_WIDTH, p_Props, l_SizeGrp ));
        l_Panel.addSetting( new SettingsValue(  PropertyName.NEWSTGR_HEIGHT, p_Props, l_SizeGrp ));
        l_Panel.addRowSpace();

    // settings for drawing lines in diagramm        
        l_Panel.addSetting( new SettingsRadioBtn(  PropertyName.AA_LINE, p_Props, new AA_Updater() ));
        l_Panel.addLastRow();
        return l_Panel;      
    }
    
    
    /**
     * Same pattern as createTabPanel2, with the resource keys of the default-texts tab.
     */
    protected static SettingsTabPanel createTabPanel3( StgrMainAppl p_Appl, JTabbedPane p_Pane, StgrProperties p_Props )
    {
        return createTabPanel3( p_Appl, p_Pane, 
                StgrResources.getText( "setDlg.tab.defText.Title" ),    // Settings-Name
                StgrResources.getText( "setDlg.tab.defText.ToolTip" ),  // Tooltip für Reiterfeld
                p_Props );                                              // used Properties
    }
   
    protected static SettingsTabPanel createTabPanel3( StgrMainAppl p_Appl, JTabbedPane p_Pane, String p_TabName, String p_TabHelp, StgrProperties p_Props )
    {
        SettingsTabPanel l_Panel= new SettingsTabPanel();
                         p_Pane.addTab( p_TabName, null, l_Panel, p_TabHelp );

        String t_Title = StgrResources.getText( "setDlg.tab.defText.PanelTitle" );
        String t_Intro = StgrResources.getText( "setDlg.tab.defText.PanelIntro" );
                l_Panel.addTitelRow( t_Title, t_Intro );

    // settings for Default-Texte eines Stgr-Objects        
        SettingsGrp     l_DefTextGrp = new SettingsGrp( StgrResources.getText( "setDlg.grp.DefText.Title" ));
        l_Panel.addSetting( new SettingsText( PropertyName.DEFTEXT_TITEL, p_Props, l_DefTextGrp ));
        l_Panel.addSetting( new SettingsText( PropertyName.DEFTEXT_SEQ,   p_Props, l_DefTextGrp ));
        l_Panel.addSetting( new SettingsText( PropertyName.DEFTEXT_SUB,   p_Props, l_DefTextGrp ));
        l_Panel.addSetting( new SettingsText( PropertyName.DEFTEXT_IF,    p_Props, l_DefTextGrp ));
        l_Panel.addSetting( new SettingsText( PropertyName.DEFTEXT_SWITCH,p_Props, l_DefTextGrp ));
        l_Panel.addSetting( new SettingsText( PropertyName.DEFTEXT_CASE,  p_Props, l_DefTextGrp ));
        l_Panel.addSetting( new SettingsText( PropertyName.DEFTEXT_CASEELSE, p_Props, l_DefTextGrp ));
        l_Panel.addSetting( new SettingsText( PropertyName.DEFTEXT_WHILE, p_Props, l_DefTextGrp ));
        l_Panel.addSetting( new SettingsText( PropertyName.DEFTEXT_REPEAT,p_Props, l_DefTextGrp ));
        l_Panel.addLastRow();
        return l_Panel;      
    }
}
