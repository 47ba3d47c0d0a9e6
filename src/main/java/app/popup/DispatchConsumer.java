package app.popup;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.remote.player.core.state.PlayerStateKt;

import app.accessibility.delegate.MappingFunction;
import app.analytics.CameraOptionMapper;
import app.camera.dispatch2.ConfigPredicate;
import app.camera.mapping.SwitchFunction;
import app.camera.settings.MenuItemType;
import app.camera.settings.QualityMode;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;
import app.capture.MotionPhotoManager2;
import app.capture.SingleCaptureController;
import app.capture.SingleCaptureTask;
import app.capture.TakePictureSequence;
import app.capture.TakePictureSequenceRegistry;
import app.dispatch3.ScanManager;
import app.floating.FloatingRectCallback;
import functions.BiMapper;
import menu.MenuLayout;
import app.menu2.MenuLayerPresenter;
import app.menu2.ViewPresenterPair;
import app.popup2.AbstractPopupView;
import app.dralatia.DralaTiaDialer;
import preference.AdvancedIntelligentOptionsFragment;
import app.settings.AudioSettingsFragment;
import app.settings.DocumentSettingsFragment;
import app.settings.SaveOptionsFragment;
import preference.ShootingMethodFragment;
import app.settings.ShotSuggestionsFragment;
import app.whitebalance.NoTitleDialer;
import audiopanel.AudioSliderDialer;
import animators.MenuItemMap;
import aeaf.BeautyController;
import aeaf.BokehEffectController;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.RequestEventManager;
import quicksetting.QuickSettingPresenter;
import imageprocess.ImageProcessQueue;
import values.ValueWriter;

import com.samsung.android.camera.core2.apm.ApmDataDispatcher;
import com.samsung.android.camera.core2.apm.ApmDataListener;
import com.samsung.android.motionphoto.CaptureEvent;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.scs.ai.language.spac.chat.model.ChatCompletionAllowedTools;
import com.samsung.vcore.sum.core.filter.MediaMuxerFilter;
import com.samsung.vcore.sum.core.types.MediaType;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/** BiConsumer whose behaviour is chosen by {@code kind}; {@code target} is the captured receiver. */
public final class DispatchConsumer implements BiConsumer {
    public final int kind;
    public final Object target;

