/*
 * Builds XML-wrapped SIP requests for conference control and hands them to the VoIP call manager,
 * either as standalone messages through CallManager.sendMessage or as INFO bodies on an existing
 * call session, and reads the command code out of incoming INFO text. A lazily created singleton
 * copies the bind number, domain, conference code, password, maximum size, user agent and local IP
 * into constantMap once, at construction, and every request builder reads them back through
 * getConstant. Each SIP request method overwrites the shared sipFrom, sipTo and pw fields before
 * it assembles its message. The pw value is computed from the static
 * CreateRandomNumHandler.RANDOMNUM, which createRandomNum itself does not use. Some operations are
 * forwarded to CTCUtil or CTCLogic instead: the create and stop requests when confType is 2, and
 * every list, member, info, join and control query.
 */
package com.huawei.ctc.logic;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.data.CtcMemberEntity;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.conference.CallToConfHandler;
import com.huawei.msghandler.CreateRandomNumHandler;
import com.huawei.service.EspaceService;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.utils.StringUtil;
import com.huawei.voip.CallManager;
import com.huawei.voip.CallSession;
import com.huawei.voip.data.VOIPConfigParamsData;

import dorranex.ComFunc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * SIP会议控制
 * 
 * 
 */
public class SIPUtil implements CTCInterface
{

    /**
     * TAG
     */
    public static final String TAG = "SIPUtil";

    /**
     * 所持有的callManager
     */
    public CallManager callManager = null;

    /**
     * Sip From字段
     */
    private String sipFrom;

    /**
     * Sip To 字段
     */
    private String sipTo;

    /**
     * 密码
     */
    private String pw;

    /**
     * 出席人号码列表
     */
    private String usrNumList;

    /**
     * 常量集合
     */
    private HashMap<String, String> constantMap;

    /**
     * 常量键
     */
    public static class KeyCode
    {
        /**
         * 主持人
         */
        public static final String EMCEE = "emcee";

        /**
         * 域名
         */
        public static final String DOMAIN_NAME = "domain_name";

        /**
         * 会议码
         */
        public static final String CONF_CODE = "conf_code";

        /**
         * 密码
         */
        public static final String PASSWORD = "password";

        /**
         * 会议人员上限
         */
        public static final String MAX_SIZE = "max_size";

        /**
         * 会议人员数
         */
        public static final String MEMBER_ACCOUNT = "member_account";

        /**
         * 终端类型及版本号
         */
        public static final String USER_AGENT = "user_agent";

        /**
         * IP
         */
        public static final String TERMINAL_IP = "terminal_ip";
    }

    /**
     * XmlTag
     */
    public static class XmlTag
    {
        /**
         * sip标签开始
         */
        public static final String TAG_SIP_START = "<sip>";

        /**
         * sip标签结束
         */

        public static final String TAG_SIP_END = "</sip>";

        /**
         * from标签开始
         */
        public static final String TAG_FROM_START = "<from>";

        /**
         * from标签结束
         */

        public static final String TAG_FROM_END = "</from>";

        /**
         * to标签开始
         */
        public static final String TAG_TO_START = "<to>";

        /**
         * to标签结束
         */

        public static final String TAG_TO_END = "</to>";

        /**
         * body标签开始
         */
        public static final String TAG_BODY_START = "<body";

        /**
         * body标签结束
         */

        public static final String TAG_BODY_END = "</body>";

        /**
         * CDATA标签开始
         */
        public static final String TAG_CDATA_START = "<![CDATA[";

        /**
         * CDATA标签结束
         */

        public static final String TAG_CDATA_END = "]]>";

        /**
         * inf标签开始
         */
        public static final String TAG_INF_START = "<inf>";

        /**
         * inf标签结束
         */

        public static final String TAG_INF_END = "</inf>";

        /**
         * cmd标签开始
         */
        public static final String TAG_CMD_START = "<cmd>";

        /**
         * cmd标签结束
         */

        public static final String TAG_CMD_END = "</cmd>";

        /**
         * id标签开始
         */
        public static final String TAG_ID_START = "<id>";

        /**
         * id标签结束
         */

        public static final String TAG_ID_END = "</id>";

        /**
         * uc标签开始
         */
        public static final String TAG_UC_START = "<uc>";

        /**
         * uc标签结束
         */

        public static final String TAG_UC_END = "</uc>";

        /**
         * rdes标签开始
         */
        public static final String TAG_RDES_START = "<rdes>";

        /**
         * rdes标签结束
         */

        public static final String TAG_RDES_END = "</rdes>";

        /**
         * res标签开始
         */
        public static final String TAG_RES_START = "<res>";

        /**
         * res标签结束
         */

        public static final String TAG_RES_END = "</res>";

        /**
         * nums标签开始
         */
        public static final String TAG_NUMS_START = "<nums>";

        /**
         * nums标签结束
         */

        public static final String TAG_NUMS_END = "</nums>";

        /**
         * pw标签开始
         */
        public static final String TAG_PW_START = "<pw>";

        /**
         * pw标签结束
         */

        public static final String TAG_PW_END = "</pw>";

        /**
         * group-uri标签开始
         */
        public static final String TAG_GROUP_URI_START = "<group-uri>";

        /**
         * group-uri标签结束
         */

        public static final String TAG_GROUP_URI_END = "</group-uri>";

        /**
         * iMemberAccount标签开始
         */
        public static final String TAG_I_MEMBER_ACCOUNT_START = "<iMemberAcount>";

        /**
         * iMemberAccount标签结束
         */

        public static final String TAG_I_MEMBER_ACCOUNT_END = "</iMemberAcount>";

        /**
         * tp标签开始
         */
        public static final String TAG_TP_START = "<tp>";

        /**
         * tp标签结束
         */

        public static final String TAG_TP_END = "</tp>";

        /**
         * size标签开始
         */
        public static final String TAG_SIZE_START = "<size>";

        /**
         * size标签结束
         */

        public static final String TAG_SIZE_END = "</size>";

        /**
         * contact标签开始
         */
        public static final String TAG_CONTACT_START = "<contact";

        /**
         * contact标签结束
         */

        public static final String TAG_CONTACT_END = "</contact>";

        /**
         * endtime标签开始
         */
        public static final String TAG_ENDTIME_START = "<endtime>";

        /**
         * endtime标签结束
         */

        public static final String TAG_ENDTIME_END = "</endtime>";

        /**
         * total标签开始
         */
        public static final String TAG_TOTAL_START = "<total>";

        /**
         * total标签结束
         */

        public static final String TAG_TOTAL_END = "</end>";

        /**
         * conf-MESSAGE标签开始
         */
        public static final String TAG_CONF_MESSAGE_START = "<conf-MESSAGE>";

        /**
         * conf-MESSAGE标签结束
         */

        public static final String TAG_CONF_MESSAGE_END = "</conf-MESSAGE>";

        /**
         * conf-state标签开始
         */
        public static final String TAG_CONF_STATE_START = "<conf-state>";

        /**
         * conf-state标签结束
         */

        public static final String TAG_CONF_STATE_END = "</conf-state>";

        /**
         * confpw标签开始
         */
        public static final String TAG_CONF_PW_START = "<confpw>";

        /**
         * confpw标签结束
         */

        public static final String TAG_CONF_PW_END = "</confpw>";

        /**
         * chairpw标签开始
         */
        public static final String TAG_CHAIR_PW_START = "<chairpw>";

