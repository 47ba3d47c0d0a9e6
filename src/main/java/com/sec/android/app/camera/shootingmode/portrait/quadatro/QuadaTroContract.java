/*
 * Declares the view and presenter pair for the portrait quadatro overlay. The presenter takes the
 * manager and answers whether a touch point needs a PriveZa lock. The view draws rects with
 * weights and exposes detected face rects.
 */
package com.sec.android.app.camera.shootingmode.portrait.quadatro;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.sec.android.app.camera.interfaces.BaseContract;

import java.util.HashMap;

public interface QuadaTroContract {
    interface View extends BaseContract.View<Presenter> {
        void enableRectView(boolean enable, Rect previewLayoutRect);
        void clearRect();
        void updateRect(Rect[] rects, int[] weights, Matrix invertMatrix);
        HashMap<Integer, Rect> getDetectedFaceRectMap();
    }

    interface Presenter extends BaseContract.Presenter {
        void onManagerCreated(QuadaTroManager quadaTroManager);
        boolean isPriveZaLockRequired(Point point);
    }
}
