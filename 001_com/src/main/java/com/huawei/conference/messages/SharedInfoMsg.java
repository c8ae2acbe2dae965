/*
 * Builds a description of shared content from an XML string in its constructor, using an Android
 * pull parser. It reads the flag, module, page, title and data length.
 */
package com.huawei.conference.messages;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SharedInfoMsg extends BaseEConfMessage {

    private int flag;

    private int module;

    private int page;

    private String title;

    /**
     * Parsing never fills this field: the constructor reads the pBitMapData element's text and
     * discards it. It stays null unless setpBitMapData is called.
     */
    private String pBitMapData;

    private int nDataLen;
    public SharedInfoMsg(String xml) throws XmlPullParserException, IOException{
    	XmlPullParser parser = Xml.newPullParser();
    	InputStream is = new ByteArrayInputStream(xml.getBytes());
    	parser.setInput(is, "UTF-8");
    	for (int eventType=parser.next();eventType!=XmlPullParser.END_DOCUMENT;eventType = parser.next()){
    		
			switch(eventType) {
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				// nextText runs for every start tag before the name is checked, so every element,
				// including any wrapper, must hold plain text only. An element with child elements
				// makes nextText throw XmlPullParserException. nextText leaves the parser on the
				// end tag, which the loop's next then passes.
				String data = parser.nextText();
				if(tagName.equals("flag")){
					// Integer.parseInt throws NumberFormatException on empty or non-numeric text
					// for flag, module, page or nDataLen.
					this.setFlag(Integer.parseInt(data));
				}
				else if(tagName.equals("module")){
					this.setModule(Integer.parseInt(data));
				}
				else if(tagName.equals("page")){
					this.setPage(Integer.parseInt(data));
				}
				else if(tagName.equals("title")){
					this.setTitle(data);
				}
				else if(tagName.equals("pBitMapData")){
					//do nothing
				}
				else if(tagName.equals("nDataLen")){
					this.setnDataLen(Integer.parseInt(data));
				}
				break;
			}
    	}
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

}
