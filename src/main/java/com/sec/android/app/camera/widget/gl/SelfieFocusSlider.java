/*
 * Shows one intensity slider for the current single-bokeh effect, reading and writing that
 * effect's level setting. The effect type from settings, 0 to 6, selects both the level key,
 * through a table built in the constructor, and the slider title. Each slider change writes the
 * new level and, when the screen reader and TalkBack checks both pass, speaks it. When a touch
 * gesture on the slider ends, the stored level is sent to analytics. show() and
 * refreshEffectSlider() reload the title and position from settings.
 */
package com.sec.android.app.camera.widget.gl;

import android.speech.tts.TextToSpeech;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.Util;

public class SelfieFocusSlider extends GLViewGroup implements GLView.TouchListener {
    protected static final String TAG = "LiveFocusSlider";

    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    private SliderWidget mEffectSlider = null;

    /**
     * Maps effect type to level key for types 0–6, the same range that getBokehEffectTitle
     * handles; SparseArray.get returns null for any other type.
     */
    private final SparseArray<Key> mBokehEffectKeyArray = new SparseArray<Key>();

    public SelfieFocusSlider(CameraContext cameraContext, float x, float y, float width, float height) {
        super(cameraContext.getGLContext(), x, y, width, height);
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        
        // The table is built before the slider because the slider's change listener reads it.
        makeBokehEffectKeyTable();

        makeEffectSlider();

        addView(mEffectSlider);
    }

    public int getCurrentSliderLevel() {
        // For example, effect type 2 reads the SINGLE_BOKEH_ZOOM_EFFECT_LEVEL value.
        Key key = mBokehEffectKeyArray.get(mCameraSettings.getSingleBokehEffectType());
        return mCameraSettings.getSettingValue(key);
    }

    @Override
    public boolean onTouch(GLView v, MotionEvent event) {
        if (v instanceof SliderWidget) {
            // Logging happens once per gesture end, on up or cancel, not on every move. The method
            // always returns false.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                sendSALogForBokehSlider();
            }
        }
        return false;
    }

    public void refreshEffectSlider() {
        int nCurEffect = mCameraSettings.getSingleBokehEffectType();
        Key key = mBokehEffectKeyArray.get(nCurEffect);
        String title = getBokehEffectTitle(nCurEffect);

        mEffectSlider.setTitleText(title);
        // Moves the slider to the stored level for the active effect, so switching effects shows
        // each effect's own level.
        mEffectSlider.refresh(mCameraSettings.getSettingValue(key));
    }

    public void show() {
        refreshEffectSlider();
        setVisibility(0);
    }

    private String getBokehEffectTitle(int nCurEffect) {
        String title;
        switch (nCurEffect) {
            case 0:
                title = mCameraContext.getContext().getString(R.string.bokeh_effect_blur);
                break;
            case 1:
                title = mCameraContext.getContext().getString(R.string.bokeh_effect_spin);
                break;
            case 2:
                title = mCameraContext.getContext().getString(R.string.bokeh_effect_zoom);
                break;
            case 3:
                title = mCameraContext.getContext().getString(R.string.bokeh_effect_vintage);
                break;
            case 4:
                title = mCameraContext.getContext().getString(R.string.bokeh_effect_side);
                break;
            case 5:
                title = mCameraContext.getContext().getString(R.string.bokeh_effect_mono);
                break;
            case 6:
                title = mCameraContext.getContext().getString(R.string.bokeh_effect_color);
                break;
            // Any type outside 0–6 falls back to the blur title.
            default:
                title = mCameraContext.getContext().getString(R.string.bokeh_effect_blur);
                break;
        }
        return title;
    }

    private void makeBokehEffectKeyTable() {
        mBokehEffectKeyArray.put(0, Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL);
        mBokehEffectKeyArray.put(1, Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL);
        mBokehEffectKeyArray.put(2, Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL);
        mBokehEffectKeyArray.put(3, Key.SINGLE_BOKEH_VINTAGE_EFFECT_LEVEL);
        mBokehEffectKeyArray.put(4, Key.SINGLE_BOKEH_STAGE_LIGHT_EFFECT_LEVEL);
        mBokehEffectKeyArray.put(5, Key.SINGLE_BOKEH_MONO_TONE_EFFECT_LEVEL);
        mBokehEffectKeyArray.put(6, Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL);
    }

    public void set4X3OffsetType(boolean offSet) {
        mEffectSlider.set4X3OffsetType(offSet);
    }

    private void makeEffectSlider() {
        // The slider fills this group; its step count comes from an integer resource.
        mEffectSlider = new SliderWidget(mCameraContext, 0, 0, getWidth(), getHeight(),
                mCameraContext.getContext().getString(R.string.intensity) , GLContext.getInteger(R.integer.live_focus_blur_level_num_of_step));
        mEffectSlider.setTouchListener(this);
        mEffectSlider.setSliderChangeListener(step -> {
            // Speech requires a GL context and both accessibility checks. QUEUE_FLUSH drops speech
            // still queued, so fast dragging announces only the latest step.
            if(mCameraContext.getGLContext() != null && Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext()))
                mCameraContext.getGLContext().getTts().speak( GLContext.getString(R.string.intensity) + GLContext.getString(R.string.SEEK_CONTROL) + String.valueOf(step), TextToSpeech.QUEUE_FLUSH, null);
            // The key is looked up on each change, so the write follows whatever effect type is
            // current.
            Key key = mBokehEffectKeyArray.get(mCameraSettings.getSingleBokehEffectType());
            mCameraSettings.setSettingValue(key,step );
        });
    }

    private void sendSALogForBokehSlider() {
        Key key = mBokehEffectKeyArray.get(mCameraSettings.getSingleBokehEffectType());
        // The value is read back from settings, and the event id is mapped from the same key.
        int value = mCameraContext.getCameraSettings().getSettingValue(key);
        SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getEventIdByCameraSetting(key),String.valueOf(value));
    }
}
