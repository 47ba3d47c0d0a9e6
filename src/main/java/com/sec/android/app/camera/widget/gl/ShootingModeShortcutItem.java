/*
 * A shooting-mode shortcut item built from one GLButton with a text label, plus an optional
 * overlay view. The title is resolved from the command id before init(), because init() uses it
 * for both the label and the button. onShootingModeChanged selects the button when the given mode
 * matches this item's mode id. The button's select listener then widens the button and label and
 * shifts the item to keep it centred, and undoes this on deselect. Clicks go to an external click
 * listener first, and otherwise send an analytics event chosen by camera facing; dim, key, touch,
 * mute and alpha calls are forwarded to the button.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Typeface;
import android.util.Log;
import android.view.animation.Animation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.Util;

public class ShootingModeShortcutItem extends Item {
    private static final String TAG = "ShootingModeShortcutItem";

    private GLButton mButton;
    private final GLView mOverlayView;
    private final CameraSettings mCameraSettings;

    public ShootingModeShortcutItem(CameraContext cameraContext, float left, float top, float width, float height,
                                    ResourceIdMap.ResourceIdSet resId, CommandId commandId, MenuCommand menuCommand, GLView overlayView) {
        super(cameraContext, left, top, width, height, resId, commandId, menuCommand);
        mOverlayView = overlayView;
        ResourceIdMap.ResourceIdSet resourceIdSet = ResourceIdMap.get(commandId);
        // The title comes from ResourceIdMap.get(commandId), not from the resId argument, and must
        // be set before init(), which reads mTitle.
        mTitle = GLContext.getString(resourceIdSet.getTitleId());

        init();
        // This is assigned after init(), so init() reads settings through mCameraContext rather
        // than this field.
        mCameraSettings = cameraContext.getCameraSettings();
    }

    public GLButton getButton() {
        return mButton;
    }

    @Override
    public boolean onClick(GLView v) {
        // Prevent event delivery by setting the return value to True.
        boolean isClicked = true;

        // When the external listener handles the click, the method returns at once and no
        // analytics event is sent.
        if (mClickListener != null && mClickListener.onClick(v)) {
            return true;
        }
        // Facing 0 is the back camera
        if (mCameraSettings.getCameraFacing() == 0) {
            // The two branches differ only in the event id; both pass the current facing into the
            // detail lookup.
            SamsungAnalyticsLogUtil.sendSALog(
                    "2001",
                    SamsungAnalyticsLogIdMap.getDetailByCommandId(mCommandId, mCameraSettings.getCameraFacing()));
        } else {
            SamsungAnalyticsLogUtil.sendSALog(
                    "0101",
                    SamsungAnalyticsLogIdMap.getDetailByCommandId(mCommandId, mCameraSettings.getCameraFacing()));
        }

        return isClicked;
    }

    public void onShootingModeChanged(int mode) {
        try {
            // Any NullPointerException here is only logged, for example when clearContent() has
            // already set mButton to null.
            int modeId = CameraShootingMode.getId(mCommandId);
            if (mode == modeId) {
                // The setSelected call is skipped when the button is already selected.
                if (!mButton.isSelected()) {
                    mButton.setSelected(true);
                }
            } else {
                // Deselection is applied unconditionally, and a pressed state is cleared too, so a
                // button held down does not stay drawn pressed for a mode that is no longer
                // current.
                mButton.setSelected(false);
                if (mButton.isPressed()) {
                    mButton.setPressed(false);
                }
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "onShootingModeChanged : " + e.toString());
        }
    }

    @Override
    public void setAlpha(float alpha) {
        if (mButton != null) {
            // Only the button takes the alpha; the overlay view is left unchanged.
            mButton.setAlpha(alpha);
        }
    }

    @Override
    public void setDim(boolean dimmed) {
        super.setDim(dimmed);

        if (dimmed) {
            if (mButton != null) {
                // A dimmed button loses its click listener, so it delivers no clicks; init()
                // applies the same rule through mDimmed.
                mButton.setClickListener(null);
                mButton.setDim(true);
            }
        } else {
            if (mButton != null) {
                mButton.setClickListener(this);
                mButton.setDim(false);
            }
        }
    }

    @Override
    public void setKeyListener(KeyListener l) {
        mKeyListener = l;
        if (mKeyListener == null) {
            if (mButton != null) {
                mButton.setKeyListener(null);
            }
        } else {
            if (mButton != null) {
                // The button reports key events to this item rather than to l directly; l is kept
                // in mKeyListener and passed on to the superclass.
                mButton.setKeyListener(this);
            }
        }
        super.setKeyListener(l);
    }

    @Override
    public void setMute(boolean mute) {
        if (mButton != null) {
            mButton.setMute(mute);
        }
    }

    public void setOverlayViewVisibility(boolean visible) {
        if (mOverlayView != null) {
            // The view gets 0 when visible and 4 otherwise; nothing happens when the item has no
            // overlay.
            mOverlayView.setVisibility(visible ? 0 : 4);
        }
    }

    @Override
    public void setTint(int color) {
        // There is no null check, so this must only be called while the button exists, that is,
        // before clearContent().
        mButton.setTint(color);
    }

    @Override
    public void setTouchListener(TouchListener l) {
        mTouchListener = l;
        if (mTouchListener == null) {
            if (mButton != null) {
                mButton.setTouchListener(null);
            }
        } else {
            if (mButton != null) {
                mButton.setTouchListener(this);
            }
        }
        super.setTouchListener(l);
    }

    public void startOverlayViewAnimation(Animation animation) {
        if (mOverlayView != null) {
            // The animation must be attached before startAnimation() is called.
            mOverlayView.setAnimation(animation);
            mOverlayView.startAnimation();
        }
    }

    @Override
    protected void clearContent() {
        if (mButton != null) {
            // The button is removed from the group before it is cleared. mButton is then set to
            // null so the null-guarded setters become no-ops.
            removeView(mButton);
            mButton.clear();
            mButton = null;
        }
    }

    @Override
    protected void init() {
        Typeface textFont;
        // Phones use a different label font from tablets. The lambda below keeps textFont so that
        // deselection can restore it.
        if (!Feature.DEVICE_TABLET) {
            textFont = Util.getSamsungOneUI600Font();
        } else {
            textFont = Util.getRobotoRegular();
        }
        // The label starts at the item's origin and covers the item's full size.
        final GLText buttonText = new GLText(mCameraContext.getGLContext(),
                0, 0, getWidth(), getHeight(), mTitle,
                GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_font_size),
                textFont,
                GLContext.getColor(R.color.default_white_color),
                false);
        buttonText.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.half_alpha_text_stroke_color));
        buttonText.setAlign(2, 2);
        buttonText.setShaderParameter(GLContext.getScreenWidthPixels());
        // On a tablet that is not in resizable mode, the label uses a side-fading shader from
        // quick_setting_pos_x across the shader width. All other cases use the other shader
        // program.
        if (Feature.DEVICE_TABLET && !mCameraContext.getCameraSettings().isResizableMode()) {
            float startPostion = GLContext.getDimension(R.dimen.quick_setting_pos_x);
            float endPosition = startPostion + GLContext.getDimension(R.dimen.shooting_mode_shortcut_shader_width);
            buttonText.setShaderSideFadingPosition(startPostion, endPosition);
            buttonText.setShaderProgram(1016);
        } else {
            buttonText.setShaderProgram(1010);
        }

        mButton = new GLButton(mCameraContext.getGLContext(),
                0, 0, getWidth(), getHeight(), 0, 0, 0);
        mButton.setTitle(mTitle);
        // The tag holds the command's ordinal, and the object tag holds its command string.
        mButton.setTag(mCommandId.ordinal());
        mButton.setParentId(getId());
        mButton.setText(buttonText);
        mButton.setObjectTag(mCommandId.getCommandString());
        mButton.enableRippleEffect(false);
        mButton.setFocusListener(this);
        // The click listener is attached only when the item is not dimmed, which matches setDim().
        if (!mDimmed) {
            mButton.setClickListener(this);
        }
        mButton.setLongClickListener(this);
        mButton.setKeyListener(this);
        mButton.setButtonSelectListener((buttonView, isSelected) -> {
            float extendWidth;
            // The translation is reset first so that shifts from earlier selections do not add up.
            resetTranslate();

            if (isSelected) {
                // The extended width is the title's width at the centre-item font size in Roboto
                // Medium, plus the inner margin on each side.
                extendWidth = Util.getStringWidth(buttonText.getText(),
                        GLContext.getDimension(R.dimen.shooting_mode_shortcut_center_item_font_size),
                        Util.getRobotoMedium()) + GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin) * 2;
                buttonText.setWidth(extendWidth);
                buttonText.setFontSize(GLContext.getDimension(R.dimen.shooting_mode_shortcut_center_item_font_size));
                buttonText.setTextFont(Util.getRobotoMedium());

                // Shift by half the width change so the resized button stays centred. Example:
                // width 100, text 120, margin 10 gives 140, so a shift of -20.
                translateAbsolute(-((extendWidth - mButton.getWidth()) / 2), 0);
                mButton.setWidth(extendWidth);
                mButton.setButtonShapeVisibility(false);
            } else {
                // Deselecting restores the item's own width and initial font and shows the button
                // shape again.
                buttonText.setWidth(getWidth());
                buttonText.setFontSize(GLContext.getDimension(R.dimen.shooting_mode_shortcut_item_font_size));
                buttonText.setTextFont(textFont);
                mButton.setWidth(getWidth());
                mButton.setButtonShapeVisibility(true);
            }
        });
        addView(mButton);
        if (mOverlayView != null) {
            addView(mOverlayView);
            if (!Feature.DEVICE_TABLET || mCameraContext.getCameraSettings().isResizableMode()) {
                // Clipping is turned off everywhere except on a tablet in non-resizable mode.
                setClipping(false);
            }
            // The overlay starts hidden; callers show it through setOverlayViewVisibility().
            setOverlayViewVisibility(false);
        }
    }
}
