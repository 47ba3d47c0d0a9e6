/*
 * A centred label sized to its text over a nine-patch background, used to show an effect title.
 * makeToast builds the text view and sizes the group from the measured text width. show()
 * re-measures for the new string through updateToast, sets the text, makes the group visible and
 * updates the layout. The group starts hidden, and hide() hides it again.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Typeface;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;

public class BokehEffectTitleToast extends GLViewGroup {
    protected static final String TAG = BokehEffectTitleToast.class.getSimpleName();

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();

    private final float TEXT_SIZE = GLContext.getDimension(R.dimen.live_focus_text_size);
    private final Typeface TEXT_FONT = Util.getRobotoMedium();
    private final float TOAST_SIDE_MARGIN =
            GLContext.getDimension(R.dimen.live_focus_toast_side_margin);
    /**
     * Full screen width minus both side margins, used only as the text view's starting width,
     * which makeToast replaces at once.
     */
    private final float TOAST_WIDTH = SCREEN_WIDTH - TOAST_SIDE_MARGIN * 2;
    private final float TOAST_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.bokeh_effect_menu_toast_left_margin);

    private GLText mText;
    private float mToastPortraitWidth;
    private float mToastPortraitHeight;
    private CameraContext mCameraContext = null;

    public BokehEffectTitleToast(CameraContext cameraContext, float x, float y, String str) {
        super(cameraContext.getGLContext(), x, y);
        mCameraContext = cameraContext;
        makeToast(str);
        addView(mText);
        setVisibility(4);
    }

    public void hide() {
        setVisibility(4);
    }

    public void show(String str) {
        // Re-measures and re-centres for str before the text is swapped and the group shown.
        updateToast(str);
        mText.setText(str);

        setVisibility(0);
        updateLayout();
    }

    private void makeToast(String str) {
        float toastPortraitHeight = GLContext.getDimension(R.dimen.live_focus_toast_height);

        int textColor = GLContext.getColor(R.color.face_detection_text_color);
        int textSketchWidth = GLContext.getInteger(R.integer.default_stroke_width);
        int textSketchColor = GLContext.getColor(R.color.default_text_stroke_color);

        // The size is scaled by the context's font scale, so measurement uses the same size as the
        // rendered text.
        float toastPortraitTextSize = TEXT_SIZE * mCameraContext.getFontScale();
        float textWidth = Util.getStringWidth(str, toastPortraitTextSize, TEXT_FONT);
        // Width is the measured text plus a margin on each side: 400 px of text with 40 px margins
        // gives 480.
        mToastPortraitWidth = textWidth + TOAST_TEXT_SIDE_MARGIN * 2;
        mToastPortraitHeight = GLContext.getDimension(R.dimen.bokeh_effect_toast_height);

        setSize(mToastPortraitWidth, mToastPortraitHeight);
        // Offsets the toast by half the spare width, centring it horizontally: a 1080 px screen
        // and a 480 px toast give 300.
        translate((SCREEN_WIDTH - mToastPortraitWidth) / 2, 0);
        setNinePatchBackground(R.drawable.camera_quick_setting_2depth_text_bg);

        mText = new GLText(mCameraContext.getGLContext(), TOAST_TEXT_SIDE_MARGIN, 0, TOAST_WIDTH, toastPortraitHeight,
                str, TEXT_SIZE * mCameraContext.getFontScale(), textColor, false);
        // The text view is narrowed to the inner width so it fits between the two side margins.
        mText.setSize(mToastPortraitWidth - TOAST_TEXT_SIDE_MARGIN * 2, mToastPortraitHeight);
        mText.setAlign(2, 2);
        mText.setColor(textColor);
        mText.setTextFont(TEXT_FONT);
        mText.setStroke(true, textSketchWidth, textSketchColor);
    }

    private void updateToast(String str) {
        float toastPortraitTextSize = TEXT_SIZE * mCameraContext.getFontScale();
        float textWidth = Util.getStringWidth(str, toastPortraitTextSize, TEXT_FONT);
        mToastPortraitWidth = textWidth + TOAST_TEXT_SIDE_MARGIN * 2;
        mToastPortraitHeight = GLContext.getDimension(R.dimen.bokeh_effect_toast_height);

        // Clears the previous centring offset before applying the one for the new width.
        resetTranslate();
        translate((SCREEN_WIDTH - mToastPortraitWidth) / 2, 0);
        mText.setSize(mToastPortraitWidth - TOAST_TEXT_SIDE_MARGIN * 2, mToastPortraitHeight);
        setSize(mToastPortraitWidth, mToastPortraitHeight);
    }
}
