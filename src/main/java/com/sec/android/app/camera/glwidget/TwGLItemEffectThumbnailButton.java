/*
 * Builds one row of an effect menu for a single command id: a child group holding a select button,
 * a background image, a press highlight and a check mark, with images and offsets chosen by the
 * row position. The constructors register the object as a camera-settings observer and call
 * refreshButton, which creates the children once and then matches the button's selected state to
 * the current setting; each later change to the same menu reruns it. Clicks, touches and focus
 * changes on the inner button are passed to this group's own listeners, with this group as the
 * source, and also show or hide the highlight. The observer stays registered until clear is
 * called.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLSelectButton;
import com.sec.android.glview.TwGLSurfaceTexture;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.Iterator;

public class TwGLItemEffectThumbnailButton extends TwGLViewGroup implements CameraSettings.OnCameraSettingsChangedObserver {
    private static final String TAG = "TwGLItemEffectThumbnailButton";
    /**
     * Read once, when the class loads, from the GL context's dimensions; they size and place the
     * background, highlight, button and check mark.
     */
    private static final int BUTTON_BUTTON_MARGIN = (int)TwGLContext.getDimension(R.dimen.effectmenu_button_margin);
    private static final int BUTTON_HIGHLIGHT_MARGIN = (int)TwGLContext.getDimension(R.dimen.effectmenu_highlight_margin);
    private static final int BUTTON_HIGHLIGHT_POS_X = (int)TwGLContext.getDimension(R.dimen.effectmenu_highlight_pos_x);
    private static final int PREVIEW_X = (int)TwGLContext.getDimension(R.dimen.item_effect_type_item_x);
    private static final int LINE_PADDING = (int)TwGLContext.getDimension(R.dimen.item_effect_type_line_margin);
    private static final int PREVIEW_WIDTH = (int)TwGLContext.getDimension(R.dimen.effect_thumbnail_preview_width);
    private static final int PREVIEW_HEIGHT = (int)TwGLContext.getDimension(R.dimen.effect_thumbnail_preview_height);
    private static final int CHECK_X_MARGIN = (int)TwGLContext.getDimension(R.dimen.effect_check_x_margin);
    private static final int CHECK_FIRST_ITEM_Y_MARGIN = (int)TwGLContext.getDimension(R.dimen.effect_check_first_item_y_margin);
    private static final int CHECK_MIDDLE_ITEM_Y_MARGIN = (int)TwGLContext.getDimension(R.dimen.effect_check_middle_item_y_margin);
    /**
     * These values index mEffectBgArray and mEffectSelectBgArray, so they must stay 0, 1 and 2 in
     * the arrays' order.
     */
    private static final int FIRST_ITEM = 0;
    private static final int MIDDLE_ITEM = 1;
    private static final int LAST_ITEM = 2;
    /**
     * mPreview is only resized and moved here; every use checks it for null first.
     */
    private TwGLImage mBlackBG;
    private TwGLSurfaceTexture mPreview;
    private TwGLViewGroup mButtonGroup;
    private TwGLSelectButton mButton;
    private TwGLImage mButtonBG;
    private TwGLImage mButtonHighlight;
    private TwGLImage mButtonChecked;

    /**
     * Set to null by clear, after which refreshButton and the click handler would fail, so clear
     * unregisters the observer before anything else.
     */
    private CameraSettings mCameraSettings;
    private int mCommandId;
    private Camera mActivityContext;

    /**
     * Indexed by mPosition when the children are first built; a position outside 0..2 throws from
     * the constructor.
     */
    private int mEffectBgArray[] = { R.drawable.camera_effect_bg_t, R.drawable.camera_effect_bg_c, R.drawable.camera_effect_bg_b };
    private int mEffectSelectBgArray[] = { R.drawable.camera_effect_press_t_bg, R.drawable.camera_effect_press_bg_c, R.drawable.camera_effect_press_bg_b };

    /**
     * Left at FIRST_ITEM by the four-argument constructor.
     */
    private int mPosition = FIRST_ITEM;

    /**
     * mButtonGroup must be created and added before refreshButton, because refreshButton adds
     * every child to it and reads mCameraSettings to set the selection.
     */
    public TwGLItemEffectThumbnailButton(Camera activityContext, float x, float y, int commandId) {
        super(activityContext.getGLContext(), x, y);
        mCommandId = commandId;
        mActivityContext = activityContext;
        mCameraSettings = activityContext.getCameraSettings();
        mCameraSettings.registerCameraSettingsChangedObserver(this);
        
        mButtonGroup = new TwGLViewGroup(activityContext.getGLContext(), 0, 0);
        addView(mButtonGroup);
        
        refreshButton();
    }

    /**
     * Any position other than FIRST_ITEM, LAST_ITEM included, gets the same vertical offsets for
     * the button and check mark; the position still picks the bottom background drawable.
     */
    public TwGLItemEffectThumbnailButton(Camera activityContext, float x, float y, int commandId, int postition) {
        super(activityContext.getGLContext(), x, y);
        mPosition = postition;
        mCommandId = commandId;
        mActivityContext = activityContext;
        mCameraSettings = activityContext.getCameraSettings();
        mCameraSettings.registerCameraSettingsChangedObserver(this);

        mButtonGroup = new TwGLViewGroup(activityContext.getGLContext(), 0, 0);
        addView(mButtonGroup);

        refreshButton();
    }

    @Override
    public void clear() {
        if (mCameraSettings != null) {
            mCameraSettings.unregisterCameraSettingsChangedObserver(this);
            mCameraSettings = null;
        }

        if (mButtonGroup != null) {
            mButtonGroup.clear();
            mButtonGroup = null;
        }

        if (mButtonBG != null) {
            mButtonBG.clear();
            mButtonBG = null;
        }

        if (mPreview != null) {
            mPreview.clear();
            mPreview = null;
        }

        if (mButton != null) {
            mButton.clear();
            mButton = null;
        }

        super.clear();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (mButton != null) {
            mButton.setTitle(title);
        }
    }

    @Override
    public void setSubTitle(String subTitle) {
        if (mButton != null) {
            mButton.setSubTitle(subTitle);
        }
    }

    @Override
    public void setContentDescription(String des) {
        if (mButton != null) {
            mButton.setContentDescription(des);
        }
    }

    /**
     * Rejects an offset larger than this view's current width or height and then leaves the button
     * untouched; for example, with width 100, x = 120 returns false and x = 100 is passed on.
     * Negative values are not checked.
     */
    public boolean setResourceOffset(float x, float y) {
        boolean ret = true;
        if (x > getWidth() || y > getHeight()) {
            ret = false;
        }

        if (ret && mButton != null) {
            mButton.setResourceOffset(x, y);
        }

        return ret;
    }

    /**
     * Both new sizes come from the old size, because getWidth is read before super.setSize; width
     * 100 with padding 10 gives 120. Each call grows the view again, and super.setSize skips this
     * class's child resizing.
     */
    public void setMargin(int padding) {
        mButtonGroup.setSize(getWidth() + (padding * 2), getHeight() + (padding * 2));
        if (mPreview != null) {
            mPreview.moveLayoutAbsolute(padding, padding);
        }
        if (mButton != null) {
            mButton.moveLayoutAbsolute(padding, padding);
        }
        if (mButtonBG != null) {
            mButtonBG.moveLayoutAbsolute(padding, padding);
        }
        if (mButtonHighlight != null) {
            mButtonHighlight.moveLayoutAbsolute(padding, padding);
        }
        super.setSize(getWidth() + (padding * 2), getHeight() + (padding * 2));
    }

    /**
     * Same as the single-value form with separate sides: width 100, left 4 and right 6 gives 110,
     * and the children move to (left, top).
     */
    public void setMargin(int left, int top, int right, int bottom) {
        mButtonGroup.setSize(getWidth() + left + right, getHeight() + top + bottom);
        if (mPreview != null) {
            mPreview.moveLayoutAbsolute(left, top);
        }
        if (mButton != null) {
            mButton.moveLayoutAbsolute(left, top);
        }
        if (mButtonBG != null) {
            mButtonBG.moveLayoutAbsolute(left, top);
        }
        if (mButtonHighlight != null) {
            mButtonHighlight.moveLayoutAbsolute(left, top);
        }
        super.setSize(getWidth() + left + right, getHeight() + top + bottom);
    }

    /**
     * Shrinks the children to fit inside the current size and leaves this view's own size as it
     * is, so width 100 with padding 10 gives children 80 wide at (10, 10). The check mark is not
     * resized or moved.
     */
    public void setPaddings(int padding) {
        if (mPreview != null) {
            mPreview.setSize(getWidth() - (padding * 2), getHeight() - (padding * 2));
            mPreview.moveLayoutAbsolute(padding, padding);
        }
        if (mButton != null) {
            mButton.setSize(getWidth() - (padding * 2), getHeight() - (padding * 2));
            mButton.moveLayoutAbsolute(padding, padding);
        }
        if (mButtonBG != null) {
            mButtonBG.setSize(getWidth() - (padding * 2), getHeight() - (padding * 2));
            mButtonBG.moveLayoutAbsolute(padding, padding);
        }
        if (mButtonHighlight != null) {
            mButtonHighlight.setSize(getWidth() - (padding * 2), getHeight() - (padding * 2));
            mButtonHighlight.moveLayoutAbsolute(padding, padding);
        }
    }

    /**
     * Width 100, left 4 and right 6 gives children 90 wide at (4, top).
     */
    public void setPaddings(int left, int top, int right, int bottom) {
        if (mPreview != null) {
            mPreview.setSize(getWidth() - left - right, getHeight() - top - bottom);
            mPreview.moveLayoutAbsolute(left, top);
        }
        if (mButton != null) {
            mButton.setSize(getWidth() - left - right, getHeight() - top - bottom);
            mButton.moveLayoutAbsolute(left, top);
        }
        if (mButtonBG != null) {
            mButtonBG.setSize(getWidth() - left - right, getHeight() - top - bottom);
            mButtonBG.moveLayoutAbsolute(left, top);
        }
        if (mButtonHighlight != null) {
            mButtonHighlight.setSize(getWidth() - left - right, getHeight() - top - bottom);
            mButtonHighlight.moveLayoutAbsolute(left, top);
        }
    }

    /**
     * Returns early without building anything when no resource set exists, so the button, images
     * and listeners stay null. Creation is guarded by null checks, so repeated calls only re-sync
     * the selection and install fresh listeners.
     */
    private void refreshButton() {
        ResourceIDMap.ResourceIDSet res = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(mCommandId);
        if (mActivityContext.getExternalFilterLoader().isExternalEffect(mCommandId)) {
            // external effects share one resource set
            res = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(8000);
        }

        if (res == null) {
            Log.secE(TAG, "Missing resource for CommandID:" + mCommandId);
            return;
        }

        if (mButton == null) {
            // The first row uses the first-item check offset as the button's Y; every other row
            // uses LINE_PADDING.
            if (mPosition == FIRST_ITEM) {
                mButton = new TwGLSelectButton(mActivityContext.getGLContext(), PREVIEW_X,
                        CHECK_FIRST_ITEM_Y_MARGIN, res.mNormal, res.mPress, res.mDim, 0);
            }
            else {
                mButton = new TwGLSelectButton(mActivityContext.getGLContext(), PREVIEW_X, LINE_PADDING,
                        res.mNormal, res.mPress, res.mDim, 0);
            }
            mButton.setRotatable(true);
            mButton.setRotateAnimation(false);
            mButton.setCenterPivot(true);
            mButtonGroup.addView(mButton);
        }

        // The background, highlight and check mark are created together and guarded only by
        // mButtonBG, so setSize can assume the highlight exists whenever the background does.
        if (mButtonBG == null) {
            mButtonBG = new TwGLImage(mActivityContext.getGLContext(), 0, 0, mEffectBgArray[mPosition]);
            mButtonBG.setBypassTouch(true);
            mButtonBG.setRotatable(false);
            mButtonBG.setCenterPivot(true);

            // Shifted left by BUTTON_HIGHLIGHT_POS_X and hidden until a press or focus shows it.
            mButtonHighlight = new TwGLImage(mActivityContext.getGLContext(),
                             -BUTTON_HIGHLIGHT_POS_X, 0, mEffectSelectBgArray[mPosition]);
            mButtonHighlight.setBypassTouch(true);
            mButtonHighlight.setVisibility(4);

            if (mPosition == FIRST_ITEM) {
                mButtonChecked = new TwGLImage(mActivityContext.getGLContext(),
                        CHECK_X_MARGIN, CHECK_FIRST_ITEM_Y_MARGIN, R.drawable.camera_effect_select_bg);
            }
            else {
                mButtonChecked = new TwGLImage(mActivityContext.getGLContext(),
                        CHECK_X_MARGIN, CHECK_MIDDLE_ITEM_Y_MARGIN, R.drawable.camera_effect_select_bg);
            }
            mButtonChecked.setBypassTouch(true);
            mButtonChecked.setRotatable(true);
            mButtonChecked.setRotateAnimation(false);
            mButtonChecked.setCenterPivot(true);

            mButtonGroup.addView(mButtonBG);
            mButtonGroup.addView(mButtonHighlight);
            mButtonGroup.addView(mButtonChecked);
        }

        // The button counts as selected when the setting stored for the command's menu id equals
        // the command's mode id, and the check mark follows that state.
        if (mButton != null) {
            if (mCameraSettings.getSettingValue(mActivityContext.getCommandIdMap()
                    .getMenuIDByCommandID(mCommandId)) != mActivityContext.getCommandIdMap()
                    .getModeIDByCommandID(mCommandId)) {
                mButton.setSelected(false);
                mButtonChecked.setVisibility(4);
            }
            else {
                mButton.setSelected(true);
                mButtonChecked.setVisibility(0);
            }

            // Forwards the click with this group as the source, and selects the button only when
            // the outer listener reports it handled.
            mButton.setOnClickListener(new OnClickListener() {
                @Override
                public boolean onClick(TwGLView v) {
                    boolean handled = false;
                    int cmdID = 0;
                    if (mOnClickListener != null) {
                        mActivityContext.getCameraSettings().getCameraSingleEffect();
                        cmdID = mActivityContext.getCommandIdMap().getModeIDByCommandID(mCommandId);
                        handled = mOnClickListener.onClick(TwGLItemEffectThumbnailButton.this);

                        if (handled && mButton != null) {
                            mButton.setSelected(true);
                            // For these two mode ids the button is deselected again and the
                            // highlight is hidden right after a handled click.
                            if (cmdID == 9006 || cmdID == 9002) {
                                mButtonHighlight.setVisibility(4);
                                mButton.setSelected(false);
                            }
                        }
                    }
                    return handled;
                }
            });

            // Passes each touch on to the outer touch listener with this group as the source, so
            // listeners see the whole row and not the inner button.
            mButton.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(TwGLView button, MotionEvent event) {
                    boolean handled = false;
                    if (mOnTouchListener != null) {
                        // The highlight follows the press: it is shown on ACTION_DOWN and hidden
                        // on ACTION_UP or ACTION_CANCEL. Other actions leave it as it was, and
                        // nothing changes when no outer touch listener is set.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mButtonHighlight.setVisibility(0);
                        }
                        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            mButtonHighlight.setVisibility(4);
                        }
                        handled = mOnTouchListener.onTouch(TwGLItemEffectThumbnailButton.this, event);
                    }
                    return handled;
                }
            });

            // The highlight follows focus status 1 only while the focus indicator is visible. The
            // method returns true whenever an outer listener is set and ignores that listener's
            // own result.
            mButton.setOnFocusListener(new OnFocusListener() {
                @Override
                public boolean onFocusChanged(TwGLView v, int status) {
                    boolean ret = false;
                    if (mOnFocusListener != null) {
                        mOnFocusListener.onFocusChanged(v, status);
                        if (mActivityContext.getGLContext().isFocusIndicatorVisible()) {
                            mButtonHighlight.setVisibility(status == 1 ? 0 : 4);
                        }
                        ret = true;
                    }
                    return ret;
                }
            });
        }
    }

    /**
     * The listener is stored before the null check, so a button built later still picks it up,
     * because refreshButton's wrapper reads mOnFocusListener each time focus changes.
     */
    @Override
    public void setOnFocusListener(OnFocusListener l) {
        mOnFocusListener = l;
        if (mButton == null) {
            return;
        }
        if (l == null) {
            // A later settings change reruns refreshButton and installs its wrapper again, which
            // does nothing while mOnFocusListener stays null.
            mButton.setOnFocusListener(null);
        }
        else {
            mButton.setOnFocusListener(new OnFocusListener() {
                @Override
                public boolean onFocusChanged(TwGLView v, int status) {
                    boolean ret = false;
                    if (mOnFocusListener != null) {
                        mOnFocusListener.onFocusChanged(v, status);
                        if (mActivityContext.getGLContext().isFocusIndicatorVisible()) {
                            mButtonHighlight.setVisibility(status == 1 ? 0 : 4);
                        }
                        ret = true;
                    }
                    return ret;
                }
            });
        }
    }

    /**
     * Draws each direct child, mainly mButtonGroup, with this view's matrix and clip rectangle.
     */
    @Override
    protected void onDraw() {
        Iterator<TwGLView> iter = mGLViews.iterator();
        while (iter.hasNext()) {
            TwGLView twGLView = iter.next();
            twGLView.draw(getMatrix(), getClipRect());
        }
    }
    
    /**
     * Ignores changes while the activity is being destroyed and changes to other menus; a matching
     * change re-syncs the selection and check mark.
     */
    @Override
    public void onCameraSettingsChanged(int menuid, int modeid) {
        if (mActivityContext.isActivityDestoying()) {
            return;
        }

        if (menuid == mActivityContext.getCommandIdMap().getMenuIDByCommandID(mCommandId)) {
            refreshButton();
        }
    }

    /**
     * The preview and button always get the fixed preview size, whatever the width and height.
     * Only the background and highlight scale: width 200 gives a background 200 +
     * BUTTON_BUTTON_MARGIN wide and a highlight 200 + BUTTON_HIGHLIGHT_MARGIN wide.
     */
    @Override
    public synchronized void setSize(float width, float height) {
        if (mPreview != null) {
            mPreview.setSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        }

        if (mButton != null) {
            mButton.setSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        }

        if (mButtonBG != null) {
            mButtonBG.setSize(BUTTON_BUTTON_MARGIN + width, BUTTON_BUTTON_MARGIN + height);
            mButtonHighlight.setSize(BUTTON_HIGHLIGHT_MARGIN + width, BUTTON_HIGHLIGHT_MARGIN + height);
        }

        if (mButtonGroup != null) {
            mButtonGroup.setSize(width, height);
        }

        super.setSize(width, height);
    }

    public void setMute(boolean mute) {
        if (mButton != null) {
            mButton.setMute(mute);
        }
    }

    /**
     * The button must exist, which means refreshButton found a resource set and clear has not run
     * yet.
     */
    public boolean getSelected() {
        return mButton.getSelected();
    }

    /**
     * Returns null before the button is built or after clear.
     */
    public TwGLSelectButton getButton() {
        return mButton;
    }
    
    @Override
    public void setExtraDescription(boolean used) {
        super.setExtraDescription(used);
        
        if (mButton != null) {
            mButton.setExtraDescription(used);
        }
    }
}
