/*
 * Parses a data-conference info string into a ConfURLData and broadcasts it to the app.
 * paserDataConfInfo strips CDATA markers, feeds the text's bytes to an XmlPullParser and copies
 * the text of nine known tags into setters; handlerConfURL then wraps a non-null result in an
 * Intent and posts it through EspaceService. Construction marks every result as REQUEST_SUCCESS.
 */
package com.huawei.ctc.entity;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfURLData extends BaseResponseData {

	private static final long serialVersionUID = 7802469525901236782L;
	public ConfURLData(BaseMsg req) {
		super(req);
		status = ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS;

	}
	private String confId;
	private String conftype;
	private String attendNum;
	private String dataConfURL;
	private String timestamp;
	private String token;
	private String siteid;
	private String attendType;
	private String hostKey;
	/**
	 * Defaults to false and is not touched by paserDataConfInfo, so callers set it themselves.
	 */
	private boolean isUpgradeNewProcess = false;
	public boolean isUpgradeNewProcess() {
		return isUpgradeNewProcess;
	}
	public void setUpgradeNewProcess(boolean isUpgradeNewProcess) {
		this.isUpgradeNewProcess = isUpgradeNewProcess;
	}
	
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getSiteid() {
		return siteid;
	}
	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}
	public String getConfId() {
		return confId;
	}
	public void setConfId(String confId) {
		this.confId = confId;
	}
	public String getConftype() {
		return conftype;
	}
	public void setConftype(String conftype) {
		this.conftype = conftype;
	}
	public String getAttendNum() {
		return attendNum;
	}
	public void setAttendNum(String attendNum) {
		this.attendNum = attendNum;
	}
	public String getDataConfURL() {
		return dataConfURL;
	}
	public void setDataConfURL(String dataConfURL) {
		this.dataConfURL = dataConfURL;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getAttendType() {
		return attendType;
	}
	public void setAttendType(String attendType) {
		this.attendType = attendType;
	}
	public String getHostKey() {
		return hostKey;
	}
	public void setHostKey(String hostKey) {
		this.hostKey = hostKey;
	}
	/**
	 * Returns null for null or empty input, for input of 10 characters or fewer, when no parser
	 * can be created, or when parsing throws; otherwise returns the filled object, whose fields
	 * stay null for any tag that is absent.
	 */
	public static ConfURLData paserDataConfInfo(String dataConfInfo){
		if(dataConfInfo == null || "".equals(dataConfInfo)){
			return null;
		}
		String confInfoBody = null;
		// Only strings longer than 10 characters get a body; a shorter non-empty string leaves
		// confInfoBody null and reaches the null return below. The replace calls drop the
		// "![CDATA[" and "]]" pieces so wrapped values read as plain element text.
		if(dataConfInfo != null && dataConfInfo.length()>10){
			confInfoBody = dataConfInfo.replace("![CDATA[", "").replace("]]", "");
		}
		XmlPullParser parser = null ;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			 parser = factory.newPullParser();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		}
		ByteArrayInputStream bai = null;
		ConfURLData response = null;
		response = new ConfURLData(null);
		response.setDesc("");
		byte[] body = null;
		if(confInfoBody!=null){
		    body = confInfoBody.getBytes();
		}
		if(body == null){
			return null;
		}
		// Logs the body length in bytes only when debug logging is enabled for the eSpaceService
		// tag.
		if(Log.isLoggable("eSpaceService", Log.DEBUG)){
	         Logger.beginDebug("eSpaceService").p("conf info length: " + body.length);
	    }
		bai = new ByteArrayInputStream(body);
		try {
			parser.setInput(bai,"UTF-8"); // 为Pull解释器设置要解析的XML数据  
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Only start tags are examined; for a matched name nextText reads the element's
				// text, and a later tag with the same name overwrites the earlier value. Unknown
				// tags are passed over by the parser.next() call below.
				if (eventType == XmlPullParser.START_TAG) {
	                    
					if (parser.getName().equals("id")) {
						response.setConfId(parser.nextText());
					}
	                else if (parser.getName().equals("conftype")) {
						response.setConftype(parser.nextText());
					}
	                else if (parser.getName().equals("attendeenum")) {
	                	response.setAttendNum(parser.nextText());
					}
					else if (parser.getName().equals("dataconfurl")) {
						response.setDataConfURL(parser.nextText());
					}
					else if (parser.getName().equals("timestamp")) {
						response.setTimestamp(parser.nextText());
					}
					else if (parser.getName().equals("attendeetype")) {
						response.setAttendType(parser.nextText());
					}
					else if (parser.getName().equals("siteid")) {
						response.setSiteid(parser.nextText());
					}
					else if (parser.getName().equals("token")) {
						response.setToken(parser.nextText());
					}
					else if (parser.getName().equals("hostkey")) {
						response.setHostKey(parser.nextText());
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Any parse or read failure discards the partly filled object, so callers get null
			// rather than a half-set result.
			response = null;
			Logger.beginError("eSpaceService").p(e).end();
		}finally{
			// Closing in finally releases the stream on both the success and the failure path.
			if(bai!=null){
				try {
					bai.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				bai=null;
			}
		}
		return response;
	}
	@Override
	public String toString() {
		return "ConfURLData [confId=" + confId + ", conftype=" + conftype
				+ ", attendNum=" + attendNum + ", dataConfURL=" + dataConfURL
				+ ", timestamp=" + timestamp + ", token=" + token + ", siteid="
				+ siteid + ", attendType=" + attendType + ", hostKey="
				+ hostKey + "]";
	}
	
	/**
	 * 广播数据会议URL
	 * 
	 * @param response
	 * */
	public static void handlerConfURL(ConfURLData response) {
        // Null responses are ignored; otherwise the intent carries the conf_url action, result 1
        // and the whole object under "data".
        if (response != null) {
            Intent it = new Intent();
            it.setAction("com.huawei.espace.service.conf_url");
            it.putExtra("result", 1);
            it.putExtra("data", response);
            EspaceService.postBroadcast(it);
        }
    }
	/**
	 * Runs the parser on a sample string holding eight of the known tags and prints the result.
	 */
	public static void main(String[] args) {
		String inputString = " <id>sip:confas02000014107@conf.example</id><conftype>1110</conftype><attendeenum>sip:100001@sip.example</attendeenum><attendeetype>1</attendeetype><dataconfurl>10.166.46.68</dataconfurl><token>12345</token><timestamp>20111217065025</timestamp><siteid>CN10</siteid>";
		ConfURLData data = paserDataConfInfo(inputString);
		System.out.println(data.toString());
	}

	
}
