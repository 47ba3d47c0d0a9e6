/*
 * Holds a file's uri and path along with a concurrent map of processor entries, and reports
 * whether every entry has left NOT_PROCESSED.
 */
package scan.processing;

import android.net.Uri;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FileInfo2 {

    public final Uri uri;
    public final String path;
    public final ConcurrentHashMap processors;

    public FileInfo2(Uri uri, String path) {
        this.processors = new ConcurrentHashMap();
        this.uri = uri;
        this.path = path;
    }

	/**
	 * Starts true, and the mode-0 checker clears the flag on any NOT_PROCESSED entry; an empty map
	 * returns true.
	 */
	public final boolean isAllProcessorsCompleted() {
		AtomicBoolean allCompleted = new AtomicBoolean(true);
		this.processors.values().forEach(new ProcessorCompletionChecker(allCompleted, 0));
		return allCompleted.get();
	}

    /**
     * The hash uses uri and path only; processors play no part in it.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.uri, this.path});
    }

    @Override
    public final String toString() {
        return "FileInfo{uri=" + this.uri + ", path='" + this.path + '\'' + '}';
    }
}
