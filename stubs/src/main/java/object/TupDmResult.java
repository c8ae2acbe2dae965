// Stand-in for the TUP VoIP engine (tupsdk): result of matching a number against a digit map.
package object;

public class TupDmResult
{
    /** 0 = the number matches the map */
    private final int result;
    private final int length;
    private final String pszNum;

    public TupDmResult(int result, int length, String pszNum)
    {
        this.result = result;
        this.length = length;
        this.pszNum = pszNum;
    }

    public int getResult() { return result; }
    /** length of the number to dial */
    public int getLength() { return length; }
    /** the number to dial */
    public String getPszNum() { return pszNum; }
}
