// Stand-in for the TUP VoIP engine (tupsdk): outcome of a register or deregister.
package object;

public class TupRegisterResult
{
    /** 0 unregistered, 3 registered, 4 deregistered (as TupCallManager.getRegState) */
    private final int regState;

    public TupRegisterResult(int regState) { this.regState = regState; }

    public int getRegState() { return regState; }
}
