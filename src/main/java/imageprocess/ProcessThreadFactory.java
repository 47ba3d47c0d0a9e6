/*
 * Creates daemon threads for the image-process executor, named from a fixed prefix plus the given
 * suffix, so that they do not keep the process alive.
 */
package imageprocess;

import java.util.concurrent.ThreadFactory;

public final class ProcessThreadFactory implements ThreadFactory {
    public final String namePrefix;

    public ProcessThreadFactory(String s) {
        this.namePrefix = s;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r, androidx.compose.remote.core.operations.a_2.concatTwo("ImageProcessQueue-Executor", this.namePrefix));
        t.setDaemon(true);
        return t;
    }
}
