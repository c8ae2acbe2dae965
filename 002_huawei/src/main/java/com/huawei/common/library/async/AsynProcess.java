/*
 * Wraps two single-thread executors that are created when the class loads. execute queues a task
 * and returns at once.
 */
package com.huawei.common.library.async;

import com.huawei.common.os.ThreadTools;
import com.huawei.ecs.mtk.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serial background queues: one for the VoIP engine (tup) and one for SDK work. Tasks of a queue
 * run one after another in the order given.
 */
public final class AsynProcess
{
    private static final AsynProcess TUP = new AsynProcess("tup-process");

    private static final AsynProcess SDK = new AsynProcess("sdk-process");

    private final ExecutorService executor;

    private AsynProcess(final String name)
    {
        // Daemon threads do not keep the process alive. The queue has no bound, so tasks pile up
        // behind one that blocks.
        executor = Executors.newSingleThreadExecutor(ThreadTools.daemon(name));
    }

    public static AsynProcess getTupProcess()
    {
        return TUP;
    }

    public static AsynProcess getSdkprocess()
    {
        return SDK;
    }

    public void execute(final SimpleESpaceProcess process)
    {
        executor.execute(() -> {
            try
            {
                process.run();
            }
            catch (RuntimeException e)
            {
                // Runtime failures are logged under the eSpaceService tag and the next task still
                // runs; Errors are not caught here.
                Logger.error("eSpaceService", e);
            }
        });
    }
}
