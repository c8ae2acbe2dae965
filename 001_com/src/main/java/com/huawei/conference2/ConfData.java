/*
 * Holds conference constants: instant type REALTIME 1, booked RESERVATION 2.
 */
package com.huawei.conference2;

public class ConfData {

    public static enum Status {
        ;
    }

    public interface ConfType {
        public int REALTIME = 1;// 即时会议类型
        public int RESERVATION = 2;// 预约会议
    }
}
