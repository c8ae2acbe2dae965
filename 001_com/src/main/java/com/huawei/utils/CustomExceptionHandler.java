package com.huawei.utils;

import com.huawei.ecs.mtk.log.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultUEH = null;

    public CustomExceptionHandler() {
        // we should store the current exception handler --
        // to I.E., the one that the System/VM use).
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        logException(e);
        // re-throw critical exception further to the os (important)
        if (defaultUEH != null) {
            defaultUEH.uncaughtException(t, e);
        }
    }

    protected void logException(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        Logger.error("GUI", sw.toString());
        Logger.flush();
    }
}
