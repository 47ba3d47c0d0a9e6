package app.ralvodor;

import android.util.Log;
import android.view.View;

import app.analytics.SaLogUtil;

import app.galbefen.ParamMapHelper;


import app.zaltavo.ZaltaVoPresenter;
import app.zaltavo.ZaltaVoView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.photo.autoportrait.AutoPortraitView;

import controller.CameraController;

import camera.dialer.ScrollListener;
import camera.dialer.ScrollPhase;

import menu.MenuLayout;

import app.portrait.PortraitModePresenter;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.CameraContext.HapticPattern;
import app.camera.settings.SettingKey;

import app.whitebalance.TintPanelAdapter;
import app.whitebalance.WhiteBalanceMenuPresenter;
import app.whitebalance.WhiteBalanceMenuView;

/**
 * One scroll listener shared by several dialers. `type` decides which class `target` is cast to on
 * every callback, so a mismatched type and target pair throws ClassCastException on the first
 * event.
 */
public final class RalvoDorListener implements ScrollListener {

    /**
     * Selects what the target is:
     * * 0 = exposure dialer controller;
     * * 1 = auto portrait view;
     * * 2 = bokeh beauty view;
     * * 3 = bokeh lighting dialer view;
     * * any other value = white balance menu view.
     */
    public final int type;

    /**
     * Must be an instance of the class that `type` selects, as listed above. It is cast again on
     * each callback rather than once here.
     */
    public final Object target;

    public RalvoDorListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onStateChanged(ScrollPhase phase) {
        // Types 0 and 1 ignore phase changes. White balance reacts only to START, and the two
        // bokeh types react only to END.
        switch (this.type) {
            default: {
                WhiteBalanceMenuPresenter whiteBalanceMenuPresenter = (WhiteBalanceMenuPresenter) ((WhiteBalanceMenuView) target).presenter;
                WhiteBalanceMenuView view = whiteBalanceMenuPresenter.view;
                CameraSettings settings = whiteBalanceMenuPresenter.settings;

                switch (phase) {
                    case START:
                        int curIndex = whiteBalanceMenuPresenter.selectedIndex;

                        // A drag that starts on the first item while WHITE_BALANCE is 0 first sets
                        // it to 1 and seeds KELVIN_VALUE from pendingIndex, so the slider edits a
                        // manual value from then on.
                        if (curIndex == 0) {
                            if (!(settings.getEffectiveValue(SettingKey.WHITE_BALANCE) != 0)) {
                                settings.setSettingValue(SettingKey.WHITE_BALANCE, 1);
                                settings.setSettingValue(SettingKey.KELVIN_VALUE, whiteBalanceMenuPresenter.pendingIndex);

                                if (whiteBalanceMenuPresenter.isTintEnabled()) {
                                    TintPanelAdapter tintPanelAdapter = view.callback;
                                    if (tintPanelAdapter != null) {
                                        tintPanelAdapter.setTintEnabled(1,true);
                                    }
                                }
                            }
                            // The announcement and the auto-mode deselection run on every START
                            // with index 0, whether or not the values above were just written.
                            view.setAnnounceForAccessibility(whiteBalanceMenuPresenter.items.get(whiteBalanceMenuPresenter.selectedIndex));
                            view.setAutoModeSelection(false);
                        }
                        break;

                    default:
                        break;
                }
                break;
            }

            case 0:
            case 1:
                break;

            case 2: {
                ZaltaVoPresenter zaltaVoPresenter = (ZaltaVoPresenter) ((ZaltaVoView) target).presenter;
                CameraSettings settings = zaltaVoPresenter.settings;

                switch (phase) {
                    // onPositionChanged stores the level on every step; the beauty command goes
                    // out only once, when the scroll settles.
                    case END:
                        SettingKey beautyKey = zaltaVoPresenter.skinToneLevel;
                        // Facing 1 picks the front id; any other facing value counts as back.
                        SaLogEventId cameraButtonId = (settings.getFacing() == 1) ? SaLogEventId.FRONT_BOKEH_SKIN_TONE_LEVEL : SaLogEventId.BACK_BOKEH_SKIN_TONE_LEVEL;
                        ParamMapHelper.sendBeautyCommand(settings, beautyKey, cameraButtonId);
                        break;

                    default:
                        break;
                }
                break;
            }

        }
    }

