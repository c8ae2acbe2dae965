/*
 * Implements every group operation by turning a Param into one or more ArgMsg requests and passing
 * each one to sendGroupMsgRequest on the service proxy. The proxy is fetched fresh from the
 * running service on each call. Each method sends nothing when the proxy or the param is null, and
 * casts the param to the one concrete type it expects, so a param of another type throws
 * ClassCastException. It then either sends one request to the param's jid, or loops over a
 * participant list sending one request per member and skipping the logged-in account. No state is
 * kept between calls.
 */
package com.huawei.message;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.message.common.Participant;
import com.huawei.message.common.TempGroupUtil;
import com.huawei.message.param.AdminDataConfCtrlMsgParam;
import com.huawei.message.param.AdminMsgParam;
import com.huawei.message.param.AdminTotalMsgParam;
import com.huawei.message.param.HWUCMessageParam;
import com.huawei.message.param.Param;
import com.huawei.msghandler.TempGroupAdminMsgHandler;
import com.huawei.msghandler.TempGroupMsgHandler;
import com.huawei.service.ServiceProxy;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

import java.util.List;

public class HWUCGroupChatSession implements GroupChatSession {

	/**
	 * Sends one request per participant. Participants must be non-null, and an entry is skipped
	 * when its number is empty or equals the logged-in account, so the sender never messages
	 * itself.
	 */
	@Override
	public void sendMessageAsync(Param param) {
		
		// When the service has no proxy, the call ends silently and the caller gets no error.
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		String from = null;
		String to = null;
		String type = null;
		String body = null;

		List<Participant> participants = null;
		String ptto = null;

		HWUCMessageParam hwucParam = null;
		
		if (null != param) {
			// The param must be an HWUCMessageParam.
			hwucParam =(HWUCMessageParam)param;

			if (Log.isLoggable("eSpaceService", Log.DEBUG)){
				Logger.beginDebug("eSpaceService")
					.p("Tempgroup:sendMessageAsync():" + hwucParam).end();
			}

			from = hwucParam.getFrom();
			to = hwucParam.getTo();
			type = hwucParam.getType();
			body = hwucParam.getMessage();

			participants = hwucParam.getParticipants();
			
			// Example: with participants A, B and the current user C, two requests are sent, one
			// addressed to A and one to B.
			for (Participant participant : participants) {
				ptto = participant.geteSpaceNumber();
				
				if (StringUtil.isStringEmpty(ptto)
						|| CommonVariables.getIns().getUserAccount().equals(ptto)) {
					continue;
				}
				
				ArgMsg message = TempGroupMsgHandler.getRequestData(to, from, type, ptto, body);
				
				if (Log.isLoggable("eSpaceService", Log.DEBUG)){
					Logger.beginDebug("eSpaceService")
						.p("Tempgroup:sendMessageAsync():" + message.toXml()).end();
				}
				
				// A null request ends the whole method, so participants later in the list receive
				// nothing.
				if (null == message) {
					return;
				}
				
				proxy.sendGroupMsgRequest(message);
			}
		}
	}

