/*
 * Creates the daemon worker threads for the image-process pools, naming them from the tag; which
 * constructor is used fixes the naming rule. Daemon threads do not keep the JVM from exiting.
 */
package app.imageprocess;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageProcessThreadFactory implements ThreadFactory {
    public final int type;
    public final String tag;

    public ImageProcessThreadFactory(String str) {
        super();
        // Type 0 builds the thread name from a fixed prefix and the tag.
        this.type = 0;
        this.tag = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.type) {
            case 0: {
                Thread thread = new Thread(runnable,
                        androidx.compose.foundation.text.a_2.concatTwo("ImageProcessQueue-Executor", this.tag));
                thread.setDaemon(true);
                return thread;
            }
            default: {
                Thread thread = new Thread(runnable, this.tag);
                thread.setDaemon(true);
                return thread;
            }
        }
    }

    // threads take the given name as is
    public ImageProcessThreadFactory(String str, AtomicInteger counter) {
        super();
        this.type = 1;
        this.tag = str;
    }
}
