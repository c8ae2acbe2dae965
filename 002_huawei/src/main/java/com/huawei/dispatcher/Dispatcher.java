/*
 * Delivers SDK intents as broadcasts limited to this app's package, either queued to the main
 * looper or sent at once on the caller's thread. Both paths end in send, which needs LocContext to
 * supply a Context.
 */
package com.huawei.dispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;

/**
 * Sends the SDK's broadcasts to the receivers of this app ("Loc": the intent is limited to this
 * package) through the Context of LocContext. post* hands the intent to the main thread, so
 * broadcasts keep their order and leave the caller's thread at once; send* sends from the
 * calling thread.
 */
public final class Dispatcher
{
    private Dispatcher()
    {
    }

    public static void postLocBroadcast(Intent intent)
    {
        postLocBroadcast(intent, true);
    }

    /**
     * @param log false sends without the log line (frequent status broadcasts)
     */
    public static void postLocBroadcast(final Intent intent, final boolean log)
    {
        if (null == intent)
        {
            return;
        }
        // A new Handler is made on each call, but all of them post to the one main looper, so
        // posted intents are sent in the order they were posted.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                send(intent, log);
            }
        });
    }

    public static void sendLocBroadcast(Intent intent)
    {
        if (null != intent)
        {
            send(intent, true);
        }
    }

    /**
     * The intent must be non-null; both public entry points check this before calling here.
     */
    private static void send(Intent intent, boolean log)
    {
        Context context = LocContext.getContext();
        // Without a context the broadcast is dropped and only a debug line is logged, even when
        // log is false.
        if (null == context)
        {
            Logger.beginDebug("eSpaceService").p("SendBroadcast '").p(intent.getAction())
                    .p("' failed. no context").end();
            return;
        }
        if (log)
        {
            Logger.beginDebug("eSpaceService").p("SendBroadcast:").p(intent.getAction()).end();
        }
        // Setting the package limits delivery to receivers in this app; the caller's intent object
        // is changed, so an intent that is reused keeps this package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
