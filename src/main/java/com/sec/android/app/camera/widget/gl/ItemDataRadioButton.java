/*
 * Shows a radio indicator for one command id. The current value of that command's setting key is
 * compared with the value the command id stands for. refreshView toggles two stacked images: a
 * tinted selected one and a tinted, translucent unselected one. It runs at construction and on
 * each change of that setting while the camera context is not destroying. A listener given to
 * setOnSelectedChangeListener is called at once with the current state, and afterwards only when
 * the state flips. clear unregisters from the settings.
 */
package com.sec.android.app.camera.widget.gl;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.Util;

public class ItemDataRadioButton extends GLViewGroup
        implements CameraSettings.CameraSettingChangedListener {

    private CommandId mCommandId;
    private GLImage mSelectedImage;
    private GLImage mUnSelectedImage;
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private boolean mSelected = false;
    /**
     * The last state that refreshView saw; used so the listener hears only transitions. It starts
     * false, so a first refresh that finds the item unselected reports nothing.
     */
    private boolean mPrevSelected = false;
    private OnSelectedChangeListener mOnSelectedChangeListener;

    public ItemDataRadioButton(CameraContext cameraContext, float x, float y, float width, float height,
            CommandId commandId) {
        super(cameraContext.getGLContext(), x, y, width, height);
        this.mCommandId = commandId;
        this.mCameraContext = cameraContext;
        this.mCameraSettings = cameraContext.getCameraSettings();
        this.mCameraSettings.registerCameraSettingChangedListener(CommandIdMap.getSettingKey(this.mCommandId), this);

        this.mSelectedImage = new GLImage(getContext(), 0.0F, 0.0F, width, height, true,
                R.drawable.tw_btn_radio_to_off_mtrl_000);
        this.mSelectedImage.setTint(GLContext.getColor(R.color.radio_button_on_color));
        this.mUnSelectedImage = new GLImage(getContext(), 0.0F, 0.0F, width, height, true,
                R.drawable.tw_btn_radio_to_on_mtrl_000);
        this.mUnSelectedImage.setTint(GLContext.getColor(R.color.radio_button_off_color));
        this.mUnSelectedImage.setAlpha(0.55F);

        // Images smaller than the box are centered in it; larger ones stay at 0,0. For example, a
        // box width of 60 and an image width of 40 give offsetX (60 - 40) / 2 = 10.
        float offsetX = 0.0F;
        float offsetY = 0.0F;
        if (width > this.mSelectedImage.getWidth()) {
            offsetX = (width - this.mSelectedImage.getWidth()) / 2.0F;
        }
        if (height > this.mSelectedImage.getHeight()) {
            offsetY = (height - this.mSelectedImage.getHeight()) / 2.0F;
        }
        // floatEquals avoids moving the images when both offsets are zero.
        if ((!Util.floatEquals(offsetX, 0.0F)) || (!Util.floatEquals(offsetY, 0.0F))) {
            this.mSelectedImage.moveLayout(offsetX, offsetY);
            this.mUnSelectedImage.moveLayout(offsetX, offsetY);
        }
        // 4 is INVISIBLE. Both images stay hidden until refreshView runs below.
        this.mSelectedImage.setVisibility(4);
        this.mUnSelectedImage.setVisibility(4);

        addView(this.mSelectedImage);
        addView(this.mUnSelectedImage);
        refreshView();
    }

    /**
     * Images keep their natural size at the origin with no centering. Registration happens after
     * both children are added.
     */
    public ItemDataRadioButton(CameraContext cameraContext, float x, float y, CommandId commandId) {
        super(cameraContext.getGLContext(), x, y);
        this.mCommandId = commandId;
        this.mCameraContext = cameraContext;
        this.mCameraSettings = cameraContext.getCameraSettings();

        this.mSelectedImage = new GLImage(getContext(), 0.0F, 0.0F, R.drawable.tw_btn_radio_to_off_mtrl_000);
        this.mSelectedImage.setTint(GLContext.getColor(R.color.radio_button_on_color));
        this.mUnSelectedImage = new GLImage(getContext(), 0.0F, 0.0F, R.drawable.tw_btn_radio_to_on_mtrl_000);
        this.mUnSelectedImage.setTint(GLContext.getColor(R.color.radio_button_off_color));
        this.mUnSelectedImage.setAlpha(0.55F);

        this.mSelectedImage.setVisibility(4);
        this.mUnSelectedImage.setVisibility(4);

        addView(this.mSelectedImage);
        addView(this.mUnSelectedImage);

        this.mCameraSettings.registerCameraSettingChangedListener(CommandIdMap.getSettingKey(this.mCommandId), this);
        refreshView();
    }

    public void clear() {
        this.mCameraSettings.unregisterCameraSettingChangedListener(CommandIdMap.getSettingKey(this.mCommandId), this);
        super.clear();
    }

    public boolean getSelected() {
        return this.mSelected;
    }

    /**
     * Only changes to this command's own setting key trigger a refresh, and none while the context
     * is destroying.
     */
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        if ((!this.mCameraContext.isDestroying()) && (CommandIdMap.getSettingKey(this.mCommandId) == key)) {
            refreshView();
        }
    }

    /**
     * The listener is invoked immediately with the current state so the caller starts in sync, so
     * it must not be null.
     */
    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.mOnSelectedChangeListener = listener;
        this.mOnSelectedChangeListener.onSelectedChanged(this, this.mSelected);
    }

    private void refreshView() {
        // Selected means the live setting value equals the value this command id maps to. For
        // example, when the setting holds 2 and this id maps to 2, the selected image shows and
        // the other is hidden.
        if (this.mCameraSettings.getSettingValue(CommandIdMap.getSettingKey(this.mCommandId)) == CommandIdMap
                .getSettingValue(this.mCommandId)) {
            this.mSelectedImage.setVisibility(0);
            this.mUnSelectedImage.setVisibility(4);
            this.mSelected = true;
        } else {
            this.mSelectedImage.setVisibility(4);
            this.mUnSelectedImage.setVisibility(0);
            this.mSelected = false;
        }
        if (this.mCommandId == CommandId.EMPTY) {
            this.mSelectedImage.setDraggable(false);
            this.mUnSelectedImage.setDraggable(false);
        }
        // The listener is called only when the state differs from the previous refresh;
        // mPrevSelected is updated afterwards, so repeated refreshes in the same state stay
        // silent.
        if ((this.mSelected != this.mPrevSelected) && (this.mOnSelectedChangeListener != null)) {
            this.mOnSelectedChangeListener.onSelectedChanged(this, this.mSelected);
        }
        this.mPrevSelected = this.mSelected;
    }

    public interface OnSelectedChangeListener {
        void onSelectedChanged(GLView view, boolean isSelected);
    }
}
