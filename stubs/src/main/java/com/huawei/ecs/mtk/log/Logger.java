// Stand-in for the maker's toolkit (ecs.mtk): static logger. Plain calls (Logger.debug(tag, msg)) and
// the chain Logger.beginDebug(tag).p(..).p(..).end() write one line to the installed sink: this class
// writes to System.err (works on a plain JVM), AndroidLogger to android.util.Log.
package com.huawei.ecs.mtk.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger
{
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    private static final String DEFAULT_TAG = "ecs";
    private static final Logger CONSOLE = new Logger();
    private static volatile Logger logger;
    /** a chain of this thread that was begun but not ended; written when the next one begins */
    private static final ThreadLocal<Line> PENDING = new ThreadLocal<Line>();

    /** writes one line; sinks override it */
    protected void write(int level, String tag, String msg)
    {
        System.err.println("VDIWE".charAt(Math.max(0, Math.min(4, level - VERBOSE))) + "/" + tag + ": " + msg);
    }

    public static Logger getLogger()
    {
        return logger;
    }

    public static void setLogger(Logger sink)
    {
        logger = sink;
    }

    static void log(int level, String tag, Object msg)
    {
        Logger l = logger;
        (l == null ? CONSOLE : l).write(level, tag == null ? DEFAULT_TAG : tag, text(msg));
    }

    static String text(Object o)
    {
        if (o instanceof Throwable)
        {
            StringWriter w = new StringWriter();
            ((Throwable) o).printStackTrace(new PrintWriter(w));
            return w.toString();
        }
        return String.valueOf(o);
    }

    public static void verbose(String tag, Object msg)
    {
        log(VERBOSE, tag, msg);
    }

    public static void debug(String tag, Object msg)
    {
        log(DEBUG, tag, msg);
    }

    public static void info(String tag, Object msg)
    {
        log(INFO, tag, msg);
    }

    public static void warn(String tag, Object msg)
    {
        log(WARN, tag, msg);
    }

    public static void error(String tag, Object msg)
    {
        log(ERROR, tag, msg);
    }

    public static Line begin()
    {
        return beginDebug(DEFAULT_TAG);
    }

    public static Line beginDebug()
    {
        return beginDebug(DEFAULT_TAG);
    }

    public static Line beginDebug(String tag)
    {
        return start(DEBUG, tag);
    }

    public static Line beginInfo()
    {
        return beginInfo(DEFAULT_TAG);
    }

    public static Line beginInfo(String tag)
    {
        return start(INFO, tag);
    }

    public static Line beginWarn(String tag)
    {
        return start(WARN, tag);
    }

    public static Line beginError()
    {
        return beginError(DEFAULT_TAG);
    }

    public static Line beginError(String tag)
    {
        return start(ERROR, tag);
    }

    private static Line start(int level, String tag)
    {
        flush();
        Line l = new Line(level, tag);
        PENDING.set(l);
        return l;
    }

    /** writes this thread's unfinished chain, if any */
    public static void flush()
    {
        Line l = PENDING.get();
        if (l != null)
        {
            l.end();
        }
    }

    /** one log line under construction */
    public static final class Line
    {
        private final int level;
        private final String tag;
        private final StringBuilder sb = new StringBuilder();
        private boolean done;

        Line(int level, String tag)
        {
            this.level = level;
            this.tag = tag;
        }

        public Line p(Object o)
        {
            sb.append(text(o));
            return this;
        }

        public void end()
        {
            if (PENDING.get() == this)
            {
                PENDING.remove();
            }
            if (!done)
            {
                done = true;
                log(level, tag, sb);
            }
        }
    }
}