        /**
         * chairpw标签结束
         */

        public static final String TAG_CHAIR_PW_END = "</chairpw>";

        /**
         * chairman标签开始
         */
        public static final String TAG_CHAIRMAN_START = "<chairman>";

        /**
         * chairman标签结束
         */

        public static final String TAG_CHAIRMAN_END = "</chairman>";

        /**
         * sbj标签开始
         */
        public static final String TAG_SBJ_START = "<sbj>";

        /**
         * sbj标签结束
         */

        public static final String TAG_SBJ_END = "</sbj>";

        /**
         * bg标签开始
         */
        public static final String TAG_BG_START = "<bg>";

        /**
         * bg标签结束
         */

        public static final String TAG_BG_END = "</bg>";

        /**
         * rec标签开始
         */
        public static final String TAG_REC_START = "<rec>";

        /**
         * rec标签结束
         */

        public static final String TAG_REC_END = "</rec>";

        /**
         * sz标签开始
         */
        public static final String TAG_SZ_START = "<sz>";

        /**
         * sz标签结束
         */

        public static final String TAG_SZ_END = "</sz>";

        /**
         * confirm标签开始
         */
        public static final String TAG_CONFIRM_START = "<confirm>";

        /**
         * confirm标签结束
         */

        public static final String TAG_CONFIRM_END = "</confirm>";

        /**
         * createtime标签开始
         */
        public static final String TAG_CREATE_TIME_START = "<createtime>";

        /**
         * createtime标签结束
         */

        public static final String TAG_CREATE_TIME_END = "</createtime>";

        /**
         * conftype标签开始
         */
        public static final String TAG_CONF_TYPE_START = "<conftype>";

        /**
         * conftype标签结束
         */

        public static final String TAG_CONF_TYPE_END = "</conftype>";

        /**
         * attendeenum标签开始
         */
        public static final String TAG_ATTENDEE_NUM_START = "<attendeenum>";

        /**
         * attendeenum标签结束
         */

        public static final String TAG_ATTENDEE_NUM_END = "</attendeenum>";

        /**
         * attendeetype标签开始
         */
        public static final String TAG_ATTENDEE_TYPE_START = "<attendeetype>";

        /**
         * attendeetype标签结束
         */

        public static final String TAG_ATTENDEE_TYPE_END = "</attendeetype>";

        /**
         * dataconfurl标签开始
         */
        public static final String TAG_DATA_CONF_URL_START = "<dataconfurl>";

        /**
         * dataconfurl标签结束
         */

        public static final String TAG_DATA_CONF_URL_END = "</dataconfurl>";

        /**
         * token标签开始
         */
        public static final String TAG_TOKEN_START = "<token>";

        /**
         * token标签结束
         */

        public static final String TAG_TOKEN_END = "</token>";

        /**
         * timestamp标签开始
         */
        public static final String TAG_TIMESTAMP_START = "<timestamp>";

        /**
         * timestamp标签结束
         */

        public static final String TAG_TIMESTAMP_END = "</timestamp>";

        /**
         * siteid标签开始
         */
        public static final String TAG_SITE_ID_START = "<siteid>";

        /**
         * siteid标签结束
         */

        public static final String TAG_SITE_ID_END = "</siteid>";

        /**
         * hostkey标签开始
         */
        public static final String TAG_HOST_KEY_START = "<hostkey>";

        /**
         * hostkey标签结束
         */

        public static final String TAG_HOST_KEY_END = "</hostkey>";

        /**
         * attendeelist标签开始
         */
        public static final String TAG_ATTENDEE_LIST_START = "<attendeelist>";

        /**
         * attendeelist标签结束
         */

        public static final String TAG_ATTENDEE_LIST_END = "</attendeelist>";

    }

    /**
     * 消息体常量
     */
    public static class XmlMsgConst
    {
        /**
         * sip:
         */
        public static final String MSG_SIP = "sip:";

        /**
         * @
         */
        public static final String MSG_AT = "@";

        /**
         * |1|,
         */
        public static final String MSG_AUTH = "|1|,";
    }

    /**
     * EscapeXmlTag
     */
    public static class EscapeXmlTag
    {
        /**
         * cmd标签开始
         */
        public static final String ESCAPE_TAG_CMD_START = "&lt;cmd&gt;";

        /**
         * cmd标签结束
         */

        public static final String ESCAPE_TAG_CMD_END = "&lt;/cmd&gt;";

        /**
         * rdes标签开始
         */
        public static final String ESCAPE_TAG_RDES_START = "&lt;rdes&gt;";

        /**
         * rdes标签结束
         */

        public static final String ESCAPE_TAG_RDES_END = "&lt;/rdes&gt;";

        /**
         * id标签开始
         */
        public static final String ESCAPE_TAG_ID_START = "&lt;id&gt;";

        /**
         * id标签结束
         */

        public static final String ESCAPE_TAG_ID_END = "&lt;/id&gt;";

        /**
         * res标签开始
         */
        public static final String ESCAPE_TAG_RES_START = "&lt;res&gt;";

        /**
         * res标签结束
         */

        public static final String ESCAPE_TAG_RES_END = "&lt;/res&gt;";

        /**
         * endtime标签开始
         */
        public static final String ESCAPE_TAG_ENDTIME_START = "&lt;endtime&gt;";

        /**
         * endtime标签结束
         */

        public static final String ESCAPE_TAG_ENDTIME_END = "&lt;/endtime&gt;";

        /**
         * total标签开始
         */
        public static final String ESCAPE_TAG_TOTAL_START = "&lt;total&gt;";

        /**
         * total标签结束
         */

        public static final String ESCAPE_TAG_TOTAL_END = "&lt;/total&gt;";

        /**
         * conf-MESSAGE标签开始
         */
        public static final String ESCAPE_TAG_CONF_MESSAGE_START = "&lt;conf-MESSAGE&gt;";

        /**
         * conf-MESSAGE标签结束
         */

        public static final String ESCAPE_TAG_CONF_MESSAGE_END = "&lt;/conf-MESSAGE&gt;";

        /**
         * conf-state标签开始
         */
        public static final String ESCAPE_TAG_CONF_STATE_START = "&lt;conf-state&gt;";

        /**
         * conf-state标签结束
         */

        public static final String ESCAPE_TAG_CONF_STATE_END = "&lt;/conf-state&gt;";

        /**
         * confpw标签开始
         */
        public static final String ESCAPE_TAG_CONF_PW_START = "&lt;confpw&gt;";

        /**
         * confpw标签结束
         */

        public static final String ESCAPE_TAG_CONF_PW_END = "&lt;/confpw&gt;";

        /**
         * chairpw标签开始
         */
        public static final String ESCAPE_TAG_CHAIR_PW_START = "&lt;chairpw&gt;";

        /**
         * chairpw标签结束
         */

        public static final String ESCAPE_TAG_CHAIR_PW_END = "&lt;/chairpw&gt;";

        /**
         * chairman标签开始
         */
        public static final String ESCAPE_TAG_CHAIRMAN_START = "&lt;chairman&gt;";

        /**
         * chairman标签结束
         */

        public static final String ESCAPE_TAG_CHAIRMAN_END = "&lt;/chairman&gt;";

        /**
         * sbj标签开始
         */
        public static final String ESCAPE_TAG_SBJ_START = "&lt;sbj&gt;";

        /**
         * sbj标签结束
         */

