/*
 * Hosts a single SliderWidget that sets the strength of the current bokeh effect for whichever
 * camera is facing. Two SparseArrays, filled once at construction, map an effect-type index to the
 * settings key that holds that effect's level for the front and the back camera. Each read or
 * write looks up the key again from the current facing and effect type. show() refreshes the
 * slider's title and position from settings before making it visible, slider moves write straight
 * back into CameraSettings, and the end of a touch on the slider sends an analytics event carrying
 * the stored level.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.SparseArray;
import android.view.MotionEvent;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.Util;

public class LiveFocusSlider extends GLViewGroup implements GLView.TouchListener {
    protected static final String TAG = "LiveFocusSlider";

    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private SliderWidget mEffectSlider = null;

    /**
     * Keyed by effect type, as returned by getFrontBokehEffectType and getBackBokehEffectType.
     * Without SUPPORT_DUAL_BOKEH_EFFECT only index 0 is filled, so SparseArray.get returns null
     * for any other type.
     */
    private final SparseArray<CameraSettingsBase.Key> mBackBokehEffectKeyArray = new SparseArray<>();
    private final SparseArray<CameraSettingsBase.Key> mFrontBokehEffectKeyArray = new SparseArray<>();

    public LiveFocusSlider(CameraContext cameraContext, float x, float y, float width, float height) {
        super(cameraContext.getGLContext(), x, y, width, height);
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();

        // The slider is built after super() has set this group's size, because makeEffectSlider
        // sizes it from getWidth() and getHeight(). addView must come after it, since
        // mEffectSlider is null until then.
        makeBokehEffectKeyTable();
        makeEffectSlider();

        addView(mEffectSlider);
    }

    public int getCurrentSliderLevel() {
        CameraSettingsBase.Key sliderKey = null;
        // A facing value of 0 selects the front table and any other value selects the back table.
        // refreshEffectSlider, the slider listener and sendSALogForBokehSlider repeat the same
        // choice.
        boolean front = mCameraSettings.getCameraFacing() == 0;

        if (front) {
            sliderKey = mFrontBokehEffectKeyArray.get(mCameraSettings.getFrontBokehEffectType());
        } else {
            sliderKey = mBackBokehEffectKeyArray.get(mCameraSettings.getBackBokehEffectType());
        }

        return mCameraSettings.getSettingValue(sliderKey);
    }

    public void hide() {
        setVisibility(4);
    }

    @Override
    public boolean onTouch(GLView v, MotionEvent event) {
        if (v instanceof SliderWidget) {
            // Logs once per gesture, when the finger lifts or the gesture is cancelled, rather
            // than on every value change. The returned false leaves the event unconsumed.
            if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                sendSALogForBokehSlider();
            }
        }
        return false;
    }

    public void refreshEffectSlider() {
        CameraSettingsBase.Key sliderKey = null;
        SliderWidget slider = null;
        boolean front = mCameraSettings.getCameraFacing() == 0;
        int effectType = 0;

        if (front) {
            effectType = mCameraSettings.getFrontBokehEffectType();
            sliderKey = mFrontBokehEffectKeyArray.get(effectType);
        } else {
            effectType = mCameraSettings.getBackBokehEffectType();
            sliderKey = mBackBokehEffectKeyArray.get(effectType);
        }
        // The title follows the current effect, so type 2 shows the zoom string. It replaces the
        // generic title set in makeEffectSlider.
        String title = getBokehEffectTitle(effectType);
        slider = mEffectSlider;
        slider.setTitleText(title);

        int curLevel = mCameraSettings.getSettingValue(sliderKey);
        slider.refresh(curLevel);
    }

    public void show() {
        // Refreshing first means the slider never becomes visible with a title or level left over
        // from an earlier camera or effect.
        refreshEffectSlider();
        setVisibility(0);
    }

    private String getBokehEffectTitle(int effectType) {
        String sel;
        switch (effectType) {
            case 0:
                // Type 0 uses the blur name only when several effects exist; otherwise it uses the
                // single-effect slider title.
                if (Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
                    sel = mCameraContext.getContext().getString(R.string.bokeh_effect_blur);
                } else {
                    sel = mCameraContext.getContext().getString(R.string.outfocus_slider_title);
                }
                break;
            case 1:
                sel = mCameraContext.getContext().getString(R.string.bokeh_effect_spin);
                break;
            case 2:
                sel = mCameraContext.getContext().getString(R.string.bokeh_effect_zoom);
                break;
            case 3:
                sel = mCameraContext.getContext().getString(R.string.bokeh_effect_vintage);
                break;
            case 4:
                sel = mCameraContext.getContext().getString(R.string.bokeh_effect_side);
                break;
            case 5:
                sel = mCameraContext.getContext().getString(R.string.bokeh_effect_mono);
                break;
            case 6:
                sel = mCameraContext.getContext().getString(R.string.bokeh_effect_color);
                break;
            // Unknown types fall back to the blur name, so a title is always returned.
            default:
                sel = mCameraContext.getContext().getString(R.string.bokeh_effect_blur);
                break;
        }
        return sel;
    }

    private void makeBokehEffectKeyTable() {
        mFrontBokehEffectKeyArray.put(0, CameraSettingsBase.Key.FRONT_BOKEH_LENS_EFFECT_LEVEL);
        mBackBokehEffectKeyArray.put(0, CameraSettingsBase.Key.BACK_BOKEH_LENS_EFFECT_LEVEL);
        // Types 1 to 6 are registered only when dual bokeh effects are supported, matching cases 1
        // to 6 in getBokehEffectTitle.
        if (Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
            mFrontBokehEffectKeyArray.put(1, CameraSettingsBase.Key.FRONT_BOKEH_SPIN_EFFECT_LEVEL);
            mFrontBokehEffectKeyArray.put(2, CameraSettingsBase.Key.FRONT_BOKEH_ZOOM_EFFECT_LEVEL);
            mFrontBokehEffectKeyArray.put(3, CameraSettingsBase.Key.FRONT_BOKEH_VINTAGE_EFFECT_LEVEL);
            mFrontBokehEffectKeyArray.put(4, CameraSettingsBase.Key.FRONT_BOKEH_STAGE_LIGHT_EFFECT_LEVEL);
            mFrontBokehEffectKeyArray.put(5, CameraSettingsBase.Key.FRONT_BOKEH_MONO_TONE_EFFECT_LEVEL);
            mFrontBokehEffectKeyArray.put(6, CameraSettingsBase.Key.FRONT_BOKEH_COLOR_POP_EFFECT_LEVEL);

            mBackBokehEffectKeyArray.put(1, CameraSettingsBase.Key.BACK_BOKEH_SPIN_EFFECT_LEVEL);
            mBackBokehEffectKeyArray.put(2, CameraSettingsBase.Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL);
            mBackBokehEffectKeyArray.put(3, CameraSettingsBase.Key.BACK_BOKEH_VINTAGE_EFFECT_LEVEL);
            mBackBokehEffectKeyArray.put(4, CameraSettingsBase.Key.BACK_BOKEH_STAGE_LIGHT_EFFECT_LEVEL);
            mBackBokehEffectKeyArray.put(5, CameraSettingsBase.Key.BACK_BOKEH_MONO_TONE_EFFECT_LEVEL);
            mBackBokehEffectKeyArray.put(6, CameraSettingsBase.Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL);
        }
    }

    private void makeEffectSlider() {
        String title;
        if (Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
            title = mCameraContext.getContext().getString(R.string.intensity);
        } else {
            title = mCameraContext.getContext().getString(R.string.outfocus_slider_title);
        }

        // Fills this group from its own origin. The step count read from
        // live_focus_blur_level_num_of_step sets how many levels the slider offers.
        mEffectSlider = new SliderWidget(mCameraContext, 0f, 0f, getWidth(), getHeight(),
                title, GLContext.getInteger(R.integer.live_focus_blur_level_num_of_step));
        GLView selector = mEffectSlider;
        selector.setTouchListener(this);
        ((SliderWidget) selector).setSliderChangeListener(sliderValue -> {
            // Speaks the new value only when a screen reader and TalkBack are both active and the
            // GL context exists. The spoken text uses the generic title rather than the current
            // effect name: the title, then the seek-control string, then the number.
            if ((mCameraContext.getGLContext() != null) && Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) &&
                    Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {

                int sliderTitle = Feature.SUPPORT_DUAL_BOKEH_EFFECT ? R.string.intensity : R.string.outfocus_slider_title;
                String text = GLContext.getString(sliderTitle) + GLContext.getString(R.string.SEEK_CONTROL) + String.valueOf(sliderValue);
                mCameraContext.getGLContext().getTts().speak(text, 0, null);
            }

            CameraSettingsBase.Key sliderKey;
            // The target key is resolved on each change, so a drag always writes to the level of
            // the effect that is selected at that moment.
            boolean front = mCameraSettings.getCameraFacing() == 0;
            if (front) {
                sliderKey = mFrontBokehEffectKeyArray.get(mCameraSettings.getFrontBokehEffectType());
            } else {
                sliderKey = mBackBokehEffectKeyArray.get(mCameraSettings.getBackBokehEffectType());
            }

            mCameraSettings.setSettingValue(sliderKey, sliderValue);
        });
    }

    private void sendSALogForBokehSlider() {
        String value;
        String salogId = "";
        CameraSettingsBase.Key sliderKey = null;
        boolean front = mCameraSettings.getCameraFacing() == 0;
        if (front) {
            sliderKey = mFrontBokehEffectKeyArray.get(mCameraSettings.getFrontBokehEffectType());
        } else {
            sliderKey = mBackBokehEffectKeyArray.get(mCameraSettings.getBackBokehEffectType());
        }
        int sliderValue = mCameraContext.getCameraSettings().getSettingValue(sliderKey);
        // With dual bokeh effects the event id comes from the map for the specific level key;
        // otherwise a fixed id is used. Both branches send the level as a decimal string.
        if (Feature.SUPPORT_DUAL_BOKEH_EFFECT) {
            salogId = SamsungAnalyticsLogIdMap.getEventIdByCameraSetting(sliderKey);
            value = String.valueOf(sliderValue);
        } else {
            salogId = "1114";
            value = String.valueOf(sliderValue);
        }
        SamsungAnalyticsLogUtil.sendSALog(salogId, value);
    }
}
