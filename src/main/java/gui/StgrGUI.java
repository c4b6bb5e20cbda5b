/*
 * Builds the main window around a scrolling PagePanel that holds one new structogram made from the
 * application's properties. The menu has SVG export, settings and about items. Export asks for a
 * file, adds the extension and writes the structogram through SVG_DocBuilder, reporting any
 * failure in an error dialog. Creation, the page flags and the export line width all read the one
 * StgrProperties object of StgrMainAppl.
 */
package gui;

import java.awt.Dimension;
import java.io.File;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import settings.SettingsDialog;
import stgr.StgrArea;
import stgr.StgrBranch;
import utilities.PropertyName;
import utilities.SVG_DocBuilder;
import utilities.StgrProperties;
import utilities.StgrResources;

/**
 * The main window: a new structogram on the printer page, and a menu with SVG export,
 * settings and about.
 */
public class StgrGUI extends JFrame
{
    private final StgrMainAppl  m_Appl;
    private final StgrArea      m_Area;
    private final PagePanel     m_PrinterPage;

    public StgrGUI( StgrMainAppl p_Appl )
    {
        super( Config.TITLE );
        m_Appl        = p_Appl;
        // The area must exist first, because the PagePanel wraps it in its StgrFrame.
        m_Area        = createStgr( p_Appl.getApplProperties() );
        m_PrinterPage = new PagePanel( m_Area, p_Appl.getApplProperties() );

        JMenu   l_Menu = new JMenu( StgrResources.getText( "menu.Title" ));
        addItem( l_Menu, "menu.ExportSVG" ).addActionListener( e -> exportSVG() );
        // The settings dialog is owned by this window and centered on it.
        addItem( l_Menu, "menu.Settings" ).addActionListener( e -> SettingsDialog.showDlg( m_Appl, this ));
        addItem( l_Menu, "menu.About" ).addActionListener( e -> InfoDialog.showDlg( this ));
        JMenuBar l_Bar = new JMenuBar();
                 l_Bar.add( l_Menu );
        setJMenuBar( l_Bar );

        add( new JScrollPane( m_PrinterPage ));
        // Closing the main window ends the program.
        setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        setBounds( Config.INIT_POSIZE );
    }

    private static JMenuItem addItem( JMenu p_Menu, String p_Key )
    {
        // JMenu.add returns the added item, so the caller can attach its listener directly.
        return p_Menu.add( new JMenuItem( StgrResources.getText( p_Key )));
    }

    /**
     * New structogram of the set size and texts: a CASE with INITCASECOUNT paths.
     */
    private static StgrArea createStgr( StgrProperties p_Props )
    {
        // With an INITCASECOUNT of 4, the first three entries get the case text and the last gets
        // the else text; StgrBranch makes the last entry its else text and the rest path texts.
        String[]    l_Paths = new String[ Config.INITCASECOUNT ];
        Arrays.fill( l_Paths, p_Props.getProperty( PropertyName.DEFTEXT_CASE.m_Key ));
        l_Paths[ l_Paths.length - 1 ] = p_Props.getProperty( PropertyName.DEFTEXT_CASEELSE.m_Key );

        // A stored value that is not a whole number throws NumberFormatException here and the
        // window isn't built.
        Dimension   l_Size = new Dimension( Integer.parseInt( p_Props.getProperty( PropertyName.NEWSTGR_WIDTH.m_Key )),
                                            Integer.parseInt( p_Props.getProperty( PropertyName.NEWSTGR_HEIGHT.m_Key )));

        return new StgrArea( p_Props.getProperty( PropertyName.DEFTEXT_TITEL.m_Key ), l_Size,
                             new StgrBranch( p_Props.getProperty( PropertyName.DEFTEXT_SWITCH.m_Key ), l_Paths ));
    }

    public PagePanel getPrinterPage()
    {
        return m_PrinterPage;
    }

    private void exportSVG()
    {
        JFileChooser l_Chooser = new JFileChooser();
                     l_Chooser.setFileFilter( new FileNameExtensionFilter( StgrResources.getText( "export.svg.Filter" ), "svg" ));
        // Cancelling the chooser exports nothing.
        if( l_Chooser.showSaveDialog( this ) == JFileChooser.APPROVE_OPTION )
            exportSVG( l_Chooser.getSelectedFile() );
    }

    /**
     * Writes the structogram to the file (".svg" added where missing); a failure is shown.
     */
    void exportSVG( File p_File )
    {
        // The check ignores case, so "PLAN.SVG" is kept while "plan" becomes "plan.svg".
        if( ! p_File.getName().toLowerCase().endsWith( ".svg" ))
            p_File = new File( p_File.getPath() + ".svg" );
        try
        {
            // Read at each export, so the latest setting applies; a value that fails to parse is
            // caught below and reported like a write failure.
            double l_LineWidth = Double.parseDouble( m_Appl.getApplProperties().getProperty( PropertyName.EXPSVG_LINE.m_Key ));
            new SVG_DocBuilder( m_Area, l_LineWidth, Config.BGC_STGRTITLE ).write2File( p_File );
        }
        catch( Exception e )
        {
            JOptionPane.showMessageDialog( this, StgrResources.getMessage( "export.svg.Error", p_File, e.getMessage() ),
                                           Config.TITLE, JOptionPane.ERROR_MESSAGE );
        }
    }
}
