// Stand-in for the session state of the native meeting engines (eConfSDK behind com.huawei.meeting.Conference,
// TupConf behind ConfInstance): the own member and the members known to the session, and the event queue
// that the engines deliver on their heartbeat, in the engines' message numbers.
package com.huawei.stubs.shadows;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

final class ConfSession
{
    static final int ROLE_HOST = 1;

    static final int ROLE_PRESENTER = 2;

    static final int ROLE_GENERAL = 8;

    static final class Member
    {
        final long id;

        final String name;

        final String uri;

        int role;

        Member(long id, String name, String uri, int role)
        {
            this.id = id;
            this.name = name;
            this.uri = uri;
            this.role = role;
        }
    }

    interface Sink
    {
        /** One engine event: msgType, nValue1, nValue2 and the member it is about (or null). */
        void deliver(int type, int value1, long value2, Member member);
    }

    private final Queue<Object[]> events = new ConcurrentLinkedQueue<Object[]>();

    private final Map<Long, Member> members = new ConcurrentHashMap<Long, Member>();

    Member self;

    private boolean joined;

    void create(long id, String name, String uri, int role)
    {
        self = new Member(id, name, uri, role > 0 ? role : ROLE_GENERAL);
    }

    boolean joined()
    {
        return joined;
    }

    /** Join: the result (0), then the own member's entry. */
    int join()
    {
        if (self == null)
        {
            return -1;
        }
        joined = true;
        members.put(self.id, self);
        queue(1001, 0, 0, null);
        queue(1109, 0, self.role, self);
        return 0;
    }

    int leave()
    {
        if (!joined)
        {
            return -1;
        }
        queue(1110, 0, self.role, self);
        end();
        return 0;
    }

    int terminate()
    {
        if (!joined)
        {
            return -1;
        }
        queue(1002, 0, 0, null);
        end();
        return 0;
    }

    /** Lock state 1 locked, 0 unlocked. */
    int lock(boolean lock)
    {
        return joined ? queue(1012, lock ? 1 : 0, 0, null) : -1;
    }

    /** Each set component bit is loaded and reported on its own. */
    int loadComponents(int flag)
    {
        for (int bit = 1; joined && bit != 0 && bit <= flag; bit <<= 1)
        {
            if ((flag & bit) != 0)
            {
                queue(1031, 0, bit, null);
            }
        }
        return joined ? 0 : -1;
    }

    /** The own member kicked: its leave result with reason 0 (kicked off); another: its leave. */
    int kick(long id)
    {
        Member m = members.remove(id);
        if (!joined || m == null)
        {
            return -1;
        }
        if (m == self)
        {
            queue(1003, 0, 0, m);
            end();
        }
        else
        {
            queue(1110, 0, m.role, m);
        }
        return 0;
    }

    /** The member's changed info, then host and presenter changes carrying its id. */
    int setRole(long id, int role)
    {
        Member m = members.get(id);
        if (!joined || m == null)
        {
            return -1;
        }
        m.role = role;
        queue(1111, 1, role, m);
        if ((role & ROLE_HOST) != 0)
        {
            queue(1101, 0, id, null);
        }
        if ((role & ROLE_PRESENTER) != 0)
        {
            queue(1105, 0, id, null);
        }
        return 0;
    }

    int queue(int type, int value1, long value2, Member member)
    {
        events.add(new Object[] {type, value1, value2, member});
        return 0;
    }

    void heartBeat(Sink sink)
    {
        Object[] e;
        while ((e = events.poll()) != null)
        {
            sink.deliver((Integer)e[0], (Integer)e[1], (Long)e[2], (Member)e[3]);
        }
    }

    void release()
    {
        end();
        events.clear();
        self = null;
    }

    private void end()
    {
        joined = false;
        members.clear();
    }
}
