// Stand-in for the native meeting engine (eConfSDK) behind com.huawei.meeting.Conference: confNew makes a
// session for the user of the NewConfMsg XML; confHandleMsg acts on it (100 join, 101 leave, 102 terminate,
// 103/104 lock, 105 kick out, 106 set role, 109 load components, 301 open mic) and confHeartBeat delivers
// the resulting events to the Callback given to confNew or, when null, to Conference.callback. Other
// natives answer 0.
package com.huawei.stubs.shadows;

import static com.huawei.stubs.shadows.NativeHttp.intTag;
import static com.huawei.stubs.shadows.NativeHttp.tag;

import com.huawei.conference.Callback;
import com.huawei.meeting.Conference;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.concurrent.atomic.AtomicInteger;

@Implements(value = Conference.class, isInAndroidSdk = false)
public class ShadowConference
{
    private static final AtomicInteger HANDLES = new AtomicInteger();

    @RealObject
    private Conference real;

    private final ConfSession session = new ConfSession();

    private Callback callback;

    private int handle;

    @Implementation
    protected int confNew(Callback cb, String msg, byte[] data)
    {
        callback = cb;
        handle = HANDLES.incrementAndGet();
        session.create(id(tag(msg, "userID")), tag(msg, "userName"), tag(msg, "userLogUri"), intTag(msg, "userType", 0));
        return handle;
    }

    @Implementation
    protected int confRelease(int confHandle)
    {
        session.release();
        handle = 0;
        return 0;
    }

    @Implementation
    protected int confHandleMsg(int confHandle, int msgType, String msg, byte[] data)
    {
        if (confHandle == 0 || confHandle != handle)
        {
            return -1;
        }
        switch (msgType)
        {
            case 100:
                return session.join();
            case 101:
                return session.leave();
            case 102:
                return session.terminate();
            case 103:
            case 104:
                return session.lock(msgType == 103);
            case 105:
                return session.kick(id(tag(msg, "userid")));
            case 106:
                return session.setRole(id(tag(msg, "userid")), intTag(msg, "role", ConfSession.ROLE_GENERAL));
            case 109:
                return session.loadComponents(intTag(msg, "componentFlag", 0));
            case 301:
                return session.joined() ? session.queue(2712, 0, 0, null) : -1;
            default:
                return 0;
        }
    }

    @Implementation
    protected int confHeartBeat(int confHandle)
    {
        session.heartBeat((type, value1, value2, m) -> {
            String content = m == null ? "" : "<userid>" + m.id + "</userid><username>" + m.name + "</username><useruri>" + m.uri
                + "</useruri><role>" + m.role + "</role>";
            if (callback != null)
            {
                callback.callback(type, content, null);
            }
            else
            {
                real.callback(type, value1, value2, content, null);
            }
        });
        return 0;
    }

    static long id(String userId)
    {
        String digits = userId == null ? "" : userId.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits.substring(Math.max(0, digits.length() - 18)));
    }
}
