/*
 * Tracing target with nested sections, async sections keyed by name and integer, and counters.
 */
package app.trace;

public interface TraceSink {
    void beginAsync(String str, int i);

    void beginSection(String str);

    void endAsync(String str, int i);

    void endSection();

    void recordCounter(String str, int i);
}
