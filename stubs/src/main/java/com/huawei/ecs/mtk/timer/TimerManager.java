// Stand-in for the maker's toolkit (ecs.mtk): runs TimerCallbacks on one named thread between open()
// and close(); intervals are in ms and never shorter than the tick given to the constructor.
package com.huawei.ecs.mtk.timer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import com.huawei.ecs.mtk.log.Logger;

public class TimerManager
{
    private final String name;
    private final int tick;
    private ScheduledExecutorService exec;

    public TimerManager(String name, int tickMillis)
    {
        this.name = name;
        this.tick = Math.max(1, tickMillis);
    }

    public synchronized void open()
    {
        if (exec == null)
        {
            exec = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            });
        }
    }

    public synchronized void close()
    {
        if (exec != null)
        {
            exec.shutdownNow();
            exec = null;
        }
    }

    /**
     * Runs cb.onTimer(param) every intervalMillis, the first time one interval from now; times is how
     * often it fires (a negative number: until close()). Returns false if the manager is not open.
     */
    public synchronized boolean schedule(TimerCallback cb, Object param, int intervalMillis, int times)
    {
        if (exec == null || times == 0)
        {
            return false;
        }
        long every = Math.max(tick, intervalMillis);
        AtomicInteger left = new AtomicInteger(times);
        AtomicReference<ScheduledFuture<?>> self = new AtomicReference<ScheduledFuture<?>>();
        self.set(exec.scheduleAtFixedRate(() -> {
            if (times > 0 && left.getAndDecrement() <= 0)
            {
                self.get().cancel(false);
                return;
            }
            try
            {
                cb.onTimer(param);
            }
            catch (RuntimeException e)
            {
                Logger.error(name, e);
            }
        }, every, every, TimeUnit.MILLISECONDS));
        return true;
    }
}