    @Override
    public final void onPositionChanged(int position) {
        switch (this.type) {
            case 0: {
                ExposureDialerController exposureDialerController = (ExposureDialerController) target;

                // Only applies while the zebra pattern slider is shown
                if (exposureDialerController.view.viewHolder.sliderWrapper.getVisibility() == View.VISIBLE) {
                    RalvoDorPresenter ralvoDorPresenter = (RalvoDorPresenter) exposureDialerController.view.presenter;
                    CameraSettings settings = ralvoDorPresenter.settings;
                    SettingKey settingKey = SettingKey.EXPOSURE_MONITOR_ZEBRA_PATTERN;
                    settings.setSettingValue(settingKey, position);
                    // The position indexes the same string array that labels the dialer. It must
                    // be a valid index, and the entry must parse as an integer, or this throws.
                    String zebraPatternValue = ralvoDorPresenter.camera.getApplicationContext()
                            .getResources().getStringArray(R.array.exposure_monitor_zebra_pattern_value)[position];
                    ((CameraController) ralvoDorPresenter.model).captureStateHolder.setParameter(1, Integer.parseInt(zebraPatternValue));
                    // Analytics receives the dialer index, not the parsed pattern value.
                    SaLogUtil.sendEventWithValue(SaLogEventId.EXPOSURE_MONITOR_IRE_VALUE, position);
                }
                break;
            }

            case 1: {
                AutoPortraitView autoPortraitView = (AutoPortraitView) target;

                PortraitModePresenter portraitModePresenter = (PortraitModePresenter) autoPortraitView.presenter;
                CameraSettings settings = portraitModePresenter.settings;

                // Facing 1 writes the front lens-effect level; every other facing writes the back
                // one.
                if (settings.getFacing() == 1) {
                    portraitModePresenter.settings.setSettingValue(SettingKey.FRONT_PHOTO_BOKEH_LENS_EFFECT_LEVEL, position);
                } else {
                    portraitModePresenter.settings.setSettingValue(SettingKey.BACK_PHOTO_BOKEH_LENS_EFFECT_LEVEL, position);
                }
                break;
            }

            case 2: {
                ZaltaVoPresenter zaltaVoPresenter = (ZaltaVoPresenter) ((ZaltaVoView) target).presenter;

                CameraSettings settings = zaltaVoPresenter.settings;
                SettingKey settingKey = zaltaVoPresenter.skinToneLevel;
                settings.setSettingValue(settingKey, position);
                break;
            }

            default: {
                WhiteBalanceMenuPresenter whiteBalanceMenuPresenter = (WhiteBalanceMenuPresenter) ((WhiteBalanceMenuView) target).presenter;
                CameraSettings settings = whiteBalanceMenuPresenter.settings;

                Log.v("WhiteBalanceMenuPresenter", "onSliderProgressChanged: mSliderSettingKey = " + whiteBalanceMenuPresenter.currentSetting + ", progress = " + position);
                SettingKey key = null;

                // Index 0 edits KELVIN_VALUE, and only while BACK_PHOTO_WHITE_BALANCE is nonzero;
                // otherwise the position is dropped. Any other index edits COLOR_TINT
                // unconditionally.
                if (whiteBalanceMenuPresenter.selectedIndex == 0) {
                    whiteBalanceMenuPresenter.currentSetting = SettingKey.KELVIN_VALUE;

                    SettingKey whiteBalanceKey = SettingKey.BACK_PHOTO_WHITE_BALANCE;

                    if (settings.getEffectiveValue(whiteBalanceKey) != 0) {
                        // The stored value is the item's offset plus the position: an offset of 20
                        // with position 5 stores 25.
                        int val = whiteBalanceMenuPresenter.getValueOffset(whiteBalanceMenuPresenter.selectedIndex) + position;

                        key = whiteBalanceMenuPresenter.currentSetting;
                        settings.setSettingValue(key, val);

                        // The cast widens to long before multiplying, so the x100 cannot overflow
                        // int; a stored 55 is logged as 5500.
                        SaLogUtil.sendEventWithValue(SaLogEventId.WHITE_BALANCE_MENU_KELVIN_VALUE, (long) val * 100);
                    }
                } else {
                    whiteBalanceMenuPresenter.currentSetting = SettingKey.COLOR_TINT;

                    int val = whiteBalanceMenuPresenter.getValueOffset(whiteBalanceMenuPresenter.selectedIndex) + position;

                    key = whiteBalanceMenuPresenter.currentSetting;
                    settings.setSettingValue(key, val);

                    SaLogUtil.sendEventWithValue(SaLogEventId.WHITE_BALANCE_MENU_TINT_VALUE, val);
                }
                // Runs on every position change, including ones dropped by the check above.
                whiteBalanceMenuPresenter.updateLeftButtonStyle();
                break;
            }
        }

    }

    @Override
    public final void onTick(int position) {
        // Every type plays the same slider haptic. Each presenter's camera must actually be a
        // Camera instance for the cast to succeed.
        switch (this.type) {
            case 0: {
                MenuLayout menuLayout = ((ExposureDialerController) target).view;
                int defaultPosition = RalvoDorView.DEFAULT_POSITION;
                ContextProvider camera = ((RalvoDorPresenter) menuLayout.presenter).camera;
                ((Camera) camera).playHaptic(HapticPattern.SLIDER);
                break;
            }

            case 1: {
                ContextProvider camera = ((PortraitModePresenter) ((AutoPortraitView) target).presenter).camera;
                ((Camera) camera).playHaptic(HapticPattern.SLIDER);
                break;
            }

            case 2: {
                ContextProvider camera = ((ZaltaVoPresenter) ((ZaltaVoView) target).presenter).camera;
                ((Camera) camera).playHaptic(HapticPattern.SLIDER);
                break;
            }

            default: {
                ContextProvider camera = ((WhiteBalanceMenuPresenter) ((WhiteBalanceMenuView) target).presenter).camera;
                ((Camera) camera).playHaptic(HapticPattern.SLIDER);
                break;
            }
        }
    }

    private void onStart(ScrollPhase phase) {
    }

    private void onEnd(ScrollPhase phase) {
    }
}
