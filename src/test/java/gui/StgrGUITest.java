/*
 * Starts the program through TestAppl in a fresh home folder and checks the main window, a colour
 * taken from the settings file, and the SVG export. Swing state is read through onEdt, and export
 * results are read back by parsing the written file with the JDK's DOM parser. The tests expect a
 * missing .svg extension to be added to the file name, and a message instead of a file when the
 * target folder does not exist.
 */
package gui;

import static gui.TestAppl.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import stgr.StgrArea;
import stgr.StgrBranchPathText;
import stgr.StgrFrame;
import stgr.StgrTextArea;
import stgr.StgrTriangleText;

public class StgrGUITest
{
    @Test
    public void startOpensWindowWithNewCaseDiagram() throws Exception
    {
        StgrGUI l_GUI = start();
        onEdt( () -> {
            assertTrue( l_GUI.getTitle().startsWith( Config.TITLE ));
            // INIT_POSIZE is the window bounds expected on a first start without a settings file.
            assertEquals( Config.INIT_POSIZE, l_GUI.getBounds() );

            JMenu l_Menu = l_GUI.getJMenuBar().getMenu( 0 );
            assertEquals( 1, l_GUI.getJMenuBar().getMenuCount() );
            assertEquals( 3, l_Menu.getItemCount() );
            assertEquals( "Als SVG exportieren...", l_Menu.getItem( 0 ).getText() );
            assertEquals( "Einstellungen...", l_Menu.getItem( 1 ).getText() );
            assertEquals( "\u00dcber...", l_Menu.getItem( 2 ).getText() );

            StgrArea l_Area = find( l_GUI.getPrinterPage(), StgrArea.class );
            assertTrue( l_Area.getParent() instanceof StgrFrame );
            // 400×260 is the initial structogram size, the same values the settings dialog lists
            // as defaults.
            assertEquals( 400, l_Area.getWidth() );
            assertEquals( 260, l_Area.getHeight() );
            assertEquals( "Titel", l_Area.getTitle() );
            assertEquals( "Auswahl", find( l_Area, StgrTriangleText.class ).getText() );

            List<String> l_Texts = new ArrayList<String>();
            for( StgrTextArea t_Text : findAll( l_Area, StgrTextArea.class ))
                l_Texts.add( t_Text.getText() );
            // findAll walks depth-first in component order: title, condition, two case labels,
            // else label.
            assertEquals( "[Titel, Auswahl, Fall, Fall, sonst]", l_Texts.toString() );
            assertEquals( Config.INITCASECOUNT - 1, findAll( l_Area, StgrBranchPathText.class ).size() );
            assertEquals( Config.COLOR_LINE, l_Area.getLineColor() );
        });
    }

    @Test
    public void lineColourComesFromSettingsFile() throws Exception
    {
        // StgrSettings decodes color.Line with Color.decode, and #0000ff equals Color.BLUE.
        StgrGUI l_GUI = start( "color.Line=#0000ff" );
        Color l_Color = onEdt( () -> find( l_GUI, StgrTriangleText.class ).getStgrPanel().getLineColor() );
        assertEquals( Color.BLUE, l_Color );
    }

    // exports to the file named, parses diagram.svg
    private static Document exportAndParse( StgrGUI p_GUI, String p_Name ) throws Exception
    {
        // Called with both "diagram" and "diagram.svg", yet both read diagram.svg, so the export
        // must add the extension only when it is missing.
        onEdt( () -> p_GUI.exportSVG( new File( System.getProperty( "user.home" ), p_Name )));
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( new File( System.getProperty( "user.home" ), "diagram.svg" ));
    }

    private static List<String> texts( Document p_Doc )
    {
        List<String> l_Texts = new ArrayList<String>();
        // Collects the contents of the text elements in document order.
        NodeList l_Nodes = p_Doc.getElementsByTagName( "text" );
        for( int t_Idx = 0; t_Idx < l_Nodes.getLength(); t_Idx++ )
            l_Texts.add( l_Nodes.item( t_Idx ).getTextContent() );
        return l_Texts;
    }

    @Test
    public void svgExportHoldsTheDiagram() throws Exception
    {
        // export.svg.LineWidth=2 sets the stroke width checked below.
        StgrGUI  l_GUI  = start( "color.Line=#0000ff", "export.svg.LineWidth=2" );
        StgrArea l_Area = onEdt( () -> find( l_GUI, StgrArea.class ));
        Document l_Doc  = exportAndParse( l_GUI, "diagram" );

        Element l_Root = l_Doc.getDocumentElement();
        assertEquals( "400px", l_Root.getAttribute( "width" ));
        assertEquals( "260px", l_Root.getAttribute( "height" ));
        assertEquals( "Titel", l_Doc.getElementsByTagName( "title" ).item( 0 ).getTextContent() );
        // Export order is the reverse of the component order: else label first, title last.
        assertEquals( "[sonst, Fall, Fall, Auswahl, Titel]", texts( l_Doc ).toString() );

        // the else label stands where the window shows it
        StgrTextArea l_Else = onEdt( () -> findAll( l_Area, StgrTextArea.class ).get( 4 ));
        // The point (5, 5 + ascent) of the else label, converted into StgrArea coordinates; the
        // export's first text must carry exactly these x and y, because SVG_Graphics2D maps
        // drawString positions into the whole structogram.
        Point l_Pos = onEdt( () -> SwingUtilities.convertPoint( l_Else, 5,
                                        5 + l_Else.getFontMetrics( l_Else.getFont() ).getAscent(), l_Area ));
        Element l_Text = (Element) l_Doc.getElementsByTagName( "text" ).item( 0 );
        assertEquals( String.valueOf( l_Pos.x ), l_Text.getAttribute( "x" ));
        assertEquals( String.valueOf( l_Pos.y ), l_Text.getAttribute( "y" ));
        assertEquals( "SansSerif", ((Element) l_Text.getParentNode()).getAttribute( "font-family" ));

        // lines in the line colour and width, the title background filled
        Element l_Lines = (Element) l_Doc.getElementsByTagName( "path" ).item( 6 ).getParentNode();
        assertEquals( "#0000ff", l_Lines.getAttribute( "stroke" ));
        assertEquals( "2", l_Lines.getAttribute( "stroke-width" ));
        assertTrue( l_Lines.getElementsByTagName( "path" ).getLength() >= 7 );
        List<String> l_Fills = new ArrayList<String>();
        NodeList l_Groups = l_Doc.getElementsByTagName( "g" );
        for( int t_Idx = 0; t_Idx < l_Groups.getLength(); t_Idx++ )
            l_Fills.add( ((Element) l_Groups.item( t_Idx )).getAttribute( "fill" ));
        // #d3d3d3 must appear among the group fills as the exported title background.
        assertTrue( l_Fills.contains( "#d3d3d3" ));

        // a new condition is in the next export
        onEdt( () -> find( l_Area, StgrTriangleText.class ).setText( "Monat" ));
        assertTrue( texts( exportAndParse( l_GUI, "diagram.svg" )).contains( "Monat" ));
    }

    @Test
    public void svgExportToMissingFolderShowsMessage() throws Exception
    {
        StgrGUI l_GUI  = start();
        File    l_File = new File( System.getProperty( "user.home" ), "no/such/folder/d.svg" );
        // Posted with invokeLater because the export shows a message dialog; the message names the
        // path and no file is created.
        SwingUtilities.invokeLater( () -> l_GUI.exportSVG( l_File ));
        assertTrue( closeMessage().contains( l_File.getPath() ));
        assertFalse( l_File.exists() );
    }
}
