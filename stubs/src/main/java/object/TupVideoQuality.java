// Stand-in for the TUP VoIP engine (tupsdk): video quality notice (no video here, so never sent).
package object;

public class TupVideoQuality
{
}
