/*
 * handleLoggingCall builds one LogEvent per call and adds it to a queue that the caller supplies
 * and keeps. Each event is stamped with the current time in milliseconds, the calling thread's
 * name and the wrapped logger and its name, which are read once at construction.
 */
package app.logging;

import markers.Marker;

import loggers.Logger;

import java.util.Queue;

/**
 * Logger that accepts every level and stores each call as a {@link LogEvent} in a queue.
 */
public class QueueAppender extends loggers.AbstractLogger {

    Logger logger;
    String loggerName;
    Queue events;

    public QueueAppender(Logger logger, Queue events) {
        this.logger = logger;
        // The name is cached here, so getName and every event keep this value; a null logger
        // throws at this line.
        this.loggerName = logger.getName();
        this.events = events;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public String getName() {
        return loggerName;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    protected void handleLoggingCall(LogLevel level, Marker marker, String s, Object[] objects, Throwable throwable) {
        LogEvent event = new LogEvent();
        event.setTimeStamp(System.currentTimeMillis());
        event.setLevel(level);
        event.setLogger(logger);
        event.setLoggerName(loggerName);
        if (marker != null) {
            event.addMarker(marker);
        }
        event.setMessage(s);
        event.setThreadName(Thread.currentThread().getName());
        event.setArguments(objects);
        event.setThrowable(throwable);
        // The queue's own add rules apply: a bounded queue that is full throws here instead of
        // dropping the event.
        events.add(event);
    }
}
