/*
 * Positions and shows a short help string for the current shooting mode on the camera's GL layer,
 * with a separate left/top for each screen orientation. The caller passes the text to
 * showShootingModeHelpText, which measures it and lays it out. Phones use updatePosition and move
 * the bare GLText; tablets use updatePositionForTablet and wrap the text in a nine-patch toast
 * group that is sized around it. The shooting mode comes from the settings listener, and the
 * layout is redone on orientation changes, so both flows read the shared mText,
 * mCurrentShootingMode and mHelpTextSize.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Typeface;
import android.util.Log;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;

public class ShootingModeHelpText extends GLViewGroup implements CameraSettings.ShootingModeChangedListener,
        GLView.OrientationChangeListener {
    protected static final String TAG = "ShootingModeHelpText";

    /**
     * Screen metrics and dimensions below are read once, when the instance is built, and reused by
     * every layout pass.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final float BOTTOM_BASELINE_POS_Y = GLContext.getScreenHeightPixelsExceptNavigation()
            - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);
    /**
     * Tablet baseline sits above the shooting-mode shortcut bar and its top margin, so the toast
     * clears that bar.
     */
    private final float BOTTOM_BASELINE_POS_Y_TABLET = GLContext.getScreenHeightPixelsExceptNavigation()
            - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
            - GLContext.getDimension(R.dimen.shootingmode_helptext_portrait_top_margin_on_shootingmode_shortcut);
    private final float BASE_MENU_GROUP_HEIGHT = GLContext.getDimension(R.dimen.base_menu_group_height);
    private final float PREVIEW_TOP_SQUARE_RATIO = GLContext.getDimension(R.dimen.square_ratio_preview_top);
    private final float PREVIEW_TOP_NORMAL_RATIO = GLContext.getDimension(R.dimen.normal_ratio_preview_top);
    private final float HELP_TEXT_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.shootingmode_helptext_landscape_width);
    private final float HELP_TEXT_PORTRAIT_WIDTH = GLContext.getDimension(R.dimen.shootingmode_helptext_portrait_width);
    private final float HELP_TEXT_LANDSCAPE_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_landscape_bottom_margin);
    private final float HELP_TEXT_PORTRAIT_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_portrait_bottom_margin_for_ratio);
    private final float HELP_TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);
    private final Typeface HELP_TEXT_FONT = Util.getRobotoRegular();
    private final float HELP_TEXT_PORTRAIT_BOTTOM_MARGIN_FOR_FOOD = GLContext.getDimension(R.dimen.shootingmode_helptext_portrait_bottom_margin_for_food);
    private final float HELP_TEXT_LANDSCAPE_BOTTOM_MARGIN_FOR_FOOD = GLContext.getDimension(R.dimen.shootingmode_helptext_landscape_bottom_margin_for_food);
    private final float PANORAMA_PREVIEW_TOP_MARGIN = GLContext.getDimension(R.dimen.normal_ratio_preview_top);
    private final float PANORAMA_PREVIEW_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.panorama_mode_help_text_margin_top);
    /**
     * Panorama area height is the full screen height minus the preview's top margin and the
     * panorama help-text margin.
     */
    private final float PANORAMA_SCREEN_HEIGHT = GLContext.getScreenHeightPixels() - PANORAMA_PREVIEW_TOP_MARGIN - PANORAMA_PREVIEW_BOTTOM_MARGIN;
    /**
     * Text column just past the centre line, offset by half the centre margin plus a text margin.
     * For example, width 1080, centre margin 200 and text margin 20 give 540 + 100 + 20 = 660.
     */
    private final float HELP_TEXT_PANORAMA_LANDSCAPE_X =
            ((SCREEN_WIDTH + GLContext.getDimension(R.dimen.panorama_mode_help_text_landscape_margin_center)) / 2)
                    + GLContext.getDimension(R.dimen.shootingmode_helptext_landscape_text_margin_for_panorama);
    /**
     * Mirror of the landscape X above: with the same numbers it gives 540 - 100 - 20 = 420, so the
     * 270-degree text sits on the other side of the centre.
     */
    private final float HELP_TEXT_PANORAMA_LANDSCAPE_270_X =
            ((SCREEN_WIDTH - GLContext.getDimension(R.dimen.panorama_mode_help_text_landscape_margin_center)) / 2)
                    - GLContext.getDimension(R.dimen.shootingmode_helptext_landscape_text_margin_for_panorama);
    /**
     * Portrait Y inside the panorama area: its top plus half of (area height + centre margin),
     * plus the text margin, which places the text below the area's middle.
     */
    private final float HELP_TEXT_PANORAMA_PORTRAIT_Y =
            PANORAMA_PREVIEW_TOP_MARGIN + ((PANORAMA_SCREEN_HEIGHT + GLContext.getDimension(R.dimen.panorama_mode_help_text_portrait_margin_center)) / 2)
                    + GLContext.getDimension(R.dimen.shootingmode_helptext_landscape_text_margin_for_panorama);

    private final float HELP_TEXT_WIDE_SELFIE_LANDSCAPE_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shootingmode_helptext_landscape_bottom_margin_for_wideselfie);
    private final float HELP_TEXT_WIDE_SELFIE_LANDSCAPE_BOTTOM_CROP_AREA = GLContext.getDimension(R.dimen.wideselfie_crop_area_landscape_down_width);

    /**
     * Starting text size before font scaling. It stays fixed on phones, but
     * updatePositionForTablet overwrites it per mode, and the height helpers read it.
     */
    private float mHelpTextSize = GLContext.getDimension(R.dimen.capture_help_text_size);
    /**
     * Wrap width used by getPortraitTextHeight. Only updatePositionForTablet reassigns it, so on
     * phones it stays at the portrait width.
     */
    private float mHelpTextCriteriaWidth = HELP_TEXT_PORTRAIT_WIDTH;

    private GLText mHelpTextView;
    private GLViewGroup mHelpTextGroup;

    private String mText;
    /**
     * Last mode reported by onShootingModeChanged; both layout methods branch on it.
     */
    private int mCurrentShootingMode = 0;

    private CameraContext mCameraContext = null;

    /**
     * Registers for mode changes at once, so clear must run to unregister. The view starts hidden
     * until showShootingModeHelpText gets a non-empty string.
     */
    public ShootingModeHelpText(CameraContext cameraContext, float x, float y, float width, float height) {
        super(cameraContext.getGLContext(), x, y, width, height);
        mCameraContext = cameraContext;
        mCameraContext.getCameraSettings().registerShootingModeChangedListener(this);
        // Font size is the base size times the context font scale, the same product every
        // measuring call below uses.
        mHelpTextView = new GLText(mCameraContext.getGLContext(), 0, 0, 0, 0, "", mHelpTextSize * mCameraContext.getFontScale());
        mHelpTextView.setShadowVisibility(GLContext.getInteger(R.integer.help_text_set_shadow) == 1);
        mHelpTextView.setAlign(2, 2);
        mHelpTextView.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.half_alpha_text_stroke_color));
        mHelpTextView.setTextFont(HELP_TEXT_FONT);
        setVisibility(4);

        // Phones rotate the text itself. Tablets rotate a group that holds the text and a toast
        // background, and the orientation listener is attached to whichever view rotates.
        if (!Feature.DEVICE_TABLET) {
            mHelpTextView.setRotatable(true);
            mHelpTextView.setOrientationChangeListener(this);
            addView(mHelpTextView);
        } else {
            mHelpTextGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, 0, 0);
            mHelpTextGroup.setNinePatchBackground(R.drawable.camera_toast_popup_02);
            mHelpTextGroup.setRotatable(true);
            mHelpTextGroup.addView(mHelpTextView);
            mHelpTextGroup.setOrientationChangeListener(this);
            addView(mHelpTextGroup);
        }
    }

    @Override
    public void clear() {
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);
        super.clear();
    }

    @Override
    public void onOrientationChanged(int rotateValue) {
        if (mText != null && getVisibility() == 0) {
            if (Feature.DEVICE_TABLET) {
                updatePositionForTablet();
            } else {
                updatePosition();
            }
        }
    }

    @Override
    public void onShootingModeChanged(int shootingMode, int frontOnOff, boolean bSwitching) {
        Log.v(TAG, "onShootingModeChanged : " + shootingMode + ", " + frontOnOff + ", " + bSwitching);
        mCurrentShootingMode = shootingMode;
    }

    /**
     * mText is stored before the layout call because both layout methods measure mText. An empty
     * string returns without changing text or visibility, and the stored text stays empty.
     */
    public void showShootingModeHelpText(String text) {
        mText = text;
        if (!mText.equals("")) {
            if (Feature.DEVICE_TABLET) {
                updatePositionForTablet();
            } else {
                updatePosition();
            }
            mHelpTextView.setText(mText);
            setVisibility(0);
        }
    }

    /**
     * Height of the text wrapped to the landscape width, capped at two rows. For example, font
     * height 40, measured rows 3 and line spacing 10 give 40 * 2 + 10 * 1 = 90.
     */
    private float getLandscapeTextHeight(String text) {
        float fontHeight = Util.getStringHeight(text, mHelpTextSize * mCameraContext.getFontScale(), HELP_TEXT_FONT);
        float textRows = GLText.measureRows(HELP_TEXT_LANDSCAPE_WIDTH, text,
                mHelpTextSize * mCameraContext.getFontScale(), HELP_TEXT_FONT);
        if (textRows > 2) {
            textRows = 2;
        }
        return fontHeight * textRows + HELP_TEXT_LINE_SPACING * (textRows - 1f);
    }

    /**
     * Same formula without a cap, wrapped to mHelpTextCriteriaWidth: 3 rows at height 40 with
     * spacing 10 give 120 + 20 = 140.
     */
    private float getPortraitTextHeight(String text) {
        float fontHeight = Util.getStringHeight(text, mHelpTextSize * mCameraContext.getFontScale(), HELP_TEXT_FONT);
        float textRows = GLText.measureRows(mHelpTextCriteriaWidth, text,
                mHelpTextSize * mCameraContext.getFontScale(), HELP_TEXT_FONT);
        return fontHeight * textRows + HELP_TEXT_LINE_SPACING * (textRows - 1f);
    }

    private void updatePosition() {
        float helpTextLandscapeHeight = getLandscapeTextHeight(mText);
        float helpTextPortraitHeight = getPortraitTextHeight(mText);
        // Height of a single line with no wrapping; only the branch for mode 34 uses it.
        float helpTextPortraitHeightX = Util.getStringHeight(mText, mHelpTextSize * mCameraContext.getFontScale(), HELP_TEXT_FONT);
        // Centre of a 4:3 preview below its top offset: for width 1080 the preview is 1440 tall,
        // so the centre is top + 720.
        float previewNormalRatioCenter = PREVIEW_TOP_NORMAL_RATIO + (SCREEN_WIDTH * 1.333333333333f) / 2.0f;
        float previewSquareRatioCenter = PREVIEW_TOP_SQUARE_RATIO + SCREEN_WIDTH / 2.0f;

        // Default portrait slot centres the portrait-width text horizontally, and its top puts the
        // text's bottom one margin above the 4:3 preview's bottom edge.
        float helpTextLeft = (SCREEN_WIDTH - HELP_TEXT_PORTRAIT_WIDTH) / 2.0f;
        float helpTextLeft90 = HELP_TEXT_LANDSCAPE_BOTTOM_MARGIN;
        // At 270 degrees the left is pushed out by the text's landscape height as well as the
        // margin, the opposite edge from the 90-degree slot.
        float helpTextLeft270 = HELP_TEXT_LANDSCAPE_BOTTOM_MARGIN + helpTextLandscapeHeight;
        float helpTextTop = PREVIEW_TOP_NORMAL_RATIO + SCREEN_WIDTH * (1.33333333333333f) - HELP_TEXT_PORTRAIT_BOTTOM_MARGIN
                - helpTextPortraitHeight;
        float helpTextTop90;
        float helpTextTop270;

        // Landscape tops straddle the preview centre by half the landscape width, either the
        // square preview centre or the 4:3 centre, depending on the current resolution.
        if (CameraResolution.isSquareResolution(Resolution.getResolution(mCameraContext.getCameraSettings().getCameraResolution()))) {
            helpTextTop90 = previewSquareRatioCenter + HELP_TEXT_LANDSCAPE_WIDTH / 2.0f;
            helpTextTop270 = previewSquareRatioCenter - HELP_TEXT_LANDSCAPE_WIDTH / 2.0f;
        } else {
            helpTextTop90 = previewNormalRatioCenter + HELP_TEXT_LANDSCAPE_WIDTH / 2.0f;
            helpTextTop270 = previewNormalRatioCenter - HELP_TEXT_LANDSCAPE_WIDTH / 2.0f;
        }

        if (mCurrentShootingMode == 5) { // panorama
            // Landscape span for panorama: visible height minus two base menu bars and the preview
            // rect top. The 90 and 270 tops centre this span inside the panorama area.
            float helpTextLandscapeWidth = SCREEN_HEIGHT - (BASE_MENU_GROUP_HEIGHT * 2) - mCameraContext.getPreviewLayoutRect().top;
            helpTextLeft90 = HELP_TEXT_PANORAMA_LANDSCAPE_X;
            helpTextLeft270 = HELP_TEXT_PANORAMA_LANDSCAPE_270_X;
            helpTextTop = HELP_TEXT_PANORAMA_PORTRAIT_Y;
            helpTextTop90 = PANORAMA_PREVIEW_TOP_MARGIN + (PANORAMA_SCREEN_HEIGHT + helpTextLandscapeWidth) / 2;
            helpTextTop270 = PANORAMA_PREVIEW_TOP_MARGIN + (PANORAMA_SCREEN_HEIGHT - helpTextLandscapeWidth) / 2;
        } else if (mCurrentShootingMode == 7) { // wide selfie
            helpTextLeft90 = HELP_TEXT_WIDE_SELFIE_LANDSCAPE_BOTTOM_MARGIN;
            helpTextLeft270 = HELP_TEXT_WIDE_SELFIE_LANDSCAPE_BOTTOM_MARGIN + helpTextLandscapeHeight;
            // When the crop strip is shorter than the text, the text sits directly on the preview
            // bottom. Otherwise it is centred in the strip: crop 200 and text 60 give a top of
            // bottom - 130, with the text centre at bottom - 100.
            if (GLContext.getDimension(R.dimen.wideselfie_crop_area_portrait_height) < helpTextPortraitHeight) {
                helpTextTop = mCameraContext.getPreviewLayoutRect().bottom - helpTextPortraitHeight;
            } else {
                helpTextTop = mCameraContext.getPreviewLayoutRect().bottom
                        - (GLContext.getDimension(R.dimen.wideselfie_crop_area_portrait_height) + helpTextPortraitHeight) / 2;
            }
        } else if (mCurrentShootingMode == 13) { // food
            // Text bottom sits the food margin above the bottom baseline. Super-wide resolutions
            // also centre the landscape slots on the preview rect height.
            helpTextTop = BOTTOM_BASELINE_POS_Y - HELP_TEXT_PORTRAIT_BOTTOM_MARGIN_FOR_FOOD - helpTextPortraitHeight;
            if (CameraResolution.isSuperWideResolution(Resolution.getResolution(mCameraContext.getCameraSettings().getCameraResolution()))) {
                helpTextTop90 = (mCameraContext.getPreviewLayoutRect().height() + HELP_TEXT_LANDSCAPE_WIDTH) / 2.0f;
                helpTextTop270 = (mCameraContext.getPreviewLayoutRect().height() - HELP_TEXT_LANDSCAPE_WIDTH) / 2.0f;
            }
        } else if (mCurrentShootingMode == 30) {
            // Same portrait top as food, and the 270 left keeps the landscape height plus margin.
            helpTextLeft270 = helpTextLandscapeHeight + HELP_TEXT_LANDSCAPE_BOTTOM_MARGIN;
            helpTextTop = BOTTOM_BASELINE_POS_Y - HELP_TEXT_PORTRAIT_BOTTOM_MARGIN_FOR_FOOD - helpTextPortraitHeight;
        } else if (mCurrentShootingMode == 32) {
            helpTextLeft270 = helpTextLandscapeHeight + HELP_TEXT_LANDSCAPE_BOTTOM_MARGIN;
            helpTextTop = BOTTOM_BASELINE_POS_Y - HELP_TEXT_PORTRAIT_BOTTOM_MARGIN_FOR_FOOD - helpTextPortraitHeight;
        } else if (mCurrentShootingMode == 34) {
            // The top reserves only one unwrapped line height instead of the wrapped portrait
            // height.
            helpTextTop = BOTTOM_BASELINE_POS_Y - HELP_TEXT_PORTRAIT_BOTTOM_MARGIN_FOR_FOOD - helpTextPortraitHeightX;
            if (CameraResolution.isSuperWideResolution(Resolution.getResolution(mCameraContext.getCameraSettings().getCameraResolution()))) {
                helpTextTop90 = (mCameraContext.getPreviewLayoutRect().height() + HELP_TEXT_LANDSCAPE_WIDTH) / 2.0f;
                helpTextTop270 = (mCameraContext.getPreviewLayoutRect().height() - HELP_TEXT_LANDSCAPE_WIDTH) / 2.0f;
            }
        }

        // Only the view's size depends on the current orientation: 1 and 3 use the landscape box,
        // 0 and 2 the portrait box, and any other value keeps the previous size.
        switch (GLContext.getLastOrientation()) {
            case 1:
            case 3:
                mHelpTextView.setSize(HELP_TEXT_LANDSCAPE_WIDTH, helpTextLandscapeHeight);
                break;
            case 0:
            case 2:
                mHelpTextView.setSize(HELP_TEXT_PORTRAIT_WIDTH, helpTextPortraitHeight);
                break;
        }
        // All three orientation slots are written on every pass, so the position for each of them
        // stays current. updateLayout then applies the active one.
        mHelpTextView.setLeftTop(0, helpTextLeft, helpTextTop);
        mHelpTextView.setLeftTop(1, helpTextLeft90, helpTextTop90);
        mHelpTextView.setLeftTop(3, helpTextLeft270, helpTextTop270);
        updateLayout();
    }

    private void updatePositionForTablet() {
        // Wrap width is reset on each call to the screen width minus a minimum margin on both
        // sides. Panorama and wide selfie then replace it with their own widths.
        mHelpTextCriteriaWidth = SCREEN_WIDTH - (GLContext.getDimension(R.dimen.shootingmode_helptext_toast_min_margin) * 2.0f);

        // Each mode branch picks the background, text size and font. Modes with no branch of their
        // own fall back to the default size and font.
        if (mCurrentShootingMode == 5) {
            mHelpTextGroup.setNinePatchBackground(R.drawable.camera_toast_popup_02);
            mHelpTextCriteriaWidth = GLContext.getDimension(R.dimen.shootingmode_helptext_portrait_width_for_panorama);
            mHelpTextSize = GLContext.getDimension(R.dimen.shootingmode_helptext_text_size_for_panorama);
            mHelpTextView.setTextFont(Util.getRobotoMedium());
        } else if (mCurrentShootingMode == 7) {
            mHelpTextCriteriaWidth = GLContext.getDimension(R.dimen.shootingmode_helptext_portrait_width_for_wideselfie);
            mHelpTextSize = GLContext.getDimension(R.dimen.shootingmode_helptext_text_size_for_wideselfie);
            mHelpTextView.setTextFont(Util.getRobotoMedium());
        } else if (mCurrentShootingMode == 13) {
            mHelpTextGroup.setNinePatchBackground(R.drawable.camera_toast_popup);
            mHelpTextSize = GLContext.getDimension(R.dimen.shootingmode_helptext_text_size_for_food);
            mHelpTextView.setTextFont(Util.getRobotoMedium());

        } else if (mCurrentShootingMode == 34) {
            mHelpTextGroup.setNinePatchBackground(R.drawable.camera_toast_popup);
            mHelpTextSize = GLContext.getDimension(R.dimen.shootingmode_helptext_text_size_for_food);
            mHelpTextView.setTextFont(Util.getRobotoMedium());

        } else {
            mHelpTextGroup.setNinePatchBackground(R.drawable.camera_toast_popup);
            mHelpTextSize = GLContext.getDimension(R.dimen.capture_help_text_size);
            mHelpTextView.setTextFont(HELP_TEXT_FONT);
        }
        // The new size must be applied before measuring, because the width, height and row count
        // below all use mHelpTextSize.
        mHelpTextView.setFontSize(mHelpTextSize * mCameraContext.getFontScale());

        float textWidth = Util.getStringWidth(mText, mHelpTextSize * mCameraContext.getFontScale(), HELP_TEXT_FONT);
        float textHeight = getPortraitTextHeight(mText);

        float helpTextToastWidth = 0;
        float helpTextToastHeight = 0;
        float helpTextPosX = 0;
        float helpTextPosY = 0;
        float textRows = GLText.measureRows(mHelpTextCriteriaWidth, mText,
                mHelpTextSize * mCameraContext.getFontScale(), HELP_TEXT_FONT);
        // Several rows fill the wrap width, and the toast adds inner margins on both sides; the
        // text is inset by those same margins.
        if (textRows > 1) {
            textWidth = mHelpTextCriteriaWidth;
            helpTextToastWidth = textWidth
                    + (GLContext.getDimension(R.dimen.shootingmode_helptext_toast_multi_line_horizontal_inner_margin) * 2.0f);
            helpTextToastHeight = textHeight
                    + (GLContext.getDimension(R.dimen.shootingmode_helptext_toast_multi_line_vertical_inner_margin) * 2.0f);
            helpTextPosX = GLContext.getDimension(R.dimen.shootingmode_helptext_toast_multi_line_horizontal_inner_margin);
            helpTextPosY = GLContext.getDimension(R.dimen.shootingmode_helptext_toast_multi_line_vertical_inner_margin);
        } else {
            // A single line keeps its own width, and the toast has a fixed height. The text is
            // centred: width 300 with a margin of 20 gives a toast of 340 and an X of 20, and a
            // height of 80 with text 40 gives a Y of 20.
            helpTextToastWidth = textWidth
                    + (GLContext.getDimension(R.dimen.shootingmode_helptext_toast_single_line_horizontal_inner_margin) * 2.0f);
            helpTextToastHeight = GLContext.getDimension(R.dimen.shootingmode_helptext_toast_single_line_height);
            helpTextPosX = (helpTextToastWidth - textWidth) / 2.0f;
            helpTextPosY = (helpTextToastHeight - textHeight) / 2.0f;
        }

        // Default slots: the toast is centred horizontally in portrait, and its landscape tops
        // centre the toast width on the full screen height. For example, height 1920 and toast
        // width 400 give 1160 and 760.
        float helpTextLeft = (SCREEN_WIDTH - helpTextToastWidth) / 2.0f;
        float helpTextLeft90 = HELP_TEXT_LANDSCAPE_BOTTOM_MARGIN;
        float helpTextLeft270 = HELP_TEXT_LANDSCAPE_BOTTOM_MARGIN + textHeight;
        float helpTextTop = BOTTOM_BASELINE_POS_Y_TABLET - HELP_TEXT_PORTRAIT_BOTTOM_MARGIN - helpTextToastHeight;
        float helpTextTop90 = (SCREEN_HEIGHT_FULL + helpTextToastWidth) / 2.0f;
        float helpTextTop270 = (SCREEN_HEIGHT_FULL - helpTextToastWidth) / 2.0f;

        if (mCurrentShootingMode == 5) {
            // Panorama landscape lefts sit half the second element of the landscape preview-group
            // size on either side of the screen centre, plus or minus the text margin. The
            // portrait top goes below the portrait group.
            float[] helpTextPanoramaPortraitSize = Util.getCalculatedPanoramaPreviewGroupSize(true);
            float[] helpTextPanoramaLandscapeSize = Util.getCalculatedPanoramaPreviewGroupSize(false);
            helpTextLeft90 = ((SCREEN_WIDTH + helpTextPanoramaLandscapeSize[1]) / 2)
                    + GLContext.getDimension(R.dimen.shootingmode_helptext_landscape_text_margin_for_panorama);
            helpTextLeft270 = ((SCREEN_WIDTH - helpTextPanoramaLandscapeSize[1]) / 2)
                    - GLContext.getDimension(R.dimen.shootingmode_helptext_landscape_text_margin_for_panorama);
            helpTextTop = ((GLContext.getScreenHeightPixels() + helpTextPanoramaPortraitSize[1]) / 2)
                    + GLContext.getDimension(R.dimen.shootingmode_helptext_vertical_text_padding_for_panorama);
        } else if (mCurrentShootingMode == 7) {
            // Wide selfie mirrors the 90 and 270 lefts inward from opposite screen edges, by the
            // crop width, the margin and the toast height.
            helpTextLeft90 = SCREEN_WIDTH - HELP_TEXT_WIDE_SELFIE_LANDSCAPE_BOTTOM_CROP_AREA
                    - HELP_TEXT_WIDE_SELFIE_LANDSCAPE_BOTTOM_MARGIN - helpTextToastHeight;
            helpTextLeft270 = HELP_TEXT_WIDE_SELFIE_LANDSCAPE_BOTTOM_CROP_AREA
                    + HELP_TEXT_WIDE_SELFIE_LANDSCAPE_BOTTOM_MARGIN + helpTextToastHeight;
            helpTextTop = mCameraContext.getPreviewLayoutRect().bottom
                    - (GLContext.getDimension(R.dimen.wideselfie_crop_area_portrait_height) + helpTextToastHeight) / 2;
        } else if (mCurrentShootingMode == 13 || mCurrentShootingMode == 30) {
            // Same mirrored placement as wide selfie but with the food landscape margin, and the
            // portrait top sits above the tablet baseline.
            helpTextLeft90 = SCREEN_WIDTH - HELP_TEXT_WIDE_SELFIE_LANDSCAPE_BOTTOM_CROP_AREA
                    - HELP_TEXT_LANDSCAPE_BOTTOM_MARGIN_FOR_FOOD - helpTextToastHeight;
            helpTextLeft270 = HELP_TEXT_WIDE_SELFIE_LANDSCAPE_BOTTOM_CROP_AREA
                    + HELP_TEXT_LANDSCAPE_BOTTOM_MARGIN_FOR_FOOD + helpTextToastHeight;
            helpTextTop = BOTTOM_BASELINE_POS_Y_TABLET - HELP_TEXT_PORTRAIT_BOTTOM_MARGIN_FOR_FOOD - helpTextToastHeight;
        }

        // Both orientation groups get the same toast and text sizes, so only positions differ by
        // orientation.
        switch (GLContext.getLastOrientation()) {
            case 1:
            case 3:
                mHelpTextGroup.setSize(helpTextToastWidth, helpTextToastHeight);
                mHelpTextView.setSize(textWidth, textHeight);
                break;
            case 0:
            case 2:
                mHelpTextGroup.setSize(helpTextToastWidth, helpTextToastHeight);
                mHelpTextView.setSize(textWidth, textHeight);
                break;
        }

        // the wide selfie help text is shown without a toast background
        if (mCurrentShootingMode == 7) {
            mHelpTextGroup.setBackgroundAlpha(0.0f);
        } else {
            mHelpTextGroup.setBackgroundAlpha(1.0f);
        }

        // Positions apply to the rotating group. The text's offset inside the group comes from the
        // inner margin or centring computed above.
        mHelpTextGroup.setLeftTop(0, helpTextLeft, helpTextTop);
        mHelpTextGroup.setLeftTop(1, helpTextLeft90, helpTextTop90);
        mHelpTextGroup.setLeftTop(3, helpTextLeft270, helpTextTop270);

        mHelpTextView.moveLayoutAbsolute(helpTextPosX, helpTextPosY);

        updateLayout();
    }
}
