/*
 * Tests the settings dialog against a freshly started program: its two tabs, rows that change the
 * page and the diagram at once, what lands in the application properties and the settings file,
 * and how a failing look and feel is reported. openDialog starts the program and builds the dialog
 * on the event thread; rows then finds the components of one tab. Values are checked through the
 * properties object, through pixels painted into images, and through the file written when the
 * dialog closes, followed by a restart in the same home folder.
 */
package settings;

import static gui.TestAppl.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

import gui.StgrGUI;
import gui.StgrMainAppl;
import stgr.StgrArea;
import stgr.StgrFrame;
import stgr.StgrTriangleText;
import utilities.StgrProperties;

public class SettingsDialogTest
{
    /**
     * Set by openDialog, or directly in the look-and-feel test, before rows is used.
     */
    private JDialog      m_Dlg;
    private JTabbedPane  m_Tabs;

    private StgrGUI openDialog( String... p_Settings ) throws Exception
    {
        StgrGUI l_GUI = start( p_Settings );
        m_Dlg  = onEdt( () -> SettingsDialog.createDlg( StgrMainAppl.s_Appl, l_GUI ));
        m_Tabs = find( m_Dlg, JTabbedPane.class );
        return l_GUI;
    }

    /**
     * Components of one type in tab p_Tab, in depth-first order, so indices such as get(1) depend
     * on the row order of that tab.
     */
    private <T> List<T> rows( int p_Tab, Class<T> p_Type )
    {
        return findAll( m_Tabs.getComponentAt( p_Tab ), p_Type );
    }

    private static StgrProperties props()
    {
        return StgrMainAppl.s_Appl.getApplProperties();
    }

    // as the user's click: the box toggles, then the row hears the click
    private static void click( JCheckBox p_Box ) throws Exception
    {
        // doClick flips the box and fires its action; the MOUSE_CLICKED event dispatched next
        // reaches the mouse listeners, which doClick alone does not notify.
        onEdt( () -> {
            p_Box.doClick();
            p_Box.dispatchEvent( new MouseEvent( p_Box, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1 ));
        });
    }

    @Test
    public void dialogShowsBothTabsWithTheirRows() throws Exception
    {
        openDialog();
        onEdt( () -> {
            assertEquals( 2, m_Tabs.getTabCount() );
            assertEquals( "Erweitert", m_Tabs.getTitleAt( 0 ));
            assertEquals( "Vorgabetexte", m_Tabs.getTitleAt( 1 ));
            assertNotNull( m_Tabs.getToolTipTextAt( 1 ));

            // Tab 0 holds five check boxes, three number fields (10, 400, 260) and three radio
            // buttons, of which the third is selected when nothing is set.
            assertEquals( 5, rows( 0, JCheckBox.class ).size() );
            assertEquals( "Vorgabewert: true", rows( 0, JCheckBox.class ).get( 0 ).getToolTipText() );
            assertEquals( "[10, 400, 260]", texts( rows( 0, JTextField.class )));
            assertEquals( 3, rows( 0, JRadioButton.class ).size() );
            assertTrue( rows( 0, JRadioButton.class ).get( 2 ).isSelected() );      // default
            assertEquals( "[Titel, Anweisung, Unterprogramm, Bedingung, Auswahl, Fall, sonst, solange Bedingung, bis Bedingung]",
                          texts( rows( 1, JTextField.class )));

            int l_Rows = 0;
            for( int t_Tab = 0; t_Tab < 2; t_Tab++ )
                for( JLabel t_Lbl : rows( t_Tab, JLabel.class ))
                {
                    // No label may contain "null", which is what a missing resource text returned
                    // as null would show once concatenated.
                    assertFalse( t_Lbl.getText(), t_Lbl.getText().contains( "null" ));
                    if( t_Lbl.getToolTipText() != null ) l_Rows++;
                }
            // Tab 1 has nine text rows, so tab 0 must also have nine rows with a tooltip.
            assertEquals( "title and help on every row", 9 + 9, l_Rows );
            assertTrue( rows( 0, JLabel.class ).toString().contains( "Neues Struktogramm: <B>Breite" ));
        });
    }

    private static String texts( List<JTextField> p_Fields )
    {
        StringBuilder l_Texts = new StringBuilder();
        for( JTextField t_Field : p_Fields ) l_Texts.append( l_Texts.length() > 0 ? ", " : "" ).append( t_Field.getText() );
        return "[" + l_Texts + "]";
    }

