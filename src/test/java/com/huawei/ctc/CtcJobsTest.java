/*
 * Drives CTC phone-conference requests from a logged-in client and checks what the program reports
 * back. Each test gets a fresh ServiceRun with alice and bob registered and alice connected.
 * Requests go out through ConferenceManager, CTCInterface or CTCLogic, and each result is read
 * from the payload that run.data returns for the action the program broadcasts. Most tests first
 * call create(), which makes one two-member conference and returns its id. The push tests inject
 * server messages and check the converted broadcast payloads, and the last test feeds a SIP
 * callback straight into the UniSwitch object.
 */
package com.huawei.ctc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.ServiceRun;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.conference2.ConfData;
import com.huawei.conference2.ConferenceManager;
import com.huawei.ctc.entity.CallToConfNotify;
import com.huawei.ctc.entity.CreateConferenceMsgAck;
import com.huawei.ctc.entity.GetConfListMsgAck;
import com.huawei.ctc.entity.GetMemberMsgAck;
import com.huawei.ctc.logic.CTCLogic;
import com.huawei.ctc.logic.CTCInterface;
import com.huawei.ctc.logic.SIPUtil;
import com.huawei.data.CtcMemberEntity;
import com.huawei.ctc.entity.CTCFieldNotifyData;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.msghandler.pushmsg.SpeakerNotifyData;
import com.huawei.stubs.shadows.ShadowUniSwitch;

import dorranex.Param;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

