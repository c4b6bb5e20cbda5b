package settings;

/**
 * A group of setting rows; each row of the group shows the group's title before its own.
 */
class SettingsGrp
{
    private final String    m_Title;

    public SettingsGrp( String p_Title )
    {
        m_Title = p_Title;
    }

    public String getTitle()
    {
        return m_Title;
    }
}
