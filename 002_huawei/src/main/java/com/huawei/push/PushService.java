/*
 * Runs the push connection as a bound service: the main service calls startPush, resume and end
 * through the binder, and the stored config decides whether ServiceC may connect. startPush
 * connects at once only if the checked service is not running, resume connects whenever the stored
 * config is enabled, and end clears the config so later resume calls do nothing.
 */
package com.huawei.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.push.ipc.IPushConfig;
import com.huawei.push.ipc.Ipush;
import com.huawei.push.util.Tool;

/**
 * The offline push service (its own process). It keeps the login settings the main service
 * gives it and holds its own connection (ServiceC) while the main service is not running:
 * at startPush if the main service is gone already, else from resume() on. Error -5 means the
 * main client is online again, so the push connection is dropped.
 */
public class PushService extends Service implements ServiceC.ErrorNotify {
    private ServiceC serviceC;

    private IPushConfig config;

    private final Ipush.Stub binder = new Ipush.Stub() {
        @Override
        public void startPush(IPushConfig newConfig) {
            Logger.beginInfo("PushService").p("startPush ").p(newConfig).end();
            config = newConfig;
            if (config != null && config.isEnable()
                    && !Tool.isServiceRunning(PushService.this, config.getCheckServiceName())) {
                serviceC.start(config);
            }
        }

        @Override
        public void resume() {
            Logger.beginInfo("PushService").p("resume").end();
            if (config != null && config.isEnable()) {
                serviceC.start(config);
            }
        }

        @Override
        public void end() {
            Logger.beginInfo("PushService").p("end").end();
            config = null;
            serviceC.disconnect();
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here, before onBind can hand out the binder, so the binder methods never see a
        // null serviceC.
        serviceC = new ServiceC(this, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system recreates the service after killing it; the config is empty then
        // until startPush runs again.
        return START_STICKY;
    }

    @Override
    public void onError(int error) {
        Logger.beginInfo("PushService").p("push error ").p(error).end();
        // Every error code disconnects, but the config stays, so a later resume reconnects.
        serviceC.disconnect();
    }

    @Override
    public void onDestroy() {
        serviceC.disconnect();
        super.onDestroy();
    }
}
