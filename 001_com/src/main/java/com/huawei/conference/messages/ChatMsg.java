/*
 * Builds a chat message from an XML string by walking it with an Android pull parser and copying
 * the text of seven known elements into the sender, receiver, content, length and time fields. All
 * parsing happens in the constructor; the setters only store values.
 */
package com.huawei.conference.messages;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChatMsg extends BaseEConfMessage {

    private int    senderNodeID;

    private String senderName;

    private int    recieverNodeID;

    private String recieverName;

    private String chatContent;

    private int    chatLen;

    private String time;

    /**
     * Start tags outside this list are passed over without reading text. A wrapping element with
     * child elements is therefore stepped into rather than handed to nextText, which throws when
     * the content is not plain text.
     */
    private static final List<String> FIELD_TAGS = Arrays.asList("senderNodeID", "senderName",
            "recieverNodeID", "recieverName", "chatContent", "chatLen", "time");

    public ChatMsg(String xml) throws XmlPullParserException, IOException{

    	XmlPullParser parser = Xml.newPullParser();
    	// On Android, getBytes uses UTF-8 by default, which matches the encoding passed to
    	// setInput.
    	InputStream is = new ByteArrayInputStream(xml.getBytes());
    	parser.setInput(is, "UTF-8");
    	// Each pass reads the next event. nextText leaves the parser on the field's end tag, so
    	// the following next moves past it.
    	for (int eventType=parser.next();eventType!=XmlPullParser.END_DOCUMENT;eventType = parser.next()){
    		
			switch(eventType) {
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if (!FIELD_TAGS.contains(tagName)) {
					break;
				}
				// The text is read for every known field tag. If a tag repeats, the last value wins.
				String data = parser.nextText();
				if(tagName.equals("senderNodeID")){
					// Integer.parseInt throws NumberFormatException for empty or non-numeric text
					// in senderNodeID, recieverNodeID or chatLen. That unchecked exception leaves
					// the constructor without appearing in its throws clause.
					this.setSendNodeID(Integer.parseInt(data));
				}
				else if(tagName.equals("senderName")){
					this.setSenderName(data);
				}
				else if(tagName.equals("recieverNodeID")){
					this.setRecieverNodeID(Integer.parseInt(data));
				}
				else if(tagName.equals("recieverName")){
					this.setRecieverName(data);
				}
				else if(tagName.equals("chatContent")){
					this.setChatContent(data);
				}
				else if(tagName.equals("chatLen")){
					this.setChatLen(Integer.parseInt(data));
				}
				else if(tagName.equals("time")){
					this.setTime(data);
				}
				break;
			}
    	}
    }

    public int getSendNodeID() {
        return senderNodeID;
    }

    public void setSendNodeID(int sendNodeID) {
        this.senderNodeID = sendNodeID;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getRecieverNodeID() {
        return recieverNodeID;
    }

    public void setRecieverNodeID(int recieverNodeID) {
        this.recieverNodeID = recieverNodeID;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public int getChatLen() {
        return chatLen;
    }

    public void setChatLen(int chatLen) {
        this.chatLen = chatLen;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
