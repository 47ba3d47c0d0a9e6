/*
 * Builds a camera beauty menu with an optional vertical column of BeautyItem entries taken from a
 * MenuResourceBase, a level slider, and, when Feature.CAMERA_LIVE_BEAUTY_SKINCOLOR is on, a second
 * skin-color slider with two titles. The level slider edits one of three camera settings chosen by
 * the current beauty mode (0 beauty level, 1 eye enlarge, 2 slim face), echoes the stored value in
 * a text label, logs an analytics event and may speak the level. Changes to setting key 129,
 * showing the menu, slider steps and touch releases all restart a 6-second handler timer whose
 * expiry hides the menu, while a touch in progress stops it. The constructor lays out views in a
 * fixed order: the item column group, then the level slider placed left of it, then the skin
 * slider placed left of the level slider. With no resource items, no list is built and the level
 * slider is anchored from the screen edge instead.
 */
package com.sec.android.app.camera.menu;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.BeautyItem;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Registered as a settings listener for key 129 from construction until clear(), and set as touch
 * listener on both sliders so it can manage the hide timer and logging.
 */
public class BeautyLiteListMenu extends AbstractMenu implements CameraSettings.CameraSettingChangedListener,
        GLView.TouchListener {

    private static final String TAG = "BeautyLiteListMenu";

    private GLViewGroup mBeautySliderGroup;
    private GLText mBeautyLevelText;
    private GLGridList mList;
    private GLSlider mBeautySlider;
    private MenuResourceBase mResource;
    /**
     * Message id for the delayed hide request; restartSliderMenuTimer and stopSliderMenuTimer
     * remove it by this id.
     */
    private static final int HIDE_SLIDER_TIME_OUT_MSG = 0;
    /**
     * Delay in milliseconds before a pending hide message fires, so the menu hides 6 seconds after
     * the last restart.
     */
    private static final long HIDE_TIME_INTERVAL = 6000;
    private BeautySliderHandler mBeautySliderHandler;
    private GLViewGroup mSkinColorSliderGroup;
    private GLSlider mSkinColorSlider;
    private GLText mColorText;
    private GLText mSmoothText;

    private GLAbsList.Adapter mAdapter;
    /**
     * Cache of created items keyed by command id, filled by MenuAdapter.getView so an item is
     * built at most once per command, and emptied in clear().
     */
    private SparseArray<BeautyItem> mItemList;
    /**
     * Container for the item column; it is only created when the resource has items and stays null
     * otherwise.
     */
    private GLViewGroup mGalbeFenGroup;
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    /**
     * The dimension is cast to int before being stored as a float, so the width is truncated to
     * whole pixels.
     */
    private final float BEAUTY_MENU_WIDTH = (int) GLContext.getDimension(R.dimen.beauty_sub_menu_group_width);
    private final float BEAUTY_MENU_HEIGHT = SCREEN_HEIGHT;
    private final float BEAUTY_MENU_BOTTOM_MARGIN = GLContext
            .getDimension(R.dimen.beauty_menu_bottom_margin);
    private final float BEAUTY_MENU_SIDE_MARGIN = GLContext
            .getDimension(R.dimen.beauty_lite_menu_side_margin);
    private final float BEAUTY_ITEM_WIDTH = GLContext.getDimension(R.dimen.beauty_item_width);
    private final float BEAUTY_ITEM_HEIGHT = GLContext.getDimension(R.dimen.beauty_item_height);
    private final float BEAUTY_SLIDER_SPACE = GLContext.getDimension(R.dimen.beauty_slider_space);
    private final float BEAUTY_SLIDER_TEXT_WIDTH = GLContext
            .getDimension(R.dimen.beauty_slider_level_text_width);
    private final float BEAUTY_SLIDER_TEXT_MARGIN = GLContext
            .getDimension(R.dimen.beauty_slider_text_margin);
    /**
     * Right-edge margin for the level slider group, used only when the resource has no items and
     * there is no column to sit beside.
     */
    private final float BEAUTY_SLIDER_GROUP_BOTTOM_MARGIN_FOR_EMPTY_LIST = GLContext.getDimension(
            R.dimen.outfocus_level_slider_bottom_margin);
    private final float BEAUTY_SLIDER_GROUP_WIDTH = GLContext
            .getDimension(R.dimen.beauty_slider_group_width);
    private final float BEAUTY_SLIDER_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_width);
    private final float BEAUTY_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.beauty_slider_height);
    private final float SLIDEBAR_TOUCH_AREA_WIDTH = GLContext
            .getDimension(R.dimen.beauty_slider_touch_area_width);
    private final float SLIDEBAR_TOUCH_AREA_HEIGHT = GLContext
            .getDimension(R.dimen.beauty_slider_touch_area_height);
    private final float SLIDER_LEVEL_TEXT_SIZE = GLContext
            .getDimension(R.dimen.beauty_slider_level_text_size);
    private final int SLIDER_LEVEL_TEXT_COLOR = GLContext.getColor(R.color.default_white_color);

    private final int SLIDER_LEVEL_TEXT_STROKE_WIDTH = GLContext
            .getInteger(R.integer.default_stroke_width);

    private final int SLIDER_LEVEL_TEXT_STROKE_COLOR = GLContext
            .getColor(R.color.default_text_stroke_color);
    private final int SKIN_COLOR_SLIDER_WIDTH = (int) GLContext
            .getDimension(R.dimen.beauty_slider_skin_color_slider_width);
    private final int SLIDER_TITLE_TEXT_SIZE = (int) GLContext
            .getDimension(R.dimen.beauty_slider_skin_color_title_text_size);
    private final int SLIDER_TITLE_TOP_PADDING = (int) GLContext
            .getDimension(R.dimen.beauty_slider_title_top_padding);
    private final int SLIDER_TITLE_HEIGHT = (int) GLContext
            .getDimension(R.dimen.beauty_slider_title_height);
    private final float BEAUTY_SKIN_COLOR_SLIDER_SPACE = GLContext
            .getDimension(R.dimen.beauty_spotlight_slider_space);

    /**
     * Builds every view up front; each one starts at visibility 4 and is switched to 0 later by
     * refreshSlider.
     */
    public BeautyLiteListMenu(CameraContext context, Engine engine,
            MenuManagerImpl parent, int id, GLViewGroup glParentView,
            MenuResourceBase resourceData, MenuResourceDepot mDepot,
            int zOrder, int direction) {
        super(context, engine, parent, id, glParentView, mDepot, zOrder, true);

        this.mBeautySliderHandler = new BeautySliderHandler(this);
        this.mAdapter = new MenuAdapter();
        this.mItemList = new SparseArray<>();
        this.mSkinColorSliderGroup = null;
        this.mSkinColorSlider = null;
        this.mColorText = null;
        this.mSmoothText = null;

        // Must be assigned before the getCount() call below, since MenuAdapter.getCount reads
        // mResource.
        this.mResource = resourceData;

        // Empty-list branch: mList and mGalbeFenGroup stay null, so onShow and
        // findLastSelectedView check the adapter count before touching mList.
        if (mAdapter.getCount() == 0) {
            getMenuViewGroup().setVisibility(4);
            initBeautySliderMenu();
            if (Feature.CAMERA_LIVE_BEAUTY_SKINCOLOR) {
                // Called after initBeautySliderMenu because the skin group's x is derived from
                // mBeautySliderGroup.getLeft().
                initSkinToneSliderMenu();
            }
        } else {
            // mGalbeFenGroup must exist before initBeautySliderMenu runs, because the slider
            // group is placed relative to mGalbeFenGroup.getLeft().
            mGalbeFenGroup = new GLViewGroup(context.getGLContext(), SCREEN_WIDTH - BEAUTY_MENU_BOTTOM_MARGIN
                    - BEAUTY_ITEM_HEIGHT, 0, BEAUTY_MENU_WIDTH, BEAUTY_MENU_HEIGHT);
            getMenuViewGroup().setVisibility(4);

            initBeautySliderMenu();
            if (Feature.CAMERA_LIVE_BEAUTY_SKINCOLOR) {
                initSkinToneSliderMenu();
            }

            // Spreads n items over the screen height minus both side margins, dividing the
            // leftover space into n-1 gaps; e.g. height 2000, margin 100, item 200, n=3 gives
            // (2000-200-600)/2 = 600. A single item instead gets (2000-200)/2 = 900, avoiding a
            // division by zero.
            float itemSpacing = (mAdapter.getCount() > 1) ? (SCREEN_HEIGHT - BEAUTY_MENU_SIDE_MARGIN * 2 - BEAUTY_ITEM_WIDTH *
                    mAdapter.getCount()) / (mAdapter.getCount() - 1) : (SCREEN_HEIGHT - BEAUTY_ITEM_WIDTH) / 2f;
            // One-column grid, BEAUTY_ITEM_WIDTH wide and screen-tall, offset down by the side
            // margin and using itemSpacing as the gap between cells.
            mList = new GLGridList(context.getGLContext(), 0, BEAUTY_MENU_SIDE_MARGIN, BEAUTY_ITEM_WIDTH,
                    SCREEN_HEIGHT, BEAUTY_ITEM_WIDTH, 0, itemSpacing, 0, 0, 1);
            mList.setAdapter(mAdapter);
            // Internal focus is turned off on the list, and focus links are set per item in
            // MenuAdapter.getView instead.
            mList.setInternalFocus(false);

            mGalbeFenGroup.addView(mList);
            addView(mGalbeFenGroup);
        }

        // Paired with the unregister call in clear(); changes to key 129 reach
        // onCameraSettingChanged.
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(129, this);
    }

    @Override
    public void clear() {
        // Drops the cached items, then unregisters the listener added in the constructor before
        // the base class clears.
        if (this.mItemList != null) {
            this.mItemList.clear();
        }
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(129, this);
        super.clear();
    }

    @Override
    public void onCameraSettingChanged(int key, int value) {
        // The new value of key 129 is passed to refreshSlider as the beauty mode, so the slider
        // switches to that mode's level and the skin slider shows only for mode 0.
        if (key == 129) {
            refreshSlider(value);
            restartSliderMenuTimer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK and ENTER are consumed on key down so they never reach the base class; the matching
        // key-up is handled in onKeyUp.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ENTER:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                hideMenu();
                ret = true;
                break;
            case KeyEvent.KEYCODE_ENTER:
                ret = true;
                break;
            default:
                ret = super.onKeyUp(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // While a finger is down or moving, the hide timer is stopped so the menu cannot close
        // mid-drag; on release or cancel it is restarted and the level just set is logged.
        if ((event.getAction() == MotionEvent.ACTION_UP) ||
            (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            restartSliderMenuTimer();
            ContentValues cv;
            // The skin slider logs the skin color level, while the level slider logs the setting
            // for the current beauty mode under an event id per mode; an unknown mode logs
            // nothing.
            if (view.equals(mSkinColorSlider)) {
                SamsungAnalyticsLogUtil.sendSALog("4011",
                        Integer.toString(mCameraContext.getCameraSettings().getSkinColorLevel()));
            } else {
                switch (mCameraContext.getCameraSettings().getBeautyMode()) {
                    case 2:
                        cv = ContextProviderUtils.getSettingsSet("Z073",
                                Integer.toString(mCameraContext
                                        .getCameraSettings().getSlimFaceLevel()));
                        Util.broadcastGeneralEventForLogging(
                                mCameraContext.getContext().getApplicationContext(), cv);
                        break;
                    case 1:
                        cv = ContextProviderUtils.getSettingsSet("Z072",
                                Integer.toString(mCameraContext
                                        .getCameraSettings().getEyeEnlargeLevel()));
                        Util.broadcastGeneralEventForLogging(
                                mCameraContext.getContext().getApplicationContext(), cv);
                        break;
                    case 0:
                        cv = ContextProviderUtils.getSettingsSet("Z075",
                                Integer.toString(mCameraContext
                                        .getCameraSettings().getBeautyLevel()));
                        Util.broadcastGeneralEventForLogging(
                                mCameraContext.getContext().getApplicationContext(), cv);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Any other action, including ACTION_DOWN and ACTION_MOVE, only cancels the pending
            // hide.
            stopSliderMenuTimer();
        }
        return false;
    }

    @Override
    protected void onHide() {
    }

    @Override
    protected void onHideAnimationEnd(Animation a) {
    }

    @Override
    protected void onHideAnimationStart(Animation a) {
    }

    @Override
    protected void onShow() {
        // Syncs the slider to the current beauty mode's stored level before arming the hide timer.
        refreshSlider(mCameraContext.getCameraSettings().getBeautyMode());
        restartSliderMenuTimer();
        // mList exists only when the adapter has items, so the loop is guarded by the count.
        if (mAdapter.getCount() != 0) {
            for (int i = 0; i < mList.getSize(); i++) {
                BeautyItem item = (BeautyItem) mList.get(i);
                if (item != null) {
                    // Each item is passed its own current selected state again through setSelect.
                    if (item.isSelected()) {
                        item.setSelect(true);
                    } else {
                        item.setSelect(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onShowAnimationEnd(Animation a) {
        // Focus moves to the selected item only when a GL context exists and either the focus
        // indicator is showing or touch exploration is off.
        if (mCameraContext.getGLContext() != null &&
                (mCameraContext.getGLContext().isFocusIndicatorVisible()
                || !mCameraContext.getGLContext().isTouchExplorationEnabled())) {
            BeautyItem item = findLastSelectedView();
            if (item != null) {
                item.requestFocus();
            }
        }
    }

    @Override
    protected void onShowAnimationStart(Animation a) {
    }

    /**
     * Returns the first list item reporting isSelected(), or null when the list is empty or none
     * is selected.
     */
    private BeautyItem findLastSelectedView() {
        if (mAdapter.getCount() != 0) {
            BeautyItem item;
            for (int i = 0, size = mList.getSize(); i < size; i++) {
                item = (BeautyItem) mList.get(i);
                if (item != null && item.isSelected())
                    return item;
            }
        }
        return null;
    }

    /**
     * Adapter over mResource; items are built lazily in getView, cached in mItemList by command
     * id, and chained for up/down focus in the order they are created.
     */
    private class MenuAdapter implements GLAbsList.Adapter {

        /**
         * The item created most recently, which the next new item is linked to for up/down focus.
         */
        BeautyItem preItem;

        @Override
        public int getCount() {
            return mResource.getNumberOfItems();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            GLView view = convertView;
            BeautyItem item = null;
            // A non-null convertView is returned unchanged; otherwise the cached item for this
            // position's command id is reused or a new one is built.
            if (view == null) {
                MenuResourceBundle bundle = mResource.getItem(position);
                item = mItemList.get(bundle.getCommandId());
                if (item == null) {
                    MenuCommand command = CommandBuilder.buildCommand(bundle
                            .getCommandId(), mCameraContext.getCommandReceiver());
                    // When CommandBuilder returns null, no item is created and getView returns
                    // null for that position.
                    if (command != null) {
                        item = new BeautyItem(mCameraContext, 0, 0, BEAUTY_ITEM_WIDTH, BEAUTY_ITEM_HEIGHT, bundle,
                                command, 1);
                        item.setNextFocusLeftView(mBeautySlider);
                        item.setTouchListener(mList);
                        item.setRotatable(true);
                        item.setCenterPivot(true);
                        mItemList.put(bundle.getCommandId(), item);
                        // Every item after position 0 is linked both ways to preItem, so down/up
                        // focus walks the column in creation order.
                        if (position != 0) {
                            preItem.setNextFocusDownView(item);
                            item.setNextFocusUpView(preItem);
                        }
                        preItem = item;
                    }
                }
                view = item;
            }
            return view;
        }

        @Override
        public void reset() {
        }
    }

    /**
     * Maps a beauty mode to its stored level (0 beauty, 1 eye enlarge, 2 slim face) and returns 0
     * when mCameraContext is null or the mode is unknown.
     */
    private int getCurrentStep(int Mode) {
        int level = 0;
        if (mCameraContext == null) {
            SemLog.secE(TAG, "mCameraContext is null, so return");
            return level;
        }
        switch (Mode) {
            case 2:
                level = mCameraContext.getCameraSettings().getSlimFaceLevel();
                break;
            case 1:
                level = mCameraContext.getCameraSettings().getEyeEnlargeLevel();
                break;
            case 0:
                level = mCameraContext.getCameraSettings().getBeautyLevel();
                break;
            default:
                break;
        }
        return level;
    }

    private void initBeautySliderMenu() {
        // Group height stacks the level text above the slider; e.g. slider 400, margin 10, text 40
        // gives 450, centered vertically at (SCREEN_HEIGHT-450)/2.
        float totalHeight = BEAUTY_SLIDER_HEIGHT + BEAUTY_SLIDER_TEXT_MARGIN + BEAUTY_SLIDER_TEXT_WIDTH;

        // Without items the group is measured from the right screen edge; otherwise it sits
        // BEAUTY_SLIDER_SPACE to the left of mGalbeFenGroup, which must already exist.
        if (mAdapter.getCount() == 0) {
            mBeautySliderGroup = new GLViewGroup(
                    mCameraContext.getGLContext(),
                    SCREEN_WIDTH - BEAUTY_SLIDER_GROUP_BOTTOM_MARGIN_FOR_EMPTY_LIST - BEAUTY_SLIDER_GROUP_WIDTH,
                    (SCREEN_HEIGHT - totalHeight) / 2f,
                    BEAUTY_SLIDER_GROUP_WIDTH,
                    totalHeight
            );
        } else {
            mBeautySliderGroup = new GLViewGroup(mCameraContext
                    .getGLContext(), mGalbeFenGroup.getLeft() - BEAUTY_SLIDER_SPACE
                    - BEAUTY_SLIDER_GROUP_WIDTH,
                    (SCREEN_HEIGHT - totalHeight) / 2f,
                    BEAUTY_SLIDER_GROUP_WIDTH,
                    totalHeight
            );
        }
        mBeautySliderGroup.setClipping(false);
        // The slider is centered horizontally in its group and starts below the level text area.
        mBeautySlider = new GLSlider(
                mCameraContext.getGLContext(),
                (BEAUTY_SLIDER_GROUP_WIDTH - BEAUTY_SLIDER_WIDTH) / 2f,
                BEAUTY_SLIDER_TEXT_MARGIN + BEAUTY_SLIDER_TEXT_WIDTH,
                BEAUTY_SLIDER_WIDTH,
                BEAUTY_SLIDER_HEIGHT,
                R.drawable.camera_progress_bar_bg3,
                9,
                true
        );
        // Each step writes the level for the current mode, re-arms the hide timer, and speaks the
        // new level only when both a screen reader and the TalkBack service are active.
        mBeautySlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
            @Override
            public void onStepChanged(int step) {
                updateLevel(step);
                restartSliderMenuTimer();

                if (mCameraContext != null &&
                    mCameraContext.getGLContext() != null &&
                    Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) &&
                    Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
                    speakBeautyLevel(step);
                }
            }

        });
        mBeautySlider.setTitle(GLContext.getString(R.string.SEEK_CONTROL));
        mBeautySlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        mBeautySlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT);
        mBeautySlider.setClickable(true);
        mBeautySlider.setTouchListener(this);
        mBeautySlider.setClipping(false);
        // The slider stays at visibility 4 until refreshSlider shows it.
        mBeautySlider.setVisibility(4);

        // Text size is scaled by the camera settings' font scale; the text starts empty and is
        // filled by refreshSlider and updateLevel.
        mBeautyLevelText = new GLText(mCameraContext.getGLContext(),
                (BEAUTY_SLIDER_GROUP_WIDTH - BEAUTY_SLIDER_TEXT_WIDTH) / 2f, 0,
                BEAUTY_SLIDER_TEXT_WIDTH, BEAUTY_SLIDER_GROUP_WIDTH,
                "", SLIDER_LEVEL_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                SLIDER_LEVEL_TEXT_COLOR, false
        );
        mBeautyLevelText.setAlign(2, 2);
        mBeautyLevelText.setStroke(true, SLIDER_LEVEL_TEXT_STROKE_WIDTH,
                SLIDER_LEVEL_TEXT_STROKE_COLOR);
        mBeautyLevelText.setRotatable(true);
        mBeautyLevelText.setCenterPivot(true);
        mBeautyLevelText.setRotateAnimation(true);

        mBeautySliderGroup.addView(mBeautyLevelText);
        mBeautySliderGroup.addView(mBeautySlider);
        addView(mBeautySliderGroup);
    }

    /**
     * Stores the skin slider step directly as the skin color level, whatever the beauty mode is.
     */
    private void updateSkinColorLevel(int step) {
        mCameraContext.getCameraSettings().setSkinColorLevel(step);
    }

    private void initSkinToneSliderMenu() {
        float totalHeight = BEAUTY_SLIDER_HEIGHT + BEAUTY_SLIDER_TEXT_MARGIN + BEAUTY_SLIDER_TEXT_WIDTH;

        // The group sits BEAUTY_SKIN_COLOR_SLIDER_SPACE plus one group width left of the level
        // slider group and is widened by that space to hold the titles.
        mSkinColorSliderGroup = new GLViewGroup(
                mCameraContext.getGLContext(),
                mBeautySliderGroup.getLeft() - BEAUTY_SKIN_COLOR_SLIDER_SPACE - BEAUTY_SLIDER_GROUP_WIDTH,
                (SCREEN_HEIGHT - totalHeight) / 2f,
                BEAUTY_SLIDER_GROUP_WIDTH + BEAUTY_SKIN_COLOR_SLIDER_SPACE,
                totalHeight
        );

        // Centered in the widened group: x = (space + groupWidth - sliderWidth) / 2.
        mSkinColorSlider = new GLSlider
        (
                mCameraContext.getGLContext(),
                (BEAUTY_SKIN_COLOR_SLIDER_SPACE + BEAUTY_SLIDER_GROUP_WIDTH - SKIN_COLOR_SLIDER_WIDTH) / 2f,
                BEAUTY_SLIDER_TEXT_MARGIN + BEAUTY_SLIDER_TEXT_WIDTH,
                SKIN_COLOR_SLIDER_WIDTH,
                BEAUTY_SLIDER_HEIGHT,
                R.drawable.camera_beauty_ic_color_balance_bar_v,
                9,
                false
        );
        mSkinColorSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
            @Override
            public void onStepChanged(int step) {
                updateSkinColorLevel(step);
                restartSliderMenuTimer();
            }
        });
        mSkinColorSlider.setTitle(GLContext.getString(R.string.SEEK_CONTROL));
        mSkinColorSlider.setGaugeMarker(R.drawable.camera_control_zoom_normal, R.drawable.camera_control_zoom_pressed);
        // Starts at step 0; refreshSlider later sets the stored skin color level when mode 0 is
        // shown.
        mSkinColorSlider.setGaugeZeroStep(0);
        mSkinColorSlider.setCurrentStep(0);
        mSkinColorSlider.expandTouchAreaFromCenter(SLIDEBAR_TOUCH_AREA_WIDTH, SLIDEBAR_TOUCH_AREA_HEIGHT);
        mSkinColorSlider.setClickable(true);
        mSkinColorSlider.setTouchListener(this);
        mSkinColorSlider.setClipping(false);
        mSkinColorSlider.setVisibility(4);

        String colorTitle;
        String smoothTitle;
        float colorWidth;
        float smoothWidth;

        // Titles are upper-cased in the default locale and then measured with Roboto Regular at
        // the title size, so each GLText is exactly as wide as its string.
        colorTitle = mCameraContext.getContext().getString(R.string.beauty_skincolor_color).toUpperCase(Locale.getDefault());
        smoothTitle = mCameraContext.getContext().getString(R.string.beauty_skincolor_smooth).toUpperCase(Locale.getDefault());

        colorWidth = Util.getStringWidth(colorTitle, SLIDER_TITLE_TEXT_SIZE, Util.getRobotoRegular());
        smoothWidth = Util.getStringWidth(smoothTitle, SLIDER_TITLE_TEXT_SIZE, Util.getRobotoRegular());

        // Centered under the skin group: x = (groupWidth - textWidth) / 2, e.g. (300 - 100) / 2 =
        // 100, and placed just below the group's height plus the top padding.
        mColorText = new GLText(
                mCameraContext.getGLContext(), (mSkinColorSliderGroup.getWidth() - colorWidth) / 2f,
                mSkinColorSliderGroup.getHeight() + SLIDER_TITLE_TOP_PADDING,
                colorWidth, SLIDER_TITLE_HEIGHT,
                colorTitle, SLIDER_TITLE_TEXT_SIZE,
                SLIDER_LEVEL_TEXT_COLOR, false
        );

        // Extra left-top positions are stored for keys 2 and 3; for key 2 the point is the
        // opposite corner of the centered title box.
        mColorText.setLeftTop(2, (mSkinColorSliderGroup.getWidth() + colorWidth) / 2f,
                mSkinColorSliderGroup.getHeight() + SLIDER_TITLE_TOP_PADDING + SLIDER_TITLE_HEIGHT);
        mColorText.setLeftTop(3, BEAUTY_SKIN_COLOR_SLIDER_SPACE / 2 - SLIDER_TITLE_HEIGHT,
                mSkinColorSliderGroup.getHeight());
        mColorText.setAlign(2, 2);
        mColorText.setStroke(true, SLIDER_LEVEL_TEXT_STROKE_WIDTH, SLIDER_LEVEL_TEXT_STROKE_COLOR);
        mColorText.setVisibility(4);
        mColorText.setRotatable(true);


        // Placed past the skin group's own width and centered across the level slider group's
        // width, so this title lines up under the level slider.
        mSmoothText = new GLText(
                mCameraContext.getGLContext(), mSkinColorSliderGroup.getWidth() + (mBeautySliderGroup.getWidth() - smoothWidth) / 2f,
                mSkinColorSliderGroup.getHeight() + SLIDER_TITLE_TOP_PADDING,
                smoothWidth, SLIDER_TITLE_HEIGHT,
                smoothTitle, SLIDER_TITLE_TEXT_SIZE,
                SLIDER_LEVEL_TEXT_COLOR, false
        );

        mSmoothText.setLeftTop(2, mSkinColorSliderGroup.getWidth() + (mBeautySliderGroup.getWidth() + smoothWidth) / 2f,
                mSkinColorSliderGroup.getHeight() + SLIDER_TITLE_TOP_PADDING + SLIDER_TITLE_HEIGHT);
        mSmoothText.setLeftTop(3, BEAUTY_SKIN_COLOR_SLIDER_SPACE + BEAUTY_SLIDER_GROUP_WIDTH - SLIDER_TITLE_HEIGHT,
                mSkinColorSliderGroup.getHeight());
        mSmoothText.setAlign(2, 2);
        mSmoothText.setStroke(true, SLIDER_LEVEL_TEXT_STROKE_WIDTH, SLIDER_LEVEL_TEXT_STROKE_COLOR);
        mSmoothText.setVisibility(4);
        mSmoothText.setRotatable(true);

        // Both titles lie below the group's height, outside its own bounds, and clipping is turned
        // off on the group.
        mSkinColorSliderGroup.setClipping(false);
        mSkinColorSliderGroup.addView(mSkinColorSlider);
        mSkinColorSliderGroup.addView(mColorText);
        mSkinColorSliderGroup.addView(mSmoothText);

        addView(mSkinColorSliderGroup);
    }

    /**
     * Points right-focus from the slider to the selected item, shows the slider and its level text
     * for the given mode, and toggles the skin slider and titles on only for mode 0.
     */
    private void refreshSlider(int mode) {
        BeautyItem item = findLastSelectedView();
        if (item != null) {
            mBeautySlider.setNextFocusRightView(item);
        }

        mBeautySlider.setVisibility(0);
        int step = getCurrentStep(mode);
        mBeautySlider.setCurrentStep(step);
        mBeautyLevelText.setVisibility(0);
        mBeautyLevelText.setText(String.format(Locale.getDefault(), "%d", step));
        if (Feature.CAMERA_LIVE_BEAUTY_SKINCOLOR) {
            // Only mode 0 sets the whole skin group to visibility 0; other modes set the slider
            // and both titles back to 4 but leave the group as it is.
            if (mode == 0){
                int colorStep = mCameraContext.getCameraSettings().getSkinColorLevel();
                mSkinColorSlider.setCurrentStep(colorStep);
                mSkinColorSlider.setVisibility(0);
                mColorText.setVisibility(0);
                mSmoothText.setVisibility(0);
                mSkinColorSliderGroup.setVisibility(0);
            } else {
                mSkinColorSlider.setVisibility(4);
                mColorText.setVisibility(4);
                mSmoothText.setVisibility(4);
            }
        }
    }

    /**
     * Removing before sending keeps at most one pending hide message, so each call moves the hide
     * deadline to 6 seconds from now.
     */
    private void restartSliderMenuTimer() {
        mBeautySliderHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
        mBeautySliderHandler.sendEmptyMessageDelayed(HIDE_SLIDER_TIME_OUT_MSG, HIDE_TIME_INTERVAL);
    }

    /**
     * Builds the spoken text from the mode's label, the seek control string and the step; an
     * unknown mode speaks an empty string.
     */
    private void speakBeautyLevel(int step) {
        String ttsMsg = "";
        switch (mCameraContext.getCameraSettings().getBeautyMode()) {
            case 0:
                ttsMsg = GLContext.getString(R.string.beauty_soften)
                        + GLContext.getString(R.string.SEEK_CONTROL)
                        + String.valueOf(step);
                break;
            case 1:
                ttsMsg = GLContext.getString(R.string.beauty_large_eyes)
                        + GLContext.getString(R.string.SEEK_CONTROL)
                        + String.valueOf(step);
                break;
            case 2:
                ttsMsg = GLContext.getString(R.string.beauty_slim)
                        + GLContext.getString(R.string.SEEK_CONTROL)
                        + String.valueOf(step);
                break;
            default:
                break;
        }
        // QUEUE_FLUSH drops any queued speech, so quick slider moves only speak the newest level.
        mCameraContext.getGLContext().getTts().speak(ttsMsg, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Holds the menu through a WeakReference so a pending hide message does not keep the menu
     * alive; the no-argument Handler constructor binds it to the creating thread's Looper.
     */
    private static class BeautySliderHandler extends Handler {
        private final WeakReference<BeautyLiteListMenu> mBeautySlider;

        public BeautySliderHandler(BeautyLiteListMenu beautySlider) {
            mBeautySlider = new WeakReference<>(beautySlider);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the menu has been collected, the message is dropped.
            BeautyLiteListMenu beautySlider = mBeautySlider.get();
            if (beautySlider == null) {
                return;
            }
            switch (msg.what) {
                case HIDE_SLIDER_TIME_OUT_MSG:
                    // Clears any remaining hide message before hiding the menu.
                    beautySlider.stopSliderMenuTimer();
                    beautySlider.hideMenu();
                    break;
                default:
                    break;
            }
        }
    }

    private void stopSliderMenuTimer() {
        mBeautySliderHandler.removeMessages(HIDE_SLIDER_TIME_OUT_MSG);
    }

    /**
     * Writes the step into the setting for the current mode, shows the value read back from
     * settings, and logs the step under a per-mode event id; an unknown mode changes nothing.
     */
    private void updateLevel(int step) {
        if (mCameraContext == null) {
            SemLog.secE(TAG, "mCameraContext is null, so return");
        } else {
            switch (mCameraContext.getCameraSettings().getBeautyMode()) {
                case 2:
                    mCameraContext.getCameraSettings().setSlimFaceLevel(step);
                    // The label shows the value read back from settings rather than the raw step.
                    mBeautyLevelText.setText(String.format(Locale.getDefault(), "%d", mCameraContext.getCameraSettings().getSlimFaceLevel()));
                    SamsungAnalyticsLogUtil.sendSALog("4015", step);
                    break;
                case 1:
                    mCameraContext.getCameraSettings().setEyeEnlargeLevel(step);
                    mBeautyLevelText.setText(String.format(Locale.getDefault(), "%d", mCameraContext.getCameraSettings().getEyeEnlargeLevel()));
                    SamsungAnalyticsLogUtil.sendSALog("4016", step);
                    break;
                case 0:
                    mCameraContext.getCameraSettings().setBeautyLevel(step);
                    mBeautyLevelText.setText(String.format(Locale.getDefault(), "%d", mCameraContext.getCameraSettings().getBeautyLevel()));
                    SamsungAnalyticsLogUtil.sendSALog("4012", step);
                    break;
                default:
                    break;
            }
        }
    }
}
