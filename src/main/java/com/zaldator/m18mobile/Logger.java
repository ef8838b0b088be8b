/*
 * Defines a logging interface and a factory that picks its implementation. The factory returns an
 * EventBusLogger tagged "EventBus" when EventBusLogger.isAvailable() is true and a main Looper can
 * be obtained. Otherwise it returns a ConsoleLogger, which prints the level and message to
 * standard output, plus the stack trace for throwables.
 */
package com.zaldator.m18mobile;

import android.os.Looper;

import java.util.logging.Level;

public interface Logger {
    public abstract void log(Level level, String msg);

    public abstract void logThrowable(Level level, String msg, Throwable throwable);

    class LoggerFactory {
        public static Logger create() {
            return EventBusLogger.isAvailable() && findMainLooper() != null ? new EventBusLogger("EventBus") : new ConsoleLogger();
        }

        public static Object findMainLooper() {
            try {
                return Looper.getMainLooper();
            } catch (RuntimeException ex) {
                // A RuntimeException from getMainLooper becomes null, so create falls back to the
                // console logger.
                return null;
            }
        }
    }

    class ConsoleLogger implements Logger {
        @Override
        public void log(Level level, String msg) {
            System.out.println("[" + level + "] " + msg);
        }

        @Override
        public void logThrowable(Level level, String msg, Throwable throwable) {
            System.out.println("[" + level + "] " + msg);
            throwable.printStackTrace(System.out);
        }
    }
}
