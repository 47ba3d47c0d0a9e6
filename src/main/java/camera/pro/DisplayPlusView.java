/*
 * Contract for a view that manages a display plus overlay. Its methods start, stop, show, hide,
 * reset and dispose the overlay, and report whether it is active, visible or focused. Others
 * convert and return rectangles and points, and draw or lay out guides, regions and offsets from
 * int arrays with a front-facing flag. A CameraActionConsumer can be set as its listener.
 */
package camera.pro;

import android.graphics.Point;
import android.graphics.Rect;

import app.camera.zoom.CameraActionConsumer;

public interface DisplayPlusView {
    Rect toDisplayPlusRect(Rect source);

    boolean isDisplayPlusActive();

    void drawDisplayPlusGuide(int[] guide, int value, boolean isFront);

    void setDisplayPlusEnabled(boolean enabled);

    void updateDisplayPlusRegion(int[] region, int regionValue, boolean isFront);

    boolean isDisplayPlusVisible();

    void setDisplayPlusState(int state, boolean enabled);

    void setDisplayPlusListener(CameraActionConsumer listener);

    void setDisplayPlusRect(Rect rect);

    void hideDisplayPlus();

    void clearDisplayPlus();

    void refreshDisplayPlus();

    Rect getDisplayPlusLandscapeTargetRect();

    Rect getDisplayPlusTargetRect();

    void layoutDisplayPlus(int[] layout, int layoutValue, boolean isFront);

    void resetDisplayPlus();

    Point getDisplayPlusPoint(boolean isFront);

    void setDisplayPlusGuide(int[] guide, int value, boolean isFront);

    void startDisplayPlus();

    void stopDisplayPlus();

    Rect adjustDisplayPlusRect(Rect source);

    void setDisplayPlusDimmed(boolean dim);

    void setDisplayPlusMode(int mode);

    Rect cropDisplayPlusRect(Rect source);

    void showDisplayPlus();

    void updateDisplayPlus();

    void disposeDisplayPlus();

    void setDisplayPlusPoints(int[] points, int[] offsets, int[] focusPoints, int displayWidth, boolean isFront);

    void setDisplayPlusOffsets(int[] offsets, int displayWidth, boolean isFront);

    boolean hasDisplayPlusFocus();

    void onDisplayPlusDismissed();
}
