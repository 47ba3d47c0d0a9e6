/*
 * Builds a GL quick-settings bar: the outer view forwards every call to a private group that holds
 * a main row of items and a second-level row that can replace it. updateQuickSetting spreads the
 * chosen items across the bar. A click on an item either opens its sub row, fading the other items
 * out and the sub row in, or shows a toast with the current value. The sub row closes on a pick,
 * the back key, a touch outside the group, or a 3-second timer run on the main looper. The group
 * also follows flash, torch, timer and light-condition callbacks to highlight items, so
 * initializeListener and deInitializeListener must be called in pairs.
 */
package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.util.interpolator.SineInOut80;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.widget.gl.QuickSettingItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Thin wrapper: all layout, animation and listener state lives in QuickMenuGroup, and these
 * methods only forward to it, sometimes after checking whether the sub row is showing.
 */
public class QuickSetting extends GLViewGroup {
    private static final String TAG = "QuickSetting";

    private final Engine mEngine;
    private final MenuManager mMenuManager;
    private final CameraSettings mCameraSettings;

    /**
     * The single child group, sized to fill this view; it is also the object registered as
     * settings and light-condition listener.
     */
    private final QuickMenuGroup mQuickMenuGroup;

    /**
     * The group is created at origin 0,0 with this view's full width and height, so touch
     * coordinates tested against it share this view's frame.
     */
    protected QuickSetting(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager, float posX, float posY, float width, float height) {
        super(cameraContext.getGLContext(), posX, posY, width, height);

        mEngine = engine;
        mMenuManager = menuManager;
        mCameraSettings = cameraContext.getCameraSettings();

        mQuickMenuGroup = new QuickMenuGroup(cameraContext, 0, 0, width, height);
        addView(mQuickMenuGroup);
    }

    /**
     * The inner group is cleared first so that its timer is stopped and its running animators are
     * cancelled before the base class clears the children.
     */
    @Override
    public synchronized void clear() {
        mQuickMenuGroup.clear();

        super.clear();
    }

    protected void clearQuickSetting() {
        mQuickMenuGroup.clearQuickSetting();
    }

