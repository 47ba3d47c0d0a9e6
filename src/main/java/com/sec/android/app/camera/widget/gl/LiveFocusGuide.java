/*
 * Shows a single guide message as a rotatable toast: a nine-patch background group holding one
 * GLText. updateToast() first calls makeToast(), which measures the text and stores a portrait and
 * a landscape toast size. makeToast() also sets a position for orientations 0, 1 and 3, then
 * applies the size for the current orientation. The last text and highlight flag are kept so that
 * translatePosition() can rebuild the toast after changing the portrait bottom margin.
 * onOrientationChanged() only resizes, using the sizes makeToast() stored. The group starts
 * hidden, and hide() hides it again with the same visibility value.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Typeface;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.Util;

public class LiveFocusGuide extends GLViewGroup implements GLView.OrientationChangeListener {

    protected final static String TAG = "LiveFocusGuide";
    public final static int GUIDE_NORMAL = 0;
    public final static int GUIDE_WITH_EFFECT_MENU = 1;
    public final static int GUIDE_WITH_BEAUTY_MENU = 2;

    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();

    private final float TOP_MARGIN = GLContext.getDimension(R.dimen.normal_ratio_preview_top);
    private final float BOTTOM_MARGIN = GLContext.getDimension(R.dimen.live_focus_bottom_margin);

    private final float TEXT_SIZE = GLContext.getDimension(R.dimen.live_focus_text_size);
    private final float TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);
    private final int TEXT_BLACK_COLOR = GLContext.getColor(R.color.live_focus_toast_font_color);
    private final int TEXT_WHITE_COLOR = GLContext.getColor(R.color.face_detection_text_color);
    private final int TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private final Typeface TEXT_FONT = Util.getRobotoMedium();

    private final float TOAST_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.live_focus_toast_bottom_margin);
    private final float TOAST_BOTTOM_MARGIN_WITH_EFFECT_MENU = GLContext.getDimension(R.dimen.live_focus_guide_toast_with_effect_menu);
    private final float TOAST_BOTTOM_MARGIN_WITH_BEAUTY_MENU = GLContext.getDimension(R.dimen.live_focus_guide_toast_with_beauty_menu);
    private final float TOAST_SIDE_MARGIN = GLContext.getDimension(R.dimen.live_focus_toast_side_margin);
    /**
     * The widest portrait toast is the screen width minus both side margins. The landscape limit
     * runs along the screen height minus the preview top and bottom margins and two side margins.
     */
    private final float TOAST_WIDTH = SCREEN_WIDTH - TOAST_SIDE_MARGIN * 2;
    private final float TOAST_LANDSCAPE_SIDE_MARGIN = GLContext.getDimension(R.dimen.live_focus_toast_bottom_margin);
    private final float TOAST_LANDSCAPE_WIDTH = SCREEN_HEIGHT - TOP_MARGIN - BOTTOM_MARGIN - TOAST_LANDSCAPE_SIDE_MARGIN * 2;
    private final float TOAST_TEXT_SIDE_MARGIN = GLContext.getDimension(R.dimen.live_focus_text_side_margin);
    private final float TOAST_HEIGHT = GLContext.getDimension(R.dimen.live_focus_toast_height);
    private final float BASE_MENU_HEIGHT = GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);

    private final float HELP_TEXT_WIDE_SELFIE_LANDSCAPE_BOTTOM_MARGIN =
            GLContext.getDimension(R.dimen.shootingmode_helptext_landscape_bottom_margin_for_wideselfie);
    private final float HELP_TEXT_WIDE_SELFIE_LANDSCAPE_BOTTOM_CROP_AREA =
                GLContext.getDimension(R.dimen.wideselfie_crop_area_landscape_down_width);

    private float mToastPortraitWidth;
    private float mToastPortraitHeight;
    /**
     * Bottom gap under the portrait toast; translatePosition() changes it to make room for effect
     * or beauty menus.
     */
    private float mToastPortraitBottomMargin = TOAST_BOTTOM_MARGIN;
    private float mToastLandscapeWidth;
    private float mToastLandscapeHeight;
    private GLText mText;
    private int mOrientation = 0;
    private String mCurrentGuideText = null;
    private CameraContext mCameraContext = null;
    private boolean mIsHighlightToast;

    public LiveFocusGuide(CameraContext cameraContext) {
        super(cameraContext.getGLContext());
        mCameraContext = cameraContext;
        // The text starts empty and toast-sized, offset by the text side margin;
        // refreshToastSize() later sets its real size.
        mText = new GLText(mCameraContext.getGLContext(), TOAST_TEXT_SIDE_MARGIN, 0, TOAST_WIDTH, TOAST_HEIGHT, "",
                TEXT_SIZE * mCameraContext.getFontScale(), TEXT_BLACK_COLOR, false);
        mText.setAlign(2, 2);
        mText.setColor(TEXT_BLACK_COLOR);
        mText.setTextFont(TEXT_FONT);
        mText.setStroke(true, TEXT_STROKE_WIDTH, TEXT_STROKE_COLOR);

        mCurrentGuideText = null;

        addView(mText);

        setClipping(false);
        setRotatable(true);
        setOrientationChangeListener(this);
        // Starts hidden; updateToast() later shows the group by setting visibility 0.
        setVisibility(4);
    }

    public void hide() {
        this.setVisibility(4);
    }

    @Override
    public void onOrientationChanged(int toOrientation) {
        // A hidden toast is not resized here; the next makeToast() applies the size for the stored
        // mOrientation.
        if (mOrientation != toOrientation) {
            mOrientation = toOrientation;
            if (this.getVisibility() == 0) {
                refreshToastSize(mOrientation);
            }
        }
    }

    public void translatePosition(int state) {
        // Any unknown state falls back to the normal margin. On tablets this margin also shifts
        // the landscape positions in refreshToastPositionFor4X3().
        switch (state) {
        case GUIDE_WITH_EFFECT_MENU:
            mToastPortraitBottomMargin = TOAST_BOTTOM_MARGIN_WITH_EFFECT_MENU;
            break;
        case GUIDE_WITH_BEAUTY_MENU:
            mToastPortraitBottomMargin = TOAST_BOTTOM_MARGIN_WITH_BEAUTY_MENU;
            break;
        case GUIDE_NORMAL:
        default:
            mToastPortraitBottomMargin = TOAST_BOTTOM_MARGIN;
            break;
        }

        // The toast is rebuilt only when a text exists and the group is visible; otherwise the new
        // margin takes effect on the next updateToast().
        if (mCurrentGuideText != null && isVisible()) {

            updateToast(mCurrentGuideText, mIsHighlightToast);
        }
    }

    public void updateToast(final String text, boolean highlight) {
        // makeToast() must run first so that sizes and positions match the new text before the
        // text and background change.
        makeToast(text);
        mCurrentGuideText = text;
        mIsHighlightToast = highlight;

        int nineImageId;

        // A highlighted toast uses the active background with TEXT_BLACK_COLOR; a normal one uses
        // the normal background with TEXT_WHITE_COLOR.
        if (highlight) {
            nineImageId = R.drawable.camera_toast_active;
            mText.setColor(TEXT_BLACK_COLOR);
        } else {
            nineImageId = R.drawable.camera_toast_normal;
            mText.setColor(TEXT_WHITE_COLOR);
        }
        setNinePatchBackground(nineImageId);

        mText.setText(text);

        this.setVisibility(0);
        updateLayout();
    }

    private void makeToast(String text) {
        float fontSize = TEXT_SIZE * mCameraContext.getFontScale();
        float maxPortraitTextWidth = TOAST_WIDTH - TOAST_TEXT_SIDE_MARGIN * 2;
        float maxLandscapeTextWidth = TOAST_LANDSCAPE_WIDTH - TOAST_TEXT_SIDE_MARGIN * 2;
        float oneLineTextHeight = Util.getStringHeight(text, fontSize, TEXT_FONT);
        // Keeps the vertical padding of a one-line toast for multi-line text. For example, a toast
        // height of 80 and a line height of 40 give a padding of 20 above and below.
        float textTopMargin = (TOAST_HEIGHT - oneLineTextHeight) / 2;

        float oneLineTextWidth = Util.getStringWidth(text, fontSize, TEXT_FONT);

        // Each width is the text's one-line width, capped at that orientation's limit. measureRows
        // then gives the line count at that width. Example: a 900 px string with a 600 px cap
        // wraps to 2 rows, and with spacing 8 the text is 2*40 + 8 = 88 high, so the toast is 88 +
        // 2*20 = 128.
        float portraitTextWidth = oneLineTextWidth < maxPortraitTextWidth ? oneLineTextWidth : maxPortraitTextWidth;
        float landscapeTextWidth = oneLineTextWidth < maxLandscapeTextWidth ? oneLineTextWidth : maxLandscapeTextWidth;

        int portraitRow = GLText.measureRows(portraitTextWidth, text, fontSize, TEXT_FONT);
        int landscapeRow = GLText.measureRows(landscapeTextWidth, text, fontSize, TEXT_FONT);

        float portraitTextHeight = portraitRow * oneLineTextHeight + TEXT_LINE_SPACING * (portraitRow - 1);
        float landscapeTextHeight = landscapeRow * oneLineTextHeight + TEXT_LINE_SPACING * (landscapeRow - 1);

        mToastPortraitWidth = portraitTextWidth + TOAST_TEXT_SIDE_MARGIN * 2;
        mToastPortraitHeight = portraitTextHeight + textTopMargin * 2;
        mToastLandscapeWidth = landscapeTextWidth + TOAST_TEXT_SIDE_MARGIN * 2;
        mToastLandscapeHeight = landscapeTextHeight + textTopMargin * 2;

        float landscapeMaxWidth = SCREEN_HEIGHT - TOP_MARGIN - BOTTOM_MARGIN - TOAST_LANDSCAPE_SIDE_MARGIN * 2;
        // Centres the landscape toast along the usable length. For example, with a 1500 limit and
        // a 500 wide toast, it starts (1500 - 500) / 2 = 500 past TOP_MARGIN plus the side margin.
        float landscapeTop = (landscapeMaxWidth - mToastLandscapeWidth) / 2 + TOP_MARGIN + TOAST_LANDSCAPE_SIDE_MARGIN;
        float landscapeLeftMargin = GLContext.getDimension(R.dimen.live_focus_toast_landscape_left_margin);

        if(!Feature.DEVICE_TABLET) {
        // Portrait: centred horizontally and placed above the bottom menu and the bottom margin.
        // For orientation 1 the anchor moves back by the landscape height and forward by the
        // landscape width, while orientation 3 uses landscapeLeftMargin and landscapeTop directly.
        setLeftTop(0, (SCREEN_WIDTH - mToastPortraitWidth) / 2,
                SCREEN_HEIGHT - BASE_MENU_HEIGHT - mToastPortraitHeight - mToastPortraitBottomMargin);
        setLeftTop(1, landscapeLeftMargin - mToastLandscapeHeight, landscapeTop
                + mToastLandscapeWidth);
        setLeftTop(3, landscapeLeftMargin, landscapeTop);
        } else {
            // On tablets the portrait position also clears the shooting-mode shortcut help-text
            // margin, and the landscape positions come from refreshToastPositionFor4X3().
            setLeftTop(0, (SCREEN_WIDTH - mToastPortraitWidth) / 2,
                    SCREEN_HEIGHT - BASE_MENU_HEIGHT - GLContext.getDimension(R.dimen.shootingmode_helptext_portrait_top_margin_on_shootingmode_shortcut)
                    - mToastPortraitHeight - mToastPortraitBottomMargin);
            refreshToastPositionFor4X3();
        }

        refreshToastSize(mOrientation);
    }

    public void refreshToastPositionFor4X3() {
        // Picks the length to centre along in landscape. A 4:3 preview gives the screen width
        // times 4/3, and any other ratio gives the full screen height. Orientation 1 is anchored
        // past the shortcut area from the far edge, and orientation 3 is mirrored from the near
        // edge. Both are centred using mToastPortraitWidth.
        Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(),
                mCameraContext.getPreviewLayoutRect().height()));
         if (aspectRatio == Resolution.ASPECT_RATIO.RATIO_4x3) {
             setLeftTop(1,
             SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) -
             GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape) - mToastPortraitBottomMargin
             - mToastLandscapeHeight,
             (SCREEN_WIDTH * (4.0f / 3.0f) + mToastPortraitWidth) / 2);

             setLeftTop(3,
             GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) +
             GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape) + mToastPortraitBottomMargin
             + mToastLandscapeHeight,
             (SCREEN_WIDTH * (4.0f / 3.0f) - mToastPortraitWidth) / 2);
         } else {
         setLeftTop(1,
              SCREEN_WIDTH - GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) -
              GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape) - mToastPortraitBottomMargin
              - mToastLandscapeHeight,
              (SCREEN_HEIGHT_FULL + mToastPortraitWidth) / 2);

         setLeftTop(3,
              GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) +
              GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape) + mToastPortraitBottomMargin
              + mToastLandscapeHeight,
              (SCREEN_HEIGHT_FULL - mToastPortraitWidth) / 2);
         }
         updateLayout();
    }

    private void refreshToastSize(int orientation) {
        // Orientation 0 takes the portrait size and 1 or 3 the landscape size; any other value
        // leaves both at zero.
        float toastWidth = 0;
        float toastHeight = 0;
        switch (orientation) {
        case 0:
            toastWidth = mToastPortraitWidth;
            toastHeight = mToastPortraitHeight;
            break;
        case 1:
        case 3:
            toastWidth = mToastLandscapeWidth;
            toastHeight = mToastLandscapeHeight;
            break;
        }

        float textHeight = toastHeight;
        // The text box is narrower than the toast by both text side margins, which matches the
        // text's x offset set in the constructor.
        float textWidth = toastWidth - TOAST_TEXT_SIDE_MARGIN * 2;

        mText.setSize(textWidth, textHeight);
        setSize(toastWidth, toastHeight);
    }
}
