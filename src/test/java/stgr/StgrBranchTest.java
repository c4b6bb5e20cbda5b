/*
 * End-to-end tests that start the StgrGUI and drive it on the event thread through TestAppl's
 * onEdt, find and waitFor. They check that the triangle condition and the branch path labels wrap
 * long text inside their shapes, that clicking a text puts the caret at the clicked position, that
 * a click selects one panel at a time, and that an idle diagram asks for no more layout or
 * repaint. The helpers walk the TitleTextView2 list of rendered line segments and turn each
 * segment's start and end offsets into boxes through modelToView. Each waitFor is given a lambda
 * that returns null until its condition holds.
 */
package stgr;

import static gui.TestAppl.*;
import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

import org.junit.Test;

import gui.Config;
import gui.StgrGUI;

public class StgrBranchTest
{
    /**
     * Takes the first child of the UI's root view, which these texts render with TitleTextView2;
     * any other view type here makes the cast throw.
     */
    private static TitleTextView2 viewOf( JTextComponent p_Text )
    {
        return (TitleTextView2) p_Text.getUI().getRootView( p_Text ).getView( 0 );
    }

    // top-left and top-right corner of each rendered line, in the text's coordinates
    private static Rectangle[] lineBoxes( JTextComponent p_Text ) throws Exception
    {
        // Boxes are collected in list order, so index 0 is the top rendered line.
        java.util.List<Rectangle> l_Boxes = new java.util.ArrayList<Rectangle>();
        for( TitleTextView2.LineSeg t_Line = viewOf( p_Text ).m_RenderedLines.m_First; t_Line != null; t_Line = t_Line.m_Next )
        {
            // Empty segments have no width and would add zero-width boxes, so they are skipped.
            if( t_Line.m_StartPos == t_Line.m_EndPos ) continue;
            Rectangle t_Start = p_Text.modelToView( t_Line.m_StartPos );
            Rectangle t_End   = p_Text.modelToView( t_Line.m_EndPos );
            // The width is the end caret x minus the start caret x, and the height comes from the
            // start caret.
            l_Boxes.add( new Rectangle( t_Start.x, t_Start.y, t_End.x - t_Start.x, t_Start.height ));
        }
        return l_Boxes.toArray( new Rectangle[0] );
    }

    // typed into the emptied text, one view update per key
    private static void type( JTextComponent p_Text, String p_Keys ) throws Exception
    {
        // The text is cleared first so that it holds only the typed keys.
        onEdt( () -> p_Text.setText( "" ));
        // Inserting each character in its own onEdt call makes the view rewrap after every key,
        // not once for the whole string.
        for( char t_Char : p_Keys.toCharArray() )
            onEdt( () -> p_Text.replaceSelection( String.valueOf( t_Char )));
    }

    @Test
    public void longConditionWrapsInsideTriangleAndHeadGrows() throws Exception
    {
        StgrGUI l_GUI = start();
        StgrTriangleText l_Cond = onEdt( () -> find( l_GUI, StgrTriangleText.class ));
        // The height before typing is kept so that the growth of the head can be checked.
        int l_Before = onEdt( () -> l_Cond.getHeight() );

        type( l_Cond, "ist der Wert des Zaehlers groesser als die Anzahl der Elemente im Feld oder kleiner als null" );
        // This waits until the wrapped text has more than two non-empty lines.
        Rectangle[] l_Lines = waitFor( () -> lineBoxes( l_Cond ).length > 2 ? lineBoxes( l_Cond ) : null );

        waitFor( () -> l_Cond.getHeight() > l_Before ? true : null );      // the head grows
        // The boxes are read again after the head grows, because the larger size can change the
        // wrapping.
        l_Lines = onEdt( () -> lineBoxes( l_Cond ));
        for( int t_Idx = 0; t_Idx < l_Lines.length; t_Idx++ )
        {
            Rectangle t_Box = l_Lines[t_Idx];
            // Both top corners of each line must pass the component's contains test, so no line
            // sticks out of the shape.
            assertTrue( t_Box.toString(), l_Cond.contains( t_Box.x, t_Box.y ) && l_Cond.contains( t_Box.x + t_Box.width, t_Box.y ));
            // No later line may be wider than the first one.
            if( t_Idx > 0 ) assertTrue( "shorter toward the corner", t_Box.width <= l_Lines[0].width );
        }
    }

