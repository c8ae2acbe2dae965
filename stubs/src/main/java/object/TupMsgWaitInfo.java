// Stand-in for the TUP VoIP engine (tupsdk): one message-waiting indication (voice mail counts).
package object;

public class TupMsgWaitInfo
{
    private final String msgType;
    private final int newMsgNum, oldMsgNum;

    public TupMsgWaitInfo(String msgType, int newMsgNum, int oldMsgNum)
    {
        this.msgType = msgType;
        this.newMsgNum = newMsgNum;
        this.oldMsgNum = oldMsgNum;
    }

    public String getMsgType() { return msgType; }
    public int getNewMsgNum() { return newMsgNum; }
    public int getOldMsgNum() { return oldMsgNum; }
}
