// Stand-in for the TUP VoIP engine (tupsdk): H.264 profile of a quality level set.
package common;

public enum VideoProfileType
{
    /** baseline profile */
    BP
}
