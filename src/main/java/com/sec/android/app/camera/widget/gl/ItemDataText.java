/*
 * Shows the current value of one camera setting as a single GL text label and keeps it in step
 * with that setting. On construction it registers as a settings observer and builds the label from
 * the menu and mode that map to its command id. Each later change to that menu re-derives the
 * specific command, looks up its resource set, rewrites the text and content description, and
 * reports the new text to an optional listener. The styling setters forward to the label and do
 * nothing until it exists, and clear() must be called to unregister the observer.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Typeface;
import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

public class ItemDataText extends GLViewGroup implements CameraSettings.OnCameraSettingsChangedObserver {
    private static final String TAG = "ItemDataText";

    private static final float DATA_FONT_SIZE = GLContext.getInteger(R.integer.datatext_font_size);
    public static final int BLUE_TEXT_COLOR = GLContext.getColor(R.color.default_cyan_color);
    public static final int WHITE_TEXT_COLOR = GLContext.getColor(R.color.default_white_color);
    /**
     * The item's own command id, fixed for its lifetime: it selects which menu this label follows
     * and is what the listener receives, while the per-mode command derived from it changes with
     * the setting.
     */
    private int mCommandId;
    private GLText mText;
    /**
     * Read only when getView builds the GLText, so it must be assigned before refreshView runs, as
     * the shadow constructor does.
     */
    private boolean mShadow = true;

    private Camera mActivityContext;

    private CameraSettings mCameraSettings;

    public interface ProItemValueChangedListener {
        public void onProItemValueChanged(int CommendId, String Text);
    }

    /**
     * Optional callback; while it is null, changes update the label without notifying anyone.
     */
    protected ProItemValueChangedListener mProItemValueChangedListener = null;

    public ItemDataText(Camera activityContext, float x, float y, float width, float height, int commandId) {
        super(activityContext.getGLContext(), x, y, width, height);
        mActivityContext = activityContext;
        mCommandId = commandId;
        mCameraSettings = mActivityContext.getCameraSettings();
        mCameraSettings.registerCameraSettingsChangedObserver(this);
        refreshView();
    }

    public ItemDataText(Camera activityContext, float x, float y, float width, float height,
                        int commandId, boolean shadow) {
        super(activityContext.getGLContext(), x, y, width, height);
        mActivityContext = activityContext;
        mCommandId = commandId;
        mCameraSettings = mActivityContext.getCameraSettings();
        mCameraSettings.registerCameraSettingsChangedObserver(this);
        mShadow = shadow;
        refreshView();
    }

    /**
     * No size is given here, so the label is built at this group's initial width and height.
     */
    public ItemDataText(Camera activityContext, float x, float y, int commandId) {
        super(activityContext.getGLContext(), x, y);
        mActivityContext = activityContext;
        mCommandId = commandId;
        mCameraSettings = mActivityContext.getCameraSettings();
        mCameraSettings.registerCameraSettingsChangedObserver(this);
        refreshView();
    }
    public void setProItemValueChangedListener(ProItemValueChangedListener Listener){
        mProItemValueChangedListener = Listener;
    }

    /**
     * Unregisters first so no settings callback reaches a half torn-down item; nulling each field
     * makes a second call skip those steps.
     */
    public void clear() {
        if (mCameraSettings != null) {
            mCameraSettings.unregisterCameraSettingsChangedObserver(this);
            mCameraSettings = null;
        }

        if (mText != null) {
            mText.clear();
            mText = null;
        }

        super.clear();
    }

    private void refreshView() {
        // The label is built only once and later calls just re-measure. When no resource set
        // exists for the command, getView returns null and mText stays null, so every setter below
        // stays a no-op.
        if (mText == null) {
            addView(getView());
        }
        updateSize();
        // Re-measures the parent after this group's own size changes so the enclosing layout takes
        // the label's size into account.
        if (mParent instanceof GLViewGroup) {
            ((GLViewGroup) mParent).updateSize();
        }
        // The data text of command 99 cannot be dragged.
        if (mText != null && mCommandId == 99) {
            mText.setDraggable(false);
        }


    }

    public void onCameraSettingsChanged(int menuId, int modeId) {
        if (mActivityContext.isActivityDestoying()) {
            return;
        }

        // Only menus whose general command id equals this item's are handled; the pair of menu and
        // mode then picks the specific command whose resources give the text.
        if (CommandIdMap.getCommandId(menuId) == mCommandId) {
            int commandId = CommandIdMap.getCommandId(menuId, modeId);

            // For command 81 the mode comes from the pro focus mode instead of modeId: focus mode
            // 2 gives mode 1, and any other value gives 0.
            if (mCommandId == 81) {
                commandId = CommandIdMap.getCommandId(menuId, mCameraSettings.getProCameraFocusMode() == 2 ? 1 : 0);
            }

            ResourceIDMap.ResourceIDSet resourceId = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            if (resourceId == null) {
                Log.secE(TAG, "Missing resource for CommandID:" + commandId);
            } else {
                String titleResourceId;
                // Some commands take formatted strings instead of the resource title: 2001 to 2003
                // fill CUSTOM with 1 to 3, 1909 and 1910 fill COLORTUNE_PRESET with 1 and 2, and
                // 907 reads the Kelvin text with its unit from the settings.
                if (commandId == 2000) {
                	titleResourceId = mActivityContext.getString(R.string.CUSTOM_TEXT);
                }else if (commandId == 2001) {
                    titleResourceId = mActivityContext.getResources().getString(R.string.CUSTOM, 1);
                } else if (commandId == 2002) {
                    titleResourceId = mActivityContext.getResources().getString(R.string.CUSTOM, 2);
                } else if (commandId == 2003) {
                    titleResourceId = mActivityContext.getResources().getString(R.string.CUSTOM, 3);
                } else if (commandId == 1909) {
                    titleResourceId = mActivityContext.getResources().getString(R.string.COLORTUNE_PRESET, 1);
                } else if (commandId == 1910) {
                    titleResourceId = mActivityContext.getResources().getString(R.string.COLORTUNE_PRESET, 2);
                } else if (commandId == 907) {
                    titleResourceId = mActivityContext.getCameraSettings().getProKelvinValueTextWithK();
                } else {
                    titleResourceId = mActivityContext.getString(resourceId.mTitle);
                }
                updateText(titleResourceId);

                // A content description id of zero means none is defined, so the previous
                // description is left in place.
                if (mText != null && resourceId.mContentDescription != 0) {
                    mText.setContentDescription(mActivityContext.getString(resourceId.mContentDescription));
                }
                if(mProItemValueChangedListener != null) {
                    // Passes the item's own command id, not the derived one, together with the
                    // displayed text.
                    mProItemValueChangedListener.onProItemValueChanged(mCommandId, titleResourceId);
                }
            }
        }
    }

    /**
     * Builds the label for the value currently stored for this item's menu, using the same mapping
     * as onCameraSettingsChanged except that command 907 uses its resource title here. Returns
     * null when no resource set exists.
     */
    protected GLView getView() {
        int menuId = CommandIdMap.getMenuIDByCommandID(mCommandId);
        int modeId = mCameraSettings.getSettingValue(menuId);
        int commandId = CommandIdMap.getCommandId(menuId, modeId);

        if (mCommandId == 81) {
            commandId = CommandIdMap.getCommandId(menuId,
                    mCameraSettings.getProCameraFocusMode() == 2 ? 1 : 0);
        }

        ResourceIDMap.ResourceIDSet resourceId =
                mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

        if (resourceId == null) {
            Log.secE(TAG, "Missing resource for CommandID:" + commandId);
        } else {
            String titleResourceId;
            if (commandId == 2000) {
            	titleResourceId = mActivityContext.getString(R.string.CUSTOM_TEXT);
            }else if (commandId == 2001) {
                titleResourceId = mActivityContext.getResources().getString(R.string.CUSTOM, 1);
            } else if (commandId == 2002) {
                titleResourceId = mActivityContext.getResources().getString(R.string.CUSTOM, 2);
            } else if (commandId == 2003) {
                titleResourceId = mActivityContext.getResources().getString(R.string.CUSTOM, 3);
            } else if (commandId == 1909) {
                titleResourceId = mActivityContext.getResources().getString(R.string.COLORTUNE_PRESET, 1);
            } else if (commandId == 1910) {
                titleResourceId = mActivityContext.getResources().getString(R.string.COLORTUNE_PRESET, 2);
            } else {
                titleResourceId = mActivityContext.getString(resourceId.mTitle);
            }
            // Fills this group and starts in BLUE_TEXT_COLOR; setColor can change the colour
            // later.
            mText = new GLText(getContext(), 0, 0, getWidth(), getHeight(),
                    titleResourceId, DATA_FONT_SIZE, BLUE_TEXT_COLOR, mShadow);
            mText.setAlign(1, 2);

            if (resourceId.mContentDescription != 0) {
                mText.setContentDescription(mActivityContext.getString(resourceId.mContentDescription));
            }
        }
        return mText;
    }

    /**
     * Ignored until the label exists; it is called both from settings callbacks and by outside
     * code that sets the text directly.
     */
    public void updateText(String text) {
        if (mText != null) {
            Log.secV(TAG, "text=" + text);
            mText.setText(text);
        }
    }

    public void setColor(int color) {
        if (mText != null) {
            mText.setColor(color);
        }
    }

    public void setAlign(int alignX, int alignY) {
        if (mText != null) {
            mText.setAlign(alignX, alignY);
        }
    }

    public void setFontSize(int pixelSize) {
        if (mText != null) {
            mText.setFontSize(pixelSize);
        }
    }

    /**
     * Returns null if the label was never built, or after clear().
     */
    public GLText getGLText() {
        return mText;
    }

    public void setTextFont(Typeface tf) {
        if (mText != null) {
            mText.setTextFont(tf);
        }
    }

    public void setStroke(boolean isStrokeEnable, float strokeWidth, int strokeColor) {
        if (mText != null) {
            mText.setStroke(isStrokeEnable, strokeWidth, strokeColor);
        }
    }
}
