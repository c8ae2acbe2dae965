/*
 * Reads which cameras a conference user has from an XML string: the user's node ID, a camera
 * count, and one name for each cameraName element.
 */
package com.huawei.conference.messages;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserCameraInfo extends BaseEConfMessage {

    private long           userNodeID;

    private int            actualCameraNum;

    /**
     * Starts empty and grows by one for each cameraName element, in document order.
     * actualCameraNum is read separately, so it need not equal the list size.
     */
    private ArrayList<String> cameraNames = new ArrayList<String>();

    public UserCameraInfo(String xml) throws XmlPullParserException, IOException{
    	XmlPullParser parser = Xml.newPullParser();
    	InputStream is = new ByteArrayInputStream(xml.getBytes());
    	parser.setInput(is, "UTF-8");
    	for (int eventType=parser.next();eventType!=XmlPullParser.END_DOCUMENT;eventType = parser.next()){
    		
			switch(eventType) {
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				// As in the other parsers, nextText is called for every start tag, so each element
				// must hold plain text. Long.parseLong and Integer.parseInt throw
				// NumberFormatException on a non-numeric ID or count.
				String data = parser.nextText();
				if(tagName.equals("userNodeID")){
					this.setUserNodeID(Long.parseLong(data));
				}
				else if(tagName.equals("actualCameraNum")){
					this.setActualCameraNum(Integer.parseInt(data));
				}
				else if(tagName.equals("cameraName")){
					cameraNames.add(data);
				}
				break;
			}
    	}
    }

    public long getUserNodeID() {
        return userNodeID;
    }

    public void setUserNodeID(long userNodeID) {
        this.userNodeID = userNodeID;
    }

    public int getActualCameraNum() {
        return actualCameraNum;
    }

    public void setActualCameraNum(int actualCameraNum) {
        this.actualCameraNum = actualCameraNum;
    }

    /**
     * Returns the list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<String> getCameraNames() {
        return cameraNames;
    }

    public void setCameraNames(ArrayList<String> cameraNames) {
        this.cameraNames = cameraNames;
    }

}
