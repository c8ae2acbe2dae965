/*
 * Reads a join-conference reply from XML and records whether it reported success.
 */
package com.huawei.conference.messages;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JoinConfResultMsg extends BaseEConfMessage {

    private boolean isJoinConfSucceed = false;

    /**
     * This is the success code: only a result element whose text is exactly "0" counts as success.
     */
    private String  strJoinConfSucceed = "0";

    private int result;

    public JoinConfResultMsg(String xml) throws XmlPullParserException,IOException{

    	XmlPullParser parser = Xml.newPullParser();
    	InputStream is = new ByteArrayInputStream(xml.getBytes());
    	parser.setInput(is, "UTF-8");
    	for (int eventType = parser.next();eventType != XmlPullParser.END_DOCUMENT;eventType = parser.next()){
    		
			switch(eventType) {
						
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if(tagName.equals("result")){
					String strResult = parser.nextText();
					// Any other text, such as "1" or an empty string, leaves the flag false. Once
					// set to true, it stays true even if a later result element differs.
					if (strJoinConfSucceed.equals(strResult)) {
	                    this.isJoinConfSucceed = true ;
	                } 
				}
				break;
			}
    	}
    }

    public boolean isJoinConfSucceed() {
        return isJoinConfSucceed;
    }

    /**
     * The parser never writes this field, so it stays 0 unless setResult is called.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
