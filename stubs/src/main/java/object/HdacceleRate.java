// Stand-in for the TUP VoIP engine (tupsdk): which video codec acceleration encode and decode use.
package object;

import common.HdacceleType;

public class HdacceleRate
{
    private HdacceleType encode = HdacceleType.Other, decode = HdacceleType.Other;

    public HdacceleType getEncode() { return encode; }
    public void setEncode(HdacceleType encode) { this.encode = encode; }
    public HdacceleType getDecode() { return decode; }
    public void setDecode(HdacceleType decode) { this.decode = decode; }
}
