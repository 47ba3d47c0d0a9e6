/*
 * Runs a tabbed effects menu (filters, beauty, body and color-tone tabs) for one camera menu. The
 * constructor turns the menu id into a tab-menu command, fetches that menu's tab list, drops tabs
 * the device does not support and resets stored tab settings that are out of range.
 * createTabPresenter builds each tab's presenter on first request from a builder table and caches
 * it. While started, the presenter listens to this menu's tab setting: each change stops the old
 * tab's presenter and starts the new one, and tab taps go through CommandDispatcher rather than
 * switching tabs directly. start registers the setting listener and stop unregisters it; clear
 * releases every cached tab presenter.
 */
package com.sec.android.app.camera.layer.menu.effects;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractFilterTabContract;
import com.sec.android.app.camera.layer.menu.effects.abstraction.BaseEffectTabContract;
import com.sec.android.app.camera.layer.menu.effects.beauty.BeautyTabContract;
import com.sec.android.app.camera.layer.menu.effects.beauty.BeautyTabPresenter;
import com.sec.android.app.camera.layer.menu.effects.dorlabex.DorlaBexTabContract;
import com.sec.android.app.camera.layer.menu.effects.dorlabex.DorlaBexTabPresenter;
import com.sec.android.app.camera.layer.menu.effects.dorlabex.DorlaBexV2TabContract;
import com.sec.android.app.camera.layer.menu.effects.dorlabex.DorlaBexV2TabPresenter;
import com.sec.android.app.camera.layer.menu.effects.dorlabex.DorlaBexV3TabContract;
import com.sec.android.app.camera.layer.menu.effects.dorlabex.DorlaBexV3TabPresenter;
import com.sec.android.app.camera.layer.menu.effects.filter.FilterTabContract;
import com.sec.android.app.camera.layer.menu.effects.filter.FilterTabPresenter;
import com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import command.CommandDispatcher;
import app.camera.settings.MenuKeyMap;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class EffectsMenuPresenter extends AbstractMenuPresenter<EffectsMenuContract.View> implements EffectsMenuContract.Presenter, CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "EffectsMenuPresenter";
    /**
     * Tab-menu command for this menu, taken from the menuId mapping in the constructor;
     * MenuKeyMap.getSettingKey of it gives the setting that stores the selected tab's value.
     */
    private final CommandId mCommandId;
    /**
     * Tab last started by startTabPresenter; back-key and empty-area touches are routed to this
     * tab's presenter. stop does not reset it.
     */
    private CommandId mCurTabCommandId;
    private final Engine mEngine;
    private LiveThumbnailPreviewManager mLiveThumbnailPreviewManager;
    /**
     * Tabs this menu offers after the constructor removes unsupported ones; getTabCommandId
     * searches it to turn a tab setting value into a command.
     */
    private final ArrayList<CommandId> mTabCommandIdList;
    /**
     * Lazy cache of tab presenters keyed by tab command, filled by createTabPresenter; clear
     * empties it and sets it to null.
     */
    private EnumMap<CommandId, BaseEffectTabContract.Presenter> mTabPresenterMap = new EnumMap<>(CommandId.class);
    /**
     * One factory per tab command. The lambdas read mLiveThumbnailPreviewManager when build is
     * called, not when this initializer runs, which matters because that field is assigned only
     * later in the constructor body. Filter tabs get the thumbnail manager and ignore the engine
     * argument.
     */
    private final EnumMap<CommandId, Builder> mTabPresenterBuilderMap = new EnumMap<CommandId, Builder>(CommandId.class) {
        {
            put(CommandId.BACK_PHOTO_FILTERS_TAB, (view, engine, commandId) -> new FilterTabPresenter(mCameraContext, (FilterTabContract.View) view, mLiveThumbnailPreviewManager, commandId));
            put(CommandId.BACK_MACRO_FILTERS_TAB, (view, engine, commandId) -> new FilterTabPresenter(mCameraContext, (FilterTabContract.View) view, mLiveThumbnailPreviewManager, commandId));
            put(CommandId.BACK_PHOTO_BEAUTY_TAB, (view, engine, commandId) -> new BeautyTabPresenter(mCameraContext, (BeautyTabContract.View) view, engine, commandId));
            put(CommandId.BACK_PHOTO_BODY_TAB, (view, engine, commandId) -> new BeautyTabPresenter(mCameraContext, (BeautyTabContract.View) view, engine, commandId));
            put(CommandId.FRONT_PHOTO_FILTERS_TAB, (view, engine, commandId) -> new FilterTabPresenter(mCameraContext, (FilterTabContract.View) view, mLiveThumbnailPreviewManager, commandId));
            put(CommandId.FRONT_PHOTO_BEAUTY_TAB, (view, engine, commandId) -> new BeautyTabPresenter(mCameraContext, (BeautyTabContract.View) view, engine, commandId));
            // The color-tone tab defers to makeDorlaBexTabPresenter, which picks a presenter
            // version by feature flag.
            put(CommandId.FRONT_PHOTO_COLOR_TONE_TAB, (view, engine, commandId) -> makeDorlaBexTabPresenter(mCameraContext, view, engine, commandId));
            put(CommandId.BACK_VIDEO_FILTERS_TAB, (view, engine, commandId) -> new FilterTabPresenter(mCameraContext, (FilterTabContract.View) view, mLiveThumbnailPreviewManager, commandId));
            put(CommandId.BACK_VIDEO_BEAUTY_TAB, (view, engine, commandId) -> new BeautyTabPresenter(mCameraContext, (BeautyTabContract.View) view, engine, commandId));
            put(CommandId.BACK_VIDEO_BODY_TAB, (view, engine, commandId) -> new BeautyTabPresenter(mCameraContext, (BeautyTabContract.View) view, engine, commandId));
            put(CommandId.FRONT_VIDEO_FILTERS_TAB, (view, engine, commandId) -> new FilterTabPresenter(mCameraContext, (FilterTabContract.View) view, mLiveThumbnailPreviewManager, commandId));
            put(CommandId.FRONT_VIDEO_BEAUTY_TAB, (view, engine, commandId) -> new BeautyTabPresenter(mCameraContext, (BeautyTabContract.View) view, engine, commandId));
        }
    };

    /**
     * Factory signature shared by the builder table; each builder gets the tab's view, the engine
     * and the tab's own command id.
     */
    @FunctionalInterface
    public interface Builder {
        BaseEffectTabContract.Presenter build(BaseEffectTabContract.View view, Engine engine, CommandId commandId);
    }

    public EffectsMenuPresenter(CameraContext cameraContext, EffectsMenuContract.View view, LiveThumbnailPreviewManager liveThumbnailPreviewManager, Engine engine, MenuId menuId) {
        super(cameraContext, view, menuId);
        // Maps each effects menu to its tab-menu command; a menuId not listed here leaves
        // mCommandId null.
        EnumMap<MenuId, CommandId> enumMap = new EnumMap<MenuId, CommandId>(MenuId.class) {
            {
                put(MenuId.BACK_PHOTO_EFFECTS, CommandId.BACK_PHOTO_EFFECTS_TAB_MENU);
                put(MenuId.FRONT_PHOTO_EFFECTS, CommandId.FRONT_PHOTO_EFFECTS_TAB_MENU);
                put(MenuId.BACK_VIDEO_EFFECTS, CommandId.BACK_VIDEO_EFFECTS_TAB_MENU);
                put(MenuId.FRONT_VIDEO_EFFECTS, CommandId.FRONT_VIDEO_EFFECTS_TAB_MENU);
                put(MenuId.MACRO_EFFECTS, CommandId.BACK_MACRO_EFFECTS_MENU);
            }
        };
        this.mEngine = engine;
        this.mCommandId = (CommandId) enumMap.get(menuId);
        // The removals below edit the list returned here.
        this.mTabCommandIdList = MenuKeyMap.getSubOptions(this.mCommandId);
        // ArrayList.remove(Object) does nothing when the element is absent, so every menu's filter
        // tab can be listed regardless of which menu this is.
        if (!this.mCameraContext.isFilterSupported()) {
            this.mTabCommandIdList.remove(CommandId.BACK_PHOTO_FILTERS_TAB);
            this.mTabCommandIdList.remove(CommandId.FRONT_PHOTO_FILTERS_TAB);
            this.mTabCommandIdList.remove(CommandId.BACK_MACRO_FILTERS_TAB);
            this.mTabCommandIdList.remove(CommandId.BACK_VIDEO_FILTERS_TAB);
            this.mTabCommandIdList.remove(CommandId.FRONT_VIDEO_FILTERS_TAB);
        }
        // A video beauty tab stays if either the full or the low-performance beauty feature is
        // enabled.
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_FRONT_VIDEO_BEAUTY) && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
            this.mTabCommandIdList.remove(CommandId.FRONT_VIDEO_BEAUTY_TAB);
        }
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY) && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
            this.mTabCommandIdList.remove(CommandId.BACK_VIDEO_BEAUTY_TAB);
        }
        this.mLiveThumbnailPreviewManager = liveThumbnailPreviewManager;
        // Runs once per presenter, so out-of-range stored values are corrected before start reads
        // them for the initial tab position.
        restoreValidSettings();
    }

    /**
     * Prefers the V3 presenter, then V2, then the base one, casting the view to the matching
     * contract. It sets the presenter on the view itself, and createTabPresenter sets the same
     * presenter on the view again afterwards.
     */
    private BaseEffectTabContract.Presenter makeDorlaBexTabPresenter(CameraContext cameraContext, BaseEffectTabContract.View view, Engine engine, CommandId commandId) {
        BaseEffectTabContract.Presenter dorlaBexV3TabPresenter;
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
            dorlaBexV3TabPresenter = new DorlaBexV3TabPresenter(cameraContext, (DorlaBexV3TabContract.View) view, engine, commandId);
            view.setPresenter(dorlaBexV3TabPresenter);
        } else if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            dorlaBexV3TabPresenter = new DorlaBexV2TabPresenter(cameraContext, (DorlaBexV2TabContract.View) view, engine, commandId);
            view.setPresenter(dorlaBexV3TabPresenter);
        } else {
            dorlaBexV3TabPresenter = new DorlaBexTabPresenter(cameraContext, (DorlaBexTabContract.View) view, engine, commandId);
            view.setPresenter(dorlaBexV3TabPresenter);
        }
        return dorlaBexV3TabPresenter;
    }

    /**
     * Linear search of the available tabs for the one whose setting value equals i. The first
     * match wins, and CommandId.EMPTY comes back when no available tab has that value, for example
     * a tab removed in the constructor.
     */
    private CommandId getTabCommandId(int i) {
        Iterator<CommandId> it = this.mTabCommandIdList.iterator();
        while (it.hasNext()) {
            CommandId commandId = (CommandId) it.next();
            if (MenuKeyMap.getSettingValue(commandId) == i) {
                return commandId;
            }
        }
        return CommandId.EMPTY;
    }

    // Resets the stored value to its default when it is not one of the allowed values.
    private void restoreValidSetting(Key key, List<Integer> list) {
        // Example: a stored tab value of 3 is not in the allowed list {0, 1, 2, 4}, so it is
        // replaced with that key's default.
        if (!list.contains(Integer.valueOf(this.mCameraSettings.get(key)))) {
            CameraSettings cameraSettings = this.mCameraSettings;
            cameraSettings.set(key, cameraSettings.getDefaultValue(key));
        }
    }

    /**
     * Tab and filter-tab keys accept 0, 1, 2 or 4; the two manual beauty keys accept 3, 7, 8 or 9.
     * Any other stored value is reset to its default.
     */
    private void restoreValidSettings() {
        List arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(0));
        arrayList.add(Integer.valueOf(1));
        arrayList.add(Integer.valueOf(2));
        arrayList.add(Integer.valueOf(4));
        restoreValidSetting(Key.BACK_PHOTO_EFFECTS_TAB, arrayList);
        restoreValidSetting(Key.BACK_VIDEO_EFFECTS_TAB, arrayList);
        restoreValidSetting(Key.FRONT_PHOTO_EFFECTS_TAB, arrayList);
        restoreValidSetting(Key.FRONT_VIDEO_EFFECTS_TAB, arrayList);
        restoreValidSetting(Key.BACK_PHOTO_FILTERS_TAB, arrayList);
        restoreValidSetting(Key.BACK_VIDEO_FILTERS_TAB, arrayList);
        restoreValidSetting(Key.FRONT_PHOTO_FILTERS_TAB, arrayList);
        restoreValidSetting(Key.FRONT_VIDEO_FILTERS_TAB, arrayList);
        List arrayList2 = new ArrayList();
        arrayList2.add(Integer.valueOf(3));
        arrayList2.add(Integer.valueOf(7));
        arrayList2.add(Integer.valueOf(8));
        arrayList2.add(Integer.valueOf(9));
        restoreValidSetting(Key.BACK_MANUAL_BEAUTY, arrayList2);
        restoreValidSetting(Key.FRONT_MANUAL_BEAUTY, arrayList2);
    }

    /**
     * Dims tab 1 when the preview layout rectangle has a 16:9 aspect ratio and undims it for any
     * other ratio, so the dim state follows the current layout each time start calls this.
     */
    private void setVideoBeautyTabDimForLowPerformanceBeauty() {
        if (AspectRatio.getAspectRatio(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().width(), this.mCameraContext.getPreviewManager().getPreviewLayoutRect().height()) == AspectRatio.RATIO_16x9) {
            this.mView.setEffectTabDim(1, true);
        } else {
            this.mView.setEffectTabDim(1, false);
        }
    }

    /**
     * Does nothing for a tab whose presenter has not been created yet or for EMPTY;
     * mCurTabCommandId changes only when a presenter is actually started.
     */
    private void startTabPresenter(CommandId commandId) {
        Log.v(TAG, "startTabPresenter : CommandId = " + commandId);
        if (this.mTabPresenterMap.get(commandId) != null) {
            ((BaseEffectTabContract.Presenter) this.mTabPresenterMap.get(commandId)).start();
            this.mCurTabCommandId = commandId;
        }
    }

    private void stopTabPresenter(CommandId commandId) {
        Log.v(TAG, "stopTabPresenter : CommandId = " + commandId);
        if (this.mTabPresenterMap.get(commandId) != null) {
            ((BaseEffectTabContract.Presenter) this.mTabPresenterMap.get(commandId)).stop();
        }
    }

    /**
     * Calls clear on every cached tab presenter, then drops the cache and empties the builder
     * table.
     */
    public void clear() {
        this.mTabPresenterMap.forEach((commandId, presenter) -> presenter.clear());
        this.mTabPresenterMap.clear();
        this.mTabPresenterMap = null;
        this.mTabPresenterBuilderMap.clear();
    }

    /**
     * Returns false when the setting value matches no available tab. Otherwise it builds the
     * presenter only the first time, reuses it on later calls, and rebinds the given view and
     * window height on every call.
     */
    public boolean createTabPresenter(int i, BaseEffectTabContract.View view) {
        CommandId tabCommandId = getTabCommandId(i);
        if (tabCommandId == CommandId.EMPTY) {
            return false;
        }
        if (!this.mTabPresenterMap.containsKey(tabCommandId)) {
            this.mTabPresenterMap.put(tabCommandId, ((Builder) this.mTabPresenterBuilderMap.get(tabCommandId)).build(view, this.mEngine, tabCommandId));
        }
        view.setPresenter((BaseEffectTabContract.Presenter) this.mTabPresenterMap.get(tabCommandId));
        view.setScreenHeight(this.mCameraContext.getCurrentWindowHeight());
        return true;
    }

    public Rect getCenterButtonArea() {
        return this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(1);
    }

    /**
     * Filter tabs may consume the key through their own onBackKeyUp; other tabs never do. When it
     * is not consumed, the menu collapses and focus returns to the center button. Both branches
     * return true. The AtomicBoolean only carries the result out of the lambda.
     */
    public boolean onBackKeyUp() {
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        Optional.ofNullable((BaseEffectTabContract.Presenter) this.mTabPresenterMap.get(this.mCurTabCommandId)).ifPresent(presenter -> {
            if (presenter instanceof AbstractFilterTabContract.Presenter) {
                atomicBoolean.set(((AbstractFilterTabContract.Presenter) presenter).onBackKeyUp());
            }
        });
        if (!atomicBoolean.get()) {
            this.mCameraContext.getLayerManager().getMenuLayerManager().collapseMenu();
            this.mCameraContext.getLayerManager().getKeyScreenLayerManager().requestCenterButtonFocus(0);
            return true;
        }
        return atomicBoolean.get();
    }

    /**
     * i is the previous value and i2 the new one. Example: a change from 0 to 1 stops the tab for
     * 0, starts the tab for 1 and calls refreshTab(1, true); a repeat of the same value calls
     * refreshTab with false. Keys other than the effects tab keys are ignored.
     */
    public void onCameraSettingChanged(Key key, int i, int i2) {
        String str = TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onCameraSettingChanged : key=");
        stringBuilder.append(key.name());
        stringBuilder.append(", value=");
        stringBuilder.append(i2);
        stringBuilder.append(", prev=");
        stringBuilder.append(i);
        Log.d(str, stringBuilder.toString());
        switch (key) {
            case BACK_PHOTO_EFFECTS_TAB:
            case BACK_VIDEO_EFFECTS_TAB:
            case FRONT_PHOTO_EFFECTS_TAB:
            case FRONT_VIDEO_EFFECTS_TAB:
            case BACK_MACRO_EFFECTS_TAB:
                stopTabPresenter(getTabCommandId(i));
                startTabPresenter(getTabCommandId(i2));
                this.mView.refreshTab(i2, i != i2);
                return;
            default:
                return;
        }
    }

    /**
     * Returns false only when the inherited isEmptyAreaTouchAvailable rejects the point. When z is
     * false the touch is still reported as handled without any action. When z is true, a filter
     * tab gets the first chance to consume the touch, and otherwise the menu collapses and the sub
     * quick setting is hidden.
     */
    public boolean onEmptyAreaTouch(boolean z, int i, int i2) {
        if (!isEmptyAreaTouchAvailable(i, i2)) {
            return false;
        }
        if (z) {
            AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            Optional.ofNullable((BaseEffectTabContract.Presenter) this.mTabPresenterMap.get(this.mCurTabCommandId)).ifPresent(presenter -> {
                if (presenter instanceof AbstractFilterTabContract.Presenter) {
                    atomicBoolean.set(((AbstractFilterTabContract.Presenter) presenter).onEmptyAreaTouchUp());
                }
            });
            if (!atomicBoolean.get()) {
                this.mCameraContext.getLayerManager().getMenuLayerManager().collapseMenu();
                this.mCameraContext.getLayerManager().getKeyScreenLayerManager().hideSubQuickSetting();
            }
        }
        return true;
    }

    public void onInitialize() {
        this.mView.refreshLayout();
    }

    /**
     * Restores BEAUTY_FILTER_EFFECT_ENABLED to 1, undoing the 0 set in onPreviewLongPressStart.
     */
    public void onPreviewLongPressEnd() {
        this.mCameraSettings.set(Key.BEAUTY_FILTER_EFFECT_ENABLED, 1);
    }

    /**
     * Ignores the long press, returning false, when quick view plus is supported and the press
     * falls inside the visible rect of key-screen view 4. Otherwise it sets
     * BEAUTY_FILTER_EFFECT_ENABLED to 0 and claims the press.
     */
    public boolean onPreviewLongPressStart(MotionEvent motionEvent) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_VIEW_PLUS) && this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(4).contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            return false;
        }
        this.mCameraSettings.set(Key.BEAUTY_FILTER_EFFECT_ENABLED, 0);
        return true;
    }

    /**
     * The tapped tab is resolved before i is overwritten with the stored value.
     */
    public void onTabSelected(int i) {
        Log.v(TAG, "onTabSelected : tabSettingValue = " + i);
        CommandId tabCommandId = getTabCommandId(i);
        i = this.mCameraSettings.get(MenuKeyMap.getSettingKey(this.mCommandId));
        CommandId commandId = MenuKeyMap.getCommandId(i, MenuKeyMap.getSettingKey(this.mCommandId));
        // If the stored setting and the view's selected tab disagree, a setting change is still
        // pending, so the view is put back on the stored value and nothing is dispatched.
        // Otherwise the tapped tab's command is dispatched, and a failed dispatch also puts the
        // view back on the stored value.
        CommandId tabCommandId2 = getTabCommandId(this.mView.getSelectedTabSettingValue());
        if (commandId != tabCommandId2) {
            String str = TAG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("onTabSelected : there is a pending tab change from ");
            stringBuilder.append(tabCommandId2);
            stringBuilder.append(" to ");
            stringBuilder.append(commandId);
            Log.d(str, stringBuilder.toString());
            this.mView.refreshTab(i, true);
        } else if (!CommandDispatcher.dispatch(tabCommandId, this.mCameraContext.getCommandReceiver()).isSuccess()) {
            this.mView.refreshTab(i, true);
        }
    }

    /**
     * Reports the key as handled only when VOLUME_KEY_TO is 1.
     */
    public boolean onVolumeKeyDown() {
        return this.mCameraSettings.get(Key.VOLUME_KEY_TO) == 1;
    }

    /**
     * No tab presenter is started here. In this class a tab presenter is started only by
     * onCameraSettingChanged, through the listener registered below. The listener covers only this
     * menu's tab key.
     */
    public void start() {
        Key settingKey = MenuKeyMap.getSettingKey(this.mCommandId);
        this.mView.setTabInitPosition(this.mCameraSettings.get(settingKey));
        this.mCameraContext.getCameraSettings().registerCameraSettingChangedListener(settingKey, this);
        // A MODE_CUSTOM_SETTING of 39 announces the macro effects menu view; any other value
        // announces the ordinary one.
        if (this.mCameraSettings.get(Key.MODE_CUSTOM_SETTING) == 39) {
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.MACRO_MENU_EFFECT, true);
        } else {
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.MENU_EFFECT, true);
        }
        // The dim check runs only when MODE_CUSTOM_SETTING is 1 and a low-performance video beauty
        // feature is enabled.
        if (this.mCameraSettings.get(Key.MODE_CUSTOM_SETTING) == 1 && (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY) || FeatureChecker.isEnabled(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY))) {
            setVideoBeautyTabDimForLowPerformanceBeauty();
        }
        this.mView.startMenuLaunchAnimation();
        // The screen id lookup may return null, in which case no screen id is set.
        Optional.ofNullable(SaLogScreenIdConverter.getScreenIdByEffectsTab(this.mCommandId)).ifPresent(saLogScreenId -> SaLogUtil.setSaScreenId(saLogScreenId));
    }

    /**
     * Stops the presenter of the tab that the stored setting selects and unregisters the listener.
     * The macro visibility event is chosen by whether that stored tab is BACK_MACRO_FILTERS_TAB,
     * not by the mode value that start checks.
     */
    public void stop() {
        Key settingKey = MenuKeyMap.getSettingKey(this.mCommandId);
        stopTabPresenter(MenuKeyMap.getCommandId(this.mCameraSettings.get(settingKey), settingKey));
        this.mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(settingKey, this);
        if (MenuKeyMap.getCommandId(this.mCameraSettings.get(settingKey), settingKey) == CommandId.BACK_MACRO_FILTERS_TAB) {
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.MACRO_MENU_EFFECT, false);
        } else {
            this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewId.MENU_EFFECT, false);
        }
    }
}
