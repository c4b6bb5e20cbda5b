package settings;

import utilities.StgrProperties;

/**
 * Target of a settings row: applies the changed properties to the running program.
 */
public interface I_ReapplyProps
{
    public void reapplyProperties( StgrProperties p_Props );
}
