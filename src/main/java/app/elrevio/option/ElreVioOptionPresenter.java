/*
 * Backs the customized option menu with three maps keyed by SettingKey: each option's current
 * value, its text, drawable and animation resource ids, and a number sent with analytics.
 * populateItems turns the value map into the items list. The constructor reads effective values
 * from settings, and start rebuilds the list and the view when the stored facing differs or the
 * list is empty, then fades the menu in. stop writes every value back with setSettingValue, so
 * toggles made while the menu is open change only settingValues until then.
 */
package app.elrevio.option;

import android.util.Log;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.accessibility.delegate.StateCopy;
import app.accessibility.delegate.StateHolder;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import app.camera.settings2.CameraSettings;
import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;
import app.databinding.PresetPanelBinding;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import menu.AbstractMenuPresenter;

public final class ElreVioOptionPresenter extends AbstractMenuPresenter {
    /**
     * Insertion order fixes the item order, because populateItems streams the entries in that
     * order. A value of 1 means on and any other value means off, as toItem reads it.
     */
    public final LinkedHashMap settingValues = new LinkedHashMap();
    /**
     * Must hold the same keys as settingValues, but populateItems checks only that the two sizes
     * match.
     */
    public final EnumMap textResourceIds = new EnumMap(SettingKey.class);
    /**
     * These numbers are sent as the detail string when an option is toggled and are not list
     * positions. For example, the collage option logs "7" wherever it sits in the list.
     */
    public final EnumMap orderValues = new EnumMap(SettingKey.class);
    /**
     * Holds StateCopy items in settingValues order; OptionAnimatorListener indexes it by adapter
     * position.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Holds the last facing value read from settings, not a count; start compares it with the
     * current facing to decide whether to rebuild.
     */
    public int itemCount = 0;

