// Stand-in for the TUP VoIP engine (tupsdk): audio network statistics of one call.
package object;

public class TupAudioStatistic
{
    private final int callId, audioLost, audioDelay, audioJitter;

    public TupAudioStatistic(int callId, int audioLost, int audioDelay, int audioJitter)
    {
        this.callId = callId;
        this.audioLost = audioLost;
        this.audioDelay = audioDelay;
        this.audioJitter = audioJitter;
    }

    public int getCallId() { return callId; }
    public int getAudioLost() { return audioLost; }
    public int getAudioDelay() { return audioDelay; }
    public int getAudioJitter() { return audioJitter; }
}
