package com.sec.android.app.camera;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwGridView;

import java.util.Locale;

/**
 * Shows a grid of storage targets built from StorageResourceData, with the current storage from
 * the camera settings selected. Every grid tap is reported at once to an OnStorageChangedListener.
 * While the menu is open, touches end in processBack and capture and volume keys are swallowed. On
 * a Japanese default locale the grid uses smaller text.
 */
public class StorageMenu extends MenuBase {
    TwGridView mGrid;
    protected OnStorageChangedListener mOnStorageChangedListener;
    /**
     * Loaded from the settings in init and again in each onShow.
     */
    int mSelectedStorage;

    public StorageMenu(AbstractCameraActivity activityContext, int layoutId, int layoutMenuId, ViewGroup baseView, StorageResourceData resourceData, MenuResourceData menuResourceData, int reference){
        super(activityContext, layoutId, layoutMenuId, baseView, menuResourceData, reference);	
        init(resourceData);
    }

    private void init(StorageResourceData resourceData) {
        mSelectedStorage = mActivityContext.getCameraSettings().getStorage();
        mGrid = (TwGridView)mActivityContext.findViewById(R.id.sub_storage_grid_view);
        mGrid.initializeView(resourceData, mSelectedStorage);
        
        mGrid.setOnClickListener(this);

        //{{ //for ja_locale
        if (Locale.getDefault().equals(Locale.JAPAN) || Locale.getDefault().equals(Locale.JAPANESE)) {
        	mGrid.setTextSizeSmall ();
        }
        //}} for ja_locale
    }    

    public void clear() {
        mGrid.setOnClickListener(null);
        mGrid.clear();
        mGrid = null;

        super.clear();
    }

    public interface OnStorageChangedListener {
        public void onStorageChanged(int storage);
    }
    
    public void onClick(View v) {
        switch (v.getId()) {
            // The tray back button is left to super.onClick, with no local action.
            case R.id.menu_button_back_for_storage:    // Tray back button
                break;
            // Every grid tap notifies the listener, even a tap on the item already selected. Each
            // item's tag must be an Integer holding its storage value.
            default:
                mSelectedStorage = (Integer)v.getTag();
                if (mOnStorageChangedListener != null) {
                    mOnStorageChangedListener.onStorageChanged(mSelectedStorage);
                }
                break;
        }

        super.onClick(v);
    }

    public void setOnStorageChangedListener(OnStorageChangedListener _listener) {
        mOnStorageChangedListener = _listener;
    }

    /**
     * The null check covers a call made after clear has set the grid to null.
     */
    protected void onShow() {
        mSelectedStorage = mActivityContext.getCameraSettings().getStorage();
        if (mGrid != null) {
            mGrid.setCurrentSelectedItem(mSelectedStorage);
        }

        super.onShow();
    }

    /**
     * Consumes every touch, and only the lift calls processBack.
     */
    public boolean onActivityTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        return true;
    }

    /**
     * The same key rule as onKeyUp. Power passes through, every key is swallowed while locked, and
     * otherwise only the volume, enter, camera and centre keys are consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            // The power key is not consumed by this menu.
            return false;
        }
        
        if (mActivityContext.getCameraSettings().getLock()) {
            return true;
        }
        
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
            keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_CAMERA ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            // The power key is not consumed by this menu.
            return false;
        }
        
        if (mActivityContext.getCameraSettings().getLock()) {
            return true;
        }
        
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
            keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_CAMERA ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return false;
    }

}