        public static final String ESCAPE_TAG_SBJ_END = "&lt;/sbj&gt;";

        /**
         * bg标签开始
         */
        public static final String ESCAPE_TAG_BG_START = "&lt;bg&gt;";

        /**
         * bg标签结束
         */

        public static final String ESCAPE_TAG_BG_END = "&lt;/bg&gt;";

        /**
         * rec标签开始
         */
        public static final String ESCAPE_TAG_REC_START = "&lt;rec&gt;";

        /**
         * rec标签结束
         */

        public static final String ESCAPE_TAG_REC_END = "&lt;/rec&gt;";

        /**
         * sz标签开始
         */
        public static final String ESCAPE_TAG_SZ_START = "&lt;sz&gt;";

        /**
         * sz标签结束
         */

        public static final String ESCAPE_TAG_SZ_END = "&lt;/sz&gt;";

        /**
         * confirm标签开始
         */
        public static final String ESCAPE_TAG_CONFIRM_START = "&lt;confirm&gt;";

        /**
         * confirm标签结束
         */

        public static final String ESCAPE_TAG_CONFIRM_END = "&lt;/confirm&gt;";

        /**
         * createtime标签开始
         */
        public static final String ESCAPE_TAG_CREATE_TIME_START = "&lt;createtime&gt;";

        /**
         * createtime标签结束
         */

        public static final String ESCAPE_TAG_CREATE_TIME_END = "&lt;/createtime&gt;";

        /**
         * nums标签开始
         */
        public static final String ESCAPE_TAG_NUMS_START = "&lt;nums&gt;";

        /**
         * nums标签结束
         */

        public static final String ESCAPE_TAG_NUMS_END = "&lt;/nums&gt;";

        /**
         * size标签开始
         */
        public static final String ESCAPE_TAG_SIZE_START = "&lt;size&gt;";

        /**
         * size标签结束
         */

        public static final String ESCAPE_TAG_SIZE_END = "&lt;/size&gt;";

        /**
         * conftype标签开始
         */
        public static final String ESCAPE_TAG_CONF_TYPE_START = "&lt;conftype&gt;";

        /**
         * conftype标签结束
         */

        public static final String ESCAPE_TAG_CONF_TYPE_END = "&lt;/conftype&gt;";

        /**
         * attendeenum标签开始
         */
        public static final String ESCAPE_TAG_ATTENDEE_NUM_START = "&lt;attendeenum&gt;";

        /**
         * attendeenum标签结束
         */

        public static final String ESCAPE_TAG_ATTENDEE_NUM_END = "&lt;/attendeenum&gt;";

        /**
         * attendeetype标签开始
         */
        public static final String ESCAPE_TAG_ATTENDEE_TYPE_START = "&lt;attendeetype&gt;";

        /**
         * attendeetype标签结束
         */

        public static final String ESCAPE_TAG_ATTENDEE_TYPE_END = "&lt;/attendeetype&gt;";

        /**
         * dataconfurl标签开始
         */
        public static final String ESCAPE_TAG_DATA_CONF_URL_START = "&lt;dataconfurl&gt;";

        /**
         * dataconfurl标签结束
         */

        public static final String ESCAPE_TAG_DATA_CONF_URL_END = "&lt;/dataconfurl&gt;";

        /**
         * token标签开始
         */
        public static final String ESCAPE_TAG_TOKEN_START = "&lt;token&gt;";

        /**
         * token标签结束
         */

        public static final String ESCAPE_TAG_TOKEN_END = "&lt;/token&gt;";

        /**
         * hostkey标签开始
         */
        public static final String ESCAPE_TAG_HOSTKEY_START = "&lt;hostkey&gt;";

        /**
         * hostkey标签结束
         */

        public static final String ESCAPE_TAG_HOSTKEY_END = "&lt;/hostkey&gt;";

        /**
         * timestamp标签开始
         */
        public static final String ESCAPE_TAG_TIMESTAMP_START = "&lt;timestamp&gt;";

        /**
         * timestamp标签结束
         */

        public static final String ESCAPE_TAG_TIMESTAMP_END = "&lt;/timestamp&gt;";

        /**
         * siteid标签开始
         */
        public static final String ESCAPE_TAG_SITE_ID_START = "&lt;siteid&gt;";

        /**
         * siteid标签结束
         */

        public static final String ESCAPE_TAG_SITE_ID_END = "&lt;/siteid&gt;";

        /**
         * attendeelist标签开始
         */
        public static final String ESCAPE_TAG_ATTENDEE_LIST_START = "&lt;attendeelist&gt;";

        /**
         * attendeelist标签结束
         */

        public static final String ESCAPE_TAG_ATTENDEE_LIST_END = "&lt;/attendeelist&gt;";

        /**
         * tp标签开始
         */
        public static final String ESCAPE_TAG_TP_START = "&lt;tp&gt;";

        /**
         * tp标签结束
         */

        public static final String ESCAPE_TAG_TP_END = "&lt;/tp&gt;";

        /**
         * attendee标签
         */
        public static final String ESCAPE_TAG_ATTENDEE_END_START = "&lt;/attendee&gt;"
                + "&lt;attendee&gt;";

        /**
         * number标签开始
         */
        public static final String ESCAPE_TAG_NUMBER_START = "&lt;number&gt;";

        /**
         * number标签结束
         */
        public static final String ESCAPE_TAG_NUMBER_END = "&lt;/number&gt;";

        /**
         * role标签开始
         */
        public static final String ESCAPE_TAG_ROLE_START = "&lt;role&gt;";

        /**
         * role标签结束
         */
        public static final String ESCAPE_TAG_ROLE_END = "&lt;/role&gt;";

        /**
         * state标签开始
         */
        public static final String ESCAPE_TAG_STATE_START = "&lt;state&gt;";

        /**
         * state标签结束
         */
        public static final String ESCAPE_TAG_STATE_END = "&lt;/state&gt;";

        /**
         * audioright标签开始
         */
        public static final String ESCAPE_TAG_AUDIO_RIGHT_START = "&lt;audioright&gt;";

        /**
         * audioright标签结束
         */

        public static final String ESCAPE_TAG_AUDIO_RIGHT_END = "&lt;/audioright&gt;";

        /**
         * mute标签开始
         */
        public static final String ESCAPE_TAG_MUTE_START = "&lt;mute&gt;";

        /**
         * mute标签结束
         */
        public static final String ESCAPE_TAG_MUTE_END = "&lt;/mute&gt;";

        /**
         * Type标签开始
         */
        public static final String ESCAPE_TAG_TYPE_START = "&lt;Type&gt;";

        /**
         * Type标签结束
         */
        public static final String ESCAPE_TAG_TYPE_END = "&lt;/Type&gt;";

        /**
         * attendtime标签开始
         */
        public static final String ESCAPE_TAG_ATTEND_TIME_START = "&lt;attendtime&gt;";

        /**
         * attendtime标签结束
         */

        public static final String ESCAPE_TAG_ATTEND_TIME_END = "&lt;/attendtime&gt;";
    }

    /**
     * Single shared instance; it is null until the first getInstance call and again after clear,
     * so the next getInstance builds a new object and re-reads the VoIP configuration and stored
     * password.
     */
    private static SIPUtil instance = null;