    public ElreVioOptionPresenter(ContextProvider contextProvider, CustomizedOptionMenuView customizedOptionMenuView, MenuItemType menuItemType) {
        super(contextProvider, customizedOptionMenuView, menuItemType);
        CameraSettings cameraInfo = (CameraSettings) this.settings;
        // The same two feature checks gate each of the three maps, so an optional key is in all of
        // them or in none, and the size check in populateItems passes. For example, with both
        // features off each map has four keys.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS)) {
            SettingKey settingKey = SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS;
            this.settingValues.put(settingKey, Integer.valueOf(((CameraSettings) cameraInfo).getEffectiveValue(settingKey)));
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO)) {
            SettingKey settingKey = SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO;
            this.settingValues.put(settingKey, Integer.valueOf(((CameraSettings) cameraInfo).getEffectiveValue(settingKey)));
        }
        // These four options are added on every device, after the optional ones, so they always
        // follow them in the list.
        SettingKey settingKey2 = SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG;
        this.settingValues.put(settingKey2, Integer.valueOf(((CameraSettings) cameraInfo).getEffectiveValue(settingKey2)));
        SettingKey settingKey3 = SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS;
        this.settingValues.put(settingKey3, Integer.valueOf(((CameraSettings) cameraInfo).getEffectiveValue(settingKey3)));
        SettingKey settingKey4 = SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE;
        this.settingValues.put(settingKey4, Integer.valueOf(((CameraSettings) cameraInfo).getEffectiveValue(settingKey4)));
        SettingKey settingKey5 = SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT;
        this.settingValues.put(settingKey5, Integer.valueOf(((CameraSettings) cameraInfo).getEffectiveValue(settingKey5)));
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS)) {
            this.textResourceIds.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, Arrays.asList(new Integer[]{Integer.valueOf(R.string.single_take_customized_option_highlight_videos), Integer.valueOf(R.drawable.single_take_customized_option_highlight_video_on), Integer.valueOf(R.raw.lottie_elrevio_highlight_video)}));
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO)) {
            this.textResourceIds.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO, Arrays.asList(new Integer[]{Integer.valueOf(R.string.single_take_customized_option_slow_motion_clips), Integer.valueOf(R.drawable.single_take_customized_option_dynamic_slow_mo_on), Integer.valueOf(R.raw.lottie_elrevio_slow_mo_clip)}));
        }
        this.textResourceIds.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG, Arrays.asList(new Integer[]{Integer.valueOf(R.string.single_take_customized_option_rebound_clips), Integer.valueOf(R.drawable.single_take_customized_option_rebound_on), Integer.valueOf(R.raw.lottie_elrevio_rebound)}));
        this.textResourceIds.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, Arrays.asList(new Integer[]{Integer.valueOf(R.string.single_take_customized_option_filtered_photos), Integer.valueOf(R.drawable.single_take_customized_option_filtered_photo_on), Integer.valueOf(R.raw.lottie_elrevio_filtered_pictures)}));
        this.textResourceIds.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE, Arrays.asList(new Integer[]{Integer.valueOf(R.string.single_take_customized_option_collages), Integer.valueOf(R.drawable.single_take_customized_option_collage_on), Integer.valueOf(R.raw.lottie_elrevio_collages)}));
        this.textResourceIds.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT, Arrays.asList(new Integer[]{Integer.valueOf(R.string.single_take_customized_option_cropped_shots), Integer.valueOf(R.drawable.single_take_customized_option_cropped_shot_on), Integer.valueOf(R.raw.lottie_elrevio_cropped_shot)}));
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS)) {
            // With both features on, the six options log 1, 2, 3, 6, 7 and 9 in list order; with
            // both off, the first item logs 3.
            this.orderValues.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, Integer.valueOf(1));
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO)) {
            this.orderValues.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO, Integer.valueOf(2));
        }
        this.orderValues.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG, Integer.valueOf(3));
        this.orderValues.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, Integer.valueOf(6));
        this.orderValues.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE, Integer.valueOf(7));
        this.orderValues.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT, Integer.valueOf(9));
        // Runs only after all three maps are filled, because toItem looks up textResourceIds for
        // every entry.
        populateItems();
        // Recorded after the first build so that start rebuilds only when the facing later
        // changes.
        this.itemCount = ((CameraSettings) cameraInfo).getFacing();
    }

    @Override
    public final void clear() {
        Log.i("STCustomizedOptionMenuPresenter", "clear");
        ((CustomizedOptionMenuView) ((ElreVioOptionView) this.view)).clear();
    }

    /**
     * One setting entry as an option item (SwitchFunction's kind 27 until its only builder, this
     * presenter, took it).
     */
    private StateCopy toItem(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // The id list must hold at least three entries in the order text, drawable,
        // animation (as textResourceIds holds them). Fewer
        // entries throw IndexOutOfBoundsException, and an unmapped key throws
        // NullPointerException.
        List list = (List) this.textResourceIds.get(entry.getKey());
        SettingKey key = (SettingKey) entry.getKey();
        int textId = (Integer) list.get(0);
        StateHolder holder = new StateHolder(key, textId);
        holder.drawableId = (Integer) list.get(1);
        holder.rawId = (Integer) list.get(2);
        // Only a value of exactly 1 marks the item on; 0 or any other value shows it off.
        holder.enabled = ((Integer) entry.getValue()).intValue() == 1;
        return new StateCopy(holder);
    }

    public final void populateItems() {
        // The check compares counts only, and it throws before anything is added, so items is left
        // untouched.
        if (this.settingValues.size() != this.textResourceIds.size()) {
            throw new RuntimeException("ElreVioCustomizeOption::addItemResource(): SettingValueMap size : " + this.settingValues.size() + ", TextResourceIdMap size : " + this.textResourceIds.size());
        }
        // Items are appended, not replaced, so a caller must clear the list first to avoid
        // duplicates, as start does. The constructor calls this on a fresh, empty list.
        this.items.addAll((Collection)this.settingValues.entrySet().stream().map(this::toItem).collect(Collectors.toList()));
    }

    @Override
    public final void start() {
        Log.i("STCustomizedOptionMenuPresenter", "start");
        registerBackInvoked();
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        // Rebuild the option list when the facing changed or the list is empty
        if (cameraSettings.getFacing() != this.itemCount || this.items.isEmpty()) {
            // The list is rebuilt from settingValues, which keeps toggled values across stop and
            // start, so nothing is re-read from settings here.
            this.items.clear();
            populateItems();
            CustomizedOptionMenuView customizedOptionMenuView = ((CustomizedOptionMenuView) ((ElreVioOptionView) this.view));
            // Old views are removed before the layout is inflated and attached, so the view holds
            // one copy of the menu layout; initialize then works on the new binding.
            customizedOptionMenuView.removeAllViews();
            customizedOptionMenuView.binding = (PresetPanelBinding) DataBindingUtil.inflate(LayoutInflater.from(customizedOptionMenuView.getContext()), R.layout.shooting_mode_single_take_customized_option_menu, customizedOptionMenuView, true, DataBindingUtil.getDefaultComponent());
            customizedOptionMenuView.initialize();
        }
        // Updated on every start, so a later start with the same facing and a non-empty list skips
        // the rebuild.
        this.itemCount = cameraSettings.getFacing();
        CustomizedOptionMenuView customizedOptionMenuView = ((CustomizedOptionMenuView) (ElreVioOptionView) this.view);
        // Blur and fade run on every start, rebuilt or not. The fade raises the header's alpha
        // from 0 to 1, and its mode 1 listener makes the menu visible and moves accessibility
        // focus to the title as soon as the fade begins.
        BlurHelper.applyBackgroundBlur(customizedOptionMenuView.binding.contentLayout, customizedOptionMenuView.getResources().getDimension(R.dimen.single_take_customized_option_menu_blur_radius));
        customizedOptionMenuView.fadeAnimator = DeviceUtils.createFadeAnimator(customizedOptionMenuView.getResources().getInteger(R.integer.animation_duration_single_take_customized_option_menu_show), customizedOptionMenuView.binding.headerLayout, 0.0f, 1.0f);
        customizedOptionMenuView.fadeAnimator.addListener(new MenuAnimatorListener(customizedOptionMenuView, 1));
        // The visibility event is sent right after the fade starts, not when it ends.
        customizedOptionMenuView.fadeAnimator.start();
        ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU, true);
    }

    @Override
    public final void stop() {
        Log.i("STCustomizedOptionMenuPresenter", "stop");
        super.stop();
        ((CustomizedOptionMenuView) (ElreVioOptionView) this.view).clearBlurInfo();
        // Every value is written back in list order, changed or not; this loop is how the menu's
        // toggles reach settings.
        Iterator entryIterator = this.settingValues.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            SettingKey settingKey = (SettingKey) entry.getKey();
            int intValue = ((Integer) entry.getValue()).intValue();
            ((CameraSettings) this.settings).setSettingValue(settingKey, intValue);
        }
        ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU, false);
    }
}
