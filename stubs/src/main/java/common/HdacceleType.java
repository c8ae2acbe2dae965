// Stand-in for the TUP VoIP engine (tupsdk): the kind of video codec acceleration.
package common;

public enum HdacceleType
{
    /** hardware codec */
    Hard,
    /** software or any other codec */
    Other
}
