/*
 * Holds one net level parsed from the engine's text.
 */
package com.huawei.voip.data;

/**
 * Network quality of the current call as the engine rates it (its audio net level).
 */
public class VoiceQuality
{
    /**
     * Starts at -1, so a level that was never read also reads as unknown.
     */
    private int netLevel = -1;

    public int getNetLevel()
    {
        return netLevel;
    }

    /** Reads the level from its text form; text that is not a number leaves -1 (unknown). */
    public void convertFrom(String level)
    {
        try
        {
            // Surrounding spaces are trimmed, so " 3 " gives 3; a null level also lands in the
            // catch and gives -1.
            netLevel = Integer.parseInt(level.trim());
        }
        catch (RuntimeException e)
        {
            netLevel = -1;
        }
    }
}
