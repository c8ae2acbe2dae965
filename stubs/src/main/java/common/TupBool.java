// Stand-in for the TUP VoIP engine (tupsdk): its boolean switch type for config values.
package common;

public enum TupBool
{
    TUP_FALSE, TUP_TRUE
}