    /**
     * Construtor
     */
    private SIPUtil()
    {
        // Logs this object's hashCode so that instances created after a clear can be told apart in
        // the log.
        Logger.beginInfo("eSpaceService").p("Create SIPUtil Object  hashCode = ").p(hashCode()).end();
        // The call manager comes from the running service, and setConstant on the next line
        // dereferences it, so construction needs both the service and its callManager to be
        // non-null.
        callManager = EspaceService.getService().callManager;
        // 初始化常量
        setConstant();
    }

    /**
     * 获取SIPUtil类的单例
     * 
     * @return SIPUtil类的单一实例
     */
    public static SIPUtil getInstance()
    {
        // The instance is built on first use, so the configuration snapshot in constantMap
        // reflects the values present at that moment rather than at class loading.
        if (instance == null)
        {
            instance = new SIPUtil();
        }
        return instance;
    }

    /**
     * 清理SIPUtil对象的状态。
     */
    public void clear()
    {
        // Drops only the static reference; an object already held by a caller keeps its
        // callManager and constantMap, while the next getInstance builds a new one from the
        // current configuration.
        instance = null;
    }

    /**
     * Sends a conference creation request as a standalone SIP message with command code 2001, or
     * hands the whole call to CTCUtil when confType is 2. On the SIP path the sender is the emcee
     * argument rather than the configured bind number, the target is the configured conference
     * code, and the subject is Base64-encoded. Start time and recording are fixed at 0, tp comes
     * from mediaType and sz from the configured maximum. The SIP path always returns null.
     */
    @Override
    public ExecuteResult createConferenceReq(String emcee, String subject, int mediaType,
            String myEspaceAccount, int beginTime, int endTime, int confType, boolean sendMail,
            Collection<CtcMemberEntity> members)
    {
        // Only the value 2 is redirected; every other confType, including 0 and negative values,
        // takes the SIP branch below.
        if (confType == 2)
        {
            // 此会议类型交由CTCUtil处理
            return CTCUtil.getInstance().createConferenceReq(emcee, subject, mediaType,
                    myEspaceAccount, beginTime, endTime, confType, sendMail, members);
        }
        else
        {
            // mediaType, not confType, selects tp: 1 or any unknown value gives 16, and 2 gives
            // 14.
            int type = convertConfType(mediaType);
            // 创建nums字段，以“|1|,”为分隔符
            String nums = createNums(members);

            // 会议文本体（CDATA部分），主题需BASE64编码
            String subject1 = subject;

            // 预约起始时间, 默认为0
            String begintime = "0";

            // 会议录制
            int rec = 0;

            // 参会成员数
            String iMemberAccount = String.valueOf(members.size());

            // The nums string is logged only when the eSpaceService tag is enabled at debug level.
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService").p("createConferenceReq(): nums = ").p(nums).end();
            }

            // 构造参数 sip主要字段
            sipFrom = createSipStr(emcee, getConstant(KeyCode.DOMAIN_NAME));
            // sipTo uses the configured conference code as the user part, e.g. code 900 and domain
            // dom give sip:900@dom; every request sent through sendMessage in this class targets
            // this same address.
            sipTo = createSipStr(getConstant(KeyCode.CONF_CODE), getConstant(KeyCode.DOMAIN_NAME));

            // pw is derived by ComFunc from the static CreateRandomNumHandler.RANDOMNUM, the
            // caller's account and the password stored in constantMap; the same RANDOMNUM is also
            // placed in the rdes element further down.
            pw = ComFunc.getComFunc().getMD5Passwd(CreateRandomNumHandler.RANDOMNUM,
                    myEspaceAccount, getConstant(KeyCode.PASSWORD));
            // Base64 output uses only letters, digits, plus, slash and equals, so the subject
            // cannot carry quotes or angle brackets into the sbj attribute, which is written
            // inside double quotes.
            subject1 = Base64.encode(subject1.getBytes());

            StringBuilder sbInfoBody = new StringBuilder();
            // The inner payload sits in a CDATA section so its tags travel as text inside the
            // outer body element; notifySIPInfo uses the presence of this same marker in incoming
            // text to choose between literal and escaped tag search.
            sbInfoBody.append(XmlTag.TAG_CDATA_START).append(XmlTag.TAG_INF_START)
                    .append(XmlTag.TAG_CMD_START).append(2001)
                    .append(XmlTag.TAG_CMD_END);
            // nums lists every member as sip:number@domain followed by |1|, including after the
            // last entry.
            sbInfoBody.append(XmlTag.TAG_NUMS_START).append(nums).append(XmlTag.TAG_NUMS_END);
            sbInfoBody.append(XmlTag.TAG_UC_START).append(myEspaceAccount).append(XmlTag.TAG_UC_END);

            sbInfoBody.append(XmlTag.TAG_PW_START).append(pw).append(XmlTag.TAG_PW_END);

            // rdes carries the plain RANDOMNUM that was also fed into the pw digest above.
            sbInfoBody.append(XmlTag.TAG_RDES_START).append(CreateRandomNumHandler.RANDOMNUM)
                    .append(XmlTag.TAG_RDES_END);

            // The options are attributes of one self-closing opt element: sbj is the Base64
            // subject, bg and rec are fixed at 0, tp comes from convertConfType and sz from the
            // configured maximum size.
            sbInfoBody.append("<opt sbj=\"").append(subject1).append("\" bg=\"").append(begintime)
                    .append("\"").append(" rec=\"").append(rec).append("\"").append(" tp=\"")
                    .append(type).append("\"").append(" sz=\"").append(getConstant(KeyCode.MAX_SIZE))
                    .append("\"").append("/>");
            // The member count is members.size(), so a duplicate entry in the collection is both
            // counted and listed twice in nums.
            sbInfoBody.append(XmlTag.TAG_I_MEMBER_ACCOUNT_START).append(iMemberAccount)
                    .append(XmlTag.TAG_I_MEMBER_ACCOUNT_END);
            sbInfoBody.append(XmlTag.TAG_INF_END).append(XmlTag.TAG_CDATA_END);
            String infoBody = sbInfoBody.toString();

            // 构建xml消息体
            StringBuilder sbParam = new StringBuilder();
            // The outer sip envelope is the same in every sendMessage request here: from, to, a
            // body holding the CDATA payload, then an other-head block with Subject and User-Agent
            // headers.
            sbParam.append(XmlTag.TAG_SIP_START).append(XmlTag.TAG_FROM_START).append(sipFrom)
                    .append(XmlTag.TAG_FROM_END);
            sbParam.append(XmlTag.TAG_TO_START).append(sipTo).append(XmlTag.TAG_TO_END);
            // TAG_BODY_START ends without a closing angle bracket, so the type attribute and the
            // bracket are appended here before the payload.
            sbParam.append(XmlTag.TAG_BODY_START).append(" type=\"text/xml\">").append(infoBody)
                    .append(XmlTag.TAG_BODY_END);
            // xml携带Subject头域
            sbParam.append("<other-head>").append("<head name=\"Subject\">").append("CTC/CTD")
                    .append("</head>");

            // User-Agent comes from the snapshot taken at construction; a missing value would be
            // appended by StringBuilder as the text null.
            sbParam.append("<head name=\"User-Agent\">").append(getConstant(KeyCode.USER_AGENT))
                    .append("</head>").append("</other-head>");
            sbParam.append(XmlTag.TAG_SIP_END);
            String param = sbParam.toString();
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService").p("createConferenceReq(): param = ").p(param).end();
            }
            // Without a call manager the message is dropped silently and the method still returns
            // null, so the return value does not show whether anything was sent.
            if (callManager != null)
            {
                callManager.sendMessage(param);
            }
            return null;
        }
    }

    /**
     * Sends command 2009 for the given confId, or forwards to CTCUtil when confType is 2. Unlike
     * creation, the sender here is the configured bind number and tp is written as its own element
     * rather than an attribute.
     */
    @Override
    public ExecuteResult stopConferenceReq(String myEspaceAccount, String confId, int mediaType,
            int confType)
    {
        if (confType == 2)
        {
            return CTCUtil.getInstance().stopConferenceReq(myEspaceAccount, confId, mediaType,
                    confType);
        }
        else
        {
            // The sender is the configured bind number, as in every SIP request in this class
            // except creation, which uses the emcee argument.
            sipFrom = createSipStr(getConstant(KeyCode.EMCEE), getConstant(KeyCode.DOMAIN_NAME));
            sipTo = createSipStr(getConstant(KeyCode.CONF_CODE), getConstant(KeyCode.DOMAIN_NAME));

            // pw is recomputed on every request, so it reflects whatever RANDOMNUM holds at the
            // time of the call.
            pw = ComFunc.getComFunc().getMD5Passwd(CreateRandomNumHandler.RANDOMNUM,
                    myEspaceAccount, getConstant(KeyCode.PASSWORD));

            // Payload order for stopping: cmd 2009, id, uc, pw, rdes, then tp.
            StringBuilder sbInfoBody = new StringBuilder();
            sbInfoBody.append(XmlTag.TAG_CDATA_START).append(XmlTag.TAG_INF_START)
                    .append(XmlTag.TAG_CMD_START).append(2009)
                    .append(XmlTag.TAG_CMD_END);

            sbInfoBody.append(XmlTag.TAG_ID_START).append(confId).append(XmlTag.TAG_ID_END);
            sbInfoBody.append(XmlTag.TAG_UC_START).append(myEspaceAccount).append(XmlTag.TAG_UC_END);
            sbInfoBody.append(XmlTag.TAG_PW_START).append(pw).append(XmlTag.TAG_PW_END);

            sbInfoBody.append(XmlTag.TAG_RDES_START).append(CreateRandomNumHandler.RANDOMNUM)
                    .append(XmlTag.TAG_RDES_END);
            // tp is derived from mediaType with the same mapping as creation, e.g. mediaType 2
            // gives 14.
            sbInfoBody.append(XmlTag.TAG_TP_START).append(convertConfType(mediaType))
                    .append(XmlTag.TAG_TP_END);

            sbInfoBody.append(XmlTag.TAG_INF_END).append(XmlTag.TAG_CDATA_END);

            String infoBody = sbInfoBody.toString();
            // 构建xml消息体
            StringBuilder sbParam = new StringBuilder();
            sbParam.append(XmlTag.TAG_SIP_START).append(XmlTag.TAG_FROM_START).append(sipFrom)
                    .append(XmlTag.TAG_FROM_END);
            sbParam.append(XmlTag.TAG_TO_START).append(sipTo).append(XmlTag.TAG_TO_END);
            sbParam.append(XmlTag.TAG_BODY_START).append(" type=\"text/xml\">").append(infoBody)
                    .append(XmlTag.TAG_BODY_END);

            // xml携带Subject头域
            sbParam.append("<other-head>").append("<head name=\"Subject\">")
                    .append("Client Request").append("</head>");

            // The Subject header just above reads Client Request here, whereas creation, adding
            // members and createRandomNum send CTC/CTD.
            sbParam.append("<head name=\"User-Agent\">").append(getConstant(KeyCode.USER_AGENT))
                    .append("</head>").append("</other-head>");
            sbParam.append(XmlTag.TAG_SIP_END);
            String param = sbParam.toString();
            // This log line is not guarded by Log.isLoggable, unlike the ones in
            // createConferenceReq.
            Logger.beginDebug("eSpaceService").p("stopConferenceReq(): param = ").p(param).end();
            if (callManager != null)
            {
                callManager.sendMessage(param);
            }

            return null;
        }
    }

    /**
     * Adds members to conference confID with command 2005; there is no confType split, so every
     * call goes over SIP. The member list is built by createUsrNumList into the usrNumList field,
     * and the opt element carries the conference id, tp and two attributes, all and no, both fixed
     * at 1.
     */
    @Override
    public ExecuteResult addMemberReq(String myEspaceAccount, String confID,
            Collection<CtcMemberEntity> members, int mediaType)
    {
        sipFrom = createSipStr(getConstant(KeyCode.EMCEE), getConstant(KeyCode.DOMAIN_NAME));
        sipTo = createSipStr(getConstant(KeyCode.CONF_CODE), getConstant(KeyCode.DOMAIN_NAME));

        // 创建nums字段，以“|1|,”为分隔符
        usrNumList = createUsrNumList(members);

        pw = ComFunc.getComFunc().getMD5Passwd(CreateRandomNumHandler.RANDOMNUM, myEspaceAccount,
                getConstant(KeyCode.PASSWORD));

        StringBuilder sbInfoBody = new StringBuilder();
        // Payload order for adding: cmd 2005, uc, pw, rdes, nums, then opt; unlike creation there
        // is no member count element and no subject.
        sbInfoBody.append(XmlTag.TAG_CDATA_START).append(XmlTag.TAG_INF_START)
                .append(XmlTag.TAG_CMD_START).append(2005)
                .append(XmlTag.TAG_CMD_END);

        sbInfoBody.append(XmlTag.TAG_UC_START).append(myEspaceAccount).append(XmlTag.TAG_UC_END);
        sbInfoBody.append(XmlTag.TAG_PW_START).append(pw).append(XmlTag.TAG_PW_END);

        sbInfoBody.append(XmlTag.TAG_RDES_START).append(CreateRandomNumHandler.RANDOMNUM)
                .append(XmlTag.TAG_RDES_END);

        // Same separator format as createNums, e.g. one member 300 at domain dom gives
        // sip:300@dom|1|,; an empty collection yields an empty nums element.
        sbInfoBody.append(XmlTag.TAG_NUMS_START).append(usrNumList).append(XmlTag.TAG_NUMS_END);

        // The conference id and tp sit in attributes here, where the stop and delete requests send
        // them as id and tp elements.
        sbInfoBody.append("<opt id=\"").append(confID).append("\" tp=\"")
                .append(convertConfType(mediaType)).append("\" all=\"1\" no=\"1\"/>");
        sbInfoBody.append(XmlTag.TAG_INF_END).append(XmlTag.TAG_CDATA_END);
        String infoBody = sbInfoBody.toString();

        StringBuilder sbParam = new StringBuilder();
        sbParam.append(XmlTag.TAG_SIP_START).append(XmlTag.TAG_FROM_START).append(sipFrom)
                .append(XmlTag.TAG_FROM_END);
        sbParam.append(XmlTag.TAG_TO_START).append(sipTo).append(XmlTag.TAG_TO_END);
        sbParam.append(XmlTag.TAG_BODY_START).append(" type=\"text/xml\">").append(infoBody)
                .append(XmlTag.TAG_BODY_END);

        // xml携带Subject头域
        sbParam.append("<other-head>").append("<head name=\"Subject\">").append("CTC/CTD")
                .append("</head>");

        sbParam.append("<head name=\"User-Agent\">").append(getConstant(KeyCode.USER_AGENT))
                .append("</head>").append("</other-head>");
        sbParam.append(XmlTag.TAG_SIP_END);
        String param = sbParam.toString();
        Logger.beginDebug("eSpaceService").p("addMemberReq(): param = ").p(param).end();
        if (callManager != null)
        {
            callManager.sendMessage(param);
        }

        return null;
    }

    /**
     * Removes one attendee with command 2007 and sends the request over SIP regardless of
     * conference type. The attendee is addressed by a sip URI built from phoneNum and domain and
     * placed in the num attribute of an attendee element.
     */
    @Override
    public ExecuteResult delMemberReq(String myEspaceAccount, String confId, String phoneNum,
            String domain, int mediaType)
    {
        sipFrom = createSipStr(getConstant(KeyCode.EMCEE), getConstant(KeyCode.DOMAIN_NAME));
        sipTo = createSipStr(getConstant(KeyCode.CONF_CODE), getConstant(KeyCode.DOMAIN_NAME));

        // The removed attendee's URI is built like the sender's, e.g. phoneNum 300 and domain dom
        // give sip:300@dom.
        String num = createSipStr(phoneNum, domain);
        pw = ComFunc.getComFunc().getMD5Passwd(CreateRandomNumHandler.RANDOMNUM, myEspaceAccount,
                getConstant(KeyCode.PASSWORD));

        StringBuilder sbInfoBody = new StringBuilder();
        // Payload order for deletion: cmd 2007, id, uc, pw, rdes, tp, then the attendee element.
        sbInfoBody.append(XmlTag.TAG_CDATA_START).append(XmlTag.TAG_INF_START)
                .append(XmlTag.TAG_CMD_START).append(2007)
                .append(XmlTag.TAG_CMD_END);

        sbInfoBody.append(XmlTag.TAG_ID_START).append(confId).append(XmlTag.TAG_ID_END);

        sbInfoBody.append(XmlTag.TAG_UC_START).append(myEspaceAccount).append(XmlTag.TAG_UC_END);
        sbInfoBody.append(XmlTag.TAG_PW_START).append(pw).append(XmlTag.TAG_PW_END);

        sbInfoBody.append(XmlTag.TAG_RDES_START).append(CreateRandomNumHandler.RANDOMNUM)
                .append(XmlTag.TAG_RDES_END);

        sbInfoBody.append(XmlTag.TAG_TP_START).append(convertConfType(mediaType))
                .append(XmlTag.TAG_TP_END);

        sbInfoBody.append("<attendee num=\"").append(num).append("\"/>");

        sbInfoBody.append(XmlTag.TAG_INF_END).append(XmlTag.TAG_CDATA_END);
        String infoBody = sbInfoBody.toString();

        StringBuilder sbParam = new StringBuilder();
        sbParam.append(XmlTag.TAG_SIP_START).append(XmlTag.TAG_FROM_START).append(sipFrom)
                .append(XmlTag.TAG_FROM_END);
        sbParam.append(XmlTag.TAG_TO_START).append(sipTo).append(XmlTag.TAG_TO_END);
        sbParam.append(XmlTag.TAG_BODY_START).append(" type=\"text/xml\">").append(infoBody)
                .append(XmlTag.TAG_BODY_END);

        // xml携带Subject头域
        sbParam.append("<other-head>").append("<head name=\"Subject\">").append("Client Request")
                .append("</head>");

        sbParam.append("<head name=\"User-Agent\">").append(getConstant(KeyCode.USER_AGENT))
                .append("</head>").append("</other-head>");
        sbParam.append(XmlTag.TAG_SIP_END);
        String param = sbParam.toString();
        Logger.beginDebug("eSpaceService").p("delMemberReq(): param = ").p(param).end();
        if (callManager != null)
        {
            callManager.sendMessage(param);
        }

        return null;
    }

    /**
     * Changes one attendee's right with command 2019; the attendee element carries the sip URI of
     * number and domain plus a right attribute holding auth, and no tp element is sent.
     */
    @Override
    public ExecuteResult modifyTalkModeReq(String myEspaceAccount, String confId, String number,
            String domain, short auth)
    {
        sipFrom = createSipStr(getConstant(KeyCode.EMCEE), getConstant(KeyCode.DOMAIN_NAME));
        sipTo = createSipStr(getConstant(KeyCode.CONF_CODE), getConstant(KeyCode.DOMAIN_NAME));
        String num = createSipStr(number, domain);
        pw = ComFunc.getComFunc().getMD5Passwd(CreateRandomNumHandler.RANDOMNUM, myEspaceAccount,
                getConstant(KeyCode.PASSWORD));

        StringBuilder sbInfoBody = new StringBuilder();
        // Payload order for the right change: cmd 2019, id, uc, pw, rdes, then the attendee
        // element.
        sbInfoBody.append(XmlTag.TAG_CDATA_START).append(XmlTag.TAG_INF_START)
                .append(XmlTag.TAG_CMD_START).append(2019)
                .append(XmlTag.TAG_CMD_END);

        sbInfoBody.append(XmlTag.TAG_ID_START).append(confId).append(XmlTag.TAG_ID_END);
        sbInfoBody.append(XmlTag.TAG_UC_START).append(myEspaceAccount).append(XmlTag.TAG_UC_END);
        sbInfoBody.append(XmlTag.TAG_PW_START).append(pw).append(XmlTag.TAG_PW_END);

        sbInfoBody.append(XmlTag.TAG_RDES_START).append(CreateRandomNumHandler.RANDOMNUM)
                .append(XmlTag.TAG_RDES_END);

        // auth is a short appended as its decimal text, e.g. 1 becomes right="1".
        sbInfoBody.append("<attendee num=\"").append(num).append("\"").append(" right=\"")
                .append(auth).append("\"/>");

        sbInfoBody.append(XmlTag.TAG_INF_END).append(XmlTag.TAG_CDATA_END);
        String infoBody = sbInfoBody.toString();

        StringBuilder sbParam = new StringBuilder();
        sbParam.append(XmlTag.TAG_SIP_START).append(XmlTag.TAG_FROM_START).append(sipFrom)
                .append(XmlTag.TAG_FROM_END);
        sbParam.append(XmlTag.TAG_TO_START).append(sipTo).append(XmlTag.TAG_TO_END);
        sbParam.append(XmlTag.TAG_BODY_START).append(" type=\"text/xml\">").append(infoBody)
                .append(XmlTag.TAG_BODY_END);

        // xml携带Subject头域
        sbParam.append("<other-head>").append("<head name=\"Subject\">").append("Client Request")
                .append("</head>");

        sbParam.append("<head name=\"User-Agent\">").append(getConstant(KeyCode.USER_AGENT))
                .append("</head>").append("</other-head>");
        sbParam.append(XmlTag.TAG_SIP_END);
        String param = sbParam.toString();
        Logger.beginDebug("eSpaceService").p("modifyTalkModeReq(): param = ").p(param).end();
        if (callManager != null)
        {
            callManager.sendMessage(param);
        }

        return null;

    }

    /**
     * This overload returns null without sending anything; only the four-argument overload reaches
     * CTCUtil.
     */
    @Override
    public ExecuteResult getConfListReq(String myEspaceAccount, int pageCount, int pageNum)
    {
        return null;
    }

    /**
     * Paging values and type are forwarded unchanged to CTCUtil.
     */
    @Override
    public ExecuteResult getConfListReq(String myEspaceAccount, int pageCount, int pageNum,
            int type)
    {
        return CTCUtil.getInstance().getConfListReq(myEspaceAccount, pageCount, pageNum, type);
    }

    /**
     * Member queries are answered entirely by CTCUtil.
     */
    @Override
    public ExecuteResult getMemberReq(String myEspaceAccount, String confId)
    {
        return CTCUtil.getInstance().getMemberReq(myEspaceAccount, confId);
    }

    /**
     * Conference information is fetched entirely by CTCUtil with the arguments unchanged.
     */
    @Override
    public ExecuteResult getConferenceInfo(String myEspaceAccount, String confID, int type)
    {
        return CTCUtil.getInstance().getConferenceInfo(myEspaceAccount, confID, type);
    }

    /**
     * SIP 呼叫前创建随机数字符串
     * 
     * @param myEspaceAccount
     *            用户号码
     * @return null
     */
    @Override
    public ExecuteResult createRandomNum(String myEspaceAccount)
    {
        // Uses the same from and to as the other requests but sends neither pw nor rdes, so it
        // does not depend on CreateRandomNumHandler.RANDOMNUM.
        sipFrom = createSipStr(getConstant(KeyCode.EMCEE), getConstant(KeyCode.DOMAIN_NAME));
        sipTo = createSipStr(getConstant(KeyCode.CONF_CODE), getConstant(KeyCode.DOMAIN_NAME));

        StringBuilder sbInfoBody = new StringBuilder();
        // Here the CDATA, inf and cmd tags are literals rather than XmlTag constants, with command
        // 1023; the resulting text is the same as the constants would give.
        sbInfoBody.append("<![CDATA[<inf><cmd>").append(1023)
                .append("</cmd>");
        sbInfoBody.append("<uc>").append(myEspaceAccount).append("</uc></inf>]]>");
        String infoBody = sbInfoBody.toString();

        // 构建xml消息体
        StringBuilder sbParam = new StringBuilder();
        sbParam.append(XmlTag.TAG_SIP_START).append(XmlTag.TAG_FROM_START).append(sipFrom)
                .append(XmlTag.TAG_FROM_END);
        sbParam.append("<to>").append(sipTo).append("</to>");
        // The body tag is a literal with its type attribute already inside, equal to
        // TAG_BODY_START plus the attribute used elsewhere.
        sbParam.append("<body type=\"text/xml\">").append(infoBody).append("</body>");
        // xml携带Subject头域
        sbParam.append("<other-head>").append("<head name=\"Subject\">").append("CTC/CTD")
                .append("</head>");

        sbParam.append("<head name=\"User-Agent\">").append(getConstant(KeyCode.USER_AGENT))
                .append("</head>").append("</other-head>");
        sbParam.append(XmlTag.TAG_SIP_END);
        String param = sbParam.toString();
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("requestRandomNum(): param = ").p(param).end();
        }

        // As with the other requests, a missing call manager means nothing is sent and null is
        // still returned.
        if (callManager != null)
        {
            callManager.sendMessage(param);
        }
        return null;
    }

    /**
     * 上报手机终端类型
     * 
     * @param callId
     *            音频通话id
     * @param myEspaceAccount
     *            用户号码
     * @param confId
     *            会议ID
     * @param subscribe
     *            是否订阅
     * @return null
     */
    @Override
    public ExecuteResult reportTerminalType(String callId, String myEspaceAccount, String confId,
            boolean subscribe)
    {
        // The report goes out as an INFO on an existing call, not as a standalone message, so it
        // needs the service and a live session for callId; if either is missing nothing is sent
        // and null is returned.
        EspaceService service = EspaceService.getService();
        if (service == null)
        {
            Logger.beginDebug("eSpaceService").p("service is null  return ").end();
            return null;
        }
        StringBuilder sbInfoBody = new StringBuilder();
        // Payload with command 1050 whose lines are separated by CRLF, holding softphone_pickup,
        // ip, account, location and maa_id in that order.
        sbInfoBody.append(XmlTag.TAG_CDATA_START).append(XmlTag.TAG_INF_START)
                .append("\r\n<cmd>").append(1050).append("</cmd>\r\n");

        // softphone_pickup is always 1 in this report.
        sbInfoBody.append("<softphone_pickup>1</softphone_pickup>\r\n");
        sbInfoBody.append("<ip>").append(getConstant(KeyCode.TERMINAL_IP)).append("</ip>\r\n");
        sbInfoBody.append("<account>").append(myEspaceAccount).append("</account>\r\n");
        // Location and maa_id are read from the current VoIP configuration at send time, while the
        // ip field above comes from the snapshot taken when the instance was built.
        sbInfoBody.append("<location>")
                .append(service.callManager.getVoipConfig().getLocation()).append("</location>\r\n");
        sbInfoBody.append("<maa_id>")
                .append(service.callManager.getVoipConfig().getMaaDeployID()).append("</maa_id>\r\n");

        sbInfoBody.append("</inf>\r\n").append(XmlTag.TAG_CDATA_END);
        String infoBody = sbInfoBody.toString();
        // createSendInfo wraps the payload in call, id and body elements keyed by callId before it
        // is handed to the session.
        String param = createSendInfo(callId, infoBody);

        // The session lookup uses callId; an unknown id yields no session and the INFO is not
        // sent.
        CallSession callSession = EspaceService.getService().callManager.getCallSession(callId);

        if (callSession != null)
        {
            callSession.sendInfo(param);
        }

        return null;

    }

    /**
     * Sends an INFO with command 1052 and an audio_to_multimedia flag of 1 on the session for
     * callId, using the same call wrapper as reportTerminalType.
     */
    @Override
    public ExecuteResult upgradeConference(String callId, String confId, String myEspaceAccount)
    {
        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append(XmlTag.TAG_CDATA_START).append(XmlTag.TAG_INF_START)
                .append(XmlTag.TAG_CMD_START).append(1052)
                .append(XmlTag.TAG_CMD_END);
        sbInfoBody.append("<audio_to_multimedia>1</audio_to_multimedia></inf>")
                .append(XmlTag.TAG_CDATA_END);
        String infoBody = sbInfoBody.toString();

        // The wrapped INFO is built before the service and session checks, so it is discarded when
        // either turns out to be missing.
        String param = createSendInfo(callId, infoBody);

        // The service is checked before it is dereferenced, so a missing service ends the call
        // with null and nothing sent.
        if (EspaceService.getService() != null)
        {
            CallSession callSession = EspaceService.getService().callManager.getCallSession(callId);
            if (callSession != null)
            {
                callSession.sendInfo(param);
            }
        }
        return null;
    }

    /**
     * 构建sipFrom/sipTo
     * 
     * @param bindNum
     *            绑定号码
     * @param domainName
     *            域名
     * @return sipFrom/sipTo内容
     */
    private String createSipStr(String bindNum, String domainName)
    {
        // Joins sip:, the number, @ and the domain with no validation: 100 and dom give
        // sip:100@dom, and a null part appears as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append(XmlMsgConst.MSG_SIP).append(bindNum).append(XmlMsgConst.MSG_AT)
                .append(domainName);
        return sb.toString();
    }

    /**
     * 生成 Info标签体内容
     * 
     * @param msgBody
     *            信息体
     * @param callID
     *            callID
     * @return Info标签体内容
     */
    private String createSendInfo(String callID, String msgBody)
    {
        // Produces call containing id with callID, a content-type element and a body holding
        // msgBody as given, so any CDATA wrapper must already be part of msgBody.
        StringBuilder sbParam = new StringBuilder();
        sbParam.append("<call>").append(XmlTag.TAG_ID_START).append(callID)
                .append(XmlTag.TAG_ID_END);

        sbParam.append("<content-type>type/xml</content-type>");
        sbParam.append("<body>").append(msgBody).append(XmlTag.TAG_BODY_END)
                .append("</call>");
        return sbParam.toString();
    }

    /**
     * 生成出席人nums标签内容
     * 
     * @param members
     *            参会成员列表
     * @return nums标签内容
     */
    private String createUsrNumList(Collection<CtcMemberEntity> members)
    {
        // Appends one entry per member in iteration order, each ending with |1|,; a null members
        // collection throws as soon as the loop starts.
        StringBuilder sb = new StringBuilder();
        for (CtcMemberEntity numberEntity : members)
        {
            sb.append(XmlMsgConst.MSG_SIP);
            sb.append(numberEntity.getNumber());
            sb.append(XmlMsgConst.MSG_AT);
            sb.append(numberEntity.getDomain());
            sb.append(XmlMsgConst.MSG_AUTH);
        }
        return sb.toString();
    }

    /**
     * 生成nums字段内容,以“|1|,”为分隔符
     * 
     * @param users
     *            参会参与人
     * @return nums字段内容
     */
    private String createNums(Collection<CtcMemberEntity> users)
    {
        // Number and domain are first copied into two parallel lists of equal length, so index i
        // in both refers to the same member.
        ArrayList<String> userNumList = new ArrayList<String>();
        ArrayList<String> userDomainList = new ArrayList<String>();
        for (CtcMemberEntity ctcMemberEntity : users)
        {
            userNumList.add(ctcMemberEntity.getNumber());
            userDomainList.add(ctcMemberEntity.getDomain());
        }
        StringBuffer sbNums = new StringBuffer();
        // Each entry is createSipStr output followed by |, 1 and |,, the same text
        // createUsrNumList produces; e.g. members 100@dA and 200@dB give
        // sip:100@dA|1|,sip:200@dB|1|,.
        for (int i = 0; i < userNumList.size(); i++)
        {
            sbNums.append(createSipStr(userNumList.get(i), userDomainList.get(i))).append("|")
                    .append(1).append("|,");
        }
        return sbNums.toString();
    }

    /**
     * Joining is handled entirely by CTCLogic's join request, with all arguments passed through.
     */
    @Override
    public ExecuteResult joinConference(String myEspaceAccount, String confID, String joinNumber,
            String displayName, int confType, String presider)
    {
        return CTCLogic.getInstance().getJoinConferenceRequest(myEspaceAccount, confID, joinNumber,
                displayName, confType, presider);
    }

    /**
     * Conference control commands are forwarded unchanged to CTCUtil.
     */
    @Override
    public ExecuteResult conferenceControl(String from, String name, String to, int flag,
            int cmdType, String phoneNum, String pinNum, String dataConfID)
    {
        return CTCUtil.getInstance().conferenceControl(from, name, to, flag, cmdType, phoneNum,
                pinNum, dataConfID);
    }

    /**
     * SDK通知上来的SIP Info消息
     * 
     * @param info
     *            消息体
     */
    public void notifySIPInfo(String info)
    {
        // Reads the command code from an incoming INFO and dispatches on it; only code 5000 is
        // acted on, by handing the full text to CallToConfHandler.onSipNotify.
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("notifySIPInfo(): param = ").p(info).end();
        }
        // cmdType stays 0 when info is null, which falls to the default branch of the switch.
        int cmdType = 0;
        if (info != null)
        {
            // When the text carries a CDATA section the inner tags are literal, so the raw cmd
            // tags are searched; otherwise the escaped form &lt;cmd&gt; is searched.
            if (info.contains("<![CDATA["))
            {
                // -1 is passed as the third argument to findIntElement; any result other than 5000
                // is ignored by the switch below.
                cmdType = StringUtil.findIntElement(info, "<cmd>", "</cmd>", -1);
            }
            else
            {
                cmdType = StringUtil.findIntElement(info, EscapeXmlTag.ESCAPE_TAG_CMD_START,
                        EscapeXmlTag.ESCAPE_TAG_CMD_END, -1);
            }
        }
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.beginDebug("eSpaceService").p("notifySIPInfo(): cmd = ").p(cmdType).end();
        }
        switch (cmdType)
        {
            // Code 5000 passes the original unparsed text to the handler, not the extracted code.
            case 5000:
                // 通知IVR业务的提示信息
                CallToConfHandler.onSipNotify(info);
                break;

            // Every other code, including 0 for a null info, is dropped after the debug line
            // above.
            default:
                break;
        }
    }

    /**
     * 会议转换,接口传入的会议类型与SIP协议类型不同,需要转换
     * 
     * @param confType
     *            会议类型
     * @return SIP协议的会议类型
     */
    private int convertConfType(int confType)
    {
        // Maps 1 to 16 and 2 to 14; every other input, such as 0 or 3, also maps to 16, so an
        // unexpected media type is sent the same way as 1.
        int sipConfType;
        switch (confType)
        {
            case 1:
                sipConfType = 16;
                break;
            case 2:
                sipConfType = 14;
                break;
            default:
                sipConfType = 16;
                break;

        }
        return sipConfType;
    }

    /**
     * 设置常量值，主要是协议构造常用字段
     */
    private void setConstant()
    {
        // The map is created only if absent, so a second call would overwrite entries in the same
        // map rather than replace it.
        if (constantMap == null)
        {
            constantMap = new HashMap<String, String>();
        }

        // All configuration values are copied once here; later changes to the VoIP configuration
        // or stored password are not seen until clear and getInstance build a new object.
        VOIPConfigParamsData voipParam = callManager.getVoipConfig();

        constantMap.put(KeyCode.EMCEE, voipParam.getBindNo());
        constantMap.put(KeyCode.DOMAIN_NAME, voipParam.getDomain());
        constantMap.put(KeyCode.CONF_CODE, voipParam.getConfCode());

        // The password comes from CommonVariables rather than the VoIP configuration and is the
        // base of every pw digest built in this class.
        constantMap.put(KeyCode.PASSWORD, CommonVariables.getIns().getPassword());
        // The maximum is stored as text because every map value is a String written straight into
        // the XML as the sz attribute.
        constantMap.put(KeyCode.MAX_SIZE, String.valueOf(voipParam.getMaxConfNum()));

        int memberAccount = 1;// 默认值为1
        constantMap.put(KeyCode.MEMBER_ACCOUNT, String.valueOf(memberAccount));
        constantMap.put(KeyCode.USER_AGENT, voipParam.getUserAgent());
        // The terminal IP captured here is what reportTerminalType sends, so it reflects the
        // address at construction time.
        constantMap.put(KeyCode.TERMINAL_IP, voipParam.getLocalIpAddress());
    }

    /**
     * 获取键值
     * 
     * @param keyCode
     *            键值常量
     * @return 键对应的常量
     */
    public String getConstant(String keyCode)
    {
        // The constructor always creates the map, so a key that was never stored gives null from
        // HashMap.get rather than the empty string below.
        if (constantMap != null)
        {
            return constantMap.get(keyCode);
        }
        return "";
    }

    /**
     * Returns null without building or sending any request.
     */
    @Override
    public ExecuteResult selectSite(String from, String confId, String uri)
    {
        return null;
    }

}
