/*
 * Shows a tinted on/off indicator whose state mirrors a camera setting: it counts as checked when
 * the stored value for a command's menu equals that command's mode id. Each constructor registers
 * as a settings observer, adds a checked and an unchecked image, both hidden at first, and calls
 * refreshView() to show the right one. Later changes to the same menu run refreshView() again,
 * which tells an OnCheckedChangeListener only when the state flips. clear() unregisters the
 * observer.
 */
package com.sec.android.app.camera.widget.gl;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class ItemDataCheckbox extends GLViewGroup implements CameraSettings.OnCameraSettingsChangedObserver {
    /**
     * Current state, and the state at the last refresh; comparing the two lets refreshView()
     * report only real changes.
     */
    private boolean mChecked = false;
    private GLImage mCheckedImage;
    private int mCommandId;
    private CameraSettings mCameraSettings;
    private Camera mActivityContext;
    private boolean mPrevChecked = false;
    private GLImage mUncheckedImage;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(GLView view, boolean checked);
    }

    /**
     * Centers the images inside an sx by sy area; the unchecked image is also drawn at 55% alpha.
     */
    public ItemDataCheckbox(Camera applicationContext, float x, float y, float sx, float sy, int cmdId) {
        super(applicationContext.getGLContext(), x, y, sx, sy);
        float checkboxPosX = 0.0f;
        float checkboxPosY = 0.0f;
        this.mCommandId = cmdId;
        this.mActivityContext = applicationContext;
        this.mCameraSettings = applicationContext.getCameraSettings();
        this.mCameraSettings.registerCameraSettingsChangedObserver(this);
        this.mCheckedImage = new GLImage(getContext(), 0.0f, 0.0f, R.drawable.tw_btn_radio_to_off_mtrl_000);
        this.mCheckedImage.setTint(GLContext.getColor(R.color.radio_button_on_color));
        this.mUncheckedImage = new GLImage(getContext(), 0.0f, 0.0f, R.drawable.tw_btn_radio_to_on_mtrl_000);
        this.mUncheckedImage.setTint(GLContext.getColor(R.color.radio_button_off_color));
        this.mUncheckedImage.setAlpha(0.55f);
        // Center the images inside the given area
        if (sx > this.mCheckedImage.getWidth()) {
            checkboxPosX = (sx - this.mCheckedImage.getWidth()) / 2.0f;
        }
        if (sy > this.mCheckedImage.getHeight()) {
            checkboxPosY = (sy - this.mCheckedImage.getHeight()) / 2.0f;
        }
        if (checkboxPosX != 0.0f || checkboxPosY != 0.0f) {
            this.mCheckedImage.moveLayout(checkboxPosX, checkboxPosY);
            this.mUncheckedImage.moveLayout(checkboxPosX, checkboxPosY);
        }
        this.mCheckedImage.setVisibility(4);
        this.mUncheckedImage.setVisibility(4);
        addView(this.mCheckedImage);
        addView(this.mUncheckedImage);
        refreshView();
    }

    /**
     * Same images as the sized variant but with no centering and no reduced alpha on the unchecked
     * image.
     */
    public ItemDataCheckbox(Camera applicationContext, float x, float y, int cmdId) {
        super(applicationContext.getGLContext(), x, y);
        this.mCommandId = cmdId;
        this.mActivityContext = applicationContext;
        this.mCameraSettings = applicationContext.getCameraSettings();
        this.mCameraSettings.registerCameraSettingsChangedObserver(this);
        this.mCheckedImage = new GLImage(getContext(), 0.0f, 0.0f, R.drawable.tw_btn_radio_to_off_mtrl_000);
        this.mCheckedImage.setTint(GLContext.getColor(R.color.radio_button_on_color));
        this.mUncheckedImage = new GLImage(getContext(), 0.0f, 0.0f, R.drawable.tw_btn_radio_to_on_mtrl_000);
        this.mUncheckedImage.setTint(GLContext.getColor(R.color.radio_button_off_color));
        this.mCheckedImage.setVisibility(4);
        this.mUncheckedImage.setVisibility(4);
        addView(this.mCheckedImage);
        addView(this.mUncheckedImage);
        refreshView();
    }

    public ItemDataCheckbox(Camera applicationContext, float x, float y, int cmdId, boolean isThumbnailCheckbox) {
        super(applicationContext.getGLContext(), x, y);
        this.mCommandId = cmdId;
        this.mActivityContext = applicationContext;
        this.mCameraSettings = applicationContext.getCameraSettings();
        this.mCameraSettings.registerCameraSettingsChangedObserver(this);
        // Thumbnail checkboxes use their own on/off images with no tint or alpha; otherwise the
        // tinted radio images are used as in the sized constructor.
        if (isThumbnailCheckbox) {
            this.mCheckedImage = new GLImage(getContext(), 0.0f, 0.0f, R.drawable.camera_check_btn_on);
            this.mUncheckedImage = new GLImage(getContext(), 0.0f, 0.0f, R.drawable.camera_check_btn_off);
        } else {
            this.mCheckedImage = new GLImage(getContext(), 0.0f, 0.0f, R.drawable.tw_btn_radio_to_off_mtrl_000);
            this.mCheckedImage.setTint(GLContext.getColor(R.color.radio_button_on_color));
            this.mUncheckedImage = new GLImage(getContext(), 0.0f, 0.0f, R.drawable.tw_btn_radio_to_on_mtrl_000);
            this.mUncheckedImage.setTint(GLContext.getColor(R.color.radio_button_off_color));
            this.mUncheckedImage.setAlpha(0.55f);
        }
        this.mCheckedImage.setVisibility(4);
        this.mUncheckedImage.setVisibility(4);
        addView(this.mCheckedImage);
        addView(this.mUncheckedImage);
        refreshView();
    }

    /**
     * Reports the current state to the new listener at once: the constructor's refreshView()
     * already set mPrevChecked while no listener existed, so that first state would never be
     * reported otherwise.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        this.mOnCheckedChangeListener = l;
        this.mOnCheckedChangeListener.onCheckedChanged(this, this.mChecked);
    }

    public void clear() {
        if (this.mCameraSettings != null) {
            this.mCameraSettings.unregisterCameraSettingsChangedObserver(this);
            this.mCameraSettings = null;
        }
        super.clear();
    }

    public boolean getChecked() {
        return this.mChecked;
    }

    private void refreshView() {
        if (this.mCheckedImage != null && this.mUncheckedImage != null) {
            // Exactly one of the two images is visible after this step.
            if (this.mCameraSettings.getSettingValue(CommandIdMap.getMenuIDByCommandID(this.mCommandId)) == CommandIdMap.getModeIDByCommandID(this.mCommandId)) {
                this.mCheckedImage.setVisibility(0);
                this.mUncheckedImage.setVisibility(4);
                this.mChecked = true;
            } else {
                this.mCheckedImage.setVisibility(4);
                this.mUncheckedImage.setVisibility(0);
                this.mChecked = false;
            }
            // For command id 99 both images are made non-draggable.
            if (this.mCommandId == 99) {
                this.mCheckedImage.setDraggable(false);
                this.mUncheckedImage.setDraggable(false);
            }
            // The listener fires only when the state differs from the previous refresh and a
            // listener is set.
            if (!(this.mChecked == this.mPrevChecked || this.mOnCheckedChangeListener == null)) {
                this.mOnCheckedChangeListener.onCheckedChanged(this, this.mChecked);
            }
            // Updated even without a listener, so a later listener learns the initial state only
            // through setOnCheckedChangeListener().
            this.mPrevChecked = this.mChecked;
        }
    }

    public void onCameraSettingsChanged(int menuid, int modeid) {
        // Changes during activity teardown or for other menus are ignored; modeid is not used
        // since refreshView() reads the setting itself.
        if (!this.mActivityContext.isActivityDestoying() && menuid == CommandIdMap.getMenuIDByCommandID(this.mCommandId)) {
            refreshView();
        }
    }
}
