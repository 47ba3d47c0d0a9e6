/*
 * Builds and runs a horizontal quick-setting bar inside a GL view tree. The bar has a main row of
 * items and a second-depth row that takes its place when an item with more than two sub-commands
 * is tapped; the four effects menus are excluded from this. SimpleQuickSetting owns one
 * QuickMenuGroup and subscribes it to flash, torch, timer and light-condition callbacks. It also
 * forwards activity touches and back-key events so that an open second row gets closed.
 * QuickMenuGroup builds every main item once, keyed by command ordinal, and lays out only the ids
 * passed to updateQuickSetting. It swaps the two rows with sequential alpha AnimatorSets started
 * on the UI thread, and a main-looper handler closes the second row 3000 ms after it opens.
 */
package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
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
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.widget.gl.SimpleQuickSettingItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Outer wrapper: it owns the listener registrations and input forwarding, and leaves layout and
 * animation to the inner group.
 */
public class SimpleQuickSetting extends GLViewGroup {
    private static final String TAG = "SimpleQuickSetting";

    private final Engine mEngine;

    private final CameraSettings mCameraSettings;
    private final MenuManager mMenuManager;

    private final QuickMenuGroup mQuickMenuGroup;

    /**
     * Creates the group at the full size of this view and registers it for five setting keys and
     * for light-condition changes. clear() must undo exactly these registrations, or the settings
     * and callback manager keep calling a cleared group.
     */
    protected SimpleQuickSetting(CameraContext context, Engine engine, MenuManagerImpl menuManager, float x, float y,
            float width, float height) {
        super(context.getGLContext(), x, y, width, height);
        mEngine = engine;
        mMenuManager = menuManager;
        mCameraSettings = context.getCameraSettings();

        mQuickMenuGroup = new QuickMenuGroup(context, 0, 0, width, height);
        addView(mQuickMenuGroup);
        mCameraSettings.registerCameraSettingChangedListener(Key.BACK_FLASH, mQuickMenuGroup);
        mCameraSettings.registerCameraSettingChangedListener(Key.FRONT_FLASH, mQuickMenuGroup);
        mCameraSettings.registerCameraSettingChangedListener(Key.BACK_TORCH, mQuickMenuGroup);
        mCameraSettings.registerCameraSettingChangedListener(Key.BACK_TIMER, mQuickMenuGroup);
        mCameraSettings.registerCameraSettingChangedListener(Key.FRONT_TIMER, mQuickMenuGroup);
        mEngine.getCallbackManager().registerLightConditionListener(mQuickMenuGroup);
    }

    /**
     * Unregisters the same five keys and the light listener that the constructor added. It clears
     * the group before super.clear() so the group can stop its timer and cancel animators while it
     * is still attached.
     */
    @Override
    public synchronized void clear() {
        mCameraSettings.unregisterCameraSettingChangedListener(Key.BACK_FLASH, mQuickMenuGroup);
        mCameraSettings.unregisterCameraSettingChangedListener(Key.FRONT_FLASH, mQuickMenuGroup);
        mCameraSettings.unregisterCameraSettingChangedListener(Key.BACK_TORCH, mQuickMenuGroup);
        mCameraSettings.unregisterCameraSettingChangedListener(Key.BACK_TIMER, mQuickMenuGroup);
        mCameraSettings.unregisterCameraSettingChangedListener(Key.FRONT_TIMER, mQuickMenuGroup);
        mEngine.getCallbackManager().unregisterLightConditionListener(mQuickMenuGroup);
        mQuickMenuGroup.clear();
        super.clear();
    }

    /**
     * Removes the laid-out main items and closes the second row; the built items are kept for the
     * next updateQuickSetting.
     */
    protected void clearQuickSetting() {
        mQuickMenuGroup.clearQuickSetting();
    }

    /**
     * Closes the second row when a touch lands outside the group's bounds while that row is
     * visible. It always returns false, so the touch still reaches the rest of the activity.
     */
    protected boolean onActivityTouchEvent(MotionEvent ev) {
        if (mQuickMenuGroup.isSubQuickMenuActive()
                && !mQuickMenuGroup.contains((int) ev.getX(), (int) ev.getY())) {
            mQuickMenuGroup.hideSubQuickMenu(null);
        }
        return false;
    }

