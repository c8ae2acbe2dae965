// Stand-in for the TUP VoIP engine (tupsdk): video statistics (no video here, so never sent).
package object;

public class TupVideoStatistic
{
}