    public DispatchConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The casts depend on kind: target, obj and obj2 must have the types that case expects, or a
     * ClassCastException is thrown. Any kind from 29 up, or below 0, takes the default branch.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                MotionEvent motionEvent = (MotionEvent) obj3;
                TipType tipType = (TipType) obj;
                AbstractPopupView abstractPopupView = (AbstractPopupView) obj2;
                int i2 = PopupLayerView.MAX_POPUP_COUNT;
                // Only a visible popup reacts. Raw screen coordinates, cut to int, are tested, so
                // a touch anywhere outside the popup's area calls onTouchOutside.
                if (abstractPopupView.getVisibility() == 0 && !abstractPopupView.presenter.isTouchInside((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                    abstractPopupView.presenter.onTouchOutside();
                    return;
                }
                return;
            case 1:
                PlayerStateKt.b((androidx.compose.remote.creation.dsl.m) obj3, obj, obj2);
                return;
            case 2:
                ApmDataDispatcher apmDataDispatcher = (ApmDataDispatcher) obj3;
                Class cls = (Class) obj;
                ApmDataListener apmDataListener = (ApmDataListener) obj2;
                ((List) apmDataDispatcher.a.computeIfAbsent(cls, new MappingFunction(11))).add(apmDataListener);
                return;
            case 3:
                ParameterValues.a((ValueWriter) obj3, (String) obj, obj2);
                return;
            case 4:
                ((ChatCompletionAllowedTools.Tool.Builder) obj3).putAdditionalProperty((String) obj, (String) obj2);
                return;
            case 5:
                ((Bundle) obj3).putString((String) obj, (String) obj2);
                return;
            case 6:
                MediaMuxerFilter mediaMuxerFilter = (MediaMuxerFilter) obj3;
                MediaType mediaType = (MediaType) obj;
                MediaMuxerFilter.j((Pair) obj2, mediaMuxerFilter, mediaType);
                return;
            case 7:
                BeautyController beautyController = (BeautyController) obj3;
                SettingKey settingKey = (SettingKey) obj;
                BiConsumer biConsumer = (BiConsumer) obj2;
                ((CameraSettings) beautyController.settings).removeSettingListener(settingKey, beautyController);
                return;
            case 8:
                BokehEffectController bokehEffectController = (BokehEffectController) obj3;
                SettingKey settingKey2 = (SettingKey) obj;
                Consumer consumer = (Consumer) obj2;
                ((CameraSettings) bokehEffectController.settings).removeSettingListener(settingKey2, bokehEffectController);
                return;
            case 9:
                RequestEventManager requestEventManager = (RequestEventManager) obj3;
                Integer num = (Integer) obj;
                Integer num2 = (Integer) obj2;
                requestEventManager.getClass();
                // Only the first Integer is forwarded. The other two arguments are always -1 and
                // null.
                requestEventManager.updateApplySettings(num, -1, null);
                return;
            case 10:
                MotionPhotoManager2 motionPhotoManager2 = (MotionPhotoManager2) obj3;
                Boolean bool = (Boolean) obj;
                List list = (List) obj2;
                // Completion is posted to the UI thread only when this batch holds LAST_SHOT and a
                // picture controller is set.
                if (list.contains(CaptureEvent.LAST_SHOT)) {
                    SingleCaptureController singleCaptureController = motionPhotoManager2.pictureController;
                    if (singleCaptureController != null) {
                        Log.i("SingleCaptureController", "onMotionPhotoCaptureCompleted");
                        ((CommonEngine) singleCaptureController.controller).postToUiThread(new SingleCaptureTask(singleCaptureController, 3));
                    }
                }
                // This check comes after the LAST_SHOT post, so a failed batch that holds
                // LAST_SHOT still completes. A failure only adds a log line listing the events
                // joined by ", ".
                if (!bool.booleanValue()) {
                    androidx.room.coroutines.b.y(new StringBuilder("failed: events="), (String) list.stream().map(new com.samsung.vcore.sum.solution.uniimgp.a_2(6)).collect(Collectors.joining(", ")), "MotionPhotoManager");
                    return;
                }
                return;
            case 11:
                TakePictureSequenceRegistry takePictureSequenceRegistry = (TakePictureSequenceRegistry) obj3;
                Integer num3 = (Integer) obj;
                TakePictureSequence takePictureSequence = (TakePictureSequence) obj2;
                // Appends each sequence id followed by a space. For example, ids 3 then 7 leave "3
                // 7 " in the log builder.
                takePictureSequenceRegistry.logBuilder.append(num3).append(' ');
                return;
            case 12:
                ((DralaTiaDialer) obj3).getViewBounds((View) obj, (RectF) obj2);
                return;
            case 13:
                ((FloatingRectCallback) obj3).invoke(obj, obj2);
                return;
            case 14:
                ((BiMapper) obj3).invoke(obj, obj2);
                return;
            case 15:
                ((FloatingRectCallback) obj3).invoke(obj, obj2);
                return;
            case 16:
                QuickSettingPresenter quickSettingPresenter = (QuickSettingPresenter) obj3;
                SettingKey settingKey3 = (SettingKey) obj;
                ArrayList arrayList = (ArrayList) obj2;
                Camera camera = (Camera) quickSettingPresenter.cameraContext;
                // Both the setting listener and the dim listener are removed for the key, so
                // neither reaches this presenter afterwards.
                camera.cameraSettings2.removeSettingListener(settingKey3, quickSettingPresenter);
                camera.cameraSettings2.removeDimListener(settingKey3, quickSettingPresenter);
                return;
            case 17:
                ArrayList arrayList2 = (ArrayList) obj3;
                QualityMode qualityMode2 = (QualityMode) obj;
                ((ImageProcessQueue) obj2).removeScanTask(arrayList2, null);
                return;
            case 18:
                ScanManager scanManager = (ScanManager) obj3;
                QualityMode qualityMode = (QualityMode) obj;
                EnumMap enumMap = (EnumMap) obj2;
                // EnumMap iterates in enum declaration order. Each entry goes to BoundConsumer
                // kind 8 with this manager and quality mode bound.
                enumMap.forEach(new BoundConsumer(8, scanManager, qualityMode));
                return;
            case 19:
                Camera camera2 = (Camera) obj3;
                String str = (String) obj;
                List list2 = (List) obj2;
                // An empty list logs nothing. Otherwise the entries that pass the filter are
                // mapped and joined with "_", so three of them give "a_b_c".
                if (!list2.isEmpty()) {
                    Context applicationContext = camera2.getApplicationContext();
                    CameraSettings cameraSettings = camera2.cameraSettings2;
                    MenuItemMap menuItemMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                    DeviceUtils.logStatus(applicationContext, str, (String) list2.stream().filter(new ConfigPredicate(19)).map(new SwitchFunction(cameraSettings, 23)).collect(Collectors.joining("_", "", "")));
                    return;
                }
                return;
            case 20:
                AdvancedIntelligentOptionsFragment advancedIntelligentOptionsFragment = (AdvancedIntelligentOptionsFragment) obj3;
                SettingKey settingKey4 = (SettingKey) obj;
                String str2 = (String) obj2;
                // The caption key (obj2) is the map key. A repeated caption key replaces the
                // earlier setting.
                advancedIntelligentOptionsFragment.captionKeyToSetting.put(str2, settingKey4);
                return;
            case 21:
                AudioSettingsFragment audioSettingsFragment = (AudioSettingsFragment) obj3;
                SettingKey settingKey5 = (SettingKey) obj;
                String str3 = (String) obj2;
                audioSettingsFragment.prefsByKey.put(str3, settingKey5);
                return;
            case 22:
                DocumentSettingsFragment documentSettingsFragment = (DocumentSettingsFragment) obj3;
                SettingKey settingKey6 = (SettingKey) obj;
                String str4 = (String) obj2;
                documentSettingsFragment.prefsByKey.put(str4, settingKey6);
                return;
            case 23:
                SaveOptionsFragment saveOptionsFragment = (SaveOptionsFragment) obj3;
                SettingKey settingKey7 = (SettingKey) obj;
                String str5 = (String) obj2;
                saveOptionsFragment.formatByCaptionKey.put(str5, settingKey7);
                return;
            case 24:
                ShootingMethodFragment shootingMethodFragment = (ShootingMethodFragment) obj3;
                SettingKey settingKey8 = (SettingKey) obj;
                String str6 = (String) obj2;
                shootingMethodFragment.captionSettings.put(str6, settingKey8);
                return;
            case 25:
                ShotSuggestionsFragment shotSuggestionsFragment = (ShotSuggestionsFragment) obj3;
                SettingKey settingKey9 = (SettingKey) obj;
                String str7 = (String) obj2;
                shotSuggestionsFragment.captionKeyToSetting.put(str7, settingKey9);
                return;
            case 26:
                MenuLayerView menuLayerView = (MenuLayerView) obj3;
                EnumMap enumMap2 = menuLayerView.menuViews;
                MenuItemType menuItemType = (MenuItemType) obj;
                MenuLayout menuLayout = (MenuLayout) obj2;
                int i3 = MenuLayerView.INVALID_VALUE;
                // These two menu types are left in place; nothing below runs for them.
                if (menuItemType != MenuItemType.CREATE_MY_FILTER && menuItemType != MenuItemType.TILTA_WIRELESS_CONTROLLER_MENU) {
                    // The current menu is always hidden. Any other menu is hidden only when its
                    // layout exists and is still attached to a parent.
                    if (menuItemType != menuLayerView.currentMenu) {
                        MenuLayout menuLayout2 = (MenuLayout) enumMap2.get(menuItemType);
                        if (!(menuLayout2 == null || menuLayout2.getParent() == null)) {
                            menuLayerView.hideMenu(menuItemType);
                        }
                    } else {
                        menuLayerView.hideMenu(menuItemType);
                    }
                    MenuLayerPresenter menuLayerPresenter = (MenuLayerPresenter) menuLayerView.presenter;
                    // The presenter and view are cleared before the entry is removed, because both
                    // are looked up through that entry.
                    if (menuLayerPresenter.menuPresenters.containsKey(menuItemType)) {
                        Log.v("MenuLayerPresenter", "clearMenu : menuId = " + menuItemType);
                        ((ViewPresenterPair) menuLayerPresenter.menuPresenters.get(menuItemType)).presenter.clear();
                        ((ViewPresenterPair) menuLayerPresenter.menuPresenters.get(menuItemType)).view.clear();
                        menuLayerPresenter.menuPresenters.remove(menuItemType);
                    }
                    // The layout entry is dropped even when no presenter was registered.
                    enumMap2.remove(menuItemType);
                    return;
                }
                return;
            case 27:
                CameraSettings cameraSettings2 = (CameraSettings) obj3;
                SettingKey settingKey10 = (SettingKey) obj;
                // Copies the current value of the first key onto the second key.
                cameraSettings2.applyValue((SettingKey) obj2, cameraSettings2.getValue(settingKey10));
                return;
            case 28:
                ((NoTitleDialer) obj3).getViewBounds((View) obj, (RectF) obj2);
                return;
            default:
                ((AudioSliderDialer) obj3).getViewBounds((View) obj, (RectF) obj2);
                return;
        }
    }
}
