/*
 * Holds the integer-coded constants that the meeting data classes use for response codes, user
 * roles, conference mode, lock state, conference type and conference status. Most enums carry a
 * fixed int that value() returns, and that int is separate from ordinal(). MicrophoneStatus and
 * HttpRequestStatus carry no int, so only their name or ordinal tells them apart.
 */
package com.huawei.meeting.common;

public interface MeetingType {

    /**
     * The codes are not in declaration order and include negative numbers, so read them with
     * value() and not ordinal(). FAILED is 999, while REQUESTERROR is -999.
     */
    public static enum MeetingResponseCode {
        /**
         * Description: SUCCEED ,meeting login succeeded
         */
        SUCCEED(0),
        /**
         * param error
         */
        PARAM_ERROR(-1),

        /**
         * PASSWORD_OVERDAY ,password is overdue
         */
        PASSWORD_OVERDAY(1),

        /**
         * err account or password
         */
        ACCOUT_PASSWORD_ERROR(2),

        /**
         * account is locked
         */
        ACCOUT_LOCK(3),

        UNKNOWN_ERROR(4),

        AS_ERROR(5),

        FAILED(999),

        REQUESTERROR(-999);

        /**
         * Set once in the constructor and final, so no constant's code can change at run time.
         */
        private final int value_;

        private MeetingResponseCode(int value){
            value_ = value;
        }

        public int value(){
            return value_;
        }
    };

    /**
     * The codes run 1, 2, 3, 8, while the ordinals run 0 to 3, so no constant's ordinal equals its
     * code.
     */
    public static enum MeetingUserRole {
        HOSTER(1),
        PRESENT(2),
        HOSTER_PRESENT(3),
        PARTICIPANT(8);
        private final int value_ ;

        private MeetingUserRole(int value){
            value_ = value;
        }
        
        public int value(){
            return value_;
        }
    }

    /**
     * Free is declared after Host but has code 0, so ordinal and value() are swapped: Host has
     * ordinal 0 and code 1, Free has ordinal 1 and code 0.
     */
    public static enum ConfMode{
        Host(1),
        Free(0);

        /**
         * Only the constructor assigns this field and the enum has no setter, so the code stays
         * fixed even though the field is not final.
         */
        private int value;
        private ConfMode(int value){
            this.value = value;
        }
        
        public int value(){
            return value;
        }
    }
    
    public static enum LockStatus{
        Lock_No(0),
        Lock_Yes(1);
        
        private int value;
        private LockStatus(int value){
            this.value = value;
        }
        
        public int value(){
            return value;
        }
    }

    public static enum Conf_Type{
        Instant(0),
        Book(1),
        Schedule(2),
        Permanent(3);
        
        private int value;
        private Conf_Type(int value){
            this.value = value;
        }
        
        public int value(){
            return value;
        }
    }
    
    public static enum MicrophoneStatus {
        Open, Close;
    }
    /**
     * Codes 10 and 12 are absent, so ordinal() and value() part ways after SCHEDULE_CONFFAILED.
     * CONFING_LOCK has ordinal 10 but code 11, and CONFING_VIDEOEXCEPTION has ordinal 12 but code
     * 14.
     */
    public static enum MeetingConfStatus
    {
        BOOK_SUCCESS(0),//(预约会议)
        BOOK_CREATING(1),//(预约会议创建中)
        BOOK_CONFING(2),//(正在开会)
        BOOKCONFOVER(3),//预约会议结束
        SCHEDULE_SUCCESS(4),
        SCHEDULE_CREATING(5),//进行中
        SCHEDULE_CONFING(6),//进行中
        SCHEDULE_CONFOVER(7),//(定时会议结束)
        BOOK_CONFFAILED(8),//预约会议失败
        SCHEDULE_CONFFAILED(9),
        CONFING_LOCK(11),
        CONFING_AUDIOEXCEPTION(13),//正在开会 音频异常
        CONFING_VIDEOEXCEPTION(14);//正在开会 视频异常

        private final int value;

        private  MeetingConfStatus(int value){
            this.value  = value;
        }

        public int value() {
            return value;
        }
    };
    
    public static enum HttpRequestStatus {
        SUCCESS, FAILED;
    }

    /**
     * FAILED here is -999. That is the number of MeetingResponseCode.REQUESTERROR, not of its
     * FAILED (999), so codes from the two enums cannot be matched by constant name.
     */
    public static enum MailInviteResponse {
        SUCCEED(0), FAILED(-999);

        private final int value;

        private MailInviteResponse(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Fail is -1, the same number as MeetingResponseCode.PARAM_ERROR.
     */
    public static enum QueryConfMemberResponseCode {
        Success(0),
        Fail(-1);
        private int value;
        private QueryConfMemberResponseCode(int value){
            this.value = value;
        }
        public int value(){
            return value;
        }
    }
}
