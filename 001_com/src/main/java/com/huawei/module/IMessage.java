/*
 * Shared constants for the message protocol. One byte marks a message as request, response, sent
 * or push, and another gives its body mode. Under MSG_TYPE, each business area has a numbered
 * group TYPE plus the command codes used inside that group. Command codes restart at 1 in every
 * group, so the same number names different commands in different groups, and a code only has
 * meaning together with its group TYPE.
 */
package com.huawei.module;

/**
 * 定义mtk数据与java数据类型对应的IMessage接口类
 */

public interface IMessage
{
    
    /**
     * Constants below 0x80 fit a byte directly. Those above it are cast, so TYPE_RSP 0x81 is
     * stored as -127, TYPE_DIR 0x82 as -126 and TYPE_PUSH 0x83 as -125. A byte compared against
     * the int literal 0x81 is therefore never equal. The mode values use bit 0x01 for encryption
     * and bit 0x02 for compression, so 0x03 sets both.
     */
    public static final short FIRST_MESSAGE_VERSION = 2;
    
    /**
     * request
     */
    public static final byte TYPE_REQ = 0x01;
    
    /**
     * response
     */
    public static final byte TYPE_RSP = (byte) 0x81;
    
    /**
     * have sent
     */
    public static final byte TYPE_DIR = (byte) 0x82;
    
    /**
     * push
     */
    public static final byte TYPE_PUSH = (byte) 0x83;
    
    /**未加密未压缩**/
    public static final byte MODE_UNZIP_UNENC = (byte) 0x00;
    
    /** *未压缩加密*/
    public static final byte MODE_UNZIP_ENC = (byte) 0x01;
    
    /**压缩未加密**/
    public static final byte MODE_ZIP_UNENC = (byte) 0x02;
    
    /**压缩加密**/
    public static final byte MODE_ZIP_ENC = (byte) 0x03;
    
    /** 消息体类型的描述接口。 */
    public interface MSG_TYPE
    {
        /**
         * 版本检查
         */
        public static interface TYPE_CHECK_VERSION
        {
            public static final byte TYPE = 0x0000;
            /**
             * TYPE is 0, so the sum is 1; the constant int expression fits a byte and needs no
             * cast.
             */
            public static final byte COM_CHECKVERSION = TYPE+0x0001;///<版本检查请求
        }
        
        /** 个人信息类型交易宏定义 */
        public static interface TYPE_PERSONINFO
        {
            /**
             * Codes 11 and 16 to 18 have no constant in this group, so the numbering is not
             * contiguous.
             */
            public static final byte TYPE = 0x0001;
            public static final byte COM_LOGIN = 1;//用户登陆
            public static final byte COM_SYNCCLIENT = 2;//同步通讯录
            public static final byte COM_GETPERSONLIST = 3;//获取个人通讯录
            public static final byte COM_GETALLUSER = 4;//获取所有业务用户
            public static final byte COM_GETPARTIALUSER = 5;//批量获取部分业务用户
            public static final byte COM_NGETPARTIALUSER = 6;//新界面--批量获取部分业务用户
            public static final byte COM_GETPGROUPLIST = 7;//获取个人组列表
            public static final byte COM_GETEPERSONLIST = 8;//获取个人通讯录
            public static final byte COM_ADDFRIEND = 9;//增加好友
            /**
             * Declared short while the rest of the group is byte; its value 10 fits either type.
             */
            public static final short COM_GETDEPARTLIST = 10;//获取部门电话簿
            public static final byte COM_QUERYTRANSPHONE = 12;//查询转接电话 
            public static final byte COM_SETTRANSPHONE = 13;//设置转接电话
            public static final byte COM_QUERYCALLFORWARDPOLICY = 14;//查询呼叫转移策略
            public static final byte COM_SETCALLFORWARDPOLICY = 15;//设置呼叫转移策略
            public static final byte COM_SETCOUNTRY = 19;  //请求国家码
            public static final byte COM_GETCOUNTRY = 20;  //获取国家码
        }
        
