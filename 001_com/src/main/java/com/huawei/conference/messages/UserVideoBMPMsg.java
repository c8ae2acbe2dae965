/*
 * Parses an XML notice about a user's video frame into node ID, data length and timestamp, using a
 * pull parser run inside the constructor. Parsing and number-format errors propagate out of the
 * constructor, so no half-built message is returned. The bitmap data element is read past but not
 * stored, so getpBitMapData stays null unless set.
 */
package com.huawei.conference.messages;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserVideoBMPMsg extends BaseEConfMessage {

    private long userNodeID; // 用户节点ID
    private String pBitMapData; // Bitmap数据
    private int nDataLen; // 数据长度
    private long timestamp; // 时间戳

    public UserVideoBMPMsg(String message) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        InputStream is = new ByteArrayInputStream(message.getBytes());
        parser.setInput(is, "UTF-8"); // 设置输入流
        // The loop walks every event to the document end and handles only start tags; nextText
        // moves the parser to that element's end tag, so the following next() continues after it.
        int eventType = parser.next(); // 产生第一个事件
        String data = "";
        String tagName = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();
                    data = parser.nextText();
                    if (tagName.equals("userNodeID")) {
                        // Long.parseLong and Integer.parseInt throw NumberFormatException on empty
                        // or non-numeric text, for example "" from an empty element.
                        setUserNodeID(Long.parseLong(data));
                    } else if (tagName.equals("pBitMapData")) {
                        // Bitmap数据不在此解析
                    } else if (tagName.equals("nDataLen")) {
                        setnDataLen(Integer.parseInt(data));
                    } else if (tagName.equals("timestamp")) {
                        setTimestamp(Long.parseLong(data));
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

    public long getUserNodeID() {
        return userNodeID;
    }

    public void setUserNodeID(long userNodeID) {
        this.userNodeID = userNodeID;
    }

    public String getpBitMapData() {
        return pBitMapData;
    }

    public void setpBitMapData(String pBitMapData) {
        this.pBitMapData = pBitMapData;
    }

    public int getnDataLen() {
        return nDataLen;
    }

    public void setnDataLen(int nDataLen) {
        this.nDataLen = nDataLen;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
