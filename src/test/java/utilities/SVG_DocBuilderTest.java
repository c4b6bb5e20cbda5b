/*
 * Builds a small SVG with SVG_DocBuilder, writes it to a temporary file and parses it back with
 * the JDK XML parser. The test checks the root size, the title, the path data of a line and a
 * rectangle, a text's content and position, and the fill colour of the coloured rectangle.
 */
package utilities;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SVG_DocBuilderTest
{
    @Test
    public void builderCallsMakeAnSvgFile() throws Exception
    {
        SVG_DocBuilder l_Builder = new SVG_DocBuilder( "Plan" );
        l_Builder.addSize( 120, 80 );
        l_Builder.addLine( 0, 0, 120.5, 80 );
        l_Builder.addRectPath( 1, 2, 30, 40 );
        l_Builder.addText( "Hallo", 10, 20 );
        l_Builder.addColoredRect( 0, 0, 120, 20, new Color( 211, 211, 211 ));

        File l_File = File.createTempFile( "builder", ".svg" );
        l_Builder.write2File( l_File );
        Document l_Doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( l_File );

        Element l_Root = l_Doc.getDocumentElement();
        assertEquals( "svg", l_Root.getTagName() );
        assertEquals( "120px", l_Root.getAttribute( "width" ));
        assertEquals( "Plan", l_Doc.getElementsByTagName( "title" ).item( 0 ).getTextContent() );
        // The expected path order puts the coloured rectangle's path at index 0, the line at index
        // 1 and the rectangle outline at index 2.
        assertEquals( "M 0 0 L 120.5 80", ((Element) l_Doc.getElementsByTagName( "path" ).item( 1 )).getAttribute( "d" ));
        // A rectangle at (1, 2) that is 30 wide and 40 high has its far corners at x = 1 + 30 = 31
        // and y = 2 + 40 = 42.
        assertEquals( "M 1 2 L 31 2 L 31 42 L 1 42 z", ((Element) l_Doc.getElementsByTagName( "path" ).item( 2 )).getAttribute( "d" ));
        Element l_Text = (Element) l_Doc.getElementsByTagName( "text" ).item( 0 );
        assertEquals( "Hallo", l_Text.getTextContent() );
        assertEquals( "20", l_Text.getAttribute( "y" ));
        // Colour (211, 211, 211) is 0xd3 in each channel, which gives #d3d3d3.
        assertEquals( "#d3d3d3", ((Element) l_Doc.getElementsByTagName( "path" ).item( 0 ).getParentNode()).getAttribute( "fill" ));
    }
}
