package com.sec.android.app.camera.layout.gl;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;

/**
 * Slider popup shared by zoom, beauty, anti-fog and the pro mode value sliders. Which value a
 * click or key changes depends on which listener field is set, checked in a fixed order, so only
 * one of them should be set at a time.
 */
public class SliderMenu extends MenuBase implements GLView.AnimationEventListener, GLView.ClickListener,
        GLView.TouchListener, GLView.KeyListener, GLView.OrientationChangeListener,
        CameraSettings.OnCameraSettingsChangedObserver {
    /**
     * Zoom ratio gained per zoom level when constant growth rate zoom is off. getZoomText divides
     * by it to turn a zoom value into a ratio.
     */
    public static final float DEFAULT_ZOOM_STEP = (MAX_ZOOM_RATIO - MIN_ZOOM_RATIO) / MAX_ZOOM_LEVEL;
    private static final int ZOOM_DIVIDE_FACTOR = GLContext.getInteger(R.integer.zoom_divide_factor);
    private static final int PROEXPOSURE_VALUE_OFFSET = GLContext.getInteger(
            R.integer.proslidemenu_proexposure_value_offset);
    private boolean mZoomNumOfStepChanged = false;
    private int mType = 0;
    private int mId;
    private boolean mIsConstantGrowthRateZoomSupported = false;
    private int mMaxZoomLevel = 0;
    private int mMaxZoomRatio = 0;
    private GLSlider mSlider;
    private boolean mIsTouchDownStarted = false;
    private boolean mAutoDim = false;
    private CameraSettings mCameraSettings;
    private GLText mCommonLevelText;
    protected ZoomValueMenuSelectListener mZoomValueChangeListener;
    protected BeautyLevelMenuSelectListener mBeautyLevelChangeListener;
    protected FoodLevelMenuSelectListener mOnFoodLevelChangedListener;
    protected AntiFogLevelMenuSelectListener mAntiFogLevelChangeListener;
    protected ExposureValueMenuSelectListener mExposureValueChangeListener;
    protected ShutterSpeedValueMenuSelectListener mShutterSpeedValueChangeListener;
    protected ISOValueMenuSelectListener mISOValueChangeListener;
    protected ManualFocusValueMenuSelectListener mManualFocusValueChangeListener;
    protected KelvinValueMenuSelectListener mKelvinValueChangeListener;
    @Override
    public void onBack() {
        // Going back stops the auto-hide timer so it cannot fire for a menu that is already
        // closing.
        stopSliderMenuTimer();
    }

    @Override
    protected void onHide() {
        stopSliderMenuTimer();
        if (mAnchor != null) mAnchor.setVisibility(4);
        // Hiding a type 1 menu resumes continuous autofocus.
        if (mType == 1) if (mActivityContext != null) mActivityContext.startContinuousAF();
    }

    @Override
    public boolean onClick(GLView v) {
        if (isActive()) {
            // Any click on an active menu restarts the auto-hide timer, even one that is not
            // handled below.
            restartSliderMenuTimer();
            int i = 0;

            switch (v.getTag()) {
                case 105:    // pro mode value plus
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (mExposureValueChangeListener != null) {
                            if (i < mSlider.getNumOfStep() - 1) {
                                i++;
                                // The offset turns the zero-based step into a signed value: with
                                // an offset of 3, step 0 sends -3 and step 3 sends 0.
                                mExposureValueChangeListener.onExposureValueMenuSelect(i - PROEXPOSURE_VALUE_OFFSET);
                            }
                        } else if (mShutterSpeedValueChangeListener != null) {
                            // From any step below 11, the first press jumps straight to 11, which
                            // sends 0. At the last step, break leaves the switch: the click still
                            // counts as handled, but nothing is sent.
                            if (i < 11) {
                                i = 11;
                            } else if (i < mSlider.getNumOfStep() - 1) {
                                i++;
                            } else {
                                break;
                            }
                            mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(i - 11);
                        } else if (mISOValueChangeListener != null) {
                            if (i < mSlider.getNumOfStep() - 1) {
                                i++;
                                mISOValueChangeListener.onISOValueMenuSelect(i);
                            }
                        } else if (mManualFocusValueChangeListener != null) {
                            // Same pattern as shutter speed, with 33 as the step that sends 0.
                            // Every press here sets focus status 1.
                            if (i < 33) {
                                i = 33;
                            } else if (i < mSlider.getNumOfStep() - 1) {
                                i++;
                            } else {
                                break;
                            }
                            setFocusStatus(1);
                            mManualFocusValueChangeListener.onManualFocusValueMenuSelect(i - 33, false);
                        } else if (mKelvinValueChangeListener != null) {
                        }
                    }
                    break;
                case 106:    // pro mode value minus
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (mExposureValueChangeListener != null) {
                            if (i > 0) {
                                i--;
                                mExposureValueChangeListener.onExposureValueMenuSelect(i - PROEXPOSURE_VALUE_OFFSET);
                            }
                        } else if (mShutterSpeedValueChangeListener != null) {
                            // Above 11 the step goes down by one. From 1 to 11 it jumps to 10,
                            // which sends -1. At 0 nothing is sent.
                            if (i > 11) {
                                i--;
                            } else if (i > 0) {
                                i = 10;
                            } else {
                                break;
                            }
                            mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(i - 11);
                        } else if (mISOValueChangeListener != null) {
                            if (i > 1) {
                                i--;
                            } else if (i == 1 && !mAutoDim) {
                                i--;
                            } else {
                                break;
                            }
                            mISOValueChangeListener.onISOValueMenuSelect(i);
                        } else if (mManualFocusValueChangeListener != null) {
                            // Stepping down above 33 keeps focus status 1. From 1 to 33 it jumps
                            // to 32, which sends -1, and sets status 0.
                            if (i > 33) {
                                i--;
                                setFocusStatus(1);
                            } else if (i > 0) {
                                i = 32;
                                setFocusStatus(0);
                            } else {
                                break;
                            }
                            mManualFocusValueChangeListener.onManualFocusValueMenuSelect(i - 33, false);
                        } else if (mKelvinValueChangeListener != null) {
                        }
                    }
                    break;
                case 109:
                case 112:
                    // Already checked above; this repeat check has no effect.
                    if (isActive()) {
                        mActivityContext.processBack();
                    }
                    break;
                case 6100:    // zoom plus
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        // At the last step the slider is left where it is, but the listener below
                        // still gets the same value again. If mSlider is null, i stays 0 and zoom
                        // 0 is sent.
                        if (i < mSlider.getNumOfStep() - 1) {
                            mSlider.moveStep(++i);
                        }
                    }

                    if (mZoomValueChangeListener != null) {
                        // When the step count has been changed, each slider step covers
                        // ZOOM_DIVIDE_FACTOR zoom levels: with a factor of 4, step 3 sends 12.
                        mZoomValueChangeListener.onZoomValueMenuSelect(mZoomNumOfStepChanged ? i * ZOOM_DIVIDE_FACTOR : i);

                        // The label is read back from settings after the listener runs, so it
                        // shows the stored zoom value, not i.
                        setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
                    }
                    break;
                case 6101:    // zoom minus
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (i > 0) {
                            mSlider.moveStep(--i);
                        }
                    }

                    if (mZoomValueChangeListener != null) {
                        mZoomValueChangeListener.onZoomValueMenuSelect(mZoomNumOfStepChanged ? i * ZOOM_DIVIDE_FACTOR : i);

                        setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
                    }
                    break;

                case 6600:    // beauty level up
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (i < mSlider.getNumOfStep() - 1) {
                            mSlider.moveStep(++i);
                        }
                    }

                    if (mBeautyLevelChangeListener != null) {
                        mBeautyLevelChangeListener.onBeautyLevelMenuSelect(i);
                        // mCommonLevelText is used without a null check and must exist whenever
                        // this listener is set.
                        mCommonLevelText.setText(String.format("%d", mCameraSettings.getBeautyLevel()));
                    }
                    break;
                case 6900:    // anti-fog level up
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (i < mSlider.getNumOfStep() - 1) {
                            mSlider.moveStep(++i);
                        }
                    }

                    if (mAntiFogLevelChangeListener != null) {
                        mAntiFogLevelChangeListener.onAntiFogLevelMenuSelect(i);
                        mCommonLevelText.setText(String.format("%d", mCameraSettings.getAntiFogLevel()));
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onAnimationStart(GLView view, Animation animation) {
        return false;
    }

    @Override
    public boolean onAnimationEnd(GLView view, Animation animation) {
        if (this.isActive()) {
            // Once the show animation ends, the anchor fades back in, except for menus 109 and
            // 112.
            if (mAnchor != null && mId != 109 && mId != 112) {
                mAnchor.setVisibility(0);
                mAnchor.setAnimation(AnimationUtil.getAlphaOnAnimation());
            }
        }
        return false;
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // While pinch zoom runs with the zoom slider shown, the event is passed on and only the
        // auto-hide timer is restarted.
        if (mActivityContext.isScaleZoomWorking() && mActivityContext.isActiveZoomSliderMenu()) {
            restartSliderMenuTimer();
            return false;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // In shooting mode 59 with a pro slider open, a touch cancels any touch autofocus
                // in progress and is passed on.
                if (isActivePromodeSlider() && mCameraSettings.getShootingMode() == 59) {
                    if (mActivityContext.getEngine().isTouchAutoFocusing()) {
                        mActivityContext.resetTouchFocus();
                    }
                    return false;
                }

                // For menus 18 and 3013, remember whether the touch began while the zoom slider
                // was shown. Only such a touch may close the menu on release.
                if (mId == 18 || mId == 3013) {
                    mIsTouchDownStarted = false;
                    if (mActivityContext.isActiveZoomSliderMenu()) {
                        mIsTouchDownStarted = true;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isActivePromodeSlider() && mCameraSettings.getShootingMode() == 59) {
                    if (mActivityContext.getEngine().isTouchAutoFocusing()) {
                        mActivityContext.resetTouchFocus();
                    }

                    // Touch released while a pro mode slider is shown: close the slider.
                    hidePromodeSlider();
                    // Menu 31 also closes slider menu 7501 if it is still active.
                    if (mId == 31) {
                        MenuBase slidermenu_wb = mActivityContext.getMenuResourceDepot().mMenus
                                .get(7501);
                        if (slidermenu_wb != null && slidermenu_wb.isActive()) {
                            mActivityContext.popMenu(slidermenu_wb.getZorder());
                        }
                    }
                    mActivityContext.showCustomIcon();
                    return false;
                }

                if (mId == 18 || mId == 3013) {
                    if (mIsTouchDownStarted) {
                        mIsTouchDownStarted = false;
                        mActivityContext.processBack();
                    }
                } else {
                    mActivityContext.processBack();
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if ((mId == 18 || mId == 3013) && mActivityContext.isActiveZoomSliderMenu()) {
                    // A second finger means a pinch, so the release must not close the menu.
                    if (event.getPointerCount() == 2) {
                        mIsTouchDownStarted = false;
                    }
                    return false;
                }
            }
        }

        // Touches not passed on above are consumed here.
        return true;
    }

    public boolean isActivePromodeSlider() {
        Log.d("SliderMenu", "isActivePromodeSlider");
        boolean ret = false;
        MenuBase slidermenu_expousre = mMenuResourceDepot.mMenus.get(7500);
        MenuBase slidermenu_shutterspeed = mMenuResourceDepot.mMenus
                .get(64);
        MenuBase slidermenu_wb = mMenuResourceDepot.mMenus.get(7501);
        MenuBase slidermenu_iso = mMenuResourceDepot.mMenus.get(7502);
        MenuBase slidermenu_focus = mMenuResourceDepot.mMenus.get(81);
        // Menus missing from the depot count as inactive.
        if ((slidermenu_expousre != null && slidermenu_expousre.isActive())
                || (slidermenu_shutterspeed != null && slidermenu_shutterspeed.isActive())
                || (slidermenu_wb != null && slidermenu_wb.isActive())
                || (slidermenu_iso != null && slidermenu_iso.isActive())
                || (slidermenu_focus != null && slidermenu_focus.isActive())) {
            ret = true;
        }
        return ret;
    }

    public void hidePromodeSlider() {
        Log.d("SliderMenu", "hidePromodeSlider");
        // Pops this menu by its own z-order, then resets the pro mode item.
        mActivityContext.popMenu(this.getZorder());
        mActivityContext.resetProModeItem();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MINUS:
            case KeyEvent.KEYCODE_EQUALS:
            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:
            case KeyEvent.KEYCODE_NUMPAD_ADD:
                // Releasing a zoom key stops the continuous zoom that onKeyDown starts on the
                // first repeat.
                mActivityContext.getEngine().stopZoom();
                break;
            case KeyEvent.KEYCODE_BACK:
                if (isActivePromodeSlider() && mCameraSettings.getShootingMode() == 59) {
                    hidePromodeSlider();
                    if (mId == 31) {
                        MenuBase slidermenu_wb = mActivityContext.getMenuResourceDepot().mMenus
                                .get(7501);
                        if (slidermenu_wb != null && slidermenu_wb.isActive()) {
                            mActivityContext.popMenu(slidermenu_wb.getZorder());
                        }
                    }
                } else {
                    mActivityContext.processBack();
                }
                mActivityContext.showCustomIcon();
                // Back is always consumed here, on either path.
                return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Restarted for every key, including ones this menu ignores.
        restartSliderMenuTimer();
        int i = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_EQUALS:
            case KeyEvent.KEYCODE_NUMPAD_ADD:
                // Only type 1 menus react to zoom and volume keys. For other types the key is not
                // consumed.
                if (mType == 1) {

                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (i < mSlider.getNumOfStep() - 1) {
                            mSlider.moveStep(++i);
                        }
                    }

                    if (mZoomValueChangeListener != null) {
                        // When user press zoom up/down key len should move continuously.
                        if (event != null && event.getRepeatCount() == 1) {
                            if (mCameraSettings.getZoomValue() != mMaxZoomLevel) {
                                mActivityContext.getEngine().startZoom();
                            }
                        }
                        mZoomValueChangeListener.onZoomValueMenuSelect(mZoomNumOfStepChanged ? i * ZOOM_DIVIDE_FACTOR : i);

                        setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
                    } else if (mBeautyLevelChangeListener != null) {
                        mBeautyLevelChangeListener.onBeautyLevelMenuSelect(i);
                        mCommonLevelText.setText(String.format("%d", mCameraSettings.getBeautyLevel()));
                    } else if (mOnFoodLevelChangedListener != null) {
                        mOnFoodLevelChangedListener.onFoodLevelMenuSelect(i);
                    }

                    return true;
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MINUS:
            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:
                if (mType == 1) {
                    if (mSlider != null) {
                        i = mSlider.getCurrentStep();
                        if (i > 0) {
                            mSlider.moveStep(--i);
                        }
                    }

                    if (mZoomValueChangeListener != null) {
                        // When user press zoom up/down key len should move continuously.
                        if (event != null && event.getRepeatCount() == 1) {
                            // Skipped when zoom is already at 0.
                            if (mCameraSettings.getZoomValue() != 0) {
                                mActivityContext.getEngine().startZoom();
                            }
                        }
                        mZoomValueChangeListener.onZoomValueMenuSelect(mZoomNumOfStepChanged ? i * ZOOM_DIVIDE_FACTOR : i);

                        setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
                    } else if (mBeautyLevelChangeListener != null) {
                        mBeautyLevelChangeListener.onBeautyLevelMenuSelect(i);
                        mCommonLevelText.setText(String.format("%d", mCameraSettings.getBeautyLevel()));
                    } else if (mOnFoodLevelChangedListener != null) {
                        mOnFoodLevelChangedListener.onFoodLevelMenuSelect(i);
                    }

                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        if (this.isActive()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The timer stays stopped while a finger is on the slider, so the menu cannot hide
                // in the middle of a drag.
                stopSliderMenuTimer();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                restartSliderMenuTimer();
                if (mActivityContext != null) {
                    if (mActivityContext.getTouchAFStarted()) mActivityContext.clearTouchAFEvent();
                    mActivityContext.removeMSGToStopTouchAE();
                }
            }
            // Returns false so the slider view handles the touch. An inactive menu consumes it
            // instead.
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        // The hide animation is cleared before going back, so pausing does not play it.
        setHideAnimation(null);
        mActivityContext.processBack();
    }

    public interface ZoomValueMenuSelectListener {
        public void onZoomValueMenuSelect(int zoom);
    }

    @Override
    public void clear() {
        // Unregistered before the base class clears, so no settings change reaches a cleared menu.
        mCameraSettings.unregisterCameraSettingsChangedObserver(this);
        super.clear();
    }

    public String getZoomText(int zoomValue) {
        if (mIsConstantGrowthRateZoomSupported) {
            return String.format("%.1f",
                    Util.getConstantGrowthRateZoomRatio(mMaxZoomLevel, mMaxZoomRatio, zoomValue));
        } else {
            // With DEFAULT_ZOOM_STEP at 2, zoom value 3 gives 3 / 2 + 1 = 2.5, shown as "2.5".
            return String.format("%.1f", (float) (zoomValue / DEFAULT_ZOOM_STEP + 1));
        }
    }

}
