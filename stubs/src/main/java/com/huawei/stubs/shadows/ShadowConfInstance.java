// Stand-in for the native data-conference engine (libTupConf) behind com.huawei.meeting.ConfInstance: confNew
// makes a session for the user of the ConfInfo; join, leave, terminate, component loading, kick-out and role
// changes queue the engine's events, which confHeartBeat delivers through ConfInstance.onConfMsg (members as
// ConfExtendUserInfoMsg). Other natives answer 0 (void ones do nothing).
package com.huawei.stubs.shadows;

import com.huawei.meeting.ConfExtendMsg;
import com.huawei.meeting.ConfExtendUserInfoMsg;
import com.huawei.meeting.ConfInfo;
import com.huawei.meeting.ConfInstance;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(value = ConfInstance.class, isInAndroidSdk = false)
public class ShadowConfInstance
{
    @RealObject
    private ConfInstance real;

    private final ConfSession session = new ConfSession();

    @Implementation
    protected boolean confNew(ConfInfo info)
    {
        String userId = ReflectionHelpers.getField(info, "userId");
        int userType = ReflectionHelpers.<Integer>getField(info, "userType");
        session.create(ShadowConference.id(userId), ReflectionHelpers.getField(info, "userName"), ReflectionHelpers.getField(info, "userUri"),
            userType);
        return userId != null;
    }

    @Implementation
    protected int confJoin()
    {
        return session.join();
    }

    @Implementation
    protected void confLeave()
    {
        session.leave();
    }

    @Implementation
    protected int confTerminate()
    {
        return session.terminate();
    }

    @Implementation
    protected void confRelease()
    {
        session.release();
    }

    @Implementation
    protected int confLoadComponent(int componentFlag)
    {
        return session.loadComponents(componentFlag);
    }

    @Implementation
    protected int confUserKickout(long userId)
    {
        return session.kick(userId);
    }

    @Implementation
    protected int confUserSetRole(long userId, int role)
    {
        return session.setRole(userId, role);
    }

    @Implementation
    protected void confHeartBeat()
    {
        session.heartBeat((type, value1, value2, m) -> {
            ConfExtendMsg ext = m == null ? null : new ConfExtendUserInfoMsg(m.id, m.uri, m.name, 0, 0, 0, null);
            ReflectionHelpers.callInstanceMethod(real, "onConfMsg", ClassParameter.from(int.class, type),
                ClassParameter.from(int.class, value1), ClassParameter.from(long.class, value2), ClassParameter.from(ConfExtendMsg.class, ext));
        });
    }
}
