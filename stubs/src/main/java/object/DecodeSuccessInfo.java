// Stand-in for the TUP VoIP engine (tupsdk): notice that the first frame of a media stream decoded.
package object;

public class DecodeSuccessInfo
{
    private final int mediaType;

    public DecodeSuccessInfo(int mediaType) { this.mediaType = mediaType; }

    public int getMediaType() { return mediaType; }
}