	/**
	 * Builds one full-roster XML from the group name, the compere and the participants, then sends
	 * it once to the jid in the param rather than to each participant.
	 */
	@Override
	public void create(Param param) {
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		String from = null;
		String to = null;
		String type = null;
		String flag = null;
		String ptto = null;
		
		String conferenceId = null;
		String compereName = null;
		String compereId = null;

		List<Participant> participants = null;
		
		AdminTotalMsgParam tmp = null;
		
		if (null != param) {
			tmp =(AdminTotalMsgParam)param;
			if (Log.isLoggable("eSpaceService", Log.DEBUG)){
				Logger.beginDebug("eSpaceService")
					.p("Tempgroup:create():" + tmp).end();
			}
			
			from = tmp.getFrom();
			to = tmp.getTo();
			type = tmp.getType();
			ptto = tmp.getJid();
			flag = tmp.getFlag();
			
			// The group name is passed as the conference-id argument of the XML builder.
			conferenceId = tmp.getGroupName();
			compereName = tmp.getCompereName();
			compereId = tmp.getCompereESpaceNumber();
			participants = tmp.getParticipants();
			
			String xml = TempGroupUtil.createTempGroupTotalMsgXml(
					conferenceId, compereName, compereId, participants);
			ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to, from,
					type, xml, flag, ptto);
			
			if (Log.isLoggable("eSpaceService", Log.DEBUG)){
				Logger.beginDebug("eSpaceService")
					.p("Tempgroup:create():" + request.toXml()).end();
			}
			
			proxy.sendGroupMsgRequest(request);
		}
	}

	/**
	 * Does nothing when the new participant list is null or empty. The XML lists the members from
	 * getParticipants, but recipients come only from getOldParticipants, so members already in the
	 * group receive the updated roster.
	 */
	@Override
	public void add(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		AdminTotalMsgParam tm = null;
		if (null != param) {
			tm =(AdminTotalMsgParam)param;
			
			if (Log.isLoggable("eSpaceService", Log.DEBUG)){
				Logger.beginDebug("eSpaceService")
					.p("Tempgroup:add():" + tm).end();
			}
			
			List<Participant> participants = tm.getParticipants();
			if (null == participants || participants.size() <= 0)
				return;
			
			// Must be non-null, because the loop below iterates it without a check.
			List<Participant> oldParticipants = tm.getOldParticipants();
			
			String from = tm.getFrom();
			String to = tm.getTo();
			String type = tm.getType();
			String flag = tm.getFlag();
			
			String conferenceId = tm.getGroupName();
			String compereName = tm.getCompereName();
			String compereId = tm.getCompereESpaceNumber();
			
			// Built once outside the loop, so every recipient gets the identical roster XML.
			String xml = TempGroupUtil.createTempGroupTotalMsgXml(
					conferenceId, compereName, compereId, participants);
			
			for (Participant participant : oldParticipants) {
				String ptto = participant.geteSpaceNumber();
				if (StringUtil.isStringEmpty(ptto)
						|| CommonVariables.getIns().getUserAccount().equals(ptto)) {
					continue;
				}
				
				ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to,
						from, type, xml, flag, ptto);
				
				if (Log.isLoggable("eSpaceService", Log.DEBUG)){
					Logger.beginDebug("eSpaceService")
						.p("Tempgroup:add():" + request.toXml()).end();
				}
				
				proxy.sendGroupMsgRequest(request);
			}
		}
		
	}

	/**
	 * Forwards the param's body unchanged to each participant except the logged-in account. Unlike
	 * destroy, an empty number is not skipped and is passed through as the recipient.
	 */
	@Override
	public void leave(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		AdminMsgParam tmp = null;
		if (null != param) {
			tmp =(AdminMsgParam)param;
			
			if (Log.isLoggable("eSpaceService", Log.DEBUG)){
				Logger.beginDebug("eSpaceService")
					.p("Tempgroup:leave():" + tmp).end();
			}
			
			List<Participant> participants = tmp.getParticipants();

			String from = tmp.getFrom();
			String to = tmp.getTo();
			String type = tmp.getType();
			String xml = tmp.getBody();
			String flag = tmp.getFlag();

			for (Participant participant : participants) {
				String ptto = participant.geteSpaceNumber();

				if (CommonVariables.getIns().getUserAccount().equals(ptto)) {
					continue;
				}
				
				ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to,
						from, type, xml, flag, ptto);
				
				if (Log.isLoggable("eSpaceService", Log.DEBUG)){
					Logger.beginDebug("eSpaceService")
						.p("Tempgroup:leave():" + request.toXml()).end();
				}
				
				proxy.sendGroupMsgRequest(request);
			}
		}
	}

	/**
	 * Same per-participant fan-out as leave, but empty numbers are also skipped; the body is
	 * forwarded as-is.
	 */
	@Override
	public void destroy(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		String from = null;
		String to = null;
		String type = null;
		String message = null;
		String flag = null;
		String ptto = null;

		AdminMsgParam tmp = null;
		List<Participant> participants = null;
		
		if (null != param) {
			tmp =(AdminMsgParam)param;
			
			if (Log.isLoggable("eSpaceService", Log.DEBUG)){
				Logger.beginDebug("eSpaceService")
					.p("Tempgroup:destroy():" + tmp).end();
			}
			
			from = tmp.getFrom();
			to = tmp.getTo();
			type = tmp.getType();
			message = tmp.getBody();
			flag = tmp.getFlag();
			
			participants = tmp.getParticipants();
			
			for (Participant participant : participants) {
				ptto = participant.geteSpaceNumber();
				if (StringUtil.isStringEmpty(ptto)
						|| CommonVariables.getIns().getUserAccount().equals(ptto)) {
					continue;
				}
				
				ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to,
						from, type, message, flag, ptto);
				
				if (Log.isLoggable("eSpaceService", Log.DEBUG)){
					Logger.beginDebug("eSpaceService")
						.p("Tempgroup:destroy():" + request.toXml()).end();
				}
				
				proxy.sendGroupMsgRequest(request);
			}
		}
	}

	/**
	 * Same flow as add: the roster XML is built from getParticipants and sent to each old
	 * participant, and nothing is sent when the new list is null or empty. Unlike add, empty
	 * numbers among the old participants are not skipped.
	 */
	@Override
	public void change(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		AdminTotalMsgParam tm = null;
		if (null != param) {
			tm =(AdminTotalMsgParam)param;
			
			if (Log.isLoggable("eSpaceService", Log.DEBUG)){
				Logger.beginDebug("eSpaceService")
					.p("Tempgroup:add():" + tm).end();
			}
			
			List<Participant> participants = tm.getParticipants();
			if (null == participants || participants.size() <= 0)
				return;
			
			List<Participant> oldParticipants = tm.getOldParticipants();
			
			String from = tm.getFrom();
			String to = tm.getTo();
			String type = tm.getType();
			String flag = tm.getFlag();

			String conferenceId = tm.getGroupName();
			String compereName = tm.getCompereName();
			String compereId = tm.getCompereESpaceNumber();
			
			String xml = TempGroupUtil.createTempGroupTotalMsgXml(
					conferenceId, compereName, compereId, participants);
			
			for (Participant participant : oldParticipants) {
				String ptto = participant.geteSpaceNumber();
				if (CommonVariables.getIns().getUserAccount().equals(ptto)) {
					continue;
				}
				
				ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to,
						from, type, xml, flag, ptto);
				
				if (Log.isLoggable("eSpaceService", Log.DEBUG)){
					Logger.beginDebug("eSpaceService")
						.p("Tempgroup:change():" + request.toXml()).end();
				}
				
				proxy.sendGroupMsgRequest(request);
			}
		}
	}

	/**
	 * Sends a single request carrying the body unchanged to the param's jid, without debug logging
	 * and without a per-participant loop.
	 */
	@Override
	public void query(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		AdminMsgParam tmp = null;
		if (null != param) {
			tmp =(AdminMsgParam)param;

			String from = tmp.getFrom();
			String to = tmp.getTo();
			String type = tmp.getType();
			String xml = tmp.getBody();
			String flag = tmp.getFlag();
			String ptto = tmp.getJid();
			
			ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to, from, type, xml, flag, ptto);
			proxy.sendGroupMsgRequest(request);
		}
	}

	/**
	 * Like create, but the id comes from getGroupid and the XML comes from the audio builder; one
	 * request goes to the jid.
	 */
	@Override
	public void audioInit(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		AdminTotalMsgParam tm = null;
		if (null != param) {
			tm =(AdminTotalMsgParam)param;
			String from = tm.getFrom();
			String to = tm.getTo();
			String type = tm.getType();
			String ptto  = tm.getJid();
			String flag = tm.getFlag();
			
			String audioGroupId = tm.getGroupid();
			String compereName = tm.getCompereName();
			String compereId = tm.getCompereESpaceNumber();
			List<Participant> participants  = tm.getParticipants();
			
			String xml = TempGroupUtil.createTempGroupAudioTotalMsgXml(
					audioGroupId, compereName, compereId, participants);
			
			ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to, from, type, xml, flag, ptto);
			proxy.sendGroupMsgRequest(request);
		}
	}

	/**
	 * Nested loops: for each old participant other than the logged-in account, one request is sent
	 * per new participant. The body of each request is that new participant's number. Example: 3
	 * old members, one of them the current user, and 2 new members give 2 × 2 = 4 requests.
	 */
	@Override
	public void audioAdd(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		AdminTotalMsgParam tm = null;
		if (null != param){
			tm =(AdminTotalMsgParam)param;
			
			List<Participant> participants = tm.getParticipants();
			if (null == participants || participants.size() <= 0)
				return;
			
			List<Participant> oldParticipants = tm.getOldParticipants();
			
			String from = tm.getFrom();
			String to = tm.getTo();
			String type = tm.getType();
			String flag = tm.getFlag();
			
			for (Participant p : oldParticipants) {
				String ptto = p.geteSpaceNumber();
				if (CommonVariables.getIns().getUserAccount().equals(ptto))
					continue;

				for (Participant tmpParticipant : participants) {
					// The number falls back to the phone number when it is empty, so members
					// without an account number are still identified.
					String message = tmpParticipant.geteSpaceNumber();
					if (StringUtil.isStringEmpty(message))
						message = tmpParticipant.getPhoneNumber();
					
					ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to,
							from, type, message, flag, ptto);
					proxy.sendGroupMsgRequest(request);
				}
			}
		}
	}

	/**
	 * Forwards the body unchanged to each participant except the logged-in account; empty numbers
	 * are not skipped.
	 */
	@Override
	public void audioReduce(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		AdminMsgParam tm = null;
		if (null != param) {
			tm =(AdminMsgParam)param;
			List<Participant> participants = tm.getParticipants();

			String from = tm.getFrom();
			String to = tm.getTo();
			String type = tm.getType();
			String message = tm.getBody();
			String flag = tm.getFlag();

			for (Participant participant : participants) {
				String ptto = participant.geteSpaceNumber();

				if (CommonVariables.getIns().getUserAccount().equals(ptto)) {
					continue;
				}
				
				ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to,
						from, type, message, flag, ptto);
				proxy.sendGroupMsgRequest(request);
			}
		}
		
	}

	/**
	 * Same per-participant fan-out as audioReduce, with debug logging of the param first.
	 */
	@Override
	public void audioAccept(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		AdminMsgParam tm = null;
		if (null != param) {
			tm =(AdminMsgParam)param;
			if (Log.isLoggable("eSpaceService", Log.DEBUG)){
				Logger.beginDebug("eSpaceService")
					.p("Tempgroup:audioAccept():" + tm).end();
			}
			
			List<Participant> participants = tm.getParticipants();

			String from = tm.getFrom();
			String to = tm.getTo();
			String type = tm.getType();
			String message = tm.getBody();
			String flag = tm.getFlag();

			for (Participant participant : participants) {
				String ptto = participant.geteSpaceNumber();

				if (CommonVariables.getIns().getUserAccount().equals(ptto)) {
					continue;
				}
				
				ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to,
						from, type, message, flag, ptto);
				proxy.sendGroupMsgRequest(request);
			}
		}
	}

	/**
	 * Same nested fan-out as audioAdd, but without the empty-list guard. An empty new list simply
	 * sends nothing, and both lists must be non-null.
	 */
	@Override
	public void audioRelease(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		AdminTotalMsgParam tm = null;
		if (null != param) {
			tm =(AdminTotalMsgParam)param;
			
			if (Log.isLoggable("eSpaceService", Log.DEBUG)){
				Logger.beginDebug("eSpaceService")
					.p("Tempgroup:audioRelease():" + tm).end();
			}
			
			List<Participant> oldParticipants = tm.getOldParticipants();
			List<Participant> participants = tm.getParticipants();
			
			String from = tm.getFrom();
			String to = tm.getTo();
			String type = tm.getType();
			String flag = tm.getFlag();
			
			for (Participant p : oldParticipants) {
				String ptto = p.geteSpaceNumber();
				if (CommonVariables.getIns().getUserAccount().equals(ptto))
					continue;

				for (Participant tmpParticipant : participants) {
					String message = tmpParticipant.geteSpaceNumber();
					// Same phone-number fallback as audioAdd when the number is empty.
					if (StringUtil.isStringEmpty(message))
						message = tmpParticipant.getPhoneNumber();
					ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to,
							from, type, message, flag, ptto);
					proxy.sendGroupMsgRequest(request);
				}
			}
		}
		
	}

	/**
	 * Like query: one request carrying the body unchanged goes to the jid, this time after debug
	 * logging.
	 */
	@Override
	public void audioQuery(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		AdminMsgParam tm = null;
		if (null != param) {
			tm =(AdminMsgParam)param;

			if (Log.isLoggable("eSpaceService", Log.DEBUG)){
				Logger.beginDebug("eSpaceService")
					.p("Tempgroup:audioQuery():" + tm).end();
			}

			String from = tm.getFrom();
			String to = tm.getTo();
			String type = tm.getType();
			String message = tm.getBody();
			String flag = tm.getFlag();
			String ptto = tm.getJid();
			
			ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to, from, type, message, flag, ptto);
			proxy.sendGroupMsgRequest(request);
		}
	}

	/**
	 * Same per-participant fan-out as audioReduce, forwarding the body unchanged and skipping only
	 * the logged-in account.
	 */
	@Override
	public void audioForbid(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		AdminMsgParam tm = null;
		if (null != param) {
			tm =(AdminMsgParam)param;

			if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
				Logger.beginDebug("eSpaceService")
					.p("Tempgroup:audioForbid():" + tm).end();
			}
			
			List<Participant> participants = tm.getParticipants();

			String from = tm.getFrom();
			String to = tm.getTo();
			String type = tm.getType();
			String message = tm.getBody();
			String flag = tm.getFlag();

			for (Participant participant : participants) {
				String ptto = participant.geteSpaceNumber();

				if (CommonVariables.getIns().getUserAccount().equals(ptto)) {
					continue;
				}

				ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to,
						from, type, message, flag, ptto);
				proxy.sendGroupMsgRequest(request);
			}
		}
	}

	/**
	 * Encodes the command type, phone, pin and data-conference id into XML, then sends one request
	 * to the param's jid.
	 */
	@Override
	public void controlDataConf(Param param) {
		
		ServiceProxy proxy = EspaceService.getService().getServiceProxy();
		if (null == proxy)
			return;
		
		AdminDataConfCtrlMsgParam tm = null;
		if (null != param) {
			tm =(AdminDataConfCtrlMsgParam)param;
			
			if (Log.isLoggable("eSpaceService", Log.DEBUG)){
				Logger.beginDebug("eSpaceService")
					.p("Tempgroup:controlDataConf():" + tm).end();
			}

			String from = tm.getFrom();
			String to = tm.getTo();
			String type = tm.getType();
			String ptto = tm.getJid();
			String flag = tm.getFlag();

			// Passed through to the XML builder unchanged; no values are checked here.
			int operation = tm.getCommandType();
			String phone = tm.getPhoneNum();
			String pin = tm.getPinNum();
			String dataConfId = tm.getDataConfID();

			String xml = TempGroupUtil.createTempGroupDataConfCtrlMsgXml(
					operation, phone, pin, dataConfId);
			
			ArgMsg request = TempGroupAdminMsgHandler.getRequestData(to, from,
					type, xml, flag, ptto);

			proxy.sendGroupMsgRequest(request);
		}
	}

}
