package elrelia;

/**
 * A multi-scan (ElreLia) session as Camera's stop sees it: running or not, and stopping once a
 * stop was asked for, so that stop() is not issued twice. No caller shows more of what a stop does.
 */
public class ElreLiaSession {
    public volatile boolean isRunning;
    public volatile boolean isStopping;

    public void stop() {
        this.isStopping = true;
        this.isRunning = false;
        this.isStopping = false;
    }
}
