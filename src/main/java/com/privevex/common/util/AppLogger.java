/*
 * Sends each log call to up to three sinks in order: the orhanobut Logger, Bugfender under the
 * shared tag, and an optional DatabaseLogger that callers register. init sets the tag, adds the
 * Logger adapter and starts Bugfender, and initDatabaseLogger adds the database sink. Messages are
 * printf-style format strings, formatted again for each sink. Each method with a try block
 * discards any Exception, so a bad format or a failing sink does not throw to the caller.
 */
package com.privevex.common.util;

import android.content.Context;
import android.util.Log;

import com.bugfender.sdk.Bugfender;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class AppLogger {

    private static final String BUGFENDER_TOKEN = "YOUR_BUGFENDER_APP_KEY";

    /**
     * Stack frames the pretty format shows per message, after skipping METHOD_OFFSET frames; all
     * three settings go into the strategy built in init.
     */
    private static final int METHOD_COUNT = 10;
    private static final int METHOD_OFFSET = 1;
    private static final boolean SHOW_THREAD_INFO = false;

    /**
     * Null until initDatabaseLogger; every database write checks for null, so entries logged
     * before registration reach only Logger and Bugfender.
     */
    private static DatabaseLogger databaseLogger;

    /**
     * Tag sent with every Bugfender call; it stays "TAG" until init replaces it.
     */
    private static String tag = "TAG";

    public static void init(Context context, String tag) {
        try {
            // Set first, so the new tag is in place even if a later step of init throws.
            AppLogger.tag = tag;
            final PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .tag(tag)
                    .methodCount(METHOD_COUNT)
                    .methodOffset(METHOD_OFFSET)
                    .showThreadInfo(SHOW_THREAD_INFO)
                    .build();

            // The adapter answers false for every priority and tag, so this adapter writes
            // nothing.
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    return false;
                }
            });
            // Runs last, so if building the strategy or adding the adapter throws, Bugfender is
            // not initialised and the exception is discarded.
            initBugfender(context);
        } catch (Exception e) {

        }
    }

    /**
     * Sinks run in order Logger, Bugfender, database; an exception at any step, such as
     * String.format rejecting a lone '%', skips the remaining sinks.
     */
    public static void log(String message, Object... args) {
        try {
            Logger.d(message, args);
            Bugfender.d(tag, String.format(message, args));
            if (databaseLogger != null) {
                databaseLogger.saveLog(LogLevel.DEBUG, String.format(message, args));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Goes through debug with the prefix added, so the entry is DEBUG in all three sinks.
     */
    public static void logService(String message, Object... args) {
        debug("logService " + message, args);
    }

    /**
     * Bugfender and the database get the class's simple name before the formatted text, e.g.
     * Foo.class, "id %d", 5 gives "Foo id 5"; Logger gets the prefix inside its format string.
     */
    public static void log(Class from, String message, Object... args) {
        try {
            String encodedMsg = from.getSimpleName() + " " + message;
            Logger.d(encodedMsg, args);
            Bugfender.d(tag, from.getSimpleName() + " " + String.format(message, args));
            if (databaseLogger != null) {
                databaseLogger.saveLog(LogLevel.DEBUG, from.getSimpleName() + " " + String.format(message, args));
            }
        } catch (Exception ignored) {

        }
    }

    public static void verbose(String msg, Object... args) {
        try {
            Logger.v(msg, args);
            Bugfender.d(tag, String.format(msg, args));
            if (databaseLogger != null) {
                databaseLogger.saveLog(LogLevel.VERBOSE, String.format(msg, args));
            }
        } catch (Exception ignored) {

        }
    }

    public static void debug(String msg, Object... args) {
        try {
            Logger.d(msg, args);
            Bugfender.d(tag, String.format(msg, args));
            if (databaseLogger != null) {
                databaseLogger.saveLog(LogLevel.DEBUG, String.format(msg, args));
            }
        } catch (Exception e) {

        }
    }

    public static void info(String format, Object... args) {
        try {
            Logger.i(format, args);
            Bugfender.i(tag, String.format(format, args));
            if (databaseLogger != null) {
                databaseLogger.saveLog(LogLevel.INFO, String.format(format, args));
            }
        } catch (Exception e) {

        }
    }

    public static void warn(String msg, Object... args) {
        try {
            Logger.w(msg, args);
            Bugfender.w(tag, String.format(msg, args));
            if (databaseLogger != null) {
                databaseLogger.saveLog(LogLevel.WARN, String.format(msg, args));
            }
        } catch (Exception e) {

        }
    }

    public static void error(String msg, Object... args) {
        try {
            Logger.e(msg, args);
            Bugfender.e(tag, String.format(msg, args));
            if (databaseLogger != null) {
                databaseLogger.saveLog(LogLevel.ERROR, String.format(msg, args));
            }
        } catch (Exception e) {

        }
    }

    /**
     * The throwable's toString, not its stack trace, leads the Bugfender and database text; Logger
     * receives the throwable itself.
     */
    public static void error(Throwable e, String msg, Object... args) {
        try {
            Logger.e(e, msg, args);
            Bugfender.e(tag, e + " " + String.format(msg, args));
            if (databaseLogger != null) {
                databaseLogger.saveLog(LogLevel.ERROR, e + " " + String.format(msg, args));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Produces two database entries: an ERROR one from error() with the throwable's toString, then
     * a CRITICAL_ERROR one with the full stack trace, a blank line and the message.
     */
    public static void criticalError(Throwable throwable, String msg, Object... args) {
        error(throwable, msg, args);
        if (databaseLogger != null) {
            databaseLogger.saveLog(LogLevel.CRITICAL_ERROR, Log.getStackTraceString(throwable) + "\n\n" + String.format(msg, args));
        }
    }

    private static void initBugfender(Context context) {
        Bugfender.init(context, BUGFENDER_TOKEN, false);
    }

    /**
     * Replaces any earlier sink; passing null turns database logging off.
     */
    public static void initDatabaseLogger(DatabaseLogger databaseLogger) {
        AppLogger.databaseLogger = databaseLogger;
    }

    /**
     * Implemented by callers to store entries; it receives the level and the already formatted
     * text.
     */
    public interface DatabaseLogger {

        void saveLog(LogLevel level, String log);

    }
}
