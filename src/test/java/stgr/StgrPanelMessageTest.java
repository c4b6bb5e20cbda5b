/*
 * Tests how messages travel from an area through a branch to a leaf panel whose handleMessage
 * records each message before passing it on. JUnit builds a new instance for each test, so every
 * test starts with a fresh tree and an empty list. The tests set branch states, call sendToChilds
 * on the area and then check its return value, the messages the leaf received, and each panel's
 * state, opacity and settings.
 */
package stgr;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import gui.Config;

/**
 * StgrPanel's message rules on a small tree: area, branch, and a panel in the branch that
 * records what reaches it.
 */
public class StgrPanelMessageTest
{
    /**
     * The leaf writes into this list, so it shows which messages got past the branch.
     */
    private final List<Msg>  m_Received = new ArrayList<Msg>();
    private final StgrPanel  m_Leaf     = new StgrPanel()
    {
        @Override
        protected int handleMessage( Msg p_Message, StgrPanel p_Src )
        {
            m_Received.add( p_Message );
            return super.handleMessage( p_Message, p_Src );
        }
    };
    private final StgrBranch m_Branch   = new StgrBranch( "c", new String[] { "a", "b" } );
    private final StgrArea   m_Area     = new StgrArea( "T", new java.awt.Dimension( 300, 200 ), m_Branch );

    public StgrPanelMessageTest()
    {
        // The leaf is added under the branch here, since the field initialisers only build the
        // panels.
        m_Branch.add( m_Leaf );
    }

    @Test
    public void requestIsSelectedStopsAtTheSelectedPanel()
    {
        // With nothing selected, the request reaches the leaf once and the area answers false.
        assertFalse( m_Area.sendToChilds( Msg.REQ_ISSEL, m_Area ));
        assertEquals( 1, m_Received.size() );

        // After the branch is set to state 3, the request stops at the branch, the area answers
        // true, and the leaf sees nothing.
        m_Branch.setLocalState( 3 );
        m_Received.clear();
        assertTrue( m_Area.sendToChilds( Msg.REQ_ISSEL, m_Area ));
        assertTrue( "code 1 ends the traversal", m_Received.isEmpty() );
    }

    @Test
    public void selectedPanelKeepsCommandsFromChildrenButClearSettings()
    {
        m_Branch.setLocalState( 3 );
        // The selected branch keeps CMD_UPDATE from the leaf, and the call returns false.
        assertFalse( m_Area.sendToChilds( Msg.CMD_UPDATE, m_Area ));
        assertTrue( "code 2 skips the children", m_Received.isEmpty() );

        // The leaf gets its own settings so that the test can see CMD_CLRSET, which still reaches
        // it, reset them to the global settings.
        m_Leaf.setSettings( new utilities.StgrSettings() );
        m_Area.sendToChilds( Msg.CMD_CLRSET, m_Area );
        assertEquals( "[CMD_CLRSET]", m_Received.toString() );
        assertSame( "the leaf inherits again", Config.s_GlobalSettings, m_Leaf.getSettings() );
    }

    @Test
    public void insertModesSetStatesInEveryPanel()
    {
        Msg[] l_Modes  = { Msg.INS_TAG, Msg.INS_CLIP, Msg.INS_CLIPTAG, Msg.INS_NONE };
        // Each insert mode pairs with a state by index, for example INS_CLIP with 4, and all three
        // panels must take it.
        int[] l_States = { 2, 4, 5, 0 };
        for( int t_Idx = 0; t_Idx < l_Modes.length; t_Idx++ )
        {
            assertFalse( m_Area.sendToChilds( l_Modes[t_Idx], m_Area ));
            for( StgrPanel t_Panel : new StgrPanel[] { m_Area, m_Branch, m_Leaf } )
            {
                assertTrue( t_Panel.m_LState.isState( l_States[t_Idx] ));
                assertEquals( l_Modes[t_Idx], t_Panel.getLastInsertMsg() );
            }
        }
    }

    @Test
    public void deselectFromAreaDropsSelectionAndShowStartsHighlight()
    {
        m_Branch.setLocalState( 3 );
        assertTrue( m_Branch.isOpaque() );
        m_Area.sendToChilds( Msg.SEL_END, m_Area );
        assertTrue( m_Branch.m_LState.isState( 0 ));
        assertFalse( m_Branch.isOpaque() );

        // SEL_SHOW highlights the leaf with the selected colour, and a following SEL_END turns the
        // highlight off.
        m_Area.sendToChilds( Msg.SEL_SHOW, m_Area );
        assertTrue( m_Leaf.isOpaque() );
        assertEquals( Config.COLOR_SELECTED, m_Leaf.getBackground() );
        m_Area.sendToChilds( Msg.SEL_END, m_Area );
        assertFalse( "state 0 only clears the highlight", m_Leaf.isOpaque() );
    }
}
