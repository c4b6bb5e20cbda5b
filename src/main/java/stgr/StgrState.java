package stgr;

/*=======================================================================*
 * Lokaler Zustand eines Panels: 0 normal, 1 nicht angenommen,           *
 * 2 Text einsetzen, 3 selektiert, 4 Clip, 5 Clip-Text einsetzen         *
 *=======================================================================*/
public class StgrState
{
	private int	m_State	= 0;


	// liefert true, wenn der Zustand tatsächlich geändert wurde
	public boolean
	setState(int p_NewState)
	{
		boolean l_Changed = (m_State != p_NewState);

		m_State = p_NewState;
		return l_Changed;
	} // setState


	public boolean
	isState(int p_State)
	{
		return (m_State == p_State);
	} // isState

} // StgrState

// EOF
