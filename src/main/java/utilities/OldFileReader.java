package utilities;

/**
 * Reader of the old file format; StgrPanel.readOldFile takes it, reading files is outside the
 * scope of this program part.
 */
public class OldFileReader
{
}
