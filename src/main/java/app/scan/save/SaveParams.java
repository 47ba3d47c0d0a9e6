/*
 * Plain mutable holder for the inputs of one scan save request: context, title, path and output
 * name, handler, source and image type, size, payload, scan file, intent, points, options, media
 * type and rotation. It has no constructor or logic, so each field keeps its default of null or 0
 * until a caller sets it.
 */
package app.scan.save;

import android.content.Context;
import android.content.Intent;
import android.util.Size;

import app.camera.feature.ScanEventHandler;
import app.feature.ConfigHolder;
import app.scanfile.ScanFileInfo;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;

import java.util.ArrayList;

public final class SaveParams {
    public Context context;
    public String title;
    public String path;
    public ScanEventHandler settings;
    public int pageIndex;
    public ScanProcessor sourceType;
    public ScanImageType scanType;
    public String outputName;
    public Size size;
    public Object payload;
    public ScanFileInfo scanFile;
    public Intent intent;
    public ArrayList points;
    public ConfigHolder options;
    public int mediaType;
    public int rotation;
}
