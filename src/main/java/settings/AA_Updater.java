/*
 * Reapplies the line-drawing setting: reloads it into the panel code, then sends an update command
 * to all diagram frames.
 */
package settings;

import gui.StgrMainAppl;

import stgr.Msg;
import stgr.StgrPanel;

import utilities.StgrProperties;

class AA_Updater implements I_ReapplyProps
{
    public void reapplyProperties( StgrProperties p_Props ) 
    {
        StgrPanel.loadAAProperty();             // apply new value here
        StgrMainAppl.s_Appl.send2StgrFrames( Msg.CMD_UPDATE );
    }
    
}
