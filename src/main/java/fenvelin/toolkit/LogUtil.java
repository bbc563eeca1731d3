/*
 * Level-filtered logging through one shared, replaceable Logger. Every static method compares the
 * logger's level with the message's severity before forwarding: debug needs level 4 or more, info
 * 3, warn 2 and error 1. The default logger starts at LVL_NONE, so it logs nothing until setLevel
 * raises it. Instances keep a fixed tag and forward to the static String-tag methods, and the
 * Object and Class overloads use the simple class name as the tag.
 */
package fenvelin.toolkit;

import android.util.Log;

public class LogUtil {
    /**
     * 错误  * 警告  * 信息  * DEBUG
     */
    public static final int LVL_NONE = 0, LVL_ERROR = 1, LVL_WARN = 2, LVL_INFO = 3, LVL_DEBUG = 4;

    /**
     * Implementations need not filter by level themselves, because LogUtil checks getLevel before
     * each call.
     */
    public static interface Logger {
        int getLevel();

        void setLevel(int v);

        void d(String tag, String s);

        void i(String tag, String s);

        void w(String tag, String s);

        void e(String tag, String s);

        void e(String tag, String s, Throwable e);
    }

    /**
     * Writes straight to android.util.Log; it only stores the level, and LogUtil's static methods
     * do the filtering.
     */
    private static class AndroidLogger implements Logger {
        int level;

        private AndroidLogger() {
            this(LVL_NONE);
        }

        private AndroidLogger(int level) {
            this.level = level;
        }

        @Override
        public void d(String tag, String s) {
            Log.d(tag, s);
        }

        @Override
        public void i(String tag, String s) {
            Log.i(tag, s);
        }

        @Override
        public void w(String tag, String s) {
            Log.w(tag, s);
        }

        public void e(String tag, String s) {
            Log.e(tag, s);
        }

        @Override
        public void e(String tag, String s, Throwable e) {
            Log.e(tag, s, e);
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    /**
     * Shared by all instances and static calls; setting it to null disables every log method.
     */
    private static Logger logger = new AndroidLogger(LVL_NONE);

    final String TAG;

    public LogUtil(String TAG) {
        this.TAG = TAG;
    }

    /**
     * The tag is the runtime class's simple name, which is empty for anonymous classes.
     */
    public LogUtil(Object o) {
        this(o.getClass().getSimpleName());
    }


    public void d(String msg) {
        d(TAG, msg);
    }

    public void i(String msg) {
        i(TAG, msg);
    }

    public void w(String msg) {
        w(TAG, msg);
    }

    public void e(String msg) {
        e(TAG, msg);
    }

    public void e(String msg, Throwable e) {
        e(TAG, msg, e);
    }

    public static void d(Object o, String msg) {
        d(o.getClass(), msg);
    }

    public static void d(Class<?> cls, String msg) {
        d(cls.getSimpleName(), msg);
    }

    public static void d(String tag, String msg) {
        if (logger != null && logger.getLevel() >= LVL_DEBUG)
            logger.d(tag, msg);
    }

    public static void i(Object o, String msg) {
        i(o.getClass(), msg);
    }

    public static void i(Class<?> cls, String msg) {
        i(cls.getSimpleName(), msg);
    }

    public static void i(String tag, String msg) {
        if (logger != null && logger.getLevel() >= LVL_INFO)
            logger.i(tag, msg);
    }

    public static void w(Object o, String msg) {
        w(o.getClass(), msg);
    }

    public static void w(Class<?> cls, String msg) {
        w(cls.getSimpleName(), msg);
    }

    public static void w(String tag, String msg) {
        if (logger != null && logger.getLevel() >= LVL_WARN)
            logger.w(tag, msg);
    }

    public static void e(Object o, String msg) {
        e(o.getClass(), msg);
    }

    public static void e(Class<?> cls, String msg) {
        e(cls.getSimpleName(), msg);
    }

    public static void e(String tag, String msg) {
        if (logger != null && logger.getLevel() >= LVL_ERROR)
            logger.e(tag, msg);
    }

    public static void e(Object o, String msg, Throwable e) {
        e(o.getClass(), msg, e);
    }

    public static void e(Class<?> cls, String msg, Throwable e) {
        e(cls.getSimpleName(), msg, e);
    }

    public static void e(String tag, String msg, Throwable e) {
        if (logger != null && logger.getLevel() >= LVL_ERROR)
            logger.e(tag, msg, e);
    }


    /**
     * String.format runs only when debug output is enabled, so disabled calls skip the formatting
     * cost; a null format sends a null message.
     */
    public static void print(String tag, String format, Object... objects) {
        if (logger != null && logger.getLevel() >= LVL_DEBUG) {
            String msg = null;
            if (format != null) msg = String.format(format, objects);
            else msg = format;
            logger.d(tag, msg);
        }
    }

    /**
     * Changes the level of the current logger only, so call it after setLogger, because a logger
     * set later keeps its own level.
     */
    public static void setLevel(int level) {
        if (logger != null) logger.setLevel(level);
    }

    public static void setLogger(Logger logger) {
        LogUtil.logger = logger;
    }
}
