/*
 * Mutable record of one logging call: level, logger and its name, thread name, message, arguments,
 * time stamp, throwable and any markers. QueueAppender fills it through the setters, and only the
 * level and logger can be read back here.
 */
package app.logging;

import markers.Marker;

import loggers.Logger;

import java.util.ArrayList;
import java.util.List;

public class LogEvent implements LoggingEvent {
    LogLevel level;
    List markers;
    String loggerName;
    Logger logger;
    String threadName;
    String message;
    Object[] arguments;
    long timeStamp;
    Throwable throwable;

    /**
     * Null markers are dropped, and the list is created lazily with room for two, so an event
     * without markers keeps a null list rather than an empty one.
     */
    public void addMarker(Marker marker) {
        if (marker == null) {
            return;
        }

        if (markers == null) {
            markers = new ArrayList(2);
        }

        markers.add(marker);
    }

    public LogLevel getLevel() {
        return level;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
