package com.sec.android.app.camera.cropper.util;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.UserHandle;

import java.util.ArrayList;

public abstract class PathUtil {
    /**
     * Joins the points in list order into a closed polygon. An empty list gives an empty path.
     */
    public static Path buildPath(ArrayList points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF point = (PointF) points.get(i);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        path.close();
        return path;
    }

    /**
     * The form of a file path that logs show: its last segment, the file name, so that no
     * directory reaches the log. Null when the path is null or names no directory.
     */
    public static String getLogPath(String path) {
        if (path == null) {
            return null;
        }
        int separator = path.lastIndexOf('/');
        return separator < 0 ? null : path.substring(separator + 1);
    }

    public static String getSecDataDir() {
        // User id 77 gets its own data directory. Every other user shares /data/sec.
        if (UserHandle.semGetMyUserId() == 77) {
            return "/data/sec_maintenance";
        }
        return "/data/sec";
    }

    /**
     * Joins the points in list order without closing the path, so the last point is not linked
     * back to the first.
     */
    public static Path getOutline(ArrayList<PointF> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        return path;
    }

    /**
     * Samples count points spread evenly along the path, both ends included.
     */
    public static ArrayList<PointF> getPointFromPath(Path path, int count) {
        ArrayList<PointF> points = new ArrayList<>();
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        float[] position = new float[2];
        for (int i = 0; i < count; i++) {
            float distance = count > 1 ? length * i / (count - 1) : 0.0f;
            measure.getPosTan(distance, position, null);
            points.add(new PointF(position[0], position[1]));
        }
        return points;
    }
}