/** CTC phone conferences through conference2.ConferenceManager / CTCFactory against the IM server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CtcJobsTest
{
    /**
     * Built anew in start and stopped in stop, so no account, login or conference survives from
     * one test to the next.
     */
    private ServiceRun run;
    /**
     * Bound to CTCFactory.CTC_SERVER, so requests go to the IM server and their acks come back as
     * broadcasts; h1 shows that a manager built with 1 sends a SIP command instead.
     */
    private ConferenceManager conf;

    @Before
    public void start() throws Exception
    {
        run = new ServiceRun(0);
        // bob is registered because create() lists him as the second conference member.
        run.server.addAccount("alice", "alice123", "Alice").addAccount("bob", "bob123", "Bob");
        run.login("alice", "alice123");
        // Waits up to 20000 ms for the connect broadcast, so conference requests are only sent
        // once the login has finished.
        assertNotNull(run.await(CustomBroadcastConst.ACTION_CONNECT_TO_SERVER, 20000));
        conf = new ConferenceManager("UC2.0", CTCFactory.CTC_SERVER);
    }

    @After
    public void stop()
    {
        // Shuts the service and server down so the next test's ServiceRun starts from an empty
        // state.
        run.stop();
    }

    /**
     * The account is also used as the display name, so a member built here shows up by account in
     * every payload.
     */
    private static CtcMemberEntity member(String account, String number)
    {
        CtcMemberEntity m = new CtcMemberEntity();
        m.setEspaceNumber(account);
        m.setNumber(number);
        m.setDispalyName(account);
        return m;
    }

    private String create()
    {
        // Reserves "Weekly" with alice on 8001 and bob on 8002; the numeric arguments are passed
        // through as given.
        conf.createCTCConference("alice", "Weekly", 1, 100, 200, ConfData.ConfType.RESERVATION, false,
            Arrays.asList(member("alice", "8001"), member("bob", "8002")));
        // The ack comes back on the create_conference action; its conference id is the one the
        // server assigned.
        CreateConferenceMsgAck ack = run.data("com.huawei.espace.module.ctc.create_conference");
        assertTrue(ack.isResponseSuccess());
        return ack.getConfId();
    }

    @Test
    public void h1CreateConference()
    {
        String id = create();
        // A usable id must be non-null and non-empty, because every later request in the tests is
        // keyed by it.
        assertFalse(id == null || id.isEmpty());
        // A start request for conference 1 with no members also answers on create_conference, and
        // the test requires that ack to report failure.
        conf.startConference(1, Arrays.<CtcMemberEntity>asList());
        assertFalse(run.<CreateConferenceMsgAck>data("com.huawei.espace.module.ctc.create_conference").isResponseSuccess());

        SIPUtil.getInstance().clear(); // bound to this run's service
        // The SIP-mode manager gets a realtime conference with zero times and the same members;
        // nothing is broadcast for it, and the command is captured by the shadowed UniSwitch
        // instead.
        new ConferenceManager("UC2.0", 1).createCTCConference("alice", "Weekly", 1, 0, 0, ConfData.ConfType.REALTIME,
            false, Arrays.asList(member("alice", "8001"), member("bob", "8002")));
        // commands records every command the shadowed UniSwitch received, in order, so the
        // conference request is the last entry.
        List<String> sent = ((ShadowUniSwitch) Shadow.extract(run.service.callManager.getUs())).commands;
        String sip = sent.get(sent.size() - 1);
        // The command must start with the SIP-common id, then 101, then the <sip> element.
        assertTrue(sip, sip.startsWith(Param.FAST_COM_ID.FAST_COM_SIPCOMMON_ID + " 101 <sip>"));
        // Each member becomes a sip: URI in <nums>, and the second one follows a "|1|" separator;
        // the creator's account goes in <uc>, and the subject goes in sbj in the encoded form
        // shown rather than as plain text.
        assertTrue(sip, sip.contains("<nums>sip:8001@") && sip.contains("|1|,sip:8002@") && sip.contains("<uc>alice</uc>")
            && sip.contains("sbj=\"V2Vla2x5\""));
    }

    @Test
    public void h2h3MembersTalkModeAndQueries()
    {
        String id = create();
        // Worked trace: after adding carol (8003) and deleting bob (8002), the members are 8001
        // and 8003.
        conf.inviteAttendees(id, Arrays.asList(member("carol", "8003")), 1);
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.module.ctc.add_member").isResponseSuccess());
        conf.deletAttendees(id, "8002", null, 1);
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.module.ctc.del_member").isResponseSuccess());
        conf.modifyAttendeeSpeakMode(id, "8003", null, (short) 1);
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.module.ctc.modify_talkmode").isResponseSuccess());
        // 8002 was deleted two steps earlier, so a talk-mode change for it must be refused.
        conf.modifyAttendeeSpeakMode(id, "8002", null, (short) 1);
        assertFalse(run.<BaseResponseData>data("com.huawei.espace.module.ctc.modify_talkmode").isResponseSuccess());

        conf.getAttendeesList(id);
        GetMemberMsgAck members = run.data("com.huawei.espace.module.ctc.get_member");
        // Two members, 8001 and 8003, with the added one listed second.
        assertEquals(2, members.getUsers().size());
        assertEquals("8003", members.getUsers().get(1).getNumber());
        conf.getConferenceList(10, 1, 1);
        GetConfListMsgAck list = run.data("com.huawei.espace.module.ctc.get_conflist");
        // create() made exactly one conference in this run, so the list total is 1.
        assertEquals(1, list.getTotal());
        assertEquals("Weekly", list.getConfList().get(0).getSubject());
        conf.getConferenceInfo(id);
        CtcEntity info = run.data("com.huawei.espace.module.ctc.get_conf_info");
        assertEquals(id, info.getConfId());
        // The info shows the same two members as the member query above.
        assertEquals(2, info.getParticates().size());
    }

    @Test
    public void h4JoinUpgradeReportSelectStop()
    {
        String id = create();
        // Join, upgrade and site selection go straight through the CTCInterface from CTCFactory,
        // bypassing ConferenceManager, and each answers on its own action.
        CTCInterface ctc = CTCFactory.getCTCInstance(CTCFactory.CTC_SERVER);
        ctc.joinConference("alice", id, "8009", "Alice", 1, "alice");
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.module.ctc.conference_join").isResponseSuccess());
        ctc.upgradeConference("c1", id, "alice");
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.service.upgrade").isResponseSuccess());
        // The terminal-type report goes through the CTCLogic singleton rather than through the
        // interface.
        CTCLogic.getInstance().reportTerminalType("alice", id, true, (short) 0, "");
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.service.reporttype").isResponseSuccess());
        ctc.selectSite("alice", id, "site1");
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.ctc.selectSite").isResponseSuccess());
        // The stop request passes REALTIME even though create() reserved the conference.
        conf.stopConference(id, 1, ConfData.ConfType.REALTIME);
        assertTrue(run.<BaseResponseData>data("com.huawei.espace.module.ctc.stop_conference").isResponseSuccess());
        conf.getConferenceList(10, 1, 1);
        // Once stopped, the conference must no longer appear, so the list total falls from 1 to 0.
        assertEquals(0, run.<GetConfListMsgAck>data("com.huawei.espace.module.ctc.get_conflist").getTotal());
    }

    @Test
    public void h5StatusPushesAreBroadcast()
    {
        // The state push names member 8002 (account bob) in state 2, and the program must turn it
        // into a one-element member list broadcast.
        run.server.push("alice", BaseMsg.parse("<CtcStateNotify><confID>c9</confID><cee>8002</cee><state>2</state>"
            + "<espaceAccount>bob</espaceAccount></CtcStateNotify>"));
        // Waits up to 10000 ms for the broadcast; the members travel as a serialized List in the
        // "data" extra.
        Intent st = run.await("com.huawei.espace.module.ctc.upate_memberstatus", 10000);
        CtcMemberEntity m = ((List<CtcMemberEntity>) st.getSerializableExtra("data")).get(0);
        assertEquals("8002", m.getNumber());
        assertEquals(2, m.getMemberStatus());
        assertEquals("bob", m.getEspaceNumber());
        // Field state 3 must map to CTCFieldNotifyData.CONF_END.
        run.server.push("alice", BaseMsg.parse("<CtcFieldNotify><confID>c9</confID><state>3</state></CtcFieldNotify>"));
        CTCFieldNotifyData field = run.data("com.huawei.espace.module.ctc.upate_conf_status");
        assertEquals(CTCFieldNotifyData.CONF_END, field.getState());
        assertEquals("c9", field.getConfId());
        // op 3 maps to OPERATION_CANCEL, and time 60 comes out as begin time "60000", i.e.
        // multiplied by 1000.
        run.server.push("alice", BaseMsg.parse("<ConfStateNotify><confID>c9</confID><sbj>Weekly</sbj><time>60</time>"
            + "<op>3</op></ConfStateNotify>"));
        CtcEntity state = run.data("com.huawei.espace.conf_notify");
        assertEquals(CtcEntity.OPERATION_CANCEL, state.getOperate());
        assertEquals("60000", state.getBeginTime());
        // This push uses a lowercase confid and two users elements, the first without a state;
        // both become participants in order, so index 1 is 8002.
        run.server.push("alice", BaseMsg.parse("<ConfUserInfoNotify><confid>c9</confid><creator>alice</creator>"
            + "<users><cee>8001</cee></users><users><cee>8002</cee><state>1</state></users></ConfUserInfoNotify>"));
        CtcEntity info = run.data("com.huawei.espace.service.confinfo");
        assertEquals(2, info.getParticates().size());
        assertEquals("8002", info.getParticates().get(1).getNumber());
        // A speaker push carrying only the conference id must still be broadcast with that id.
        run.server.push("alice", BaseMsg.parse("<SpeakerNotify><confID>c9</confID></SpeakerNotify>"));
        assertEquals("c9", run.<SpeakerNotifyData>data("com.huawie.espace.service.speakerNotify").getConfId());
    }

    @Test
    public void h5CallToConfInfoInCdataCarriesConfId()
    {
        // Calls the UniSwitch callback directly with code 4146 and a SIP message whose body holds
        // the conference fields inside CDATA, so the program must parse the CDATA content to find
        // cmd, id and conftype.
        run.service.callManager.getUs().executeCallback(Param.FAST_COM_ID.FAST_COM_SIPCOMMON_ID, 4146,
            "<sip>\r\n<from>sip:7000@uc.test</from>\r\n<to>sip:8001@uc.test</to>\r\n<body type=\"application/Huawei-TAS\">"
                + "<![CDATA[<cmd>5000</cmd><id>c9</id><conftype>1</conftype>]]></body>\r\n</sip>\r\n");
        CallToConfNotify notify = run.data("com.huawei.espace.action.call_to_conf_success");
        assertEquals("c9", notify.getConfID());
        // The conference type arrives as the string "1", not as a number.
        assertEquals("1", notify.getConfType());
    }
}
