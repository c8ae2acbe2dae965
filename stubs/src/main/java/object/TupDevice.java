// Stand-in for the TUP VoIP engine (tupsdk): a media device (camera) found by tupGetDevices.
package object;

public class TupDevice
{
    private final int index;
    private final String name;

    public TupDevice(int index, String name)
    {
        this.index = index;
        this.name = name;
    }

    public int getIndex() { return index; }
    public String getName() { return name; }
}
