package app.trace;

import android.os.Trace;

/**
 * Thin wrapper over [android.os.Trace] that pairs begin/end via an
 * AutoCloseable: the section begins on creation and ends on `close()`.
 */
public class TraceSection implements AutoCloseable {

    private TraceSection(String name) {
        // Truncate to fit the platform's section-name limit.
        String n = (name.length() > 127) ? name.substring(0, 124) + "..." : name;
        Trace.beginSection(n);
    }

    /** Begin a trace section. Must be paired with `close()`. */
    public static TraceSection begin(String name) {
        return new TraceSection(name);
    }

    @Override
    public void close() {
        Trace.endSection();
    }
}
