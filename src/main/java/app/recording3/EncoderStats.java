/*
 * Mutable counters and a state code for one run, held in public fields with getters and two
 * setters; reset() zeroes every long and retryCount and sets state to -1.
 */
package app.recording3;

public final class EncoderStats {
    public long bytesSent;
    public long elapsed;
    public long lastSize;
    public long lastTimestamp;
    public long startTime;
    public int state;
    public int retryCount;

    public final long getElapsed() {
        return this.elapsed;
    }

    public final int getState() {
        return this.state;
    }

    public final long getBytesSent() {
        return this.bytesSent;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * A fresh instance starts with state 0, the int default, so state reads -1 only after reset()
     * or setState(-1).
     */
    public final void reset() {
        this.startTime = 0L;
        this.elapsed = 0L;
        this.lastSize = 0L;
        this.lastTimestamp = 0L;
        this.state = -1;
        this.bytesSent = 0L;
        this.retryCount = 0;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }
}
