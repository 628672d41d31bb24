/*
 * Wraps android.util.Log with a global on/off switch and String.format-style messages. Every
 * public method routes through printLog, which does nothing until enableLog(true) is called. Tags
 * get the "_[K]_" prefix, except info level, which uses "_[I]_". The Object overloads use the
 * simple class name of the given object as the tag.
 */
package com.velvabex.sdkmanager;

import android.util.Log;

import java.util.Locale;

public class KLog {

    /**
     * Starts false, so nothing is logged until enableLog(true).
     */
    private static boolean enabled;

    public static void enableLog(boolean enabled) {
        KLog.enabled = enabled;
    }

    /**
     * Reports the current switch value set by enableLog.
     */
    public static boolean enaleLog() {
        return KLog.enabled;
    }

    /**
     * Formats with Locale.CHINA before logging. A format error, such as "%d" given a string, is
     * caught and printed, so a logging call never throws to its caller. The message text is always
     * used as a format string, so a literal "%" in it can fail to format.
     */
    private static void printLog(LogLevel level, String classTag, String format, Object... args) {
        if (enabled) {
            try {
                String message = String.format(Locale.CHINA, format, args);

                switch (level) {
                    case d:
                        Log.d("_[K]_" + classTag, message);
                        break;
                    case e:
                        Log.e("_[K]_" + classTag, message);
                        break;
                    case i:
                        Log.i("_[I]_" + classTag, message);
                        break;
                    case v:
                        Log.v("_[K]_" + classTag, message);
                        break;
                    case w:
                        Log.w("_[K]_" + classTag, message);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void d(String classTag, String format, Object... args) {
        printLog(LogLevel.d, classTag, format, args);
    }

    public static void d(Object object, String format, Object... args) {
        printLog(LogLevel.d, object.getClass().getSimpleName(), format, args);
    }

    public static void e(String classTag, String format, Object... args) {
        printLog(LogLevel.e, classTag, format, args);
    }

    public static void e(Object object, String format, Object... args) {
        printLog(LogLevel.e, object.getClass().getSimpleName(), format, args);
    }

    public static void i(String classTag, String format, Object... args) {
        printLog(LogLevel.i, classTag, format, args);
    }

    public static void i(Object object, String format, Object... args) {
        printLog(LogLevel.i, object.getClass().getSimpleName(), format, args);
    }

    public static void v(String classTag, String format, Object... args) {
        printLog(LogLevel.v, classTag, format, args);
    }

    public static void v(Object object, String format, Object... args) {
        printLog(LogLevel.v, object.getClass().getSimpleName(), format, args);
    }

    public static void w(String classTag, String format, Object... args) {
        printLog(LogLevel.w, classTag, format, args);
    }

    public static void w(Object object, String format, Object... args) {
        printLog(LogLevel.w, object.getClass().getSimpleName(), format, args);
    }

    private enum LogLevel {
        d, v, w, e, i
    }
}
