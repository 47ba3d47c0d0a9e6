/*
 * Tracks the camera screen's layout type and display device type and pushes changes to registered
 * listeners. initialize must run first to read the real values; until then the state is PHONE and
 * the display device type is 0. onConfigurationChanged compares both values against what is stored
 * and notifies once, with every changed flag combined. Registering replays the current state to
 * the new listener at once.
 */
package com.sec.android.app.camera;

import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.Nullable;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.LayoutStateManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * The layout state of the camera screen and its listeners. The type follows the device (TABLET on
 * tablets, else PHONE); the display device type follows the window's configuration. A listener
 * gets the current state with FLAG_CHANGE_REGISTER when it registers, and later changes with the
 * flags of what changed.
 */
final class LayoutStateManagerImpl implements LayoutStateManager {
    private static final String TAG = "LayoutStateManager";

    private final CameraContext mCameraContext;
    /**
     * Copy-on-write, so a listener may register or unregister from inside its callback without
     * breaking the loop in notifyLayoutStateChanged.
     */
    private final List<LayoutStateChangedListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Starting value until initialize replaces it; it reads PHONE even on a tablet before then.
     */
    private LayoutState mLayoutState = new State(LayoutState.Type.PHONE);
    private int mDisplayDeviceType;
    private boolean mIsCreateMyFilterActivated;

    LayoutStateManagerImpl(CameraContext cameraContext) {
        mCameraContext = cameraContext;
    }

    @Override
    public void initialize() {
        Configuration configuration = mCameraContext.getContext().getResources().getConfiguration();
        // The type comes from the device feature check, not from the configuration.
        mLayoutState = new State(getType());
        mDisplayDeviceType = configuration.semDisplayDeviceType;
        Log.i(TAG, "initialize : type=" + mLayoutState.getType() + ", displayDeviceType=" + mDisplayDeviceType);
    }

    @Override
    public void registerLayoutStateChangedListener(LayoutStateChangedListener listener) {
        // A listener registered twice stays in the list once, but it is called back with
        // FLAG_CHANGE_REGISTER on each call.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        listener.onLayoutStateChanged(mLayoutState, LayoutState.FLAG_CHANGE_REGISTER);
    }

    @Override
    public void unregisterLayoutStateChangedListener(LayoutStateChangedListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public LayoutState getLayoutState() {
        return mLayoutState;
    }

    @Override
    public int getDisplayDeviceType() {
        return mDisplayDeviceType;
    }

    @Override
    public void onConfigurationChanged(@Nullable Configuration newConfig) {
        if (newConfig == null) {
            return;
        }
        int changedFlag = 0;
        LayoutState.Type type = getType();
        // State objects never change; a new one replaces the old one only when the type differs.
        if (type != mLayoutState.getType()) {
            mLayoutState = new State(type);
            changedFlag |= LayoutState.FLAG_CHANGE_TYPE;
        }
        if (newConfig.semDisplayDeviceType != mDisplayDeviceType) {
            mDisplayDeviceType = newConfig.semDisplayDeviceType;
            changedFlag |= LayoutState.FLAG_CHANGE_DISPLAY_DEVICE;
        }
        // Example: if the type is unchanged and the display device type goes from 0 to 1,
        // listeners get only FLAG_CHANGE_DISPLAY_DEVICE; if both change, a single call carries
        // FLAG_CHANGE_TYPE | FLAG_CHANGE_DISPLAY_DEVICE.
        if (changedFlag != 0) {
            notifyLayoutStateChanged(changedFlag);
        }
    }

    @Override
    public void handleCreateMyFilter(boolean enableCreateMyFilterCamera) {
        // The flag is only stored here; nothing in this class notifies listeners of it.
        mIsCreateMyFilterActivated = enableCreateMyFilterCamera;
    }

    /** Whether the create-my-filter camera is on (handleCreateMyFilter). */
    boolean isCreateMyFilterActivated() {
        return mIsCreateMyFilterActivated;
    }

    @Override
    public void clear() {
        // Drops the listeners only; the layout state and the display device type stay as they
        // were.
        mListeners.clear();
    }

    private void notifyLayoutStateChanged(int changedFlag) {
        for (LayoutStateChangedListener listener : mListeners) {
            listener.onLayoutStateChanged(mLayoutState, changedFlag);
        }
    }

    private static LayoutState.Type getType() {
        return FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET) ? LayoutState.Type.TABLET : LayoutState.Type.PHONE;
    }

    private static final class State implements LayoutState {
        private final Type mType;

        State(Type type) {
            mType = type;
        }

        @Override
        public Type getType() {
            return mType;
        }
    }
}