        /**
         * 数据会议
         */
        public static interface TYPE_CONF
        {
            /**
             * Conference commands run from 1 to 10 without a gap, with hex literals up to 0x0009
             * and decimal 10 after it.
             */
            public static final byte TYPE = 0x0002;
            public static final byte COM_CREATECONF = 0x0001;
            public static final byte COM_STOPCONF = 0x0002;
            public static final byte COM_ADDCONFUSER = 0x0003;
            public static final byte COM_DELCONFUSER = 0x0004;
            public static final byte COM_MDFYTALKMODE = 0x0005;
            public static final byte COM_GETCONFLIST = 0x0006;
            public static final byte COM_GETCONFUSERINFO = 0x0007;
            public static final byte COM_CTDCALL = 0x0008;
            public static final byte COM_JOIN_CONF = 0x0009;
            public static final byte COM_CONF_INFO = 10;
        }
        
        /** IM相关消息类型 */
        public static interface TYPE_IM
        {
            /**
             * Code 16 has no constant here, so COM_IM_LOGOUT is 17, directly after
             * COM_REFUSE_ADD_GROUP at 15.
             */
            public static final byte TYPE = 0x0003;
            public static final byte COM_IM_LOGIN = 1;
            public static final byte COM_SET_SIGN = 2;
            public static final byte COM_REQ_FRIEND_LIST = 3;
            public static final byte COM_ADD_FRIEND = 4;
            public static final byte COM_DEL_FRIEND = 5;
            public static final byte COM_AGREE_ADD_FRIEND = 6;
            public static final byte COM_REFUSE_ADD_FRIEND = 7;
            public static final byte COM_VIEW_FRIEND_INFO = 8;
            public static final byte COM_QUERY_ONLINE = 9;
            public static final byte COM_SEMD_IM_MSG = 10;
            public static final byte COM_SEND_IM_GROUP_MSG = 11;
            public static final byte COM_GET_GROUP_LIST = 12;
            public static final byte COM_GET_GROUPMEMBER_LIST = 13;
            public static final byte COM_AGREE_ADD_GROUP = 14;
            public static final byte COM_REFUSE_ADD_GROUP = 15;
            public static final byte COM_IM_LOGOUT = 17;
            public static final byte COM_GET_IM_HEART = 18;
            public static final byte COM_SET_STATUS = 19;
        }
        
        /** 后台异步通知消息类型 */
        public static interface TYPE_PUSH
        {
            /**
             * This group, reached as MSG_TYPE.TYPE_PUSH with body type 4, is separate from the
             * outer byte IMessage.TYPE_PUSH of 0x83, which marks the message direction.
             */
            public static final byte TYPE = 0x0004;
            public static final byte PUSH_STATUS_FRIEND_CHANGED = 1;
            public static final byte PUSH_ADD_FRIEND = 2;
            public static final byte PUSH_DEL_FRIEND = 3;
            public static final byte PUSH_ADD_FRIEND_RESULT = 4;
            public static final byte PUSH_GET_IM_MSG = 7;// receive single and group msg
            public static final byte PUSH_CTC_STATUS = 12;/// <数据会议状态改变通知
            public static final byte PUSH_CTC_CONF_STATUS = 20;/// <数据会议配置状态改变
            public static final byte PUSH_CTC_CONF_INFO = 25;
            /**
             * Push codes are not listed in numeric order: 11 appears after 25. Codes 5, 6, 8 to
             * 10, 18, 19 and 21 to 24 have no constant.
             */
            public static final byte PUSH_CTD_STATUS = 11;/// <电话会议状态改变
            public static final byte PUSH_ADD_FRIEND_AGREE = 13;/// <被其他人加为好友
            public static final byte PUSH_GROUP_KICK = 14;
            public static final byte PUSH_IMESSAGE_NOARRIVED = 15;///单聊消息
            public static final byte PUSH_GMESSAGE_NOARRIVED = 16;///群聊消息
            public static final byte PUSH_TICKOUT = 17;
        }
        
    }
}