    /**
     * Mirrors initializeListener key for key; any key registered there but missing here would keep
     * the group receiving callbacks after teardown.
     */
    protected void deInitializeListener() {
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_FLASH, mQuickMenuGroup);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_FLASH, mQuickMenuGroup);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_TORCH, mQuickMenuGroup);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_TIMER, mQuickMenuGroup);
        mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_TIMER, mQuickMenuGroup);

        mEngine.getCallbackManager().unregisterLightConditionListener(mQuickMenuGroup);
    }

    protected final GLImage getAnchor(CommandId commandId) {
        return mQuickMenuGroup.getAnchor(commandId);
    }

    /**
     * Returns the item's left and top, or 0,0 when no item was built for that ordinal.
     */
    protected PointF getQuickSettingItemPosition(int commandId) {
        return mQuickMenuGroup.getQuickSettingItemPosition(commandId);
    }

    /**
     * Checked here because the group's own hideSubQuickMenu does not test visibility and would run
     * the hide animation and notify listeners even with no sub row open.
     */
    protected void hideSubQuickMenu(CommandId commandId) {
        if (mQuickMenuGroup.isSubQuickMenuActive()) {
            mQuickMenuGroup.hideSubQuickMenu(commandId);
        }
    }

    /**
     * Registers the group for the five flash, torch and timer keys plus light-condition changes;
     * each call must be balanced by deInitializeListener.
     */
    protected void initializeListener() {
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_FLASH, mQuickMenuGroup);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_FLASH, mQuickMenuGroup);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_TORCH, mQuickMenuGroup);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_TIMER, mQuickMenuGroup);
        mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_TIMER, mQuickMenuGroup);

        mEngine.getCallbackManager().registerLightConditionListener(mQuickMenuGroup);
    }

    /**
     * Always returns false so the touch keeps going to other handlers; it only closes an open sub
     * row when the touch point falls outside the group's bounds.
     */
    protected boolean onActivityTouchEvent(MotionEvent event) {
        if (mQuickMenuGroup.isSubQuickMenuActive()) {
            if (!mQuickMenuGroup.contains((int) event.getX(), (int) event.getY())) {
                mQuickMenuGroup.hideSubQuickMenu(null);
            }
        }

        return false;
    }

    /**
     * Consumes back on key down while the sub row is open so that the matching key up below can
     * close it without the back press reaching anything else.
     */
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mQuickMenuGroup.isSubQuickMenuActive()) {
                    consumed = true;
                }
                break;
            default:
                break;
        }

        return consumed;
    }

    /**
     * Back while the sub row is open closes it with no toast (null id) and consumes the key;
     * otherwise the key is left to other handlers.
     */
    protected boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mQuickMenuGroup.isSubQuickMenuActive()) {
                    mQuickMenuGroup.hideSubQuickMenu(null);
                    consumed = true;
                }
                break;
            default:
                break;
        }

        return consumed;
    }

    protected void refreshQuickSetting() {
        mQuickMenuGroup.refreshQuickSetting();
    }

    protected void registerSubQuickSettingVisibilityChangedListener(BaseMenuController.SubQuickSettingVisibilityChangedListener listener) {
        mQuickMenuGroup.registerSubQuickSettingVisibilityChangedListener(listener);
    }

    protected void setBadgeVisibility(CommandId commandId, boolean visible) {
        mQuickMenuGroup.setBadgeVisibility(commandId, visible);
    }

    protected void setItemHighlight(CommandId commandId, boolean show) {
        mQuickMenuGroup.setItemHighlight(commandId, show);
    }

    protected void unregisterSubQuickSettingVisibilityChangedListener(BaseMenuController.SubQuickSettingVisibilityChangedListener listener) {
        mQuickMenuGroup.unregisterSubQuickSettingVisibilityChangedListener(listener);
    }

    /**
     * Passes the ids straight through; the group filters out ids with no built item and lays out
     * the rest.
     */
    protected void updateQuickSetting(CommandId... commandIdList) {
        mQuickMenuGroup.updateQuickSetting(commandIdList);
    }

    /**
     * Holds every built item, the placed main row, the sub row, the anchor images and both fade
     * animator sets; it is also the touch, settings and light-condition listener for its items.
     */
    private class QuickMenuGroup extends GLViewGroup implements GLView.TouchListener
            , CameraSettings.CameraSettingChangedListener
            , CallbackManager.LightConditionListener {
        private final float SCREEN_WIDTH = GLContext.getScreenWidthPixels();
        private final float SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();

        private final float BASE_MENU_GROUP_HEIGHT = GLContext.getDimension(R.dimen.base_menu_group_height);
        private final float QUICK_SETTING_POS_X = GLContext.getDimension(R.dimen.quick_setting_pos_x);
        private final float QUICK_SETTING_ITEM_SIZE = GLContext.getDimension(R.dimen.quick_setting_item_size);
        /**
         * Usable bar width: the screen width minus the side margin on both sides.
         */
        private final float QUICK_SETTING_WIDTH = SCREEN_WIDTH - (QUICK_SETTING_POS_X * 2);
        private final float QUICK_SETTING_HEIGHT = GLContext.getDimension(R.dimen.quick_setting_height);

        private final float ANCHOR_WIDTH = GLContext.getDimension(R.dimen.listtypemenu_anchor_width);
        private final float ANCHOR_HEIGHT = GLContext.getDimension(R.dimen.listtypemenu_anchor_height);
        private final float ANCHOR_BOTTOM_PADDING = GLContext.getDimension(R.dimen.listtypemenu_anchor_bottom_padding);
        /**
         * Anchors sit above the bar: screen height minus the base menu group, the quick-setting
         * bar, the anchor itself and its bottom padding.
         */
        private final float ANCHOR_POS_Y = SCREEN_HEIGHT - BASE_MENU_GROUP_HEIGHT - QUICK_SETTING_HEIGHT - ANCHOR_HEIGHT - ANCHOR_BOTTOM_PADDING;
        /**
         * Centres an anchor under its item and adds the side margin, e.g. item 100, anchor 20 and
         * margin 30 give 40 + 30 = 70.
         */
        private final float ANCHOR_POS_X_OFFSET = ((QUICK_SETTING_ITEM_SIZE - ANCHOR_WIDTH) / 2) + QUICK_SETTING_POS_X;

        /**
         * Size of the id array in updateQuickSetting, so it bounds how many items one update can
         * place.
         */
        private final int QUICK_SETTING_ITEM_MAX_COUNT = GLContext.getInteger(R.integer.quick_setting_item_max_count);

        /**
         * Declared as HashMap but built as LinkedHashMap, so iteration follows the order in which
         * initQuickMenuItem added the anchors.
         */
        private final HashMap<CommandId, GLImage> mAnchors = new LinkedHashMap<>();

        /**
         * Items currently placed in the main row, in layout order; appended to only by
         * updateQuickSetting and emptied only by clearQuickSetting.
         */
        private final CopyOnWriteArrayList<QuickSettingItem> mCurrentAddItemList = new CopyOnWriteArrayList<>();
        /**
         * Every item built at start-up, keyed by CommandId ordinal; lookups for ids that were
         * never built return null and are skipped by callers.
         */
        private final SparseArray<QuickSettingItem> mQuickMenuItemList = new SparseArray<>();
        /**
         * Items of the sub row now shown; replaced as a whole each time setSubQuickSetting runs.
         */
        private final CopyOnWriteArrayList<QuickSettingItem> mSubQuickMenuItemList = new CopyOnWriteArrayList<>();

        private final CameraContext mCameraContext;
        /**
         * Main row container; its items are faded individually rather than the container itself.
         */
        private final GLViewGroup mMainListViewGroup;
        /**
         * Sub row container; its visibility is the state that isSubQuickMenuActive reports.
         */
        private final GLViewGroup mSubListViewGroup;

        /**
         * Posts the auto-hide timeout on the main looper and holds this group only weakly.
         */
        private final QuickMenuGroupHandler mQuickMenuGroupHandler = new QuickMenuGroupHandler(this);
        /**
         * Reused across opens and closes; each run adds a one-shot listener that removes itself
         * when the set ends.
         */
        private final AnimatorSet mSubQuickMenuShowAnimatorSet = new AnimatorSet();
        private final AnimatorSet mSubQuickMenuHideAnimatorSet = new AnimatorSet();
        private static final int HIDE_SUB_QUICK_MENU_TIME_OUT_MSG = 0;
        /**
         * Three seconds, in milliseconds, from opening the sub row until the timer hides it.
         */
        private static final long HIDE_SUB_QUICK_MENU_TIME_INTERVAL = 3 * 1000;

        private final List<BaseMenuController.SubQuickSettingVisibilityChangedListener> mSubQuickMenuVisibilityChangedListeners = new ArrayList<>();

        /**
         * Animation type selectors understood only by getQuickMenuAnimation; any other value makes
         * it throw.
         */
        private static final int HIDE_MAIN_QUICK_MENU = 1;
        private static final int SHOW_SUB_QUICK_MENU = 2;
        private static final int HIDE_SUB_QUICK_MENU = 3;
        private static final int SHOW_MAIN_QUICK_MENU = 0;

        QuickMenuGroup(CameraContext cameraContext, float posX, float posY, float width, float height) {
            super(cameraContext.getGLContext(), posX, posY, width, height);

            mCameraContext = cameraContext;

            // Both rows get the same vertical centring, (height - item size) / 2, so the sub row
            // covers the main row exactly.
            mMainListViewGroup = new GLViewGroup(cameraContext.getGLContext(), 0, (height - QUICK_SETTING_ITEM_SIZE) / 2, width, QUICK_SETTING_ITEM_SIZE);
            addView(mMainListViewGroup);

            mSubListViewGroup = new GLViewGroup(cameraContext.getGLContext(), 0, (height - QUICK_SETTING_ITEM_SIZE) / 2, width, QUICK_SETTING_ITEM_SIZE);
            mSubListViewGroup.setNinePatchBackground(R.drawable.camera_quick_setting_2depth_bg);
            // The sub row starts hidden and fully transparent so its first show fades in from
            // alpha 0.
            mSubListViewGroup.setVisibility(4);
            mSubListViewGroup.setAlpha(0);
            addView(mSubListViewGroup);

            initQuickMenuItem();

            // Acts only on placed items, and none are placed until updateQuickSetting runs.
            showQuickMenuItems();
        }

        @Override
        public synchronized void clear() {
            // Stopping the timer first keeps a pending timeout from running hideSubQuickMenu on a
            // group that is being cleared.
            stopSubQuickMenuTimer();
            // The cancel is posted to the UI thread, where the animators run, so it may take
            // effect only after this method has returned.
            if (mSubQuickMenuShowAnimatorSet.isRunning()) {
                Log.v(TAG, "Sub quick menu show animation is running.");

                AppCompatActivity activity = mCameraContext.getActivity();
                activity.runOnUiThread(() -> {
                    mSubQuickMenuShowAnimatorSet.cancel();
                });
            }

            if (mSubQuickMenuHideAnimatorSet.isRunning()) {
                Log.v(TAG, "Sub quick menu hide animation is running.");

                AppCompatActivity activity = mCameraContext.getActivity();
                activity.runOnUiThread(() -> {
                    mSubQuickMenuHideAnimatorSet.cancel();
                });
            }

            // Clears every built item, including those not placed in the current row.
            int size = mQuickMenuItemList.size();
            for (int i = 0; i < size; i++) {
                mQuickMenuItemList.valueAt(i).clear();
            }

            super.clear();
        }

        /**
         * Flash and torch changes update every menu that shows that setting, e.g. BACK_FLASH
         * touches the normal, manual and limited back flash items; a timer item is highlighted for
         * any non-zero value.
         */
        @Override
        public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
            switch (key) {
                case BACK_FLASH:
                    updateFlashQuickSettingItemHighlight(CommandId.BACK_FLASH_MENU, value);
                    updateFlashQuickSettingItemHighlight(CommandId.BACK_MANUAL_FLASH_MENU, value);
                    updateFlashQuickSettingItemHighlight(CommandId.BACK_LIMITED_FLASH_MENU, value);
                    break;

                case FRONT_FLASH:
                    updateFlashQuickSettingItemHighlight(CommandId.FRONT_FLASH_MENU, value);
                    updateFlashQuickSettingItemHighlight(CommandId.FRONT_LIMITED_FLASH_MENU, value);
                    break;

                case BACK_TORCH:
                    updateFlashQuickSettingItemHighlight(CommandId.BACK_TORCH_MENU, value);
                    updateFlashQuickSettingItemHighlight(CommandId.BACK_MANUAL_TORCH_MENU, value);
                    break;

                case BACK_TIMER:
                    setItemHighlight(CommandId.BACK_TIMER_MENU, (value != 0));
                    break;

                case FRONT_TIMER:
                    setItemHighlight(CommandId.FRONT_TIMER_MENU, (value != 0));
                    break;

                default:
                    break;
            }
        }

        /**
         * Only reacts while isAutoFlashSetting holds, since in that state the highlight follows
         * the scene rather than a fixed setting.
         */
        @Override
        public void onLightConditionChanged(int lightCondition) {
            if (isAutoFlashSetting()) {
                // Values 4 and 5 count as low light; every other value removes the highlight.
                boolean isLowLightCondition = (lightCondition == 4 || lightCondition == 5);
                int cameraFacing = mCameraSettings.getCameraFacing();

                CommandId commandId;
                switch (mCameraContext.getShootingModeFeature().getSupportedFlashType(cameraFacing)) {
                    case PHOTO_FLASH:
                    case PHOTO_TORCH:
                        // Facing 1 selects the back menus and any other value the front ones.
                        commandId = (cameraFacing == 1 ? CommandId.BACK_FLASH_MENU : CommandId.FRONT_FLASH_MENU);
                        // A super large resolution value of 1 for the active facing switches to
                        // that facing's limited flash menu instead.
                        if (cameraFacing == 1
                                && mCameraSettings.getBackCameraSuperLargeResolution() == 1) {
                            commandId = CommandId.BACK_LIMITED_FLASH_MENU;
                        } else if (cameraFacing == 0
                                && mCameraSettings.getFrontCameraSuperLargeResolution() == 1) {
                            commandId = CommandId.FRONT_LIMITED_FLASH_MENU;
                        }
                        break;

                    case VIDEO_TORCH:
                        // Only the back camera has a video torch menu; the front maps to EMPTY.
                        commandId = (cameraFacing == 1 ? CommandId.BACK_TORCH_MENU : CommandId.EMPTY);
                        break;

                    default:
                        commandId = CommandId.EMPTY;
                        break;
                }
                // For EMPTY this does nothing unless an item was built for that ordinal, because
                // setItemHighlight returns on a null lookup.
                setItemHighlight(commandId, isLowLightCondition);
            }
        }

        /**
         * Items are registered with this listener but touches are never consumed here; the click
         * listeners set per item do the work.
         */
        @Override
        public boolean onTouch(GLView view, MotionEvent event) {
            return false;
        }

        /**
         * Takes the placed items and their anchors off screen without clearing them, so the same
         * item objects can be placed again by the next updateQuickSetting.
         */
        void clearQuickSetting() {
            Log.d(TAG, "clearQuickSetting");

            if (!mCurrentAddItemList.isEmpty()) {
                for (QuickSettingItem item : mCurrentAddItemList) {
                    removeView(mAnchors.get(item.getCommandId()));
                    mMainListViewGroup.removeView(item);
                }
                mCurrentAddItemList.clear();
            }

            // Visibility 0 is the value the show animation gives the sub row, so this closes an
            // open sub row as part of clearing.
            if (mSubListViewGroup.getVisibility() == 0) {
                hideSubQuickMenu(null);
            }
        }

        final GLImage getAnchor(CommandId commandId) {
            return mAnchors.get(commandId);
        }

        /**
         * Takes a raw ordinal, unlike the other lookups, which take a CommandId.
         */
        PointF getQuickSettingItemPosition(int commandId) {
            PointF pointF = new PointF();
            if (mQuickMenuItemList.get(commandId) != null) {
                pointF.set(mQuickMenuItemList.get(commandId).getLeft(), mQuickMenuItemList.get(commandId).getTop());
            }
            return pointF;
        }

        /**
         * Fades the sub row out and then fades the placed main items back in. Returns true only
         * when a new hide run was started; a call while the hide set is already running does
         * nothing and returns false.
         */
        boolean hideSubQuickMenu(final CommandId commandId) {
            boolean result = false;

            // A show still running is cancelled so the two sets do not fight over the same views'
            // alpha and visibility.
            if (mSubQuickMenuShowAnimatorSet.isRunning()) {
                AppCompatActivity activity = mCameraContext.getActivity();
                activity.runOnUiThread(() -> {
                    mSubQuickMenuShowAnimatorSet.cancel();
                });
            }

            // The timer is stopped here so a pending timeout cannot start a second hide after this
            // one.
            if (!mSubQuickMenuHideAnimatorSet.isRunning()) {
                stopSubQuickMenuTimer();

                // Order matters: the sub row goes from 1 to 0 and is made invisible at the end,
                // and only then do the main items go from 0 back to 1.
                mSubQuickMenuHideAnimatorSet.playSequentially(getQuickMenuAnimation(HIDE_SUB_QUICK_MENU, null, mSubListViewGroup),
                        getQuickMenuAnimation(SHOW_MAIN_QUICK_MENU, mCurrentAddItemList, null));

                // The toast for the picked id is shown when the fade starts; with a null id
                // showQuickSettingToast hides the toast instead. The listener removes all
                // listeners at the end so the next run starts clean.
                mSubQuickMenuHideAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        showQuickSettingToast(commandId, true);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mSubQuickMenuHideAnimatorSet.removeAllListeners();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        Log.v(TAG, "Sub quick menu animation is canceled.");
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                // Started through runOnUiThread, which runs at once when already on the UI thread
                // and otherwise posts.
                AppCompatActivity activity = mCameraContext.getActivity();
                activity.runOnUiThread(() -> {
                    mSubQuickMenuHideAnimatorSet.start();
                });

                // Listeners hear about the hide right away, before the animation finishes, under
                // the same lock used by register and unregister.
                synchronized (mSubQuickMenuVisibilityChangedListeners) {
                    for (BaseMenuController.SubQuickSettingVisibilityChangedListener listener : mSubQuickMenuVisibilityChangedListeners) {
                        listener.onSubQuickSettingVisibilityChanged(false);
                    }

                    result = true;
                }
            }

            return result;
        }

        /**
         * True once the show animation has set the sub row's visibility to 0, which happens at the
         * start of its fade-in, until the hide fade ends and sets it to 4.
         */
        boolean isSubQuickMenuActive() {
            return mSubListViewGroup.getVisibility() == 0;
        }

        void registerSubQuickSettingVisibilityChangedListener(BaseMenuController.SubQuickSettingVisibilityChangedListener listener) {
            synchronized (mSubQuickMenuVisibilityChangedListeners) {
                mSubQuickMenuVisibilityChangedListeners.add(listener);
            }
        }

        /**
         * Unknown ids and dimmed items are ignored, so a badge cannot be changed on an item shown
         * as disabled.
         */
        void setBadgeVisibility(CommandId commandId, boolean visible) {
            QuickSettingItem item = mQuickMenuItemList.get(commandId.ordinal());
            if (item == null || item.isDim()) {
                return;
            }

            item.setBadgeVisibility(visible);
        }

        /**
         * Highlights any built item that is not dimmed, whether or not it is placed; the tint is
         * reset and the layout redone so the new state is drawn.
         */
        void setItemHighlight(CommandId commandId, boolean selected) {
            QuickSettingItem item = mQuickMenuItemList.get(commandId.ordinal());
            if (item == null || item.isDim()) {
                return;
            }

            item.setSelected(selected);
            item.resetTint();
            item.updateLayout();
        }

        /**
         * Unlike setItemHighlight, this requires the item to be placed in the current row and does
         * not check dimming.
         */
        void setCurrentFlashHightlight(CommandId commandId, boolean selected) {
            QuickSettingItem item = mQuickMenuItemList.get(commandId.ordinal());
            if (item == null || !mCurrentAddItemList.contains(item)) {
                return;
            }

            item.setSelected(selected);
            item.resetTint();
            item.updateLayout();
        }

        /**
         * Rebuilds the sub row for one main item: it sizes and centres the row, discards the old
         * sub items, then builds one item per sub id, marks the one that matches the current
         * setting and makes each slide out from the row's centre.
         */
        void setSubQuickSetting(final CommandId commandId) {
            float width = QUICK_SETTING_ITEM_SIZE;
            float startPos = 0;
            float separator = GLContext.getDimension(R.dimen.quick_setting_2depth_interval);
            ArrayList<CommandId> subCommandIdList = CommandIdMap.getSubCommandIdList(commandId);
            ArrayList<ResourceIdMap.ResourceIdSet> subResourceIdSetList = ResourceIdMap.get(subCommandIdList);

            // A mismatch is only logged; the loop below runs over the resource list and pairs each
            // entry with the id at the same index.
            if (subCommandIdList.size() != subResourceIdSetList.size()) {
                Log.w(TAG, "Not equal list size.");
            }

            // Items plus gaps: with item 100, gap 20 and three entries the row is 300 + 40 = 340
            // wide; with one entry it stays one item wide.
            if (subResourceIdSetList.size() > 1) {
                width = (QUICK_SETTING_ITEM_SIZE * subResourceIdSetList.size()) + (separator * (subResourceIdSetList.size() - 1));
            }

            mSubListViewGroup.setWidth(width);

            // Centres the row inside the bar width, e.g. bar 1000 and row 340 give x = 330.
            float x = ((QUICK_SETTING_WIDTH - width) / 2);
            float y = 0;
            mSubListViewGroup.moveLayoutAbsolute(x, y);

            // Old sub items are detached and cleared before new ones are built, so only the
            // current row's items stay in the group.
            if (!mSubQuickMenuItemList.isEmpty()) {
                for (QuickSettingItem item : mSubQuickMenuItemList) {
                    mSubListViewGroup.removeView(item);
                    item.clear();
                }
                mSubQuickMenuItemList.clear();
            }

            int count = subResourceIdSetList.size();

            for (int i = 0; i < count; i++) {
                MenuCommand subMenuCommand = CommandBuilder.buildCommand(subCommandIdList.get(i), mCameraContext.getCommandReceiver());
                QuickSettingItem subQuickSettingItem = new QuickSettingItem(mCameraContext, 0, 0
                        , QUICK_SETTING_ITEM_SIZE, QUICK_SETTING_ITEM_SIZE
                        , subResourceIdSetList.get(i), subCommandIdList.get(i)
                        , subMenuCommand, true);
                subQuickSettingItem.setTouchListener(this);
                // Picking any sub item closes the row and passes the parent id, so the toast shows
                // the parent's new value.
                subQuickSettingItem.setClickListener((GLView view) -> {
                    hideSubQuickMenu(commandId);
                    return true;
                });

                // The item whose mapped value equals the current setting is selected, and a toast
                // for it is shown without the quick-setting layout.
                if (mCameraSettings.getSettingValue(CommandIdMap.getSettingKey(commandId)) == CommandIdMap.getSettingValue(subCommandIdList.get(i))) {
                    showQuickSettingToast(commandId, false);
                    subQuickSettingItem.setSelected(true);
                } else {
                    subQuickSettingItem.setSelected(false);
                }

                subQuickSettingItem.refreshItem();
                subQuickSettingItem.moveLayoutAbsolute(startPos, 0);
                // Each item starts at the row centre: with row 340, item 100 and gap 20, the x
                // offsets are 120, 0 and -120 for slots 0, 120 and 240, and all slide to offset 0
                // while fading from 0 to 1.
                subQuickSettingItem.setAnimation(getQuickMenuItemAnimation(width / 2 - startPos - QUICK_SETTING_ITEM_SIZE / 2, 0, 0, 1, QUICK_SETTING_ITEM_SIZE, QUICK_SETTING_ITEM_SIZE, width, QUICK_SETTING_HEIGHT, new SineInOut80()));
                subQuickSettingItem.startAnimation();

                startPos += QUICK_SETTING_ITEM_SIZE + separator;

                mSubQuickMenuItemList.add(subQuickSettingItem);
                mSubListViewGroup.addView(subQuickSettingItem);
            }
        }

        void unregisterSubQuickSettingVisibilityChangedListener(BaseMenuController.SubQuickSettingVisibilityChangedListener listener) {
            synchronized (mSubQuickMenuVisibilityChangedListeners) {
                mSubQuickMenuVisibilityChangedListeners.remove(listener);
            }
        }

        /**
         * Closes any open sub row, keeps only ids with built items in the order given, spreads
         * them evenly across the bar width and gives each a click action. Items are added to the
         * current list, so callers clear the row first to avoid placing an item twice.
         */
        void updateQuickSetting(CommandId... commandIdArr) {
            if (mQuickMenuGroup.isSubQuickMenuActive()) {
                mQuickMenuGroup.hideSubQuickMenu(null);
            }

            // Fixed to the resource maximum; surviving ids are packed from index 0.
            CommandId[] commandIDs = new CommandId[QUICK_SETTING_ITEM_MAX_COUNT];

            int index = 0;
            int interval = 0;
            int length = commandIdArr.length;
            int x = 0;

            if (length != 0) {
                for (CommandId commandId : commandIdArr) {
                    // Ids with no built item are dropped here, so index counts only the items that
                    // can be placed.
                    if (mQuickMenuItemList.get(commandId.ordinal()) != null) {
                        commandIDs[index++] = commandId;
                    }
                }

                if (index > 1) {
                    // The cast applies to the numerator before the integer division: bar 1000,
                    // item 100 and four items give 600 / 3 = 200, placing items at 0, 300, 600 and
                    // 900 so the last one ends at the bar edge. With one item interval stays 0 and
                    // x is 0.
                    interval = (int) (QUICK_SETTING_WIDTH - (QUICK_SETTING_ITEM_SIZE * index)) / (index - 1);
                }
            }

            for (int i = 0; i < index; i++) {
                try {
                    QuickSettingItem quickSettingItem = mQuickMenuItemList.get(commandIDs[i].ordinal());

                    // Items were already filtered above, so this branch only logs if the map
                    // changed in between.
                    if (quickSettingItem != null) {
                        quickSettingItem.refreshItem();
                        quickSettingItem.moveLayoutAbsolute(x, 0);

                        // Phones rotate each item to the last known orientation; tablets leave the
                        // items as they are.
                        if (!Feature.DEVICE_TABLET) {
                            quickSettingItem.setOrientation(GLContext.getLastOrientation());
                        }

                        GLImage anchor = mAnchors.get(commandIDs[i]);
                        if (anchor != null) {
                            // The anchor keeps the item's x plus the centring offset so it points
                            // at its own item.
                            anchor.moveLayoutAbsolute(x + ANCHOR_POS_X_OFFSET, 0);
                        }

                        final CommandId commandId = commandIDs[i];
                        x += QUICK_SETTING_ITEM_SIZE + interval;

                        // Items with enough sub items open a sub menu, the others only show a toast.
                        if (CommandIdMap.isSubCommandIdExist(commandId)
                                && (CommandIdMap.getSubCommandIdList(commandId).size() > 2
                                && commandId != CommandId.BACK_PHOTO_EFFECTS_MENU
                                && commandId != CommandId.FRONT_PHOTO_EFFECTS_MENU
                                && commandId != CommandId.BACK_VIDEO_EFFECTS_MENU
                                && commandId != CommandId.FRONT_VIDEO_EFFECTS_MENU
                                || (commandId == CommandId.BACK_CAMCORDER_RATIO_MENU || commandId == CommandId.FRONT_CAMCORDER_RATIO_MENU)
                                && CommandIdMap.getSubCommandIdList(commandId).size() >= 2)) {
                            // Reached when the id has sub ids and either has more than two of them
                            // and is not one of the four effects menus, or is a camcorder ratio
                            // menu with at least two. Because && binds tighter than ||, a ratio
                            // menu with exactly two sub ids opens a row while any other item with
                            // two only shows a toast.
                            quickSettingItem.setClickListener((GLView view) -> {
                                boolean result;

                                if (showSubQuickMenu(commandId, quickSettingItem)) {
                                    // Open popups are hidden only when the sub row actually starts
                                    // opening; the click counts as handled only then.
                                    mMenuManager.getBaseMenuController().getPopupLayoutController().hideAllPopup();

                                    SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getEventIdByCommandId(commandId));

                                    result = true;
                                } else {
                                    result = false;
                                }

                                return result;
                            });
                        } else {
                            // Hides popups and shows the value toast with the layout; the click is
                            // reported as handled only when a toast was found.
                            quickSettingItem.setClickListener((GLView view) -> {
                                mMenuManager.getBaseMenuController().getPopupLayoutController().hideAllPopup();

                                return showQuickSettingToast(commandId, true);
                            });
                        }

                        // Appended rather than replaced, so this list and the main row's children
                        // stay in step.
                        mCurrentAddItemList.add(quickSettingItem);

                        mMainListViewGroup.addView(quickSettingItem);

                    } else {
                        Log.e(TAG, "There's no item. please check QuickSettingResourceData");
                    }
                } catch (IndexOutOfBoundsException e) {
                    // A bad index is logged and that slot skipped; the remaining items are still
                    // placed.
                    Log.e(TAG, "Side bar IndexOut for index = " + i);
                }
            }

            showQuickMenuItems();
        }

        /**
         * Builds a one-shot alpha animator: the sub types fade one view group, the main types fade
         * each item in the given list. The view to show becomes visible at the start and the view
         * to hide becomes invisible at the end, so a faded-out row never catches touches.
         */
        private Animator getQuickMenuAnimation(int type, final CopyOnWriteArrayList<QuickSettingItem> quickSettingItemList, final GLView quickMenuViewGroup) {
            final CopyOnWriteArrayList<GLView> glViewList = new CopyOnWriteArrayList<>();

            float from;
            float to;
            final GLView viewToAdd;
            final GLView viewToRemove;

            switch (type) {
                case SHOW_SUB_QUICK_MENU:
                    from = 0;
                    to = 1;
                    glViewList.add(quickMenuViewGroup);
                    viewToAdd = mSubListViewGroup;
                    viewToRemove = null;
                    break;

                case HIDE_SUB_QUICK_MENU:
                    from = 1;
                    to = 0;
                    glViewList.add(quickMenuViewGroup);
                    viewToAdd = null;
                    viewToRemove = mSubListViewGroup;
                    break;

                case SHOW_MAIN_QUICK_MENU:
                    from = 0;
                    to = 1;
                    // For the main types the items fade one by one while the main row container
                    // keeps its own alpha.
                    glViewList.addAll(quickSettingItemList);
                    viewToAdd = mMainListViewGroup;
                    viewToRemove = null;
                    break;

                case HIDE_MAIN_QUICK_MENU:
                    from = 1;
                    to = 0;
                    glViewList.addAll(quickSettingItemList);
                    viewToAdd = null;
                    viewToRemove = mMainListViewGroup;
                    break;

                default:
                    // Only the four type constants are accepted.
                    throw new IllegalArgumentException("getQuickMenuAnimation : animationType = " + type);
            }

            final float finalTo = to;

            ValueAnimator animator = ValueAnimator.ofFloat(from, to);
            animator.setInterpolator(new SineInOut33());
            animator.setDuration(GLContext.getInteger(R.integer.animation_duration_sub_quick_menu_item_alpha));
            // Every listed view gets the same interpolated alpha on each frame.
            animator.addUpdateListener(animation -> {
                for (GLView glView : glViewList) {
                    glView.setAlpha((Float) animation.getAnimatedValue());
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Made visible before the first frame so the fade from 0 can be seen.
                    if (viewToAdd != null) {
                        viewToAdd.setVisibility(0);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ((ValueAnimator) animator).removeAllUpdateListeners();
                    // Listeners are removed so the animator cannot fire again if reused, and the
                    // exact end alpha is written in case the last frame fell short.
                    animator.removeAllListeners();

                    for (GLView glView : glViewList) {
                        glView.setAlpha(finalTo);
                    }

                    if (viewToRemove != null) {
                        viewToRemove.setVisibility(4);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            return animator;
        }

        /**
         * Combines a horizontal slide with a fade; translate and alpha durations come from
         * separate resources, so they may differ.
         */
        private Animation getQuickMenuItemAnimation(float fromXDelta, float toXDelta, float fromAlpha, float toAlpha, float itemWidth, float itemHeight, float dropDownWidth, float dropDownHeight, Interpolator interpolator) {
            AnimationSet animationSet = new AnimationSet(true);

            TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
            // Initialised with item and row sizes so the deltas are measured against the right
            // frames.
            translateAnimation.initialize((int) itemWidth, (int) itemHeight, (int) dropDownWidth, (int) dropDownHeight);
            translateAnimation.setInterpolator(interpolator);
            translateAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_sub_quick_menu_item_translate));

            AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
            alphaAnimation.setInterpolator(new SineInOut33());
            alphaAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_sub_quick_menu_item_alpha));

            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            // Fill before and after keep the start state before the run and the end state after it
            // instead of snapping back.
            animationSet.setFillAfter(true);
            animationSet.setFillBefore(true);

            return animationSet;
        }

        /**
         * Builds one hidden item and one hidden anchor for each sub id of QUICK_SETTING_MENU;
         * these objects are reused by every later updateQuickSetting.
         */
        private void initQuickMenuItem() {
            ArrayList<CommandId> commandIDs = CommandIdMap.getSubCommandIdList(CommandId.QUICK_SETTING_MENU);
            ArrayList<ResourceIdMap.ResourceIdSet> resourceIdSetList = ResourceIdMap.get(commandIDs);
            if (commandIDs.size() != resourceIdSetList.size()) {
                Log.w(TAG, "Not equal list size.");
            }

            // The loop count comes from the resource list, and ids are read at the same index, so
            // both lists must share order.
            int size = resourceIdSetList.size();

            for (int i = 0; i < size; i++) {
                MenuCommand menuCommand = CommandBuilder.buildCommand(commandIDs.get(i), mCameraContext.getCommandReceiver());
                QuickSettingItem quickSettingItem = new QuickSettingItem(mCameraContext, 0, 0
                        , QUICK_SETTING_ITEM_SIZE, QUICK_SETTING_ITEM_SIZE
                        , resourceIdSetList.get(i), commandIDs.get(i)
                        , menuCommand, false);
                quickSettingItem.setVisibility(4);
                quickSettingItem.setTouchListener(this);

                // Keyed by ordinal so later lookups take CommandId.ordinal() without a map of enum
                // keys.
                mQuickMenuItemList.put(commandIDs.get(i).ordinal(), quickSettingItem);

                // Every anchor starts at ANCHOR_POS_Y and only its x is changed when items are
                // placed.
                GLImage anchor = new GLImage(mCameraContext.getGLContext(), 0, ANCHOR_POS_Y, ANCHOR_WIDTH, ANCHOR_HEIGHT, true, R.drawable.camera_quick_setting_popup_picker);
                anchor.setVisibility(4);
                mAnchors.put(commandIDs.get(i), anchor);
            }
        }

        /**
         * True when either the torch or the flash setting equals 1; only then does a
         * light-condition change alter highlights.
         */
        private boolean isAutoFlashSetting() {
            return ((mCameraSettings.getTorch() == 1)
                    || (mCameraSettings.getFlash() == 1));
        }

        private void refreshQuickSetting() {
            if (mCurrentAddItemList != null) {
                for (QuickSettingItem item : mCurrentAddItemList) {
                    item.refreshItem();
                }
            }
        }

        /**
         * Any pending timeout is removed before a new one is posted, so only one hide is ever
         * pending and each open restarts the full three seconds.
         */
        private void restartSubQuickMenuTimer() {
            mQuickMenuGroupHandler.removeMessages(HIDE_SUB_QUICK_MENU_TIME_OUT_MSG);
            mQuickMenuGroupHandler.sendEmptyMessageDelayed(HIDE_SUB_QUICK_MENU_TIME_OUT_MSG, HIDE_SUB_QUICK_MENU_TIME_INTERVAL);
        }

        /**
         * Puts every placed item at full alpha and visibility 0, undoing a fade that may have left
         * an item at alpha 0.
         */
        private void showQuickMenuItems() {
            int size = mCurrentAddItemList.size();
            for (int i = 0; i < size; i++) {
                mCurrentAddItemList.get(i).setAlpha(1);
                mCurrentAddItemList.get(i).setVisibility(0);
            }
        }

        /**
         * Builds the value toast for an id and shows it, or hides the toast when no text can be
         * built, including for a null id. Returns true only when a toast was shown.
         */
        private boolean showQuickSettingToast(CommandId commandId, boolean showQuickSettingLayout) {
            ResourceIdMap.ResourceIdSet resourceIdSet;
            CommandId changedCommandId;

            String quickSettingValueToast = null;

            if (commandId != null) {
                CameraSettingsBase.Key key;
                key = CommandIdMap.getSettingKey(commandId);
                changedCommandId = commandId;

                // For ids tied to a setting, the text comes from the command that matches the
                // setting's current value rather than from the id that was clicked.
                if (key != null) {
                    changedCommandId = CommandIdMap.getCommandId(key, mCameraSettings.getSettingValue(key));
                    resourceIdSet = ResourceIdMap.get(changedCommandId);
                } else {
                    resourceIdSet = ResourceIdMap.get(commandId);
                }

                // A toast string id of 0 means no toast, so the text stays null and the toast is
                // hidden below.
                if (resourceIdSet.getToastStringId() != 0) {
                    if (Feature.SUPPORT_SUPER_LARGE_RESOLUTION || Feature.SUPPORT_FRONT_SUPER_LARGE_RESOLUTION) {
                        // Super large ratio commands get their sub string ids filled in from the
                        // maximum picture resolution for the current facing before the text is
                        // built.
                        if (changedCommandId == CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE
                                || changedCommandId == CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL_SUPER_LARGE) {
                            Resolution pictureMaxResolution = CameraResolution.getPictureMaxResolution(mCameraSettings.getCameraFacing());
                            int toastSubSignId = CameraResolution.getPictureSizePortraitToastStringId(mCameraContext.getContext(), pictureMaxResolution);
                            int landscapeToastSubSignId = CameraResolution.getPictureSizeLandscapeToastStringId(mCameraContext.getContext(), pictureMaxResolution);

                            resourceIdSet.setToastSubStringId(toastSubSignId, landscapeToastSubSignId);
                        }
                    }

                    // Odd orientation values use the landscape sub string when one exists;
                    // otherwise the regular sub string is the single format argument.
                    if (resourceIdSet.getLandscapeToastSubStringId() != 0
                            && (GLContext.getLastOrientation() % 2) != 0) {
                        quickSettingValueToast = mCameraContext.getContext().getString(resourceIdSet.getToastStringId(), mCameraContext.getContext().getString(resourceIdSet.getLandscapeToastSubStringId()));
                    } else {
                        quickSettingValueToast = mCameraContext.getContext().getString(resourceIdSet.getToastStringId(), mCameraContext.getContext().getString(resourceIdSet.getToastSubStringId()));
                    }
                }
            }

            boolean result;
            // The result tells click listeners whether the tap produced visible feedback.
            if (quickSettingValueToast != null) {
                mMenuManager.getBaseMenuController().getLanroRiaLayoutController().showQuickSettingToast(quickSettingValueToast, showQuickSettingLayout);
                result = true;
            } else {
                mMenuManager.getBaseMenuController().getLanroRiaLayoutController().hideQuickSettingToast();
                result = false;
            }

            return result;
        }

        /**
         * Builds the sub row for the clicked id, fades every other placed item out and then fades
         * the sub row in. Returns true when a new show run was started and false while one is
         * already running.
         */
        private boolean showSubQuickMenu(final CommandId commandId, final QuickSettingItem item) {
            boolean result = false;

            // A running hide is cancelled first so the sub row is not made invisible after this
            // show begins.
            if (mSubQuickMenuHideAnimatorSet.isRunning()) {
                AppCompatActivity activity = mCameraContext.getActivity();
                activity.runOnUiThread(() -> {
                    mSubQuickMenuHideAnimatorSet.cancel();
                });
            }

            if (!mSubQuickMenuShowAnimatorSet.isRunning()) {
                restartSubQuickMenuTimer();
                setSubQuickSetting(commandId);

                // The clicked item is left out of the fade so it stays visible as the anchor point
                // of the open row.
                CopyOnWriteArrayList<QuickSettingItem> list = (CopyOnWriteArrayList<QuickSettingItem>) mCurrentAddItemList.clone();
                list.remove(item);

                // Main items fade out first and the sub row fades in second, so both rows are
                // never seen at full alpha at once.
                mSubQuickMenuShowAnimatorSet.playSequentially(getQuickMenuAnimation(HIDE_MAIN_QUICK_MENU, list, null),
                        getQuickMenuAnimation(SHOW_SUB_QUICK_MENU, null, mSubListViewGroup));

                mSubQuickMenuShowAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Also cancels any view animation left on the clicked item once the row is
                        // fully shown.
                        mSubQuickMenuShowAnimatorSet.removeAllListeners();
                        item.cancelAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                AppCompatActivity activity = mCameraContext.getActivity();
                activity.runOnUiThread(() -> {
                    mSubQuickMenuShowAnimatorSet.start();
                });

                // Listeners hear that the row is visible right away, before the fade-in ends.
                synchronized (mSubQuickMenuVisibilityChangedListeners) {
                    for (BaseMenuController.SubQuickSettingVisibilityChangedListener listener : mSubQuickMenuVisibilityChangedListeners) {
                        listener.onSubQuickSettingVisibilityChanged(true);
                    }

                    result = true;
                }
            }

            return result;
        }

        /**
         * Only removes the pending timeout; it does not hide anything.
         */
        private void stopSubQuickMenuTimer() {
            mQuickMenuGroupHandler.removeMessages(HIDE_SUB_QUICK_MENU_TIME_OUT_MSG);
        }

        /**
         * Flash and torch menus follow the same rule: value 0 clears the highlight, value 2 sets
         * it, and any other value leaves it to the light-condition path.
         */
        private void updateFlashQuickSettingItemHighlight(CommandId commandId, int value) {
            switch (commandId) {
                case BACK_FLASH_MENU:
                case FRONT_FLASH_MENU:
                case BACK_MANUAL_FLASH_MENU:
                case BACK_LIMITED_FLASH_MENU:
                case FRONT_LIMITED_FLASH_MENU:
                    switch (value) {
                        case 0:
                            setItemHighlight(commandId, false);
                            break;

                        case 2:
                            setItemHighlight(commandId, true);
                            break;

                        default:
                            break;
                    }
                    break;

                case BACK_TORCH_MENU:
                case BACK_MANUAL_TORCH_MENU:
                    switch (value) {
                        case 0:
                            setItemHighlight(commandId, false);
                            break;

                        case 2:
                            setItemHighlight(commandId, true);
                            break;

                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Delivers the auto-hide timeout. Being a static class with a weak reference, a pending
     * message does not keep the group alive.
     */
    private static class QuickMenuGroupHandler extends Handler {
        private final WeakReference<QuickMenuGroup> mQuickMenuGroup;

        public QuickMenuGroupHandler(QuickMenuGroup quickMenuGroup) {
            // Bound to the main looper, so the timeout runs on the main thread whatever thread
            // posted it.
            super(Looper.getMainLooper());
            mQuickMenuGroup = new WeakReference<>(quickMenuGroup);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the group has already been collected, the message is dropped.
            QuickMenuGroup quickMenuGroup = mQuickMenuGroup.get();

            if (quickMenuGroup != null) {
                switch (msg.what) {
                    case QuickMenuGroup.HIDE_SUB_QUICK_MENU_TIME_OUT_MSG:
                        // A timeout closes the sub row with no toast, just like a back press.
                        quickMenuGroup.hideSubQuickMenu(null);
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
