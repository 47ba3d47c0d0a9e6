package com.sec.android.app.camera.layout.gl;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLSlider;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;

public class SliderMenu extends MenuBase implements GLView.AnimationEventListener,
        GLView.ClickListener, GLView.TouchListener, GLView.KeyListener, GLView.OrientationChangeListener,
        CameraSettings.OnCameraSettingsChangedObserver {
    private static final int ZOOM_DIVIDE_FACTOR = GLContext.getInteger(R.integer.zoom_divide_factor);
    private static final int EXPOSURE_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_exposure_value_offset);
    private static final int PROEXPOSURE_VALUE_OFFSET = GLContext.getInteger(R.integer.proslidemenu_proexposure_value_offset);
    private static final String[] ISO_INDICATOR_TTS_TEXT = new String[] {
        GLContext.getString(R.string.AUTO), GLContext.getString(R.string.PRO_ISO_100),
        GLContext.getString(R.string.PRO_ISO_200), GLContext.getString(R.string.PRO_ISO_400),
        GLContext.getString(R.string.PRO_ISO_800) };
    private static final int[] WB_INDICATOR_TTS_TEXT = new int[] { R.string.Abb_AUTO,
        R.string.WB_DAYLIGHT, R.string.WB_CLOUDY, R.string.WB_INCANDESCENT,
        R.string.WB_FLUORESCENT, R.string.WB_KELVIN };
    protected ZoomValueMenuSelectListener mZoomValueChangeListener;
    protected ExposureValueMenuSelectListener mExposureValueChangeListener;
    protected WBValueMenuSelectListener mWBValueChangeListener;
    protected ISOValueMenuSelectListener mISOValueChangeListener;
    protected ManualFocusValueMenuSelectListener mManualFocusValueChangeListener;
    protected ShutterSpeedValueMenuSelectListener mShutterSpeedValueChangeListener;
    protected KelvinValueMenuSelectListener mKelvinValueChangeListener;
    protected ZoomMenuOpenListener mZoomMenuOpenListener;
    protected BeautyLevelMenuSelectListener mBeautyLevelChangeListener;
    protected SlimFaceLevelMenuSelectListener mSlimFaceLevelChangeListener;
    protected EyeEnlargeLevelMenuSelectListener mEyeEnlargeLevelChangeListener;
    protected AntiFogLevelMenuSelectListener mAntiFogLevelChangeListener;
    protected FoodLevelMenuSelectListener mOnFoodLevelChangedListener;

    private boolean mZoomNumOfStepChanged = false;
    private GLSlider mSlider;
    private GLSlider mSlider2;
    private GLSlider mSlider3;
    private GLText mCommonLevelText;
    private GLText mCommonLevelText2;
    private GLText mCommonLevelText3;
    private CameraSettings mCameraSettings;
    private int mId;
    private int mType = 0;
    private boolean mAutoDim = false;
    private String[] mSSList;

    @Override
    protected void onShow() {
        // Without a main slider nothing is wired or positioned, and super.onShow is not reached
        // either.
        if (mSlider == null) {
            return;
        }
        // The generic touch listener is set first. The white balance, ISO, manual focus and
        // shutter speed cases replace it on mSlider below, so this call must stay before the
        // switch.
        mSlider.setTouchListener(this);
        if (mSlider2 != null) {
            mSlider2.setTouchListener(this);
        }
        if (mSlider3 != null) {
            mSlider3.setTouchListener(this);
        }
        // mId decides which listeners are attached. mType in the second switch decides which
        // setting positions the slider, so the two must describe the same menu.
        switch (mId) {
            case 18:
            case 3013:
                mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {

                    @Override
                    public void onStepChanged(int step) {
                        // Step changes that arrive while the menu is not active are ignored, so
                        // they never reach the settings.
                        if (isActive()) {
                            // Every accepted change restarts the menu timer, so the menu stays
                            // open while it is being used.
                            restartSliderMenuTimer();

                            if (mZoomValueChangeListener != null) {
                                // With the reduced step count, each slider step covers
                                // ZOOM_DIVIDE_FACTOR zoom values. The step is multiplied back
                                // before it is sent. It must stay the inverse of the ceil division
                                // in the open path below.
                                mZoomValueChangeListener.onZoomValueMenuSelect(mZoomNumOfStepChanged ? step
                                        * ZOOM_DIVIDE_FACTOR : step);
                                setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
                            }
                        }
                    }
                });
                break;
            case 109:
                // While the beauty sliders are shown, face rectangles are hidden and their hide
                // timer is stopped, so they do not appear over the menu.
                if (mActivityContext != null) {
                    mActivityContext.getEngine().setFaceRectHidden(true);
                    mActivityContext.getEngine().stopHideFaceRectTimer();
                    mActivityContext.hideAllFaceRect(false);
                }
                mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                    @Override
                    public void onStepChanged(int i) {
                        if (isActive()) {
                            restartSliderMenuTimer();
                            if (mBeautyLevelChangeListener != null) {
                                mBeautyLevelChangeListener.onBeautyLevelMenuSelect(i);
                                // The label shows the level read back from the settings after the
                                // listener ran, not the raw step. This keeps it matched to the
                                // value actually applied.
                                mCommonLevelText.setText(String.format("%d",
                                        mCameraSettings.getBeautyLevel()));
                            }

                            if (mActivityContext.getGLContext() != null &&
                                    Util.isScreenReaderActive(mActivityContext) &&
                                    Util.isTalkBackServiceActive(mActivityContext)) {
                                // QUEUE_FLUSH cuts off any earlier announcement, and QUEUE_ADD
                                // then speaks the value after the title. Swapping the modes would
                                // drop the title or let stale speech pile up.
                                mActivityContext.getGLContext().getTts()
                                        .speak(mSlider.getTitle()
                                                + GLContext.getString(R.string.SEEK_CONTROL),
                                                TextToSpeech.QUEUE_FLUSH, null);
                                mActivityContext.getGLContext().getTts()
                                        .speak(String.format("%d", mCameraSettings.getBeautyLevel()),
                                                TextToSpeech.QUEUE_ADD, null);
                            }

                        }
                    }
                });
                if (mSlider2 != null) {
                    mSlider2.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                        @Override
                        public void onStepChanged(int i) {
                            if (isActive()) {
                                restartSliderMenuTimer();
                                if (mSlimFaceLevelChangeListener != null) {
                                    mSlimFaceLevelChangeListener.onSlimFaceLevelMenuSelect(i);
                                    mCommonLevelText2.setText(String.format("%d",
                                            mCameraSettings.getSlimFaceLevel()));
                                }
                            }
                        }
                    });
                }
                if (mSlider3 != null) {
                    mSlider3.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                        @Override
                        public void onStepChanged(int i) {
                            if (isActive()) {
                                restartSliderMenuTimer();
                                if (mEyeEnlargeLevelChangeListener != null) {
                                    mEyeEnlargeLevelChangeListener.onEyeEnlargeLevelMenuSelect(i);
                                    mCommonLevelText3.setText(String.format("%d",
                                            mCameraSettings.getEyeEnlargeLevel()));
                                }
                            }
                        }
                    });
                }
                break;
            case 112:
                if (mSlider != null) {
                    mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                        @Override
                        public void onStepChanged(int i) {
                            if (isActive()) {
                                restartSliderMenuTimer();

                                if (mAntiFogLevelChangeListener != null) {
                                    mAntiFogLevelChangeListener.onAntiFogLevelMenuSelect(i);
                                    mCommonLevelText.setText(String.format("%d",
                                            mCameraSettings.getAntiFogLevel()));
                                }
                            }
                        }
                    });
                }
                break;
            case 128:
                if (mSlider != null) {
                    mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                        @Override
                        public void onStepChanged(int step) {
                            if (isActive()) {
                                restartSliderMenuTimer();

                                if (mOnFoodLevelChangedListener != null) {
                                    mOnFoodLevelChangedListener.onFoodLevelMenuSelect(step);
                                }
                            }
                        }
                    });
                }
                break;
            case 7500:
                mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                    @Override
                    public void onStepChanged(int i) {
                        if (!isActive()) {
                            return;
                        }
                        // With a 0.1 compensation step, the slider uses the pro offset. Otherwise
                        // it uses the plain exposure offset. Step minus offset gives the signed
                        // exposure value that is sent.
                        if (Util.floatEquals(mActivityContext.getEngine()
                                .getExposureCompensationStep(), 0.1f)) {
                            if (mExposureValueChangeListener != null) {
                                mExposureValueChangeListener.onExposureValueMenuSelect(i
                                        - PROEXPOSURE_VALUE_OFFSET);

                                if (mActivityContext.getGLContext() != null &&
                                        Util.isScreenReaderActive(mActivityContext) &&
                                        Util.isTalkBackServiceActive(mActivityContext)) {
                                    mActivityContext.getGLContext().getTts()
                                            .speak(mSlider.getTitle(),
                                                    TextToSpeech.QUEUE_FLUSH, null);
                                    mActivityContext
                                            .getGLContext()
                                            .getTts()
                                            .speak(String.format("%.1f",
                                                    (float) (mCameraSettings.getProExposureValue() / 10.0)),
                                                    TextToSpeech.QUEUE_ADD, null);

                                }
                            }
                        } else {
                            if (mExposureValueChangeListener != null) {
                                mExposureValueChangeListener.onExposureValueMenuSelect(i
                                        - EXPOSURE_VALUE_OFFSET);
                            }
                        }
                    }
                });
                break;
            case 7501:
                mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                    @Override
                    public void onStepChanged(int i) {
                        if (!isActive()) {
                            return;
                        }
                        String onStepChangeText = null;
                        int index = i;

                        if (mWBValueChangeListener != null) {
                            mWBValueChangeListener.onWBValueMenuSelect(i);
                        }

                        // The step indexes WB_INDICATOR_TTS_TEXT, which has six entries, so the
                        // slider range is 0 to 5.
                        onStepChangeText = GLContext.getString(WB_INDICATOR_TTS_TEXT[index]);
                        // Step 5 is the kelvin entry. It is spoken as the current kelvin value
                        // with its unit rather than a fixed label.
                        if (index == 5 /*kelvin index*/) {
                            onStepChangeText = mCameraSettings.getProKelvinValueTextWithK();
                        }

                        if (mActivityContext.getGLContext() != null &&
                                Util.isScreenReaderActive(mActivityContext) &&
                                Util.isTalkBackServiceActive(mActivityContext)) {
                            mActivityContext.getGLContext().getTts()
                                    .speak(mSlider.getTitle(), TextToSpeech.QUEUE_FLUSH, null);
                            mActivityContext.getGLContext().getTts()
                                    .speak(onStepChangeText, TextToSpeech.QUEUE_ADD, null);
                        }
                    }

                });
                mSlider.setTouchListener(new GLView.TouchListener() {
                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {
                        // While a capture is running, touches are consumed so the white balance
                        // cannot change mid-capture.
                        if (mActivityContext.getEngine().isCapturing()) {
                            Log.secV("SliderMenu", "mSlider onTouch return, isCapturing..");
                            return true;
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP
                                || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (mSlider != null) {
                                // On release, the marker is put back on the stored white balance.
                                // After a change this equals the new step, and otherwise any
                                // unapplied step is undone.
                                int setStep = mCameraSettings.getProWhiteBalance();

                                mSlider.setCurrentStep(setStep);
                                mSlider.setMarkerPressed(false);
                            }
                        }

                        return false;
                    }
                });
                break;
            case 7502:
                mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                    @Override
                    public void onStepChanged(int i) {
                        if (!isActive()) {
                            return;
                        }
                        int index = i;

                        // While mAutoDim is set, step 0 (auto ISO) is refused. The slider is
                        // pushed back to step 1 and step 1 is sent instead, so no auto ISO value
                        // reaches the listener.
                        if (i == 0 && mAutoDim) {
                            mSlider.setCurrentStep(1);
                            mSlider.setMarkerPressed(false);
                            mISOValueChangeListener.onISOValueMenuSelect(1);
                        } else {
                            if (mISOValueChangeListener != null) {
                                mISOValueChangeListener.onISOValueMenuSelect(i);
                            }

                            if (mActivityContext.getGLContext() != null &&
                                    Util.isScreenReaderActive(mActivityContext) &&
                                    Util.isTalkBackServiceActive(mActivityContext)) {
                                mActivityContext.getGLContext().getTts()
                                        .speak(mSlider.getTitle(),
                                                TextToSpeech.QUEUE_FLUSH, null);
                                // The step indexes ISO_INDICATOR_TTS_TEXT directly, so the ISO
                                // slider must not have more than its five steps.
                                mActivityContext.getGLContext().getTts()
                                        .speak(ISO_INDICATOR_TTS_TEXT[index],
                                                TextToSpeech.QUEUE_ADD, null);
                            }
                        }
                    }
                });
                mSlider.setTouchListener(new GLView.TouchListener() {
                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_UP
                                || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (mSlider != null) {
                                int setStep = mSlider.getCurrentStep();

                                // On release, the same rule applies to a drag that ended on step
                                // 0. Returning true consumes the release after the snap to step 1.
                                if (setStep == 0 && mAutoDim) {
                                    mSlider.setCurrentStep(1);
                                    if (mISOValueChangeListener != null) {
                                        mISOValueChangeListener.onISOValueMenuSelect(1);
                                    }
                                    mSlider.setMarkerPressed(false);
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                });
                break;
            case 81:
                GLSlider.SliderChangeListener sliderChangeListener = new GLSlider.SliderChangeListener() {
                    @Override
                    public void onStepChanged(int i) {
                        if (!isActive()) {
                            return;
                        }

                        int value;
                        int focusOnValue;
                        String onStepChangedText = null;

                        // steps up to 33 snap to auto focus or to the start of manual focus
                        if (i <= 33) {
                            if (i > 16.5f) {
                                value = 0;
                                focusOnValue = 1;
                                setFocusStatus(1);
                            } else {
                                value = -1;
                                focusOnValue = 0;
                                setFocusStatus(0);
                            }
                        } else {
                            // Past the dead zone, the manual focus value is the step minus 33. For
                            // example, step 40 sends value 7.
                            value = i - 33;
                            focusOnValue = 1;
                            setFocusStatus(1);
                        }

                        if (mManualFocusValueChangeListener != null) {
                            mManualFocusValueChangeListener.onManualFocusValueMenuSelect(value, false);
                        }

                        if (focusOnValue == 1) {
                            onStepChangedText = GLContext.getString(R.string.MF_ON);
                        } else {
                            onStepChangedText = GLContext.getString(R.string.Abb_AUTO);
                        }

                        if (mActivityContext.getGLContext() != null &&
                                Util.isScreenReaderActive(mActivityContext) &&
                                Util.isTalkBackServiceActive(mActivityContext)) {
                            mActivityContext.getGLContext().getTts()
                                    .speak(mSlider.getTitle(),
                                            TextToSpeech.QUEUE_FLUSH, null);
                            mActivityContext.getGLContext().getTts()
                                    .speak(onStepChangedText,
                                            TextToSpeech.QUEUE_ADD, null);
                        }
                    }
                };
                GLView.KeyListener mfKeyListener = new GLView.KeyListener() {
                    @Override
                    public boolean onKeyDown(GLView view, KeyEvent event) {
                        int curr_step;
                        GLButton markerView_;
                        int orientation = GLContext.getLastOrientation();
                        if (orientation == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                            || orientation == 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                            || orientation == 2 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                            || orientation == 3 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                            if (mSlider != null) {
                                markerView_ = mSlider.getGaugeMarker();
                                if (markerView_ != null) {
                                    markerView_.requestFocus();
                                    curr_step = mSlider.getCurrentStep();
                                    if (curr_step == 33) {
                                        mSlider.setCurrentStep(0);
                                    } else {
                                        // At step 0 the key is consumed without a change, so the
                                        // value is not sent again.
                                        if (curr_step == 0) {
                                            return true;
                                        }
                                        mSlider.setCurrentStep(curr_step - 1);
                                    }
                                    mSlider.setGaugeBarSize();
                                }

                                // The change listener is called directly here, so a key move sends
                                // the value and speaks it in the same way as a drag. This also
                                // happens when there is no gauge marker and the step did not move.
                                if (sliderChangeListener != null) {
                                    sliderChangeListener.onStepChanged(mSlider.getCurrentStep());
                                }
                            }
                            return true;
                        } else if (orientation == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                            || orientation == 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                            || orientation == 2 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                            || orientation == 3 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (mSlider != null) {
                                markerView_ = mSlider.getGaugeMarker();
                                if (markerView_ != null) {
                                    markerView_.requestFocus();
                                    curr_step = mSlider.getCurrentStep();
                                    if (curr_step == 0) {
                                        mSlider.setCurrentStep(33);
                                    } else {
                                        // At the last step the key is consumed and the step stays
                                        // put.
                                        if (curr_step == mSlider.getNumOfStep() - 1) {
                                            return true;
                                        }
                                        mSlider.setCurrentStep(curr_step + 1);
                                    }
                                    mSlider.setGaugeBarSize();
                                }

                                if (sliderChangeListener != null) {
                                    sliderChangeListener.onStepChanged(mSlider.getCurrentStep());
                                }
                            }
                            return true;
                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ||
                                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            return true;
                        } else {
                            // Any other key returns focus to the slider and is not consumed.
                            if (mSlider != null) {
                                mSlider.requestFocus();
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onKeyUp(GLView view, KeyEvent event) {
                        // Back is passed on at key up, so it can reach the handlers outside this
                        // menu. Every other key up is consumed.
                        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                            return false;
                        }
                        return true;
                    }
                };
                mSlider.setSliderChangeListener(sliderChangeListener);
                // The key listener goes on both the slider and its gauge marker, so keys work
                // whichever one holds focus after requestFocus.
                mSlider.setKeyListener(mfKeyListener);
                if (mSlider.getGaugeMarker() != null) {
                    mSlider.getGaugeMarker().setKeyListener(mfKeyListener);
                }
                mSlider.setTouchListener(new GLView.TouchListener() {
                    @Override
                    public boolean onTouch(GLView view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP
                                || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            if (mSlider != null) {
                                int setStep = mSlider.getCurrentStep();

                                // When a drag ends inside the dead zone (steps 0 to 32), the
                                // marker snaps to 0 (auto) or 33 (manual start) and the matching
                                // value is sent. Returning true consumes the release so the slider
                                // does not keep the in-between step.
                                if (setStep >= 0 && setStep < 33) {
                                    if (setStep > 16.5f) {
                                        mSlider.setCurrentStep(33);
                                        setFocusStatus(1);
                                        if (mManualFocusValueChangeListener != null) {
                                            mManualFocusValueChangeListener.onManualFocusValueMenuSelect(0, false);
                                        }
                                    } else {
                                        mSlider.setCurrentStep(0);
                                        setFocusStatus(0);
                                        if (mManualFocusValueChangeListener != null) {
                                            mManualFocusValueChangeListener.onManualFocusValueMenuSelect(-1, false);
                                        }
                                    }
                                    mSlider.setMarkerPressed(false);
                                    return true;
                                }
                            }
                        }

                        return false;
                    }
                });
                break;
            case 64:
                {
                    GLSlider.SliderChangeListener slider4sliderChangeListener = new GLSlider.SliderChangeListener() {
                        @Override
                        public void onStepChanged(int i) {
                            if (!isActive()) {
                                return;
                            }

                            int orgIndex = -1;

                            // The shutter speed slider has the same layout as manual focus, with
                            // 11 as the edge. Steps 0 to 5 mean off (-1), steps 6 to 11 mean on
                            // (0), and higher steps give index i - 11.
                            if (i <= 11) {
                                if (i > 5.5f) {
                                    // ON
                                    orgIndex = 0;
                                } else {
                                    // OFF
                                    orgIndex = -1;
                                }
                            } else {
                                // seek to shutter speed
                                orgIndex = i - 11;
                            }
                            if (mShutterSpeedValueChangeListener != null) {
                                mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(orgIndex);
                            }

                            if (mActivityContext.getGLContext() != null &&
                                    Util.isScreenReaderActive(mActivityContext) &&
                                    Util.isTalkBackServiceActive(mActivityContext)) {
                                mActivityContext.getGLContext().getTts()
                                        .speak(mSlider.getTitle(),
                                                TextToSpeech.QUEUE_FLUSH, null);
                                // The spoken list is offset by one so that off (-1) reads entry 0.
                                // For example, step 14 gives orgIndex 3 and speaks mSSList[4].
                                // mSSList therefore needs one entry per step from 11 upward, plus
                                // the entry for off.
                                mActivityContext.getGLContext().getTts()
                                        .speak(mSSList[orgIndex + 1],
                                                TextToSpeech.QUEUE_ADD, null);
                            }
                        }
                    };
                    mSlider.setSliderChangeListener(slider4sliderChangeListener);
                    GLView.KeyListener slider4KeyListener = new GLView.KeyListener() {
                        @Override
                        public boolean onKeyDown(GLView view, KeyEvent event) {
                            int curr_step;
                            GLButton markerView_;
                            int orientation = GLContext.getLastOrientation();
                            if (orientation == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                                || orientation == 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                                || orientation == 2 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                                || orientation == 3 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                                if (mSlider != null) {
                                    markerView_ = mSlider.getGaugeMarker();
                                    if (markerView_ != null) {
                                        markerView_.requestFocus();
                                        curr_step = mSlider.getCurrentStep();
                                        if (curr_step == 11) {
                                            mSlider.setCurrentStep(0);
                                        } else {
                                            if (curr_step == 0) {
                                                return true;
                                            }
                                            mSlider.setCurrentStep(curr_step - 1);
                                        }
                                        mSlider.setGaugeBarSize();
                                    }
                                    if (slider4sliderChangeListener != null) {
                                        slider4sliderChangeListener.onStepChanged(mSlider.getCurrentStep());
                                    }
                                }
                                return true;
                            } else if (orientation == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                                || orientation == 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                                || orientation == 2 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                                || orientation == 3 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                if (mSlider != null) {
                                    markerView_ = mSlider.getGaugeMarker();
                                    if (markerView_ != null) {
                                        markerView_.requestFocus();
                                        curr_step = mSlider.getCurrentStep();
                                        if (curr_step == 0) {
                                            mSlider.setCurrentStep(11);
                                        } else {
                                            if (curr_step == mSlider.getNumOfStep() - 1) {
                                                return true;
                                            }
                                            mSlider.setCurrentStep(curr_step + 1);
                                        }
                                        mSlider.setGaugeBarSize();
                                    }
                                    if (slider4sliderChangeListener != null) {
                                        slider4sliderChangeListener.onStepChanged(mSlider.getCurrentStep());
                                    }
                                }
                                return true;
                            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ||
                                    event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
                                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                return true;
                            } else {
                                if (mSlider != null) {
                                    mSlider.requestFocus();
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onKeyUp(GLView view, KeyEvent event) {
                            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                                return false;
                            }
                            return true;
                        }
                    };
                    mSlider.setKeyListener(slider4KeyListener);
                    if (mSlider.getGaugeMarker() != null) {
                        mSlider.getGaugeMarker().setKeyListener(slider4KeyListener);
                    }
                    mSlider.setTouchListener(new GLView.TouchListener() {
                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP
                                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                if (mSlider != null) {
                                    int setStep = mSlider.getCurrentStep();

                                    // A release between steps 0 and 10 snaps to 11 (on) or 0 (off)
                                    // and consumes the event, as the manual focus slider does with
                                    // 33.
                                    if (setStep >= 0 && setStep < 11) {
                                        if (setStep > 5.5f) {
                                            // on
                                            mSlider.setCurrentStep(11);
                                            if (mShutterSpeedValueChangeListener != null) {
                                                mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(0);
                                            }
                                        } else {
                                            // off
                                            mSlider.setCurrentStep(0);
                                            if (mShutterSpeedValueChangeListener != null) {
                                                mShutterSpeedValueChangeListener.onShutterSpeedValueMenuSelect(-1);
                                            }
                                        }
                                        mSlider.setMarkerPressed(false);
                                        return true;
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    break;
                }
            case 31:
                mSlider.setSliderChangeListener(new GLSlider.SliderChangeListener() {
                    @Override
                    public void onStepChanged(int i) {
                        if (!isActive()) {
                            return;
                        }

                        if (mKelvinValueChangeListener != null) {
                            mKelvinValueChangeListener.onKelvinValueMenuSelect(i);
                        }
                        if (mActivityContext.getGLContext() != null &&
                                Util.isScreenReaderActive(mActivityContext) &&
                                Util.isTalkBackServiceActive(mActivityContext)) {
                            mActivityContext.getGLContext().getTts().speak(mSlider.getTitle(),
                                    TextToSpeech.QUEUE_FLUSH, null);
                            mActivityContext.getGLContext().getTts()
                                    .speak(mCameraSettings.getProKelvinValueTextWithK(), TextToSpeech.QUEUE_ADD,
                                            null);
                        }
                    }
                });
                break;
            default:
                break;
        }

        // The timer is restarted once after wiring, so the menu stays up for a full interval even
        // if the user never touches it.
        restartSliderMenuTimer();

        int currentStep = 0;

        switch (mType) {
            case 1:
                currentStep = mCameraSettings.getZoomValue();
                if (mZoomNumOfStepChanged) {
                    // This rounds up so a zoom value between two steps shows on the higher step.
                    // If the factor were 4, zoom 10 would show step 3, and moving the slider would
                    // then send 12.
                    currentStep = (int) Math.ceil((float) currentStep / ZOOM_DIVIDE_FACTOR);
                }
                Log.secV("SliderMenu", "zoom : " + currentStep);
                if (mZoomMenuOpenListener != null) {
                    mZoomMenuOpenListener.onZoomMenuOpened(true);
                }
                mSlider.setCurrentStep(currentStep);
                mSlider.setGaugeBarSize();
                setZoomValueText(getZoomText(mCameraSettings.getZoomValue()));
                break;
            case 2:
                currentStep = mCameraSettings.getBeautyLevel();
                mSlider.setCurrentStep(currentStep);
                mSlider.setGaugeBarSize();
                mCommonLevelText.setText(String.format("%d",
                        mCameraSettings.getBeautyLevel()));

                if (mSlider2 != null) {
                    currentStep = mCameraSettings.getSlimFaceLevel();
                    mSlider2.setCurrentStep(currentStep);
                    mSlider2.setGaugeBarSize();
                    mCommonLevelText2.setText(String.format("%d",
                            mCameraSettings.getSlimFaceLevel()));
                }

                if (mSlider3 != null) {
                    currentStep = mCameraSettings.getEyeEnlargeLevel();
                    mSlider3.setCurrentStep(currentStep);
                    mSlider3.setGaugeBarSize();
                    mCommonLevelText3.setText(String.format("%d",
                            mCameraSettings.getEyeEnlargeLevel()));
                }
                break;
            case 3:
                currentStep = mCameraSettings.getProExposureValue();
                Log.secV("SliderMenu", "pro slidemenu expoure value : " + currentStep);
                // The stored value goes through the same step mapping the listeners undo, using
                // the mId of the matching menu (7500 for exposure), so the marker opens where the
                // next change would start.
                mSlider.setCurrentStep(getSlideStepFromSettingsValue(7500,
                        currentStep));
                mSlider.setGaugeBarSize();
                updateProSettingValueText(31, currentStep);

                break;
            case 4:
                currentStep = mCameraSettings.getProCameraISO();
                Log.secV("SliderMenu", "pro slidemenu iso : " + currentStep);

                mSlider.setCurrentStep(getSlideStepFromSettingsValue(7502,
                        currentStep));
                mSlider.setGaugeBarSize();

                // A shutter speed other than -1 (off) turns on auto dim, which makes the ISO
                // listeners above refuse step 0. This has to happen before the user can move the
                // slider.
                if (mCameraSettings.getCameraShutterSpeed() != -1)
                    enableAutoDim(true);

                updateProSettingValueText(30, currentStep);
                break;
            case 8:
                currentStep = mCameraSettings.getCameraShutterSpeed();
                Log.secV("SliderMenu", "pro slidemenu shutter-speed : " + currentStep);

                mSlider.setCurrentStep(getSlideStepFromSettingsValue(
                        64,
                        currentStep));
                mSlider.setGaugeBarSize();

                updateProSettingValueText(64, currentStep);
                break;
            case 9:
                currentStep = mCameraSettings.getProKelvinValue();

                Log.secV("SliderMenu", "pro slidemenu kelvin : " + currentStep);

                mSlider.setCurrentStep(getSlideStepFromSettingsValue(
                        31,
                        currentStep));
                mSlider.setGaugeBarSize();

                updateProSettingValueText(41, currentStep);
                break;
            case 6:
                currentStep = mCameraSettings.getProWhiteBalance();

                Log.secV("SliderMenu", "pro slidemenu wb : " + currentStep);
                mSlider.setCurrentStep(getSlideStepFromSettingsValue(
                        7501,
                        currentStep));
                mSlider.setGaugeBarSize();
                break;
            case 5:
                currentStep = mCameraSettings.getManualFocus();

                Log.secV("SliderMenu", "pro slidemenu manual focus : " + currentStep);

                // The manual focus value is mapped back onto the 0, 33 and higher layout used by
                // the listeners above.
                mSlider.setCurrentStep(getSlideStepFromSettingsValue(
                        81,
                        currentStep));
                mSlider.setGaugeBarSize();

                updateProSettingValueText(24, currentStep);
                break;
            case 7:
                currentStep = mCameraSettings.getAntiFogLevel();
                mSlider.setCurrentStep(currentStep);
                mSlider.setGaugeBarSize();
                mCommonLevelText.setText(String.format("%d",
                         mCameraSettings.getAntiFogLevel()));
                break;
            case 10:
                currentStep = mCameraSettings.getFoodLevel();
                mSlider.setCurrentStep(currentStep);
                mSlider.setGaugeBarSize();
              break;
        }

        // Any pressed marker state left on the sliders is cleared, so the menu never opens looking
        // mid-drag.
        if (mSlider != null && mSlider.getMarkerPressed()) {
            mSlider.setMarkerPressed(false);
        }
        if (mSlider2 != null && mSlider2.getMarkerPressed()) {
            mSlider2.setMarkerPressed(false);
        }
        if (mSlider3 != null && mSlider3.getMarkerPressed()) {
            mSlider3.setMarkerPressed(false);
        }

        // The base show runs last, after every slider has its listeners and position.
        super.onShow();
    }

}
