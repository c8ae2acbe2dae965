/*
 * Builds and parses the XML bodies for temporary groups: a group's member list, the member list of
 * its audio conference, and data-conference control fields. Each builder writes a flat <root>
 * document in which per-member values sit in tags suffixed with the member's index
 * (memberAccount0, memberName0, ...). Builders pass text through escapeXml, and for accounts they
 * append "@sysdomain" when the server type is null or "UC1.0". Each parser walks that shape with a
 * pull parser and collects indexed values in a map. It then rebuilds Participant objects by index,
 * stores them on the given message, and uses parseAccount to strip the suffix again.
 */
package com.huawei.message.common;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.message.CustomTempGroupAdminMsgNotify;
import com.huawei.message.TempGroupDataConfCtrlMsgNotify;
import com.huawei.utils.StringUtil;
import com.huawei.utils.Xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TempGroupUtil {
	
	/**
	 * 创建临时讨论组拼接消息
	 * @param name 群名
	 * @param compereName 主持人姓名
	 * @param cmpAccount 主持人eSpaceNumber
	 * @param participants 参与人员
	 * @return
	 */
	public static  String createTempGroupTotalMsgXml(String name, String compereName, String cmpAccount, List<Participant> participants) 
	{
		// The suffix is chosen once per call and added to the host account and to every member
		// account. With server type "UC1.0", account "alice" is written as "alice@sysdomain"; with
		// any other non-null type it is written as "alice".
		String sysdomain =CommonVariables.getIns().getServerType() == null
		|| "UC1.0".equals(CommonVariables.getIns().getServerType()) ? "@sysdomain" : "";
		StringBuilder xml = new StringBuilder("<root>");
		xml.append("<groupName>");
		xml.append(escapeXml(name));
		xml.append("</groupName>");
		xml.append("<compereName>");
		xml.append(escapeXml(compereName));
		xml.append("</compereName>");
		xml.append("<compereAccount>");
		xml.append(escapeXml(cmpAccount)).append(sysdomain);
		xml.append("</compereAccount>");
		xml.append("<IsDept>");
		xml.append("0");
		xml.append("</IsDept>");
		xml.append("<totalCount>");
		// The parser does not use this count to find members; it reads indexes from 0 until one
		// index is empty.
		xml.append(participants.size());
		xml.append("</totalCount>");
		for (int i = 0; i < participants.size(); i++) 
		{
			Participant participant = participants.get(i);
			// The index in each tag name is what lets the parser look values up again as
			// "memberAccount" + i, starting at 0.
			xml.append("<memberAccount").append(i).append(">");
			xml.append(escapeXml(participant.geteSpaceNumber())).append(sysdomain);
			xml.append("</memberAccount").append(i).append(">");
			xml.append("<memberName").append(i).append(">");
			xml.append(escapeXml(participant.getName()));
			xml.append("</memberName").append(i).append(">");
			xml.append("<memberID").append(i).append(">");
			xml.append(escapeXml(participant.getMemberid()));
			xml.append("</memberID").append(i).append(">");
			xml.append("<phoneNum").append(i).append(">");
			xml.append(escapeXml(participant.getPhoneNumber()));
			xml.append("</phoneNum").append(i).append(">");
			// Always written as an empty element, so the parser's nextText stores "" for each
			// member.
			xml.append("<speeking").append(i).append("/>");
		}
		xml.append("</root>");
		return xml.toString();
	}

	/**
	 * 解析临时讨论组拼接消息
	 * @param body
	 * @param message
	 */
	public static void parseNotifyAdminMsgXml(String body, CustomTempGroupAdminMsgNotify message )
	{
		ByteArrayInputStream bais = null;
		XmlPullParser parser = null;
		String cmpAccount = null;
		int total = 0;
		// Keyed by the full tag name, such as "memberName2", so one member's values can arrive in
		// any order before they are regrouped by index.
		HashMap<String, String> paraticipantsMap = new HashMap<String, String>();
		List<Participant> participants = new ArrayList<Participant>();
		try
		{
			bais = new ByteArrayInputStream(body.getBytes());
			parser = Xml.getXmlPullParserInstance();
			if (parser == null)
			{
				// Returning here still runs the finally block, and message is left unchanged.
				return;
			}
			parser.setInput(bais, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch(eventType)
				{
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (StringUtil.isStringEmpty(tagName))
					{
						break;
					}
					else if ("groupName".equals(tagName))
					{
						// Unlike nextText, next() followed by getText() takes the text of the
						// single event after the start tag.
						parser.next();
						String groupName = parser.getText();
						message.setGroupName(groupName);
					}
					else if ("compereName".equals(tagName))
					{
						String compereName = parser.nextText();
						message.setCompereName(compereName);
					}
					else if ("compereAccount".equals(tagName))
					{
						cmpAccount = parser.nextText();
						message.setCompereAccount(parseAccount(cmpAccount));
					}
					else if ("IsDept".equals(tagName))
					{
						String dept = parser.nextText();
						message.setIsDept(dept);
					}
					else if ("totalCount".equals(tagName))
					{
						parser.next();
						String value = parser.getText();
						// Missing text (null) gives 0. Non-numeric text throws
						// NumberFormatException, which the outer catch handles, so parsing ends
						// before any participants are set.
						total =value == null ? 0 : Integer.parseInt(value);
						message.setTotalCount(total);
					}
					else if (tagName.contains("memberAccount"))
					{
						paraticipantsMap.put(tagName, parser.nextText());
					}
					else if (tagName.contains("memberName"))
					{
						paraticipantsMap.put(tagName, parser.nextText());
					}
					else if (tagName.contains("memberID"))
					{
						paraticipantsMap.put(tagName, parser.nextText());
					}
					else if (tagName.contains("phoneNum"))
					{
						paraticipantsMap.put(tagName, parser.nextText());
					}
					else if (tagName.contains("speeking"))
					{
						paraticipantsMap.put(tagName, parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
			// Regroups values by index from 0 and stops at the first index whose account, name, ID
			// and phone are all empty. If members 0 and 2 are present but 1 is missing, only
			// member 0 is read.
			for (int i = 0; ; i++)
			{
				String member = paraticipantsMap.get("memberAccount" + i);
				String memberName = paraticipantsMap.get("memberName" + i);
				String memberID = paraticipantsMap.get("memberID" + i);
				String phoneNumber = paraticipantsMap.get("phoneNum" + i);
				String speeking = paraticipantsMap.get("speeking" + i);
				// A missing account becomes "" so that parseAccount below can call indexOf on it.
				member = member == null ? "" : member;
				if (StringUtil.isStringEmpty(member) && StringUtil.isStringEmpty(memberName) && StringUtil.isStringEmpty(memberID) && StringUtil.isStringEmpty(phoneNumber))
				{
					break;
				}
				Participant participant = new Participant();
				participant.seteSpaceNumber(parseAccount(member));
				participant.setName(memberName);
				participant.setMemberid(memberID);
				participant.setPhoneNumber(phoneNumber);
				participant.setSpeeking(speeking);
				if(Log.isLoggable("eSpaceService", Log.DEBUG))
					Logger.beginDebug("eSpaceService").p("Tempgroup:parseNotifyBody:participant:"+participant).end();
				// Duplicates, as judged by Participant.equals, are kept only once.
				if (!participants.contains(participant))
				{
					participants.add(participant);
				}
			}
			message.setParticipants(participants);
			// The final count is the number of rebuilt participants, replacing the totalCount
			// value read from the XML.
			message.setTotalCount(participants.size());
		}
		catch (Exception e)
		{
			// Any failure is logged and swallowed, and fields already set on message stay set.
			Logger.beginError("eSpaceService").p(e).end();
		}
		finally
		{
			Xml.close(bais, parser);
		}
	}
	
	/**
	 * 去掉帐号中的@sysdomain后缀
	 * @param acc
	 * @return
	 */
	private static String parseAccount(String acc)
	{
		// Cuts at the first "@sysdomain", so "alice@sysdomain" becomes "alice"; an account without
		// the suffix is returned unchanged.
		int index = acc.indexOf("@sysdomain");
		if (index != -1)
		{
			acc = acc.substring(0, index);
		}
		return acc;
	}
	
	private static String escapeXml(Object value)
	{
		// String.valueOf turns a null field into the text "null", which is then written into the
		// XML. Each of the five XML special characters becomes its entity, so "a<b & c" becomes
		// "a&lt;b &amp; c"; all other characters pass through unchanged.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 创建临时讨论组语音会议参与人员的拼接消息
	 * @param wndID
	 * @param cmpName
	 * @param cmpAccount
	 * @param participants
	 * @return
	 */
	public static  String createTempGroupAudioTotalMsgXml(String wndID, String cmpName, String cmpAccount, List<Participant> participants) 
	{
		// Uses the same suffix rule as the group builder, applied here to CompereAccount and to
		// each ActorAccount.
		String sysdomain =CommonVariables.getIns().getServerType() == null
		|| "UC1.0".equals(CommonVariables.getIns().getServerType()) ? "@sysdomain" : "";
		StringBuilder xml = new StringBuilder("<root>");
		xml.append("<WndID>");
		xml.append(escapeXml(wndID));
		xml.append("</WndID>");
		xml.append("<CompereAccount>");
		
		xml.append(escapeXml(cmpAccount)).append(sysdomain);
		xml.append("</CompereAccount>");
		xml.append("<CompereName>");
		xml.append(escapeXml(cmpName));
		xml.append("</CompereName>");
		// Unlike the group message, each member carries a status instead of an ID, and tag names
		// are capitalised, matching what parseNotifyAdminAudioMsgXml looks for.
		xml.append("<ActorCount>");
		xml.append(participants.size());
		xml.append("</ActorCount>");
		for (int i = 0; i < participants.size(); i++) 
		{
			Participant participant = participants.get(i);
			xml.append("<ActorAccount").append(i).append(">");
			xml.append(escapeXml(participant.geteSpaceNumber())).append(sysdomain);
			xml.append("</ActorAccount").append(i).append(">");
			xml.append("<ActorName").append(i).append(">");
			xml.append(escapeXml(participant.getName()));
			xml.append("</ActorName").append(i).append(">");
			xml.append("<PhoneNum").append(i).append(">");
			xml.append(escapeXml(participant.getPhoneNumber()));
			xml.append("</PhoneNum").append(i).append(">");
			xml.append("<ActorStatus").append(i).append(">");
			xml.append(escapeXml(participant.getStatus()));
			xml.append("</ActorStatus").append(i).append(">");

		}
		xml.append("</root>");
		return xml.toString();
	}
	/**
	 * 解析临时讨论组语音会议参与人员的拼接消息
	 * @param body
	 * @param message
	 */
	public static void parseNotifyAdminAudioMsgXml(String body, CustomTempGroupAdminMsgNotify message )
	{
		ByteArrayInputStream bais = null;
		XmlPullParser parser = null;
		String cmpAccount = null;
		int total = 0;
		// Used only for the host entry that is added when the member list lacks the host. It stays
		// "0" if no CompereStatus tag is read.
		String compereStatus = "0";
		HashMap<String, String> paraticipantsMap = new HashMap<String, String>();
		List<Participant> participants = new ArrayList<Participant>();
		try
		{
			bais = new ByteArrayInputStream(body.getBytes());
			parser = Xml.getXmlPullParserInstance();
			if (parser == null)
			{
				return;
			}
			parser.setInput(bais, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch(eventType)
				{
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (StringUtil.isStringEmpty(tagName))
					{
						break;
					}
					if(Log.isLoggable("eSpaceService", Log.DEBUG))
						Logger.beginDebug("eSpaceService").p("Tempgroup:parseNotifyAdminAudioMsgXml():tagName:"+tagName).end();
					if ("WndID".equals(tagName))
					{
						// The window ID is skipped: the parser moves past the start tag and stores
						// nothing.
						parser.next();
					}
					else if ("CompereName".equals(tagName))
					{
						String compereName = parser.nextText();
						message.setCompereName(compereName);
					}
					else if ("CompereStatus".equals(tagName))
					{
						compereStatus = parser.nextText();
					}
					else if ("CompereAccount".equals(tagName))
					{
						cmpAccount = parser.nextText();
						message.setCompereAccount(parseAccount(cmpAccount));
					}
					else if ("ActorCount".equals(tagName))
					{
						parser.next();
						String value = parser.getText();
						total =value == null ? 0 : Integer.parseInt(value);
						message.setTotalCount(total);
					}
					else if (tagName.contains("ActorAccount"))
					{
						paraticipantsMap.put(tagName, parser.nextText());
					}
					else if (tagName.contains("ActorName"))
					{
						paraticipantsMap.put(tagName, parser.nextText());
					}
					else if (tagName.contains("PhoneNum"))
					{
						paraticipantsMap.put(tagName, parser.nextText());
					}
					else if (tagName.contains("ActorStatus"))
					{
						paraticipantsMap.put(tagName, parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
			if(Log.isLoggable("eSpaceService", Log.DEBUG))
				Logger.beginDebug("eSpaceService").p("Tempgroup:parseNotifyAdminAudioMsgXml():participant:"+paraticipantsMap).end();
			boolean isContainsCompere = false;
			for (int i = 0; ; i++)
			{
				String member = paraticipantsMap.get("ActorAccount" + i);
				String memberName = paraticipantsMap.get("ActorName" + i);
				String phoneNumber = paraticipantsMap.get("PhoneNum" + i);
				String memberStatus = paraticipantsMap.get("ActorStatus" + i);
				member = member == null ? "" : member;
				// The loop ends at the first index with no account, name or phone; a status on its
				// own does not keep a member.
				if ((StringUtil.isStringEmpty(member) && StringUtil.isStringEmpty(memberName) &&  StringUtil.isStringEmpty(phoneNumber)))
				{
					break;
				}
				// Both sides are raw text with the suffix still attached, because parseAccount has
				// not yet run on either. If no CompereAccount tag was read, cmpAccount is null and
				// this check never matches.
				if (member.equals(cmpAccount))
				{
					isContainsCompere = true;
				}
				Participant participant = new Participant();
				participant.seteSpaceNumber(parseAccount(member));
				participant.setName(memberName);
				participant.setPhoneNumber(phoneNumber);
				participant.setStatus(memberStatus);
				if(Log.isLoggable("eSpaceService", Log.DEBUG))
					Logger.beginDebug("eSpaceService").p("Tempgroup:parseNotifyAdminAudioMsgXml():participant:"+participant).end();
				if (!participants.contains(participant))
				{
					participants.add(participant);
				}
			}
			// 成员列表中没有主持人时补上主持人
			if (!isContainsCompere)
			{
				// The host's account and name come from values already set on message. This entry
				// is added without the contains check used for members.
				Participant p = new Participant();
				p.seteSpaceNumber(message.getCompereAccount());
				p.setName(message.getCompereName());
				p.setStatus(compereStatus);
				participants.add(p);
			}
			message.setParticipants(participants);
			// As in the group parser, the count is replaced by the list size, which includes any
			// host entry added above.
			message.setTotalCount(participants.size());
		}
		catch (Exception e)
		{
			Logger.beginError("eSpaceService").p(e).end();
		}
		finally
		{
			Xml.close(bais, parser);
		}
	}
	
	
	
	
	
	
	/**
	 * 创建临时讨论组创建数据会议拼接消息
	 * @param commandType
	 * @param phoneNum
	 * @param pinNum
	 * @param dataConfID
	 * @return
	 */
	public static  String createTempGroupDataConfCtrlMsgXml(int commandType, String phoneNum, String pinNum, String dataConfID) 
	{
		
		// No server-type suffix is used here. CommandType is written as a decimal int, so it needs
		// no escaping.
		StringBuilder xml = new StringBuilder("<root>");
		xml.append("<CommandType>");
		xml.append(commandType);
		xml.append("</CommandType>");
		xml.append("<PhoneNum>");
		xml.append(escapeXml(phoneNum));
		xml.append("</PhoneNum>");
		xml.append("<PinNum>");
		xml.append(escapeXml(pinNum));
		xml.append("</PinNum>");
		xml.append("<DataConfID>");
		xml.append(escapeXml(dataConfID));
		xml.append("</DataConfID>");
		xml.append("</root>");
		return xml.toString();
	}
	/**
	 * 解析临时讨论组创建数据会议拼接消息
	 * @param body
	 * @param message
	 */
	public static void parseNotifyAdminCtrlDataConfMsgXml(String body, TempGroupDataConfCtrlMsgNotify message )
	{
		ByteArrayInputStream bais = null;
		XmlPullParser parser = null;
		// Stored on message as -1 when the CommandType text fails to parse; if there is no
		// CommandType tag, setCommandType is never called.
		int commandType =-1;
		String phoneNum = null;
		String pinNum = null;
		String dataComfId = null;
		
		try
		{
			bais = new ByteArrayInputStream(body.getBytes());
			parser = Xml.getXmlPullParserInstance();
			if (parser == null)
			{
				return;
			}
			parser.setInput(bais, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch(eventType)
				{
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					
					// Each field is written to message as soon as its tag is read, so a failure
					// later in the body leaves the earlier fields set. equals also handles a null
					// tag name.
					if ("CommandType".equals(tagName))
					{
						parser.next();
						// A bad number is logged here instead of ending the parse, so the tags
						// after it are still read.
						try{
							commandType = Integer.parseInt(parser.getText());
						}catch(Exception e){
							Logger.beginError("eSpaceService").p(e).end();
						}
						message.setCommandType(commandType);
					}
					else if ("PhoneNum".equals(tagName))
					{
						phoneNum = parser.nextText();
						message.setPhoneNum(phoneNum);
					}
					else if ("PinNum".equals(tagName))
					{
						pinNum = parser.nextText();
						message.setPinNum(pinNum);
					}
					else if ("DataConfID".equals(tagName))
					{
						// Unlike PhoneNum and PinNum, the ID is read with next() and getText(),
						// which take the text of the single event after the start tag.
						parser.next();
						dataComfId= parser.getText();
						message.setDataConfID(dataComfId);
					}
					
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
			
			
			
		}
		catch (Exception e)
		{
			Logger.beginError("eSpaceService").p(e).end();
		}
		finally
		{
			Xml.close(bais, parser);
		}
	}

	
}
