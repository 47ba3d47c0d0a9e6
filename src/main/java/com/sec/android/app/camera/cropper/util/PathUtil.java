package com.sec.android.app.camera.cropper.util;

import android.graphics.Path;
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

    public static String getSecDataDir() {
        // User id 77 gets its own data directory. Every other user shares /data/sec.
        if (UserHandle.semGetMyUserId() == 77) {
            return "/data/sec_maintenance";
        }
        return "/data/sec";
    }
}
