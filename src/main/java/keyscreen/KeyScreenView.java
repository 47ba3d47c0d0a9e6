/*
 * Declares the key screen view contract, joining presentable-view, layer, index-listener and
 * layer-touch-listener roles with mode, orientation, entry and visibility controls.
 */
package keyscreen;

import android.graphics.Rect;
import android.view.MotionEvent;

import app.camera.settings.CameraCommand;
import app.camera.settings.IndexListener;
import app.camera.settings.KeyScreenLayer;
import app.camera.settings.PresentableView;
import app.camera.settings.ShrinkState;

import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;

public interface KeyScreenView extends PresentableView, KeyScreenLayer, IndexListener, LayerTouchEventListener {
    /**
     * Returns a KeyScreenView so calls can be chained; EmptyKeyScreenView returns itself.
     */
    KeyScreenView setMode(KeyScreenMode keyScreenMode);

    void setOrientation(Orientation orientation);

    void setShrinkState(ShrinkState shrinkState, boolean enabled, boolean animated);

    void setFocusIndex(int index);

    /**
     * The result tells the caller whether the back key was handled; EmptyKeyScreenView always
     * returns false.
     */
    boolean handleBackKey(boolean value);

    void refreshEntries(int index);

    void showDefaultButtons();

    void enableAllEntries();

    void onRectChanged(Rect outRect);

    /**
     * EmptyKeyScreenView calls this from onCommandChanged with the changed index.
     */
    void announceCameraSwitch(int index);

    void setVisible(int index, boolean visible);

    void setAttachMode(boolean attachMode);

    void setRecordingMode(boolean recordingMode);

    void setMultiWindowMode(int windowMode);

    void hideEntriesWithAnimation(int index, boolean animated);

    void onCommandChanged(int index, CameraCommand cmd);

    void hideEntries(int index);

    void hideEntriesAnimated(int index);

    void setDimmed(boolean dimmed);

    void onMotionEvent(MotionEvent event);

    void updateEntries(int index, boolean value);

    void setScanMode(boolean scanMode);
}
