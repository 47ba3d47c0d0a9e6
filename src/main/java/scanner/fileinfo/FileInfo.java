/*
 * Records one image file by Uri and path, together with a map from processing step to result that
 * ScanFileInfo fills and reads. isAllProcessed walks the map with a mode-0 ProcessStateChecker,
 * which clears a shared AtomicBoolean when any entry is still NOT_PROCESSED.
 */
package scanner.fileinfo;

import android.net.Uri;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FileInfo {
    public final Uri uri;
    public final String path;
    public final HashMap<ProcessStep, ProcessorInfo> processResults = new HashMap<>();

    public FileInfo(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    /**
     * An empty map counts as fully processed, and FAILED entries count as processed too.
     */
    public final boolean isAllProcessed() {
        AtomicBoolean completed = new AtomicBoolean(true);
        this.processResults.values().forEach(new ProcessStateChecker(completed, 0));
        return completed.get();
    }

    @Override
    public final int hashCode() {
        // The hash uses only uri and path; the result map does not affect it.
        return Objects.hash(this.uri, this.path);
    }

    @Override
    public final String toString() {
        return "FileInfo{uri=" + this.uri + ", path='" + this.path + "'}";
    }
}
