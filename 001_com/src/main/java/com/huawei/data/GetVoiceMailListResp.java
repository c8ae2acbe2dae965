/*
 * Builds a serializable voice mail list response from a server acknowledgement message. The
 * constructor casts the incoming message to the list acknowledgement, maps its return value to a
 * status code for the MAA server type and copies its description. It then turns each message entry
 * into a nested VoiceMessage value object, keeping the server's order. Callers read the result
 * through getVoiceMessageList.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetVoiceMailListAck;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Get voice mail list response object
 * @className GetVoiceMailListResp
 */
public class GetVoiceMailListResp extends BaseResponseData {
	private static final long serialVersionUID = 3574928783989272893L;
	private List<VoiceMessage> voiceMessageList;
	
	public List<VoiceMessage> getVoiceMessageList() {
		return voiceMessageList;
	}

	public void setVoiceMessageList(List<VoiceMessage> voiceMessageList) {
		this.voiceMessageList = voiceMessageList;
	}

	public GetVoiceMailListResp(BaseMsg msg) {
		super(msg);
		// The cast needs msg to be a GetVoiceMailListAck; any other BaseMsg type makes the
		// constructor throw ClassCastException before a status is set.
		GetVoiceMailListAck ack = (GetVoiceMailListAck)msg;
		this.status = ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval());
		this.desc = ack.getDesc();
		
		// The list is created before the null check, so a reply without entries gives an empty
		// list rather than null.
		voiceMessageList = new ArrayList<VoiceMessage>();
		if(null != ack.getList()){
			for(GetVoiceMailListAck.Message voice : ack.getList()){
				voiceMessageList.add(new VoiceMessage(voice));
			}
		}
	}

	public static class VoiceMessage implements Serializable{
		private static final long serialVersionUID = -7161801288382977729L;
		private String id;
		private int type;
		private String from;
		private long time;
		private int duration;
		private int status;
		private String name;
		private String shortCode;
		public static final String IMPROTANCE_NORMAL = "Normal";
		public static final String IMPORTANCE_URGENT = "Urgent";
		/**
		 * The constructor below always replaces this default with the importance carried by the
		 * server message, so "Normal" applies only to values set later through the setter.
		 */
		private String importLevel = IMPROTANCE_NORMAL;
		private String sensitivity;
		private String fromDomain;
		
		/**
		 * Copies every field of one server message entry one to one, with no conversion; the from
		 * domain goes through its setter.
		 */
		public VoiceMessage(GetVoiceMailListAck.Message voice){
			this.id = voice.getId();
			this.type = voice.getType();
			this.from = voice.getFrom();
			this.time = voice.getTime();
			this.duration = voice.getDuration();
			this.status = voice.getStatus();
			this.name = voice.getName();
			this.shortCode = voice.getShortCode();
			this.importLevel = voice.getImportance();
			this.sensitivity = voice.getSensitivity();
			this.setFromDomain(voice.getFrom_domain());
		}
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getFrom() {
			return from;
		}
		public void setFrom(String from) {
			this.from = from;
		}
		public long getTime() {
			return time;
		}
		public void setTime(long time) {
			this.time = time;
		}
		public int getDuration() {
			return duration;
		}
		public void setDuration(int duration) {
			this.duration = duration;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public String getImportLevel() {
			return importLevel;
		}
		public void setImportLevel(String importLevel) {
			this.importLevel = importLevel;
		}
		public String getSensitivity() {
			return sensitivity;
		}
		public void setSensitivity(String sensitivity) {
			this.sensitivity = sensitivity;
		}
		public String getShortCode() {
			return shortCode;
		}
		public void setShortCode(String shortCode) {
			this.shortCode = shortCode;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getFromDomain() {
			return fromDomain;
		}
		public void setFromDomain(String fromDomain) {
			this.fromDomain = fromDomain;
		}
	}

}