    @Test
    public void longPathLabelWrapsUnderItsEdgeWithoutSplitWords() throws Exception
    {
        StgrGUI l_GUI = start();
        // The test uses the second path label that the GUI holds.
        StgrBranchPathText l_Label = onEdt( () -> findAll( l_GUI, StgrBranchPathText.class ).get( 1 ));

        String l_Text = "Fall Wert ist groesser als zehn";
        type( l_Label, l_Text );
        Rectangle[] l_Lines = waitFor( () -> lineBoxes( l_Label ).length > 2 ? lineBoxes( l_Label ) : null );

        float l_Angel = onEdt( () -> l_Label.getAngel() );
        assertTrue( l_Angel > 0 );
        for( Rectangle t_Box : l_Lines )
            assertTrue( "under the edge: " + t_Box, t_Box.y >= l_Angel * ( t_Box.x + t_Box.width )
                                                    && t_Box.x + t_Box.width <= l_Label.getWidth() );
        // Each segment must be empty, end at the end of the text, or stop on a space, so that no
        // word is split between lines.
        for( TitleTextView2.LineSeg t_Line = viewOf( l_Label ).m_RenderedLines.m_First; t_Line != null; t_Line = t_Line.m_Next )
            assertTrue( "whole words", t_Line.m_EndPos == t_Line.m_StartPos || t_Line.m_EndPos == l_Text.length()
                                       || l_Text.charAt( t_Line.m_EndPos ) == ' ' );
        // the head grows until the label fits above its bottom line
        StgrTriangleText l_Cond = onEdt( () -> find( l_GUI, StgrTriangleText.class ));
        assertTrue( waitFor( () -> l_Label.getY() + l_Label.getHeight() <= l_Cond.getHeight() ? true : null ));
    }

    @Test
    public void narrowTextPaintsAndKeepsItsMinimumWidth() throws Exception
    {
        StgrGUI    l_GUI    = start();
        StgrBranch l_Branch = onEdt( () -> find( l_GUI, StgrBranch.class ));
        // The same check runs once with Config.MIN_TEXTW as the minimum width and once with zero.
        for( int t_MinWidth : new int[] { Config.MIN_TEXTW, 0 } )
            onEdt( () -> {
                StgrBranchPathText t_Text = new StgrBranchPathText( l_Branch );
                t_Text.setMinimumSize( new Dimension( t_MinWidth, 0 ));
                t_Text.setText( "eins zwei drei vier fuenf sechs sieben acht neun zehn" );
                // Sizing the text and painting it into an offscreen image makes the view lay out
                // the text without showing a window.
                t_Text.setSize( 80, 300 );
                t_Text.paint( new BufferedImage( 80, 300, BufferedImage.TYPE_INT_RGB ).getGraphics() );
                TitleTextView2 t_View = viewOf( t_Text );
                // A used height above 80 in an 80-wide text shows that the words wrapped into a
                // tall column.
                assertTrue( "taller than wide", t_View.m_RenderedLines.m_UsedHigh > 80 );
                assertTrue( "min width " + t_MinWidth, t_View.getMinimumSpan( View.X_AXIS ) <= 80 );
            });
    }

