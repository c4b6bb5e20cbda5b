package stgr;

/*=======================================================================*
 * Text eines Pfades der Fallauswahl; liegt unter der schrägen Kante     *
 * mit der Steigung m_Angel, die durch seine linke obere Ecke läuft      *
 *=======================================================================*/
public class StgrBranchPathText extends StgrTextArea
{
	private float	m_Angel	= 0.0f;


	public
	StgrBranchPathText(StgrPanel	p_StgrPanel)
	{
		super(p_StgrPanel);
	} // StgrBranchPathText


	@Override
	public void
	updateUI()
	{
		setUI(new BranchPathText_UI());
	} // updateUI


	public void
	setAngel(float	p_Angel)
	{
		m_Angel = p_Angel;
	} // setAngel


	public float
	getAngel()
	{
		return m_Angel;
	} // getAngel

} // StgrBranchPathText

// EOF
