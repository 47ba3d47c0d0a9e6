/*
 * Builds one tile of a vertical colour-tune strip: a selectable button with a background frame, a
 * text backdrop and a check overlay, all held in an inner group. The constructor registers the
 * tile as a camera-settings observer and calls refreshButton(), which creates the child views once
 * from the resource set for the command id and syncs the selected state. Each settings change for
 * the same menu runs refreshButton() again, and refreshButtonControl() can resync selection from
 * outside. Clicks, touches and focus changes on the inner button are forwarded to listeners set on
 * this tile. clear() unregisters the observer and releases every child.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

import java.util.Iterator;

public class ItemColorTuneThumbnailButton extends GLViewGroup implements CameraSettings.OnCameraSettingsChangedObserver {
    private static final int FIRST_BUTTON_MARGIN = ((int) GLContext.getDimension(R.dimen.pro_item_tune_first_line_margin));
    private static final int FIRST_ITEM = 0;
    private static final int LINE_WIDTH = ((int) GLContext.getDimension(R.dimen.pro_item_tune_line_margin));
    private static final String TAG = "ItemColorTuneThumbnailButton";
    private static final int TUNE_ITEM_HEIGHT = ((int) GLContext.getDimension(R.dimen.pro_menu_tune_item_width));
    private static final int TUNE_ITEM_WIDTH = ((int) GLContext.getDimension(R.dimen.pro_menu_tune_item_width));
    private Camera mActivityContext;
    /**
     * Background frame per tile position, indexed directly by mPosition, so position must be 0, 1
     * or 2 or refreshButton() throws.
     */
    private int[] mBgArray = {R.drawable.camera_pro_color_bg_right, R.drawable.camera_pro_color_bg_center, R.drawable.camera_pro_color_bg_left};
    private GLSelectButton mButton;
    private GLImage mButtonBG;
    private GLImage mButtonChecked;
    private GLViewGroup mButtonGroup;
    private CameraSettings mCameraSettings;
    private int mCommandId;
    /**
     * Tile index in the strip; 0 is the first tile, which is shifted down by FIRST_BUTTON_MARGIN
     * and uses the first frame image.
     */
    private int mPosition;
    private GLImage mTextBG;

    /**
     * position selects both the vertical offset and the mBgArray entry; cmdId selects the resource
     * set and the setting that decides selection.
     */
    public ItemColorTuneThumbnailButton(Camera applicationContext, float x, float y, int cmdId, int position) {
        super(applicationContext.getGLContext(), x, y);
        this.mPosition = position;
        this.mCommandId = cmdId;
        this.mActivityContext = applicationContext;
        this.mCameraSettings = applicationContext.getCameraSettings();
        // Registered before refreshButton() so that later settings changes keep reaching this tile
        // until clear() unregisters it.
        this.mCameraSettings.registerCameraSettingsChangedObserver(this);
        if (this.mButtonGroup == null) {
            this.mButtonGroup = new GLViewGroup(applicationContext.getGLContext(), 0.0f, 0.0f);
            addView(this.mButtonGroup);
        }
        refreshButton();
    }

    public void clear() {
        // The observer is dropped first so that no settings callback runs refreshButton() on
        // half-cleared children; once every field is null, a second call only reaches
        // super.clear().
        if (this.mCameraSettings != null) {
            this.mCameraSettings.unregisterCameraSettingsChangedObserver(this);
            this.mCameraSettings = null;
        }
        if (this.mButtonGroup != null) {
            this.mButtonGroup.clear();
            this.mButtonGroup = null;
        }
        if (this.mButtonBG != null) {
            this.mButtonBG.clear();
            this.mButtonBG = null;
        }
        if (this.mButton != null) {
            this.mButton.clear();
            this.mButton = null;
        }
        if (this.mTextBG != null) {
            this.mTextBG.clear();
            this.mTextBG = null;
        }
        if (this.mButtonChecked != null) {
            this.mButtonChecked.clear();
            this.mButtonChecked = null;
        }
        super.clear();
    }

    public void setTitle(String title) {
        super.setTitle(title);
        if (this.mButton != null) {
            this.mButton.setTitle(title);
        }
    }

    public void setSubTitle(String subTitle) {
        if (this.mButton != null) {
            this.mButton.setSubTitle(subTitle);
        }
    }

    /**
     * Rejects an offset larger than this tile's current width or height and returns false without
     * forwarding it; with a width of 100, x = 120 fails and x = 40 reaches the button.
     */
    public boolean setResourceOffset(float x, float y) {
        boolean result = true;
        if (x > getWidth() || y > getHeight()) {
            result = false;
        } else {
            if (this.mButton != null) {
                this.mButton.setResourceOffset(x, y);
            }
        }
        return result;
    }

    public void setMargin(int margin) {
        // The new size is computed from getWidth() before super.setSize() runs, so the inner group
        // and this tile get the same size; with an 80x80 tile and margin 5 both become 90x90 and
        // the button moves to (5, 5).
        this.mButtonGroup.setSize(getWidth() + (margin * 2), getHeight() + (margin * 2));
        if (this.mButton != null) {
            this.mButton.moveLayoutAbsolute(margin, margin);
        }
        if (this.mButtonBG != null) {
            this.mButtonBG.moveLayoutAbsolute(margin, margin);
        }
        super.setSize(getWidth() + (margin * 2), getHeight() + (margin * 2));
    }

    public void setMargin(int left, int top, int right, int bottom) {
        // Same as the uniform margin but per side: left and right widen, top and bottom heighten,
        // and the children move to (left, top).
        this.mButtonGroup.setSize(getWidth() + left + right, getHeight() + top + bottom);
        if (this.mButton != null) {
            this.mButton.moveLayoutAbsolute((float) left, (float) top);
        }
        if (this.mButtonBG != null) {
            this.mButtonBG.moveLayoutAbsolute((float) left, (float) top);
        }
        super.setSize(getWidth() + left + right, getHeight() + top + bottom);
    }

    /**
     * Shrinks only the button and its background inside the current size, leaving the text
     * backdrop and check overlay as they are; with a 90x90 tile and padding 5 they become 80x80 at
     * (5, 5).
     */
    public void setPaddings(int padding) {
        if (this.mButton != null) {
            this.mButton.setSize(getWidth() - (padding * 2), getHeight() - (padding * 2));
            this.mButton.moveLayoutAbsolute(padding, padding);
        }
        if (this.mButtonBG != null) {
            this.mButtonBG.setSize(getWidth() - (padding * 2), getHeight() - (padding * 2));
            this.mButtonBG.moveLayoutAbsolute(padding, padding);
        }
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        if (this.mButton != null) {
            this.mButton.setSize((getWidth() - left) - right, (getHeight() - top) - bottom);
            this.mButton.moveLayoutAbsolute((float) left, (float) top);
        }
        if (this.mButtonBG != null) {
            this.mButtonBG.setSize((getWidth() - left) - right, (getHeight() - top) - bottom);
            this.mButtonBG.moveLayoutAbsolute((float) left, (float) top);
        }
    }

    private void refreshButton() {
        // With no resource set for the command id the method returns before any child exists, so
        // mButton stays null and the null-guarded methods do nothing.
        ResourceIDMap.ResourceIDSet rSet = this.mActivityContext.getMenuResourceDepot().mResourceIDMap.get(this.mCommandId);
        if (rSet == null) {
            Log.secE(TAG, "Missing resource for CommandID:" + this.mCommandId);
            return;
        }
        // Each child is created only while its field is null, so later refreshes reuse the
        // existing views and only resync selection and listeners.
        if (this.mButton == null) {
            if (this.mPosition == 0) {
                // The button is inset by LINE_WIDTH on the left and shrunk by twice LINE_WIDTH per
                // axis, leaving room for the frame; with a 100-wide item and LINE_WIDTH 2 it is 96
                // wide at x = 2.
                this.mButton = new GLSelectButton(this.mActivityContext.getGLContext(), (float) LINE_WIDTH, (float) FIRST_BUTTON_MARGIN, (float) (TUNE_ITEM_WIDTH - (LINE_WIDTH * 2)), (float) (TUNE_ITEM_HEIGHT - (LINE_WIDTH * 2)), rSet.mNormal, rSet.mPress, rSet.mDim);
            } else {
                this.mButton = new GLSelectButton(this.mActivityContext.getGLContext(), (float) LINE_WIDTH, 0.0f, (float) (TUNE_ITEM_WIDTH - (LINE_WIDTH * 2)), (float) (TUNE_ITEM_HEIGHT - (LINE_WIDTH * 2)), rSet.mNormal, rSet.mPress, rSet.mDim);
            }
            this.mButton.setRotatable(true);
            this.mButton.setRotateAnimation(false);
            this.mButton.setCenterPivot(true);
            this.mButtonGroup.addView(this.mButton);
        }
        if (this.mButtonBG == null) {
            if (this.mPosition == 0) {
                // The first frame starts LINE_WIDTH above the first button, matching the button's
                // LINE_WIDTH inset from the left.
                this.mButtonBG = new GLImage(this.mActivityContext.getGLContext(), 0.0f, (float) (FIRST_BUTTON_MARGIN - LINE_WIDTH), this.mBgArray[this.mPosition]);
            } else {
                this.mButtonBG = new GLImage(this.mActivityContext.getGLContext(), 0.0f, 0.0f, this.mBgArray[this.mPosition]);
            }
            // The frame, text backdrop and check overlay all bypass touch so that input lands on
            // the button; the frame is the only child left unrotatable.
            this.mButtonBG.setBypassTouch(true);
            this.mButtonBG.setRotatable(false);
            this.mButtonBG.setCenterPivot(true);
            this.mButtonGroup.addView(this.mButtonBG);
        }
        if (this.mTextBG == null) {
            if (this.mPosition == 0) {
                this.mTextBG = new GLImage(this.mActivityContext.getGLContext(), (float) LINE_WIDTH, (float) FIRST_BUTTON_MARGIN, R.drawable.camera_pro_color_text_bg);
                this.mTextBG.setSize((float) (TUNE_ITEM_WIDTH - (LINE_WIDTH * 2)), (float) (TUNE_ITEM_HEIGHT - (LINE_WIDTH * 2)));
            } else {
                this.mTextBG = new GLImage(this.mActivityContext.getGLContext(), (float) LINE_WIDTH, 0.0f, R.drawable.camera_pro_color_text_bg);
                this.mTextBG.setSize((float) (TUNE_ITEM_WIDTH - (LINE_WIDTH * 2)), (float) (TUNE_ITEM_HEIGHT - (LINE_WIDTH * 2)));
            }
            this.mTextBG.setBypassTouch(true);
            this.mTextBG.setRotatable(true);
            this.mTextBG.setRotateAnimation(false);
            this.mTextBG.setCenterPivot(true);
            this.mButtonGroup.addView(this.mTextBG);
        }
        if (this.mButtonChecked == null) {
            if (this.mPosition == 0) {
                this.mButtonChecked = new GLImage(this.mActivityContext.getGLContext(), (float) LINE_WIDTH, (float) FIRST_BUTTON_MARGIN, R.drawable.camera_pro_color_bg_selected);
            } else {
                this.mButtonChecked = new GLImage(this.mActivityContext.getGLContext(), (float) LINE_WIDTH, 0.0f, R.drawable.camera_pro_color_bg_selected);
            }
            this.mButtonChecked.setSize((float) (TUNE_ITEM_WIDTH - (LINE_WIDTH * 2)), (float) (TUNE_ITEM_HEIGHT - (LINE_WIDTH * 2)));
            this.mButtonChecked.setBypassTouch(true);
            this.mButtonChecked.setRotatable(true);
            this.mButtonChecked.setRotateAnimation(false);
            this.mButtonChecked.setCenterPivot(true);
            this.mButtonGroup.addView(this.mButtonChecked);
        }
        if (this.mButton != null) {
            // The tile counts as selected when the stored value for the command's menu equals the
            // command's mode id; the check overlay is shown exactly when the button is selected.
            if (this.mCameraSettings.getSettingValue(CommandIdMap.getMenuIDByCommandID(this.mCommandId)) != CommandIdMap.getModeIDByCommandID(this.mCommandId)) {
                this.mButton.setSelected(false);
                this.mButtonChecked.setVisibility(4);
            } else {
                this.mButton.setSelected(true);
                this.mButtonChecked.setVisibility(0);
            }
            // Each refresh installs new listeners on the button, so they always refer to this
            // tile's current outer listeners.
            this.mButton.setClickListener(new ClickListener() {
                public boolean onClick(GLView view) {
                    boolean ret;
                    if (ItemColorTuneThumbnailButton.this.mClickListener != null) {
                        // Calls the outer click listener with this tile, not the inner button, as
                        // the view, and marks the button selected only if that listener returns
                        // true.
                        if (ItemColorTuneThumbnailButton.this.mButton != null && !ItemColorTuneThumbnailButton.this.mButton.isDim()) {
                            ItemColorTuneThumbnailButton.this.mActivityContext.getCameraSettings().getColorTune();
                            CommandIdMap.getModeIDByCommandID(ItemColorTuneThumbnailButton.this.mCommandId);
                            ret = ItemColorTuneThumbnailButton.this.mClickListener.onClick(ItemColorTuneThumbnailButton.this);
                            if (ret) {
                                ItemColorTuneThumbnailButton.this.mButton.setSelected(true);
                            }
                        } else {
                            // A dimmed button consumes the click
                            ret = true;
                        }
                    } else {
                        // Without an outer click listener the click is reported as not handled.
                        ret = false;
                    }
                    return ret;
                }
            });
            this.mButton.setTouchListener(new TouchListener() {
                public boolean onTouch(GLView view, MotionEvent event) {
                    Log.secE(ItemColorTuneThumbnailButton.TAG, "onTouch");
                    // A dimmed button swallows every touch, so the outer touch listener only sees
                    // touches on an active button, again with this tile as the view.
                    if (ItemColorTuneThumbnailButton.this.mButton.isDim()) {
                        return true;
                    }
                    if (ItemColorTuneThumbnailButton.this.mTouchListener != null) {
                        return ItemColorTuneThumbnailButton.this.mTouchListener.onTouch(ItemColorTuneThumbnailButton.this, event);
                    }
                    return false;
                }
            });
            this.mButton.setFocusListener(new FocusListener() {
                public boolean onFocusChanged(GLView view, int focusStatus) {
                    boolean ret = false;
                    if (ItemColorTuneThumbnailButton.this.mFocusListener != null) {
                        // Unlike click and touch, focus passes on the inner button as the view;
                        // the event counts as handled only when an outer focus listener exists.
                        ItemColorTuneThumbnailButton.this.mFocusListener.onFocusChanged(view, focusStatus);
                        ret = true;
                    }
                    return ret;
                }
            });
        }
    }

    /**
     * Resyncs selection without creating views or listeners and also undims the inner group, so it
     * does nothing until refreshButton() has made the button.
     */
    public void refreshButtonControl() {
        if (this.mButton != null) {
            if (this.mCameraSettings.getSettingValue(CommandIdMap.getMenuIDByCommandID(this.mCommandId)) != CommandIdMap.getModeIDByCommandID(this.mCommandId)) {
                this.mButton.setSelected(false);
                this.mButtonChecked.setVisibility(4);
            } else {
                this.mButton.setSelected(true);
                this.mButtonChecked.setVisibility(0);
            }
            this.mButtonGroup.setDim(false);
        }
    }

    /**
     * Needs mButton to exist, since both branches call it directly; a null listener removes the
     * forwarding from the button.
     */
    public void setFocusListener(FocusListener l) {
        this.mFocusListener = l;
        if (l == null) {
            this.mButton.setFocusListener(null);
        } else {
            this.mButton.setFocusListener(new FocusListener() {
                public boolean onFocusChanged(GLView view, int focusStatus) {
                    boolean ret = false;
                    if (ItemColorTuneThumbnailButton.this.mFocusListener != null) {
                        ItemColorTuneThumbnailButton.this.mFocusListener.onFocusChanged(view, focusStatus);
                        ret = true;
                    }
                    return ret;
                }
            });
        }
    }

    /**
     * Draws each direct child, here the inner group, with this tile's matrix and clip rectangle.
     */
    protected void onDraw() {
        Iterator<GLView> iterator = this.mGLViews.iterator();
        while (iterator.hasNext()) {
            iterator.next().draw(getMatrix(), getClipRect());
        }
    }

    public void onCameraSettingsChanged(int menuid, int modeid) {
        // modeid is not used; refreshButton() reads the current value from the settings itself,
        // and changes during activity teardown or for other menus are ignored.
        if (!this.mActivityContext.isActivityDestoying() && menuid == CommandIdMap.getMenuIDByCommandID(this.mCommandId)) {
            refreshButton();
        }
    }

    public synchronized void setSize(float width, float height) {
        super.setSize(width, height);
    }

    public void setMute(boolean mute) {
        if (this.mButton != null) {
            this.mButton.setMute(mute);
        }
    }

    /**
     * Needs mButton to exist.
     */
    public boolean getSelected() {
        return this.mButton.getSelected();
    }

    public GLSelectButton getButton() {
        return this.mButton;
    }

    public void setExtraDescription(boolean hasExtraDescription) {
        super.setExtraDescription(hasExtraDescription);
        if (this.mButton != null) {
            this.mButton.setExtraDescription(hasExtraDescription);
        }
    }
}