    @Test
    public void pageRowsChangeThePageAtOnce() throws Exception
    {
        StgrGUI         l_GUI   = openDialog();
        StgrFrame       l_Frame = onEdt( () -> find( l_GUI, StgrFrame.class ));
        List<JCheckBox> l_Boxes = rows( 0, JCheckBox.class );
        int             l_Y     = onEdt( () -> l_Frame.getY() );

        // Box 1 is the header row: it stores page.ShowHeader=false, and waitFor polls until the
        // relaid page has moved the frame up.
        click( l_Boxes.get( 1 ));           // header off: the diagram moves up
        assertTrue( waitFor( () -> l_Frame.getY() < l_Y ? true : null ));
        assertEquals( "false", props().getProperty( "page.ShowHeader" ));

        // Pixels are sampled before the switches, so the comparison needs no colour constants.
        int l_Outline = pixel( l_GUI, 10, 200 );        // left edge of the page
        int l_Grid    = pixel( l_GUI, 53, 300 );        // left margin line of the print area (15 mm)
        click( l_Boxes.get( 0 ));           // page outline off
        click( l_Boxes.get( 2 ));           // grid on
        // Each sampled pixel must change after its box is clicked.
        assertNotEquals( l_Outline, pixel( l_GUI, 10, 200 ));
        assertNotEquals( l_Grid, pixel( l_GUI, 53, 300 ));
    }

    // what the printer page shows at this point
    private static int pixel( StgrGUI p_GUI, int p_X, int p_Y ) throws Exception
    {
        return onEdt( () -> {
            JComponent    l_Page  = p_GUI.getPrinterPage();
            // Paints the whole printer page into an RGB image of its size; the sample point must
            // lie inside it for getRGB.
            BufferedImage l_Image = new BufferedImage( l_Page.getWidth(), l_Page.getHeight(), BufferedImage.TYPE_INT_RGB );
            l_Page.paint( l_Image.getGraphics() );
            return l_Image.getRGB( p_X, p_Y );
        });
    }

    @Test
    public void lineAntialiasingRowRedrawsTheDiagram() throws Exception
    {
        StgrGUI            l_GUI  = openDialog();
        StgrTriangleText   l_Cond = onEdt( () -> find( l_GUI, StgrTriangleText.class ));
        List<JRadioButton> l_Btns = rows( 0, JRadioButton.class );
        // With the condition text empty, only lines and background are painted, so the colour
        // count reflects line smoothing alone.
        onEdt( () -> l_Cond.setText( "" ));

        // Radio 0 stores stgr.AALine=on; smoothing adds intermediate shades, so more than two
        // colours appear.
        onEdt( () -> l_Btns.get( 0 ).doClick() );
        assertEquals( "on", props().getProperty( "stgr.AALine" ));
        assertTrue( "smoothed edges", colours( l_Cond ) > 2 );

        onEdt( () -> l_Btns.get( 1 ).doClick() );
        // Radio 1 leaves exactly two colours: line and background.
        assertEquals( 2, colours( l_Cond ));

        // Radio 2 is the default, so choosing it removes the key.
        onEdt( () -> l_Btns.get( 2 ).doClick() );
        assertFalse( props().containsKey( "stgr.AALine" ));
    }

    private static int colours( StgrTriangleText p_Cond ) throws Exception
    {
        return onEdt( () -> {
            // Counts the distinct colours of the condition panel painted into an image; the mask
            // drops the alpha byte that getRGB includes.
            BufferedImage l_Image = new BufferedImage( p_Cond.getWidth(), p_Cond.getHeight(), BufferedImage.TYPE_INT_RGB );
            p_Cond.paint( l_Image.getGraphics() );
            Set<Integer> l_Colours = new HashSet<Integer>();
            for( int t_X = 0; t_X < l_Image.getWidth(); t_X++ )
                for( int t_Y = 0; t_Y < l_Image.getHeight(); t_Y++ )
                    l_Colours.add( l_Image.getRGB( t_X, t_Y ) & 0xffffff );
            return l_Colours.size();
        });
    }

