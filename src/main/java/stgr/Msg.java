package stgr;

/*=======================================================================*
 * Nachrichten zwischen Frame und Struktogramm-Panels, nach Gruppen      *
 * (siehe StgrPanel.handleMessage)                                       *
 *=======================================================================*/
public enum Msg
{
	// 1: Einfügemodus
	INS_NONE		(1),
	INS_TAG			(1),
	INS_CLIP		(1),
	INS_CLIPTAG	(1),

	// 2: Fokus; nur an die Frame
	FOC_UPDATE	(2),
	FOC_CATCH		(2),

	// 3: Selektion; SEL_CHANGED nur an die Frame, SEL_END hebt die Selektion auf
	SEL_START		(3),
	SEL_SHOW		(3),
	SEL_END			(3),
	SEL_CHANGED	(3),

	// 4: Debug
	DBG_SIZE		(4),

	// 6: Befehle
	CMD_CLRSET	(6),
	CMD_UPDATE	(6),

	// 7: Anfragen
	REQ_ISSEL		(7);


	private final int	m_Group;

	Msg(int p_Group)
	{
		m_Group = p_Group;
	}


	public int
	getGroup()
	{
		return m_Group;
	} // getGroup

} // Msg

// EOF
