/*
 * Applies one scan-manager operation, chosen by kind, to each element handed to accept. The
 * operations are looking up a page by path, cancelling queued tasks for a list, re-submitting a
 * page that has a modified draft, and removing a default processor from the active filters.
 * ScanRunnable uses kind 2 to re-submit every scan file after clearing tasks from the ORIGINAL
 * queue.
 */
package app.dispatch3;

import android.util.Log;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import scan.processing.FlattenRequest;
import scan.processing.FileInfo2;
import app.scanfile.ScanFileInfo;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

public final class ScanDispatcher implements Consumer {
    public final int kind;
    public final ScanManager scanner;

    public ScanDispatcher(ScanManager scanner, int kind) {
        this.kind = kind;
        this.scanner = scanner;
    }

    @Override
    public final void accept(Object obj) {
        int i5 = this.kind;
        ScanManager scanner = this.scanner;
        switch (i5) {
            case 0:
                String str = (String)obj;
                // find may return null for an unknown path; ofNullable turns that into a silent
                // no-op instead of a call on null.
                Optional.ofNullable(scanner.repository.find(str)).ifPresent(new DispatchConsumer(0));
                return;
            case 1:
                scanner.cancelQueueTasks((ArrayList)obj);
                return;
            case 2:
                ScanFileInfo scanFileInfo2 = (ScanFileInfo)obj;
                // Pages without a DRAFT_MODIFIED file are skipped, so only edited pages are
                // reprocessed.
                if (scanFileInfo2.getFile(ScanImageType.DRAFT_MODIFIED) != null) {
                    FlattenRequest flattenRequest = new FlattenRequest(scanFileInfo2.polygonPointList, scanFileInfo2.initPolygonPointList, scanFileInfo2.isReady, null);
                    String originalPath = scanFileInfo2.getOriginalPath();
                    ScanImageType type = ScanImageType.ORIGINAL;
                    FileInfo2 fileInfo = scanFileInfo2.getFile(type);
                    // A page with a modified draft but no ORIGINAL file throws
                    // NullPointerException here, before anything is queued.
                    Objects.requireNonNull(fileInfo);
                    String filePath = fileInfo.path;
                    int orientation = scanFileInfo2.orientation;
                    // Reprocesses from the ORIGINAL file path, carrying the page's current and
                    // initial polygon points, its ready flag and its orientation.
                    scanner.processScanFile(originalPath, filePath, flattenRequest, type, orientation, false);
                }
                return;
            default:
                ProcessStep processStep = (ProcessStep)obj;
                // Throws NullPointerException when no ScanManager was given, before the log line
                // runs.
                scanner.getClass();
                Log.i("ScanManager", "removeDefaultProcessor : " + processStep);
                scanner.activeFilters.remove(processStep);
        }
    }
}
