/*
 * Holds one scan page request: a processing-step listener, title, image type and thumbnail, plus a
 * path that only the second constructor sets and the first leaves null.
 */
package app.scan.save;

import android.graphics.Bitmap;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;

import java.util.ArrayList;

public final class ScanPageData {
    public final ProcessStep listener;
    public final String title;
    public final String path;
    public final ScanImageType type;
    public final Bitmap thumbnail;
    /**
     * Starts null; it is assigned after construction.
     */
    public ArrayList pages;
    /**
     * Mutable cancel flag, false until a caller sets it.
     */
    public boolean cancelled = false;

    public ScanPageData(ProcessStep processStep, String title, ScanImageType scanImageType, Bitmap bitmap) {
        this.listener = processStep;
        this.title = title;
        this.path = null;
        this.type = scanImageType;
        this.thumbnail = bitmap;
    }

    public ScanPageData(ProcessStep processStep, String title, String path, Bitmap bitmap, ScanImageType scanImageType) {
        this.listener = processStep;
        this.title = title;
        this.path = path;
        this.thumbnail = bitmap;
        this.type = scanImageType;
    }
}