    @Test
    public void fieldsStoreOnlyValuesThatDifferFromTheDefault() throws Exception
    {
        openDialog();
        // Field 1 of tab 0 is the initial width (default 400); field 5 of tab 1 is the case text
        // (default Fall).
        JTextField l_Width = rows( 0, JTextField.class ).get( 1 );
        JTextField l_Case  = rows( 1, JTextField.class ).get( 5 );
        onEdt( () -> {
            // Each setText updates the property at once: a value differing from the default is
            // stored, and the default value removes the key.
            l_Width.setText( "500" );
            assertEquals( "500", props().getProperty( "stgr.InitSize.width" ));
            l_Width.setText( "400" );
            assertFalse( "the default removes the key", props().containsKey( "stgr.InitSize.width" ));

            // Non-numeric text stores nothing; Enter, posted as an action event, puts the default
            // 400 back into the field.
            l_Width.setText( "12a" );
            assertFalse( "no number, not stored", props().containsKey( "stgr.InitSize.width" ));
            l_Width.postActionEvent();
            assertEquals( "400", l_Width.getText() );

            l_Case.setText( "Wert" );
            assertEquals( "Wert", props().getProperty( "elem.DefText.Case" ));
            // Empty text removes the key, and Enter restores the default text.
            l_Case.setText( "" );
            assertFalse( "empty removes the key", props().containsKey( "elem.DefText.Case" ));
            l_Case.postActionEvent();
            assertEquals( "Fall", l_Case.getText() );
        });
    }

    @Test
    public void closingSavesSettingsForTheNextDiagram() throws Exception
    {
        openDialog();
        List<JTextField> l_Texts = rows( 1, JTextField.class );
        onEdt( () -> {
            rows( 0, JTextField.class ).get( 1 ).setText( "500" );
            l_Texts.get( 4 ).setText( "Monat" );
            l_Texts.get( 5 ).setText( "Wert" );
            // Disposing the dialog saves the settings; the test polls until the file exists.
            m_Dlg.dispose();
        });
        waitFor( () -> StgrMainAppl.getSettingsFile().exists() ? true : null );
        Set<String> l_Keys = new HashSet<String>();
        // Comment lines written by store, the header and the timestamp, are skipped, so only the
        // three changed keys remain.
        for( String t_Line : Files.readAllLines( StgrMainAppl.getSettingsFile().toPath() ))
            if( ! t_Line.startsWith( "#" )) l_Keys.add( t_Line );
        assertEquals( new HashSet<String>( java.util.Arrays.asList(
                      "stgr.InitSize.width=500", "elem.DefText.Switch=Monat", "elem.DefText.Case=Wert" )), l_Keys );

        // restart keeps the home folder, so the new diagram takes the width 500, the switch text
        // and the case text from the file.
        StgrGUI l_GUI = restart();
        onEdt( () -> {
            StgrArea l_Area = find( l_GUI, StgrArea.class );
            assertEquals( 500, l_Area.getWidth() );
            assertEquals( "Monat", find( l_Area, StgrTriangleText.class ).getText() );
            // The second branch text must read Wert; the frame title serves as the failure
            // message.
            assertTrue( l_Area.getFrameTitle(), findAll( l_Area, stgr.StgrBranchPathText.class ).get( 1 ).getText().equals( "Wert" ));
        });
    }

    @Test
    public void failedLookAndFeelIsShownUntilErrorsAreSwitchedOff() throws Exception
    {
        // A look-and-feel class that cannot be loaded: startup must show a message naming it.
        newHome( "LaF.choice=no.such.LookAndFeel" );
        launch();
        assertTrue( closeMessage().contains( "no.such.LookAndFeel" ));
        StgrGUI l_GUI = waitForGUI();

        m_Dlg  = onEdt( () -> SettingsDialog.createDlg( StgrMainAppl.s_Appl, l_GUI ));
        m_Tabs = find( m_Dlg, JTabbedPane.class );
        // Check box 4 is LaF.showErrors; once it is off and saved, the restart falls back to Metal
        // with no message to close.
        click( rows( 0, JCheckBox.class ).get( 4 ));         // LaF.showErrors off
        onEdt( () -> m_Dlg.dispose() );

        waitFor( () -> Files.readAllLines( StgrMainAppl.getSettingsFile().toPath() ).contains( "LaF.showErrors=false" ) ? true : null );
        restart();
        assertEquals( "Metal", UIManager.getLookAndFeel().getID() );
    }
}
