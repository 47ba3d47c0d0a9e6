/*
 * Presentable view contract adding the AE/AF visible rect, text and a system-gesture touch flag.
 */
package aeaf2;

import android.graphics.Rect;

import app.camera.settings.PresentableView;

public interface AeAfViewListener extends PresentableView {
    Rect getAeAfGroupVisibleRect();
    void setAeAfText(String mode);
    void setTouchDownInSystemGesture(boolean inProgress);
}
