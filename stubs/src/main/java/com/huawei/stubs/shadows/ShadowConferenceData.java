// Stand-in for the native data-conference library (eConference) behind com.huawei.conference.ConferenceData:
// a small in-process conference. Requests given to handleMsg queue their events (join -> join result and
// the own member's entry, leave, presenter, eject, terminate, portal parameters); heartBeat delivers them to
// the Callback given to mcInit, or to ConferenceData.callback when that is null. Other natives answer 0.
package com.huawei.stubs.shadows;

import static com.huawei.stubs.shadows.NativeHttp.tag;

import com.huawei.conference.Callback;
import com.huawei.conference.ConferenceData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

@Implements(value = ConferenceData.class, isInAndroidSdk = false)
public class ShadowConferenceData
{
    private static int nextNode = 1;

    @RealObject
    private ConferenceData real;

    private Callback callback;

    private final Queue<Object[]> events = new ConcurrentLinkedQueue<Object[]>();

    /** The own member while joined: its XML fields, null otherwise. */
    private String self;

    @Implementation
    protected int mcInit(int logLevel, String logPath, Callback pfnCallback, String param)
    {
        callback = pfnCallback;
        return 0;
    }

    @Implementation
    protected int mcFinish()
    {
        events.clear();
        self = null;
        return 0;
    }

    @Implementation
    protected int heartBeat()
    {
        Object[] e;
        while ((e = events.poll()) != null)
        {
            if (callback != null)
            {
                callback.callback((Integer)e[0], (String)e[1], null);
            }
            else
            {
                real.callback((Integer)e[0], (String)e[1], null);
            }
        }
        return 0;
    }

    @Implementation
    protected int handleMsg(int type, String msg, String recvUserId)
    {
        switch (type)
        {
            case 4097: // join
                synchronized (ShadowConferenceData.class)
                {
                    self = member(tag(msg, "userID"), String.valueOf(nextNode++), tag(msg, "username")) + "<isLocalUser>1</isLocalUser>";
                }
                queue(8193, "<result>0</result><confID>" + tag(msg, "confID") + "</confID>");
                queue(8210, self);
                return 0;
            case 4132: // parameters from the portal
                queue(8192, "<result>0</result><passcode>" + tag(msg, "passcode") + "</passcode>");
                return 0;
            default:
                break;
        }
        if (self == null)
        {
            return -1;
        }
        switch (type)
        {
            case 4098: // leave
                queue(8211, self);
                self = null;
                break;
            case 4131: // terminate
                queue(8199, "<result>0</result>");
                self = null;
                break;
            case 4112: // set presenter
                queue(8201, member(null, tag(msg, "userNodeID"), tag(msg, "username")));
                break;
            case 4115: // eject a user
                String user = tag(msg, "userID");
                if (user != null && user.equals(tag(self, "userID")))
                {
                    queue(8217, self);
                    self = null;
                }
                else
                {
                    queue(8211, member(user, null, null));
                }
                break;
            default:
                break;
        }
        return 0;
    }

    private static String member(String userId, String node, String name)
    {
        return (userId == null ? "" : "<userID>" + userId + "</userID>") + (node == null ? "" : "<userNodeID>" + node + "</userNodeID>")
            + (name == null ? "" : "<username>" + name + "</username>");
    }

    private void queue(int type, String data)
    {
        events.add(new Object[] {type, data});
    }
}