    /**
     * Consumes BACK on key-down only while the second row is visible, so the matching key-up below
     * can close it; any other key, or BACK with the row hidden, returns false.
     */
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mQuickMenuGroup.isSubQuickMenuActive()) {
                    result = true;
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Closes the visible second row on BACK release and reports it consumed; otherwise it returns
     * false so normal back handling runs.
     */
    protected boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mQuickMenuGroup.isSubQuickMenuActive()) {
                    mQuickMenuGroup.hideSubQuickMenu(null);
                    result = true;
                }
                break;
            default:
                break;
        }
        return result;
    }

    protected void updateQuickSetting(CommandId... commandIds) {
        mQuickMenuGroup.updateQuickSetting(commandIds);
    }

    /**
     * Holds two overlapping rows, main and second-depth, along with per-command anchors, the item
     * lists and the two reusable AnimatorSets. It receives setting and light callbacks to keep
     * item highlights in step with camera state.
     */
    private class QuickMenuGroup extends GLViewGroup implements GLView.TouchListener,
            CameraSettings.CameraSettingChangedListener, CallbackManager.LightConditionListener {
        private final GLViewGroup mMainListViewGroup;
        private final GLViewGroup mSubListViewGroup;

        private final float SCREEN_WIDTH = GLContext.getScreenWidthPixels();
        private final float SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();

        private final float BASE_MENU_GROUP_HEIGHT = GLContext.getDimension(R.dimen.base_menu_group_height);
        private final float QUICK_SETTING_POS_X = GLContext.getDimension(R.dimen.quick_setting_pos_x);
        private final float QUICK_SETTING_ITEM_SIZE = GLContext.getDimension(R.dimen.quick_setting_item_size);
        /**
         * Bar width is the screen width minus the left margin on both sides; for example, screen
         * 1080 with margin 40 gives 1000. Item gaps and second-row centering are computed from
         * this value.
         */
        private final float QUICK_SETTING_WIDTH = SCREEN_WIDTH - QUICK_SETTING_POS_X * 2;
        private final float QUICK_SETTING_HEIGHT = GLContext.getDimension(R.dimen.quick_setting_height);

        private final float ANCHOR_WIDTH = GLContext.getDimension(R.dimen.listtypemenu_anchor_width);
        private final float ANCHOR_HEIGHT = GLContext.getDimension(R.dimen.listtypemenu_anchor_height);
        private final float ANCHOR_BOTTOM_PADDING = GLContext.getDimension(R.dimen.listtypemenu_anchor_bottom_padding);
        /**
         * Anchor top places the anchor just above the bar. Example: screen 2000 minus base group
         * 300, bar 150, anchor 20 and padding 10 gives 1520.
         */
        private final float ANCHOR_POS_Y = SCREEN_HEIGHT - BASE_MENU_GROUP_HEIGHT - QUICK_SETTING_HEIGHT
                - ANCHOR_HEIGHT - ANCHOR_BOTTOM_PADDING;
        /**
         * Horizontal offset that centers an anchor under its item and adds the bar's left margin.
         * Example: item 120, anchor 20, margin 40 gives (120-20)/2+40 = 90.
         */
        private final float ANCHOR_POS_X_OFFSET = (QUICK_SETTING_ITEM_SIZE - ANCHOR_WIDTH) / 2 + QUICK_SETTING_POS_X;
        /**
         * Upper bound on the ids updateQuickSetting can lay out, since its working array has this
         * many slots.
         */
        private final int QUICK_SETTING_ITEM_MAX_COUNT = GLContext.getInteger(R.integer.quick_setting_item_max_count);

        /**
         * One anchor image per main command id, created hidden in initQuickMenuItem and moved
         * under its item in updateQuickSetting; the linked map keeps creation order.
         */
        private final HashMap<CommandId, GLImage> mAnchors = new LinkedHashMap<CommandId, GLImage>();

        /**
         * Main items currently laid out in the bar, in left-to-right order. A copy-on-write list
         * lets animator callbacks and the layout code iterate it while it is being changed,
         * without concurrent-modification errors.
         */
        private final CopyOnWriteArrayList<SimpleQuickSettingItem> mCurrentAddItemList = new CopyOnWriteArrayList<SimpleQuickSettingItem>();
        /**
         * Every main item built at construction, keyed by CommandId ordinal. A null lookup means
         * the command is not part of the quick-setting list, which updateQuickSetting and
         * setItemHighlight use to skip unknown ids.
         */
        private final SparseArray<SimpleQuickSettingItem> mQuickMenuItemList = new SparseArray<SimpleQuickSettingItem>();
        /**
         * Items in the second row; setSubQuickSetting clears and rebuilds them each time the row
         * opens.
         */
        private final CopyOnWriteArrayList<SimpleQuickSettingItem> mSubQuickMenuItemList = new CopyOnWriteArrayList<SimpleQuickSettingItem>();

        private final CameraContext mCameraContext;
        /**
         * Animation types understood by getQuickMenuAnimation; any other value makes it throw
         * IllegalArgumentException.
         */
        private static final int SHOW_MAIN_QUICK_MENU = 0;
        private static final int HIDE_MAIN_QUICK_MENU = 1;
        private static final int SHOW_SUB_QUICK_MENU = 2;
        private static final int HIDE_SUB_QUICK_MENU = 3;

        /**
         * The only message the handler acts on; it closes the second row after the interval below,
         * in milliseconds.
         */
        private static final int HIDE_SUB_QUICK_MENU_TIME_OUT_MSG = 0;
        private static final long HIDE_SUB_QUICK_MENU_TIME_INTERVAL = 3000;

        /**
         * Created with this group; the handler keeps only a weak reference to it.
         */
        private final QuickMenuGroupHandler mQuickMenuGroupHandler = new QuickMenuGroupHandler(this);

        /**
         * Both sets are reused across openings. Each start adds a listener that removes all
         * listeners when the set ends, so listeners do not pile up from earlier openings.
         */
        private final AnimatorSet mSubQuickMenuShowAnimatorSet = new AnimatorSet();
        private final AnimatorSet mSubQuickMenuHideAnimatorSet = new AnimatorSet();

        /**
         * Both rows get the same vertical position, centered in the group's height; for example,
         * height 200 and item 120 put them at y 40. The second row starts with visibility 4 and
         * alpha 0 and is shown only by the SHOW_SUB_QUICK_MENU animation.
         */
        QuickMenuGroup(CameraContext context, float x, float y, float width, float height) {
            super(context.getGLContext(), x, y, width, height);

            mCameraContext = context;

            mMainListViewGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, (height - QUICK_SETTING_ITEM_SIZE) / 2, width, QUICK_SETTING_ITEM_SIZE);
            addView(mMainListViewGroup);
            mSubListViewGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, (height - QUICK_SETTING_ITEM_SIZE) / 2, width, QUICK_SETTING_ITEM_SIZE);
            mSubListViewGroup.setNinePatchBackground(R.drawable.camera_quick_setting_2depth_bg);
            mSubListViewGroup.setVisibility(4);
            mSubListViewGroup.setAlpha(0);
            addView(mSubListViewGroup);

            // Items must exist in mQuickMenuItemList before any updateQuickSetting call, since
            // that method lays out only ids found there.
            initQuickMenuItem();
            showQuickMenuItems();
        }

        /**
         * Stops the timeout first so a pending message cannot start a hide on a cleared group.
         * Running sets are cancelled on the UI thread, where they were started. Every built main
         * item is cleared, not just the ones currently laid out.
         */
        @Override
        public synchronized void clear() {
            stopSubQuickMenuTimer();
            if (mSubQuickMenuShowAnimatorSet.isRunning()) {
                Log.v(TAG, "Sub quick menu show animation is running.");
                AppCompatActivity activity = mCameraContext.getActivity();
                activity.runOnUiThread(mSubQuickMenuShowAnimatorSet::cancel);
            }
            if (mSubQuickMenuHideAnimatorSet.isRunning()) {
                Log.v(TAG, "Sub quick menu hide animation is running.");
                AppCompatActivity activity = mCameraContext.getActivity();
                activity.runOnUiThread(mSubQuickMenuHideAnimatorSet::cancel);
            }

            int size = mQuickMenuItemList.size();
            for (int i = 0; i < size; i++) {
                SimpleQuickSettingItem item = mQuickMenuItemList.valueAt(i);
                item.clear();
            }
            super.clear();
        }

        /**
         * Flash and torch values go through updateFlashQuickSettingItemHighlight. A timer item is
         * highlighted for any nonzero value, so 3 highlights it and 0 clears it.
         */
        @Override
        public void onCameraSettingChanged(Key key, int value) {
            switch (key) {
                case BACK_FLASH:
                    updateFlashQuickSettingItemHighlight(CommandId.BACK_FLASH_MENU, value);
                    break;
                case FRONT_FLASH:
                    updateFlashQuickSettingItemHighlight(CommandId.FRONT_FLASH_MENU, value);
                    break;
                case BACK_TORCH:
                    updateFlashQuickSettingItemHighlight(CommandId.BACK_TORCH_MENU, value);
                    break;
                case BACK_TIMER:
                    setItemHighlight(CommandId.BACK_TIMER_MENU, value != 0);
                    break;
                case FRONT_TIMER:
                    setItemHighlight(CommandId.FRONT_TIMER_MENU, value != 0);
                    break;
                default:
                    break;
            }
        }

        /**
         * Acts only when isAutoFlashSetting holds; light conditions 4 and 5 highlight the item and
         * any other value clears it. The item is chosen from the supported flash type and the
         * facing, where facing 1 picks back ids and 0 picks front ids. Example: facing 1,
         * PHOTO_FLASH, back super-large resolution 1 and light 5 highlights
         * BACK_LIMITED_FLASH_MENU. Front VIDEO_TORCH yields EMPTY, which changes nothing unless an
         * item is registered under its ordinal.
         */
        @Override
        public void onLightConditionChanged(int lightCondition) {
            if (isAutoFlashSetting()) {
                boolean highlight = lightCondition == 4 || lightCondition == 5;
                int facing = mCameraSettings.getCameraFacing();
                CommandId commandId;
                switch (mCameraContext.getShootingModeFeature().getSupportedFlashType(facing)) {
                    case PHOTO_FLASH:
                    case PHOTO_TORCH:
                        commandId = (facing == 1) ? CommandId.BACK_FLASH_MENU : CommandId.FRONT_FLASH_MENU;
                        if (facing == 1 && mCameraSettings.getBackCameraSuperLargeResolution() == 1) {
                            commandId = CommandId.BACK_LIMITED_FLASH_MENU;
                        } else if (facing == 0 && mCameraSettings.getFrontCameraSuperLargeResolution() == 1) {
                            commandId = CommandId.FRONT_LIMITED_FLASH_MENU;
                        }
                        break;
                    case VIDEO_TORCH:
                        commandId = (facing == 1) ? CommandId.BACK_TORCH_MENU : CommandId.EMPTY;
                        break;
                    default:
                        commandId = CommandId.EMPTY;
                        break;
                }

                setItemHighlight(commandId, highlight);
            }
        }

        /**
         * Returns false, so this group does not consume item touches and the items' click
         * listeners still run.
         */
        @Override
        public boolean onTouch(GLView view, MotionEvent event) {
            return false;
        }

        /**
         * Detaches each laid-out item and its anchor and empties the current list, while the built
         * items stay in mQuickMenuItemList for reuse. A visible second row is then closed, with
         * its toast hidden because the command is null.
         */
        void clearQuickSetting() {
            Log.d(TAG, "clearQuickSetting");

            if (!mCurrentAddItemList.isEmpty()) {
                for (SimpleQuickSettingItem item : mCurrentAddItemList) {
                    GLImage anchor = mAnchors.get(item.getCommandId());
                    removeView(anchor);
                    mMainListViewGroup.removeView(item);
                }
                mCurrentAddItemList.clear();
            }

            if (mSubListViewGroup.getVisibility() == 0) {
                hideSubQuickMenu(null);
            }
        }

        /**
         * Fades the second row out, then fades the current main items back in. The given command's
         * toast is shown when the set starts; null leads showQuickSettingToast to hide the toast
         * instead. A running show is cancelled first. If a hide is already running, nothing else
         * happens and false is returned. True means the set was posted to the UI thread, not that
         * it has finished.
         */
        boolean hideSubQuickMenu(final CommandId subQuickMenuItemCommandIDToShowQuickSettingToast) {
            boolean result = false;
            if (mSubQuickMenuShowAnimatorSet.isRunning()) {
                AppCompatActivity activity = mCameraContext.getActivity();
                activity.runOnUiThread(mSubQuickMenuShowAnimatorSet::cancel);
            }
            if (!mSubQuickMenuHideAnimatorSet.isRunning()) {
                stopSubQuickMenuTimer();

                // New child animators are built on every call, so the fade-in uses the current
                // item list.
                mSubQuickMenuHideAnimatorSet.playSequentially(
                        getQuickMenuAnimation(SimpleQuickSetting.QuickMenuGroup.HIDE_SUB_QUICK_MENU, null, mSubListViewGroup),
                        getQuickMenuAnimation(SimpleQuickSetting.QuickMenuGroup.SHOW_MAIN_QUICK_MENU, mCurrentAddItemList, null));
                // Animator cancel also delivers onAnimationEnd, so this listener is removed
                // whether the hide finishes or is cancelled.
                mSubQuickMenuHideAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        QuickMenuGroup.this.showQuickSettingToast(subQuickMenuItemCommandIDToShowQuickSettingToast, true);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mSubQuickMenuHideAnimatorSet.removeAllListeners();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        Log.v(TAG, "Sub quick menu animation is canceled.");
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                AppCompatActivity activity = mCameraContext.getActivity();
                activity.runOnUiThread(mSubQuickMenuHideAnimatorSet::start);
                result = true;
            }
            return result;
        }

        /**
         * Visibility 0 is set when the show animation starts and cleared only when the hide
         * animation ends, so this stays true for the whole hide fade.
         */
        boolean isSubQuickMenuActive() {
            return mSubListViewGroup.getVisibility() == 0;
        }

        /**
         * Skips ids with no built item and dimmed items. After a change it resets the tint and
         * relayouts so the selected look is redrawn.
         */
        void setItemHighlight(CommandId commandId, boolean highlighted) {
            SimpleQuickSettingItem item = mQuickMenuItemList.get(commandId.ordinal());
            if (item != null && !item.isDim()) {
                item.setSelected(highlighted);
                item.resetTint();
                item.updateLayout();
            }
        }

        /**
         * Unlike setItemHighlight, it ignores the dim state but changes only items currently laid
         * out in the bar.
         */
        void setCurrentFlashHighlight(CommandId commandId, boolean highlighted) {
            SimpleQuickSettingItem item = mQuickMenuItemList.get(commandId.ordinal());
            if (item != null && mCurrentAddItemList.contains(item)) {
                item.setSelected(highlighted);
                item.resetTint();
                item.updateLayout();
            }
        }

        /**
         * Rebuilds the second row for one main command. The row width covers every sub item plus
         * the gaps, and the row is centered in the bar; for example, 3 items of 120 with interval
         * 20 give 120*3+2*20 = 400, placed at (1000-400)/2 = 300. A single sub item keeps the
         * width of one item. The item whose value matches the current setting is selected, and
         * that main command's toast is shown without auto-hide.
         */
        void setSubQuickSetting(final CommandId mainQuickMenuItemCommandID) {
            final float QUICK_SETTING_2DEPTH_INTERVAL = GLContext.getDimension(R.dimen.quick_setting_2depth_interval);

            float subQuickSettingItemTranslateX = 0;
            float subQuickSettingWidth = QUICK_SETTING_ITEM_SIZE;

            ArrayList<CommandId> subCommandIdList = CommandIdMap.getSubCommandIdList(mainQuickMenuItemCommandID);
            ArrayList<ResourceIdMap.ResourceIdSet> subResourceIdSetList = ResourceIdMap.get(subCommandIdList);

            // A size mismatch is only logged; the loop runs over the resource list size and
            // indexes the command list with the same index.
            if (subCommandIdList.size() != subResourceIdSetList.size()) {
                Log.w(TAG, "Not equal list size.");
            }

            if (subResourceIdSetList.size() > 1) {
                subQuickSettingWidth = QUICK_SETTING_ITEM_SIZE * subResourceIdSetList.size()
                        + (subResourceIdSetList.size() - 1) * QUICK_SETTING_2DEPTH_INTERVAL;
            }

            mSubListViewGroup.setWidth(subQuickSettingWidth);
            mSubListViewGroup.moveLayoutAbsolute((QUICK_SETTING_WIDTH - subQuickSettingWidth) / 2, 0);

            // Old second-row items are removed and cleared before new ones are built, so repeated
            // openings do not stack items.
            if (!mSubQuickMenuItemList.isEmpty()) {
                for (SimpleQuickSettingItem subItem : mSubQuickMenuItemList) {
                    mSubListViewGroup.removeView(subItem);
                    subItem.clear();
                }
                mSubQuickMenuItemList.clear();
            }

            MenuCommand command;
            SimpleQuickSettingItem item;
            final int size = subResourceIdSetList.size();
            for (int i = 0; i < size; i++) {
                command = CommandBuilder.buildCommand(subCommandIdList.get(i), mCameraContext.getCommandReceiver());
                item = new SimpleQuickSettingItem(mCameraContext, 0, 0, QUICK_SETTING_ITEM_SIZE, QUICK_SETTING_ITEM_SIZE, subResourceIdSetList.get(i), subCommandIdList.get(i), command);
                item.setTouchListener(this);
                // Tapping any second-row item closes the row and shows the main command's toast.
                // The item's own command is built above, and this listener does not call it.
                item.setClickListener(view -> {
                    hideSubQuickMenu(mainQuickMenuItemCommandID);
                    return true;
                });

                // Selection compares the main command's current setting value with each
                // sub-command's mapped value; a main command without a setting key passes that key
                // to getSettingValue.
                Key key = CommandIdMap.getSettingKey(mainQuickMenuItemCommandID);
                int value = mCameraSettings.getSettingValue(key);

                if (value == CommandIdMap.getSettingValue(subCommandIdList.get(i))) {
                    showQuickSettingToast(mainQuickMenuItemCommandID, false);
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
                item.refreshItem();
                item.moveLayoutAbsolute(subQuickSettingItemTranslateX, 0);
                // Each item starts at the row's center and slides to its own slot while fading in;
                // the fromY and toY arguments are used as the alpha range, 0 to 1. Example: width
                // 400 with slots at 0, 140 and 280 gives starting offsets 140, 0 and -140.
                item.setAnimation(getQuickMenuItemAnimation((subQuickSettingWidth / 2) - subQuickSettingItemTranslateX - (QUICK_SETTING_ITEM_SIZE / 2),
                        0, 0, 1, QUICK_SETTING_ITEM_SIZE, QUICK_SETTING_ITEM_SIZE, subQuickSettingWidth, QUICK_SETTING_HEIGHT, new SineInOut80()));
                item.startAnimation();

                // The next slot starts one item width plus one interval to the right.
                subQuickSettingItemTranslateX += (QUICK_SETTING_ITEM_SIZE + QUICK_SETTING_2DEPTH_INTERVAL);

                mSubQuickMenuItemList.add(item);
                mSubListViewGroup.addView(item);
            }
        }

        /**
         * Lays out the given ids left to right across the bar width, closing the second row first.
         * Ids without a built item are dropped. More matching ids than
         * QUICK_SETTING_ITEM_MAX_COUNT would run past the working array, which is outside the try.
         * Items are appended to mCurrentAddItemList and the main row, and this method does not
         * remove earlier ones; clearQuickSetting does that.
         */
        void updateQuickSetting(CommandId... commandIDs) {
            // mQuickMenuGroup is the outer field, which holds this same group.
            if (mQuickMenuGroup.isSubQuickMenuActive()) {
                mQuickMenuGroup.hideSubQuickMenu(null);
            }

            int updateIDsCount = 0;
            int itemTranslateX = 0;
            int itemGap = 0;
            CommandId[] updateCommandIDs = new CommandId[QUICK_SETTING_ITEM_MAX_COUNT];

            if (commandIDs.length != 0) {
                for (CommandId commandId : commandIDs) {
                    if (mQuickMenuItemList.get(commandId.ordinal()) != null) {
                        updateCommandIDs[updateIDsCount] = commandId;
                        updateIDsCount++;
                    }
                }

                // The gap spreads the leftover width evenly between items, using integer division.
                // Example: width 1000 and 4 items of 120 give (1000-480)/3 = 173, so items sit at
                // x 0, 293, 586 and 879. With a single id the gap stays 0 and the item sits at x
                // 0.
                if (updateIDsCount > 1) {
                    itemGap = ((int) (QUICK_SETTING_WIDTH - QUICK_SETTING_ITEM_SIZE * updateIDsCount) / (updateIDsCount - 1));
                }
            }

            for (int i = 0; i < updateIDsCount; i++) {
                // An index error for one entry is logged and the loop moves on to the next id.
                try {
                    SimpleQuickSettingItem item = mQuickMenuItemList.get(updateCommandIDs[i].ordinal());
                    if (item != null) {
                        item.refreshItem();
                        item.moveLayoutAbsolute(itemTranslateX, 0);
                        // Non-tablet items are rotated to the last known orientation each time
                        // they are laid out.
                        if (!Feature.DEVICE_TABLET) {
                            item.setOrientation(GLContext.getLastOrientation());
                        }
                        GLImage anchor = mAnchors.get(updateCommandIDs[i]);
                        if (anchor != null) {
                            // The anchor takes the item's x plus the centering offset; its y was
                            // fixed at creation.
                            anchor.moveLayoutAbsolute(itemTranslateX + ANCHOR_POS_X_OFFSET, 0);
                        }
                        final CommandId mainQuickMenuItemCommandID = updateCommandIDs[i];
                        itemTranslateX += (QUICK_SETTING_ITEM_SIZE + itemGap);

                        // Only commands with more than two sub-commands, other than the four
                        // effects menus, open the second row; a two-choice command such as a
                        // toggle shows its toast instead.
                        if (CommandIdMap.isSubCommandIdExist(mainQuickMenuItemCommandID) && (CommandIdMap.getSubCommandIdList(mainQuickMenuItemCommandID).size() > 2)
                                && mainQuickMenuItemCommandID != CommandId.BACK_PHOTO_EFFECTS_MENU && mainQuickMenuItemCommandID != CommandId.FRONT_PHOTO_EFFECTS_MENU
                                && mainQuickMenuItemCommandID != CommandId.BACK_VIDEO_EFFECTS_MENU && mainQuickMenuItemCommandID != CommandId.FRONT_VIDEO_EFFECTS_MENU) {
                            item.setClickListener(view -> showSubQuickMenu(mainQuickMenuItemCommandID, item));
                        } else {
                            item.setClickListener(view -> showQuickSettingToast(mainQuickMenuItemCommandID, true));
                        }
                        mCurrentAddItemList.add(item);
                        mMainListViewGroup.addView(item);
                    } else {
                        Log.e(TAG, "There's no item. please check QuickSettingResourceData");
                    }
                } catch (IndexOutOfBoundsException e) {
                    Log.e(TAG, "Side bar IndexOut for index = " + i);
                }
            }
            // Resets alpha and visibility of every laid-out item, including any left faded by an
            // earlier animation.
            showQuickMenuItems();
        }

        /**
         * Builds one alpha ValueAnimator for a row change. SHOW types fade 0 to 1 and make their
         * row visible at the start, while HIDE types fade 1 to 0 and hide their row at the end.
         * Main types animate the given items, and second-row types animate the given group.
         * Because the end callback also runs on cancel, a cancelled animator still pins the final
         * alpha and applies the hide.
         */
        private Animator getQuickMenuAnimation(int visibility, final CopyOnWriteArrayList<SimpleQuickSettingItem> items, final GLView quickMenuViewGroup) {
            int duration = GLContext.getInteger(R.integer.animation_duration_sub_quick_menu_item_alpha);
            ValueAnimator animator;
            final float startValue;
            final float endValue;
            final GLView invisibleView;
            final GLView visibleView;
            // The targets are copied into a separate list, so later changes to the caller's list
            // do not change what a running animator touches.
            final CopyOnWriteArrayList<GLView> views = new CopyOnWriteArrayList<GLView>();
            switch (visibility) {
                case SHOW_MAIN_QUICK_MENU:
                    startValue = 0;
                    endValue = 1;
                    views.addAll(items);
                    visibleView = mMainListViewGroup;
                    invisibleView = null;
                    break;
                case HIDE_MAIN_QUICK_MENU:
                    startValue = 1;
                    endValue = 0;
                    views.addAll(items);
                    visibleView = null;
                    invisibleView = mMainListViewGroup;
                    break;
                case SHOW_SUB_QUICK_MENU:
                    startValue = 0;
                    endValue = 1;
                    views.add(quickMenuViewGroup);
                    visibleView = mSubListViewGroup;
                    invisibleView = null;
                    break;
                case HIDE_SUB_QUICK_MENU:
                    startValue = 1;
                    endValue = 0;
                    views.add(quickMenuViewGroup);
                    visibleView = null;
                    invisibleView = mSubListViewGroup;
                    break;
                default:
                    throw new IllegalArgumentException("getQuickMenuAnimation : animationType = " + visibility);
            }
            animator = ValueAnimator.ofFloat(startValue, endValue);
            animator.setInterpolator(new SineInOut33());
            animator.setDuration(duration);
            animator.addUpdateListener(valueAnimator -> {
                for (GLView view : views) {
                    view.setAlpha((Float) valueAnimator.getAnimatedValue());
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (visibleView != null) {
                        visibleView.setVisibility(0);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ((ValueAnimator) animator).removeAllUpdateListeners();
                    animator.removeAllListeners();

                    for (GLView view : views) {
                        view.setAlpha(endValue);
                    }

                    if (invisibleView != null) {
                        invisibleView.setVisibility(4);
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
         * Combines a horizontal slide from fromX to toX with a fade whose range is given by fromY
         * and toY, using separate durations from resources.
         */
        private Animation getQuickMenuItemAnimation(float fromX, float toX, float fromY, float toY, float viewWidth,
                                                    float viewHeight, float containerWidth, float containerHeight,
                                                    Interpolator translationInterpolator) {
            AnimationSet animationSet = new AnimationSet(true);

            // translate animation to move the gl views to new positions
            TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
            translateAnimation.initialize((int) viewWidth, (int) viewHeight, (int) containerWidth, (int) containerHeight);
            translateAnimation.setInterpolator(translationInterpolator);
            translateAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_sub_quick_menu_item_translate));

            // alpha change
            AlphaAnimation alphaAnimation = new AlphaAnimation(fromY, toY);
            alphaAnimation.setInterpolator(new SineInOut33());
            alphaAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_sub_quick_menu_item_alpha));

            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);

            // Fill-before keeps the item at its starting offset until the slide begins, and
            // fill-after keeps the final state once it ends.
            animationSet.setFillAfter(true);
            animationSet.setFillBefore(true);

            return animationSet;
        }

        /**
         * Builds one hidden item and one hidden anchor for each QUICK_SETTING_MENU sub-command.
         * Items whose subtitle is the resolution string get that string formatted with the width
         * and height of the resolution mapped to their command. Anchors are placed at the fixed
         * anchor y and get their x in updateQuickSetting.
         */
        private void initQuickMenuItem() {
            ArrayList<CommandId> subCommandIdList = CommandIdMap.getSubCommandIdList(CommandId.QUICK_SETTING_MENU);
            ArrayList<ResourceIdMap.ResourceIdSet> subResourceIdSetList = ResourceIdMap.get(subCommandIdList);

            if (subCommandIdList.size() != subResourceIdSetList.size()) {
                Log.w(TAG, "Not equal list size.");
            }
            final int size = subResourceIdSetList.size();
            for (int i = 0; i < size; i++) {
                MenuCommand command = CommandBuilder.buildCommand(subCommandIdList.get(i), mCameraContext.getCommandReceiver());
                SimpleQuickSettingItem item = new SimpleQuickSettingItem(mCameraContext, 0, 0, QUICK_SETTING_ITEM_SIZE,
                        QUICK_SETTING_ITEM_SIZE, subResourceIdSetList.get(i), subCommandIdList.get(i), command);

                item.setVisibility(4);
                item.setTouchListener(this);
                if (subResourceIdSetList.get(i).getSubTitleId() == R.string.RESOLUTION_SUB_TTS) {
                    final Resolution resolution = Resolution.getResolution(CommandIdMap.getSettingValue(subCommandIdList.get(i)));
                    item.setSubTitle(mCameraContext.getContext().getString(subResourceIdSetList.get(i).getSubTitleId(), resolution.getWidth(), resolution.getHeight()));
                }

                // Keying by ordinal lets the highlight and layout code look up an item from any
                // CommandId.
                mQuickMenuItemList.put(subCommandIdList.get(i).ordinal(), item);

                GLImage anchor = new GLImage(mCameraContext.getGLContext(), 0, ANCHOR_POS_Y, ANCHOR_WIDTH, ANCHOR_HEIGHT,
                        true, R.drawable.camera_quick_setting_popup_picker);
                anchor.setVisibility(4);
                mAnchors.put(subCommandIdList.get(i), anchor);
            }
        }

        /**
         * True when torch is 1 or 2 or flash is 1; only then do light-condition changes move the
         * flash highlight.
         */
        private boolean isAutoFlashSetting() {
            return (mCameraSettings.getTorch() == 1)
                    || (mCameraSettings.getFlash() == 1)
                    || (mCameraSettings.getTorch() == 2);
        }

        /**
         * Removes any pending timeout before posting a new one, so each opening restarts the full
         * 3000 ms countdown.
         */
        private void restartSubQuickMenuTimer() {
            mQuickMenuGroupHandler.removeMessages(HIDE_SUB_QUICK_MENU_TIME_OUT_MSG);
            mQuickMenuGroupHandler.sendEmptyMessageDelayed(HIDE_SUB_QUICK_MENU_TIME_OUT_MSG, HIDE_SUB_QUICK_MENU_TIME_INTERVAL);
        }

        private void showQuickMenuItems() {
            final int size = mCurrentAddItemList.size();
            for (int i = 0; i < size; i++) {
                mCurrentAddItemList.get(i).setAlpha(1);
                mCurrentAddItemList.get(i).setVisibility(0);
            }
        }

        /**
         * Picks the toast text for a command and shows or hides the toast; it returns false when
         * it hides it. For a command tied to a setting key, the text comes from the command mapped
         * to that key's current value, and otherwise from the command's own resources. The
         * landscape sub-string is used when the last orientation is odd, so orientation 1 or 3
         * uses it when one is defined. A null command or a zero toast id hides the toast.
         */
        private boolean showQuickSettingToast(CommandId commandId, boolean bAutoHide) {
            boolean result = true;
            String toastString = null;

            if (commandId != null) {
                Key triggeredSettingKeyMenu = CommandIdMap.getSettingKey(commandId);
                ResourceIdMap.ResourceIdSet idSet;
                if (triggeredSettingKeyMenu != null) {
                    idSet = ResourceIdMap.get(CommandIdMap.getCommandId(triggeredSettingKeyMenu,
                            mCameraSettings.getSettingValue(triggeredSettingKeyMenu)));
                } else {
                    idSet = ResourceIdMap.get(commandId);
                }
                if (idSet.getToastStringId() != 0) {
                    if (idSet.getLandscapeToastSubStringId() != 0 && GLContext.getLastOrientation() % 2 != 0) {
                        toastString = mCameraContext.getContext().
                                getString(idSet.getToastStringId(), mCameraContext.getContext().getString(idSet.getLandscapeToastSubStringId()));
                    } else {
                        toastString = mCameraContext.getContext().
                                getString(idSet.getToastStringId(), mCameraContext.getContext().getString(idSet.getToastSubStringId()));
                    }
                }
            }

            if (toastString != null) {
                mMenuManager.getBaseMenuController().getLanroRiaLayoutController()
                        .showQuickSettingToast(toastString, bAutoHide);
            } else {
                mMenuManager.getBaseMenuController().getLanroRiaLayoutController()
                        .hideQuickSettingToast();
                result = false;
            }
            return result;
        }

        /**
         * Mirrors hideSubQuickMenu: it cancels a running hide and returns false if a show is
         * already running. It restarts the timeout, rebuilds the second row, fades out every
         * laid-out item except the tapped one, then fades the second row in. The tapped item stays
         * at full alpha during the fade, but the whole main row is hidden when the first animator
         * ends.
         */
        private boolean showSubQuickMenu(final CommandId item1Depth, SimpleQuickSettingItem anchorTargetItem) {
            boolean result = false;
            if (mSubQuickMenuHideAnimatorSet.isRunning()) {
                AppCompatActivity activity = mCameraContext.getActivity();
                activity.runOnUiThread(mSubQuickMenuHideAnimatorSet::cancel);
            }
            if (!mSubQuickMenuShowAnimatorSet.isRunning()) {
                restartSubQuickMenuTimer();

                setSubQuickSetting(item1Depth);
                // The clone lets the tapped item be removed from the fade-out targets without
                // changing the laid-out list.
                CopyOnWriteArrayList<SimpleQuickSettingItem> temp = (CopyOnWriteArrayList<SimpleQuickSettingItem>) mCurrentAddItemList.clone();
                temp.remove(anchorTargetItem);
                mSubQuickMenuShowAnimatorSet.playSequentially(
                        getQuickMenuAnimation(SimpleQuickSetting.QuickMenuGroup.HIDE_MAIN_QUICK_MENU, temp, null),
                        getQuickMenuAnimation(SimpleQuickSetting.QuickMenuGroup.SHOW_SUB_QUICK_MENU, null, mSubListViewGroup));
                mSubQuickMenuShowAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mSubQuickMenuShowAnimatorSet.removeAllListeners();
                        // Stops any animation still attached to the tapped item once the row swap
                        // has finished.
                        anchorTargetItem.cancelAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                AppCompatActivity activity = mCameraContext.getActivity();
                activity.runOnUiThread(mSubQuickMenuShowAnimatorSet::start);
                result = true;
            }
            return result;
        }

        /**
         * Removes a pending timeout so the second row stays open until something else closes it.
         */
        private void stopSubQuickMenuTimer() {
            mQuickMenuGroupHandler.removeMessages(HIDE_SUB_QUICK_MENU_TIME_OUT_MSG);
        }

        /**
         * Value 0 clears the highlight and 2 sets it; any other value, such as 1, leaves it
         * unchanged, and onLightConditionChanged updates it when flash is 1. Flash commands pass
         * through both switches with the same result, the torch command reaches only the second,
         * and any other command returns without change.
         */
        private void updateFlashQuickSettingItemHighlight(CommandId commandId, int value) {
            switch (commandId) {
                case BACK_FLASH_MENU:
                case FRONT_FLASH_MENU:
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
                    break;
                default:
                    return;
            }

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
        }
    }

    /**
     * Static handler holding a weak reference, so pending timeout messages do not keep a discarded
     * group alive. It runs on the main looper, so the hide it triggers starts from that thread.
     */
    private static class QuickMenuGroupHandler extends Handler {
        private final WeakReference<QuickMenuGroup> mQuickMenuGroup;

        public QuickMenuGroupHandler(QuickMenuGroup quickMenuGroup) {
            super(Looper.getMainLooper());
            mQuickMenuGroup = new WeakReference<QuickMenuGroup>(quickMenuGroup);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the group has already been collected, the message is dropped.
            QuickMenuGroup quickMenuGroup = mQuickMenuGroup.get();
            if (quickMenuGroup != null) {
                switch (msg.what) {
                    case QuickMenuGroup.HIDE_SUB_QUICK_MENU_TIME_OUT_MSG:
                        quickMenuGroup.hideSubQuickMenu(null);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
