// Stand-in for the TUP VoIP engine (tupsdk): network quality level of a call's audio.
package object;

public class TupAudioQuality
{
    private final int audioNetLevel;

    public TupAudioQuality(int audioNetLevel) { this.audioNetLevel = audioNetLevel; }

    public int getAudioNetLevel() { return audioNetLevel; }
}
