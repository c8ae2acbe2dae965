// Stand-in for the AnyOffice SDK (com.huawei.anyoffice.sdk): usage tracking, which sends nothing here.
package com.huawei.anyoffice.sdk.tracker;

public final class Tracker
{
    private static volatile boolean getUserInfo;

    private Tracker() {}

    /** whether tracked records may carry the logged-in user */
    public static void shouldGetUserInfo(boolean value) { getUserInfo = value; }
}
