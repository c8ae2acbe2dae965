// Stand-in for the TUP VoIP engine (tupsdk): one side of a call. State changes go through the
// owning TupCallManager, which reports them to both sides' notify objects on its event thread.
package tupsdk;

public class TupCall
{
    final TupCallManager mgr;
    final int callId;
    final boolean caller;
    final String local, remote;
    int isVideo;
    /** the other side, once the call reached a registered number */
    TupCall peer;
    /** payload type both sides offered, chosen when the callee is reached */
    String codec;
    int orientType;
    volatile boolean connected, ended, held, muted;

    TupCall(TupCallManager mgr, int callId, boolean caller, String local, String remote, boolean video)
    {
        this.mgr = mgr;
        this.callId = callId;
        this.caller = caller;
        this.local = local;
        this.remote = remote;
        this.isVideo = video ? 1 : 0;
    }

    public int getCallId() { return callId; }
    public boolean isCaller() { return caller; }
    /** this side's number */
    public String getLocalAddr() { return local; }
    /** the other side's number */
    public String getRemoteAddr() { return remote; }
    public int getIsviedo() { return isVideo; }
    /** 1 once the media offer was answered (the callee was reached) */
    public int getHaveSDP() { return codec == null ? 0 : 1; }
    public int getOrientType() { return orientType; }

    /** name of the negotiated audio codec (RFC 3551 name, or the dynamic payload type) */
    public String getAudioDecodecName()
    {
        if (codec == null) {
            return null;
        }
        switch (codec) {
            case "0": return "PCMU";
            case "8": return "PCMA";
            case "18": return "G729";
            default: return codec;
        }
    }

    // This engine is point-to-point only: no conference focus, no re-invites, no video
    // renegotiation, so these report the neutral values.
    public int getIsFocus() { return 0; }
    public String getServerConfID() { return null; }
    public int getReinvieType() { return 0; }
    public int getEvent() { return 0; }
    public int getModifyVideoResult() { return 0; }

    /** callee side: answer; both sides get onCallConnected. Video stays on only if both want it. */
    public int acceptCall(boolean video)
    {
        if (caller || ended || connected) {
            return -1;
        }
        mgr.post(() -> TupCallManager.connect(this, video));
        return 0;
    }

    /** hang up, reject or cancel; both sides get onCallEnded then onCallDestroy */
    public int endCall()
    {
        mgr.post(() -> TupCallManager.end(this));
        return 0;
    }

    /** onCallHoldSuccess when connected and not held, else onCallHoldFailed */
    public int holdCall()
    {
        mgr.post(() -> hold(true));
        return 0;
    }

    /** onCallUnHoldSuccess when held, else onCallUnHoldFailed */
    public int unHoldCall()
    {
        mgr.post(() -> hold(false));
        return 0;
    }

    private void hold(boolean hold)
    {
        boolean ok = connected && !ended && held != hold;
        if (ok) {
            held = hold;
        }
        if (hold && ok) {
            mgr.notify.onCallHoldSuccess(this);
        } else if (hold) {
            mgr.notify.onCallHoldFailed(this);
        } else if (ok) {
            mgr.notify.onCallUnHoldSuccess(this);
        } else {
            mgr.notify.onCallUnHoldFailed(this);
        }
    }

    /** mute or unmute this side's microphone; -1 when the call is over */
    public int mediaMute(boolean mute)
    {
        if (ended) {
            return -1;
        }
        muted = mute;
        return 0;
    }

    public boolean isMute() { return muted; }

    @Override
    public String toString()
    {
        return "TupCall[" + callId + " " + local + (caller ? "->" : "<-") + remote + "]";
    }
}
