/*
 * Plain mutable holder for one scan's context, callback, page data and output settings; with no
 * constructor or logic, every field starts as null or 0 until a caller sets it.
 */
package app.scan;

import app.callback.ScanManager2;

import android.content.Context;
import android.util.Size;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;

public final class ScanSettings2 {
    public String name;
    public ScanProcessor optionType;
    public String path;
    public Size previewSize;
    public String title;
    public Context context;
    public ScanFile scanFileInfo;
    public ScanManager2 callback;
    public Object tag;
    public ScanImageType scanType;
    public int pageCount;
}
