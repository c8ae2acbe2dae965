/*
 * Serializable so it can travel as an Intent extra from the host app to the service; unset fields
 * read as 0 and false.
 */
package com.huawei.module;

import java.io.Serializable;

/**
 * The SDK settings the host app passes when it starts the service (Intent extra "sdkConfig"):
 * the message-type protocol version and whether VoIP is supported.
 */
public class SDKConfigParam implements Serializable
{
    private static final long serialVersionUID = -4437905926410339386L;

    private short megTypeVersion;

    private boolean voipSupport;

    /** Abilities of the SDK; ServiceFeature records which are on. */
    public enum Ability
    {
        /**
         * ServiceFeature uses these constant names as preference keys, so renaming a constant
         * loses its stored on or off state.
         */
        VOICEMAIL, ISMEETING, VOIP_VIDEO, VOIP_KICKOFF
    }

    public short getMegTypeVersion()
    {
        return megTypeVersion;
    }

    public void setMegTypeVersion(short megTypeVersion)
    {
        this.megTypeVersion = megTypeVersion;
    }

    public boolean isVoipSupport()
    {
        return voipSupport;
    }

    public void setVoipSupport(boolean voipSupport)
    {
        this.voipSupport = voipSupport;
    }
}
