package app.camera.settings;

import com.sec.android.app.camera.interfaces.MenuLayerManager;

/**
 * Availability flags for recording and capture, plus the current menu item (the program's
 * MenuLayerManager.MenuItem, as MenuLayerManager.getCurrentMenuItem() gives it).
 */
public interface MenuLayer {
    void setRecordingAvailable(boolean available);
    void setCaptureAvailable(boolean available);
    MenuLayerManager.MenuItem getCurrentMenuItem();
}