    @Test
    public void caretLandsWhereClicked() throws Exception
    {
        StgrGUI l_GUI = start();
        for( Class<? extends StgrTextArea> t_Type : java.util.Arrays.asList( StgrTriangleText.class, StgrBranchPathText.class ))
        {
            StgrTextArea t_Text = onEdt( () -> find( l_GUI, t_Type ));
            onEdt( () -> t_Text.setText( "eins zwei drei vier fuenf sechs sieben acht neun zehn" ));
            int t_Pos = 22;     // in the second or a later line
            // A caret y above zero shows that layout has placed position 22 below the first line.
            // The hit test then uses the caret's x and its vertical middle and must map back to
            // the same position.
            int t_Hit = waitFor( () -> {
                Rectangle t_Caret = t_Text.modelToView( t_Pos );
                return t_Caret.y > 0 ? t_Text.viewToModel( new Point( t_Caret.x, t_Caret.y + t_Caret.height / 2 )) : null;
            });
            assertEquals( t_Type.getName(), t_Pos, t_Hit );
        }
    }

    private static void click( StgrPanel p_Panel ) throws Exception
    {
        // This sends a single left-button click directly to the panel at 5 pixels from its left
        // and bottom edges, without using the real mouse.
        onEdt( () -> p_Panel.dispatchEvent( new MouseEvent( p_Panel, MouseEvent.MOUSE_CLICKED, 0, 0,
                                             5, p_Panel.getHeight() - 5, 1, false, MouseEvent.BUTTON1 )));
    }

    @Test
    public void clickSelectsOnePanelAtATime() throws Exception
    {
        StgrGUI    l_GUI    = start();
        StgrArea   l_Area   = onEdt( () -> find( l_GUI, StgrArea.class ));
        StgrBranch l_Branch = onEdt( () -> find( l_GUI, StgrBranch.class ));

        click( l_Branch );
        onEdt( () -> {
            // The clicked branch becomes opaque in state 3 with the selected colour, the area
            // stays transparent, the window title changes, and a REQ_ISSEL sent down from the area
            // answers true.
            assertTrue( l_Branch.isOpaque() && l_Branch.m_LState.isState( 3 ));
            assertEquals( Config.COLOR_SELECTED, l_Branch.getBackground() );
            assertFalse( l_Area.isOpaque() );
            assertEquals( Config.TITLE + " - Titel", l_GUI.getTitle() );
            assertTrue( l_Area.sendToChilds( Msg.REQ_ISSEL, l_Area ));
        });

        // Clicking the area moves the selection: the branch drops back to state 0 and becomes
        // transparent.
        click( l_Area );
        onEdt( () -> {
            assertTrue( l_Area.isOpaque() && l_Area.m_LState.isState( 3 ));
            assertFalse( l_Branch.isOpaque() );
            assertTrue( l_Branch.m_LState.isState( 0 ));
        });
    }

    @Test
    public void idleDiagramNeitherLaysOutNorRepaintsAgain() throws Exception
    {
        StgrGUI l_GUI = start();
        onEdt( () -> find( l_GUI, StgrBranchPathText.class ).setText( "Fall Wert ist groesser als zehn" ));
        // The pause lets the layout and repaints caused by the edit finish before counting starts.
        Thread.sleep( 500 );

        // A one-element array lets the anonymous manager increment a counter that the test can
        // still read.
        int[]          l_Calls = new int[1];
        RepaintManager l_Old   = RepaintManager.currentManager( l_GUI );
        // The replacement manager counts every invalidation, but counts dirty regions only on
        // StgrPanel components.
        onEdt( () -> RepaintManager.setCurrentManager( new RepaintManager()
        {
            @Override
            public void addInvalidComponent( JComponent p_Comp )
            {
                l_Calls[0]++;
                super.addInvalidComponent( p_Comp );
            }

            @Override
            public void addDirtyRegion( JComponent p_Comp, int p_X, int p_Y, int p_W, int p_H )
            {
                if( p_Comp instanceof StgrPanel ) l_Calls[0]++;
                super.addDirtyRegion( p_Comp, p_X, p_Y, p_W, p_H );
            }
        }));
        Thread.sleep( 1000 );
        // The old manager is restored before the assertion, so it is put back even when the count
        // is not zero.
        onEdt( () -> RepaintManager.setCurrentManager( l_Old ));
        assertEquals( 0, l_Calls[0] );
    }
}
