/*
 * Lays out and animates the pro tips card over the camera preview and decides which taps dismiss
 * it. show stores the preview rect, rebuilds the layout through initialize and fades the card in.
 * initialize inflates the data-bound layout. On phones it then positions three percent guidelines,
 * the manual and ralvoDor areas, and the tips body by orientation (0, 90 or -90) and preview
 * ratio; on tablets it applies fixed constraints instead. In onTouch, isTipsHideRequired uses the
 * per-type map of TipsTouchRectChecker objects to spare the tips body and the type's control area,
 * and a dismissal fades the wrapper out and then asks the presenter to hide the popup.
 */
package com.sec.android.app.camera.layer.popup.protips;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.layout.LayoutUtil;

import app.databinding.ManualTipsBinding;

import java.util.HashMap;
import java.util.Locale;

public class ProTipsView extends AbstractPopupView<ProTipsContract.Presenter> implements ProTipsContract.View {
    /**
     * Set by setTipsType before show. MIN_VALUE has no map entry, so until it is set any touch
     * outside the tips body hides them.
     */
    private int mType = Integer.MIN_VALUE;
    /**
     * Built during field initialisation with this view. The checkers only call back into it when a
     * touch arrives, after inflation.
     */
    private final HashMap<Integer, TouchInVisibleRect> mTouchInVisibleRectMap
        = initTouchInVisibleRectMap();

    private String mTitle, mDescription;
    /**
     * Replaced by the rect passed to show. The ratio checks treat a zero-size rect as neither 4:3
     * nor square.
     */
    private Rect mPreviewRect = RectFactory.create();
    /**
     * Percent used for topGuideline, or mirrored into bottomGuideline for -90 layouts; the
     * presenter supplies it before show.
     */
    private float mTopGuidelinePercent;

    /**
     * The com.sec mapper builds ManualTipsBindingImpl (portrait) or ManualTipsBindingImpl2 (landscape)
     * for popup_pro_tips. By their id maps: manualTipsView holds manual_option_area in both,
     * ralvoDorArea holds exposure_monitor_area, manualOptionArea holds lens_button_area (landscape
     * only, null in portrait), topGuideline/bottomGuideline are this view's start/end lines.
     */
    private ManualTipsBinding mViewBinding;

    /**
     * Answers whether a point lies in an area where a touch keeps the tips open.
     */
    public interface TouchInVisibleRect {
        boolean isTouchInVisibleRect(int x, int y);
    }

    public ProTipsView(Context context, PopupLayerManager.PopupId popupLayerId) {
        super(context, popupLayerId);
        mPortraitVerticalBias = 1f;
    }

    /**
     * Starts from a clone of the inflated constraints so that only tipsBody's links change. Its
     * bottom link is cleared and its start and end are tied to the parent to centre it
     * horizontally. The bottom is then re-linked to the parent with the landscape or portrait
     * margin, and applyTo writes the set back.
     */
    private void applyConstraintsForTablet() {
        ConstraintSet setForTablet = new ConstraintSet();
        setForTablet.clone((ConstraintLayout) mViewBinding.getRoot());

        int tipsPortraitBottomMarginTablet = getResources().getDimensionPixelOffset(
            R.dimen.pro_tips_body_bottom_margin_portrait);
        int tipsLandscapeBottomMarginTablet = getResources().getDimensionPixelOffset(
            R.dimen.pro_tips_body_bottom_margin_landscape);
        setForTablet.clear(mViewBinding.tipsBody.getId(), ConstraintSet.BOTTOM);
        setForTablet.connect(mViewBinding.tipsBody.getId(), ConstraintLayout.LayoutParams.START,
            ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.START);
        setForTablet.connect(mViewBinding.tipsBody.getId(), ConstraintLayout.LayoutParams.END,
            ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.END);
        setForTablet.connect(mViewBinding.tipsBody.getId(), ConstraintSet.BOTTOM,
            ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM,
            Util.isLandscape(mOrientation)
                ? tipsLandscapeBottomMarginTablet
                : tipsPortraitBottomMarginTablet);

        setForTablet.applyTo((ConstraintLayout) mViewBinding.getRoot());
    }

    /**
     * Static bridge used by TipsTouchRectChecker for type 0 to reach the private manual-area test.
     */
    public static boolean checkManualOptionArea(ProTipsView view, int x, int y) {
        return view.isTouchInTheManualOptionArea(x, y);
    }

    /**
     * Blurs behind tipsBody using the pro_tips_bg_radius dimension as the radius.
     */
    private void enablePartialBlur() {
        final float radius = getResources().getDimension(R.dimen.pro_tips_bg_radius);
        AnimationUtil.enablePartialBlur(mViewBinding.tipsBody, radius);
    }

    /**
     * Both line getters return manualTipsView's id. The landscape layouts use them as the end and
     * start anchors of the tips body.
     */
    private int getEndLineGetId() {
        return mViewBinding.manualTipsView.getId();
    }

    private int getStartLineGetId() {
        return mViewBinding.manualTipsView.getId();
    }

    /**
     * Bridge for type 1, testing the ralvoDor area.
     */
    public static boolean checkRalvoDorArea(ProTipsView view, int x, int y) {
        return view.isTouchInTheRalvoDorArea(x, y);
    }

    /**
     * Returns early while the popup is not visible, so a repeated close or outside tap starts no
     * second fade and no second hide request. After the fade, the body is made invisible and the
     * presenter is asked to hide the popup; startShowAnimation restores both alphas and
     * visibility.
     */
    private void hide() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        // The binding has no overlay slot: the fade runs on tips_body_wrapper, the layout's only
        // other tips container.
        mViewBinding.tipsBodyWrapper.animate()
            .alpha(0f)
            .setDuration(getResources().getInteger(
                R.integer.animation_duration_pro_tips_hide))
            .withEndAction(() -> {
                mViewBinding.tipsBody.setVisibility(INVISIBLE);
                mPresenter.onPopupHideRequested();
            });
    }

    /**
     * Fallback for any type index other than 0 or 1; it runs the same ralvoDor area test.
     */
    public static boolean checkDefaultTouchArea(ProTipsView view, int x, int y) {
        return view.isTouchInTheRalvoDorArea(x, y);
    }

    /**
     * The container is hidden and emptied first. Each show re-runs initialize, so this keeps a
     * single fresh inflation, which attachToRoot adds to this view.
     */
    private void inflateLayout() {

        setVisibility(INVISIBLE);
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.popup_pro_tips, this, true, defaultComponent);
    }

    // Maps a tips type to the area in which a touch does not hide the tips
    private HashMap<Integer, TouchInVisibleRect> initTouchInVisibleRectMap() {
        // Only keys 0, 1 and 2 exist. isTipsHideRequired treats any other type as having no
        // protected area.
        HashMap<Integer, TouchInVisibleRect> touchInVisibleRectMap
            = new HashMap<>();
        touchInVisibleRectMap.put(0, new TipsTouchRectChecker(this, 0));
        touchInVisibleRectMap.put(1, new TipsTouchRectChecker(this, 1));
        touchInVisibleRectMap.put(2, new TipsTouchRectChecker(this, 2));
        return touchInVisibleRectMap;
    }

    /**
     * The non-zero guard keeps an empty rect out of AspectRatio: a 0x0 rect returns false without
     * calling it.
     */
    private boolean isFourThreeRatio() {
        return mPreviewRect.height() != 0 && mPreviewRect.width() != 0
            && AspectRatio.getAspectRatio(mPreviewRect.width(), mPreviewRect.height()) == AspectRatio.RATIO_4x3;
    }

    /**
     * Shutter speed, ISO, EV and MF tips always count. WB counts only when the white-balance tint
     * feature is off: PRO_TIPS_WB gives true with tint off and false with it on.
     */
    private boolean isManualSettingTip(PopupLayerManager.PopupId popupId) {

        boolean isTipsForManualSettings = (popupId == PopupLayerManager.PopupId.PRO_TIPS_SHUTTER_SPEED
            || popupId == PopupLayerManager.PopupId.PRO_TIPS_ISO
            || popupId == PopupLayerManager.PopupId.PRO_TIPS_EV
            || popupId == PopupLayerManager.PopupId.PRO_TIPS_MF);
        if (!ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            return isTipsForManualSettings || popupId == PopupLayerManager.PopupId.PRO_TIPS_WB;
        }
        return isTipsForManualSettings;
    }

    /**
     * Square means equal non-zero sides, e.g. 1080x1080; a 0x0 rect is not square.
     */
    private boolean isSquareRatio() {
        return mPreviewRect.height() != 0 && mPreviewRect.width() != 0
            && mPreviewRect.height() == mPreviewRect.width();
    }

    /**
     * Each area test reads the view's current global visible rect, so the result follows the
     * layout at touch time rather than at show time.
     */
    private boolean isTouchInTheRalvoDorArea(int x, int y) {
        Rect ralvoDorRect = RectFactory.create();
        mViewBinding.ralvoDorArea.getGlobalVisibleRect(ralvoDorRect);
        return ralvoDorRect.contains(x, y);
    }

    private boolean isTouchInTheManualOptionArea(int x, int y) {
        Rect manualOptionRect = RectFactory.create();
        mViewBinding.manualTipsView.getGlobalVisibleRect(manualOptionRect);
        return manualOptionRect.contains(x, y);
    }

    private boolean isTouchInTheTips(int x, int y) {
        Rect tipsRect = RectFactory.create();
        mViewBinding.tipsBody.getGlobalVisibleRect(tipsRect);
        return tipsRect.contains(x, y);
    }

    /**
     * Reads the title, description and portrait bottom margin from the popup style; the typed
     * array is recycled only after all three reads. updatePortraitTipsLocation needs
     * mPortraitBottomMargin, so this must run before the tips are positioned.
     */
    private void loadStyleFromResource() {
        mStyledAttributes = getContext().obtainStyledAttributes(mStyleResourceId, AppResources.styleable.Popup);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        mTitle = (String) getAttributeValue(AppResources.styleable.Popup_titleStringResId).string;
        mDescription = (String) getAttributeValue(AppResources.styleable.Popup_descriptionStringResId).string;
        mPortraitBottomMargin = getAttributeValue(AppResources.styleable.Popup_portraitBottomMarginResId)
            .getDimension(metrics);
        mStyledAttributes.recycle();
    }

    /**
     * Undoes hide(): the body gets full alpha and visibility back and the wrapper fades from 0 to
     * 1. The container, left invisible by inflateLayout, is then shown.
     */
    private void startShowAnimation() {
        mViewBinding.tipsBody.setAlpha(1f);
        mViewBinding.tipsBody.setVisibility(VISIBLE);
        mViewBinding.tipsBodyWrapper.setAlpha(0f);
        mViewBinding.tipsBodyWrapper.animate()
            .alpha(1f)
            .setDuration(getResources().getInteger(R.integer.animation_duration_normal));
        setVisibility(VISIBLE);
    }

    /**
     * Portrait keeps the layout's own placement. For 90, manualTipsView ends at bottomGuideline
     * and ralvoDorArea ends at the shutter guideline. For -90 both are mirrored to start after
     * topGuideline and after the shutter guideline, and the opposite link is unset so the two
     * never both apply.
     */
    private void updateAreaLocation() {
        if (mOrientation == 0) {
            return;
        }
        boolean isReverseLayout = mOrientation == -90;

        ConstraintLayout.LayoutParams layoutParams
            = (ConstraintLayout.LayoutParams) mViewBinding.manualTipsView.getLayoutParams();
        layoutParams.startToEnd = isReverseLayout ? mViewBinding.topGuideline.getId() : ConstraintLayout.LayoutParams.UNSET;
        layoutParams.endToStart = isReverseLayout ? ConstraintLayout.LayoutParams.UNSET : mViewBinding.bottomGuideline.getId();
        mViewBinding.manualTipsView.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.ralvoDorArea.getLayoutParams();
        layoutParams.startToEnd = isReverseLayout ? mViewBinding.shutterAreaGuideline.getId() : ConstraintLayout.LayoutParams.UNSET;
        layoutParams.endToStart = isReverseLayout ? ConstraintLayout.LayoutParams.UNSET : mViewBinding.shutterAreaGuideline.getId();
        mViewBinding.ralvoDorArea.setLayoutParams(layoutParams);
    }

    private void updateAreaLocationForTablet() {


        // Delta tablets in landscape use the delta side margin; every other case uses the regular
        // one.
        int groupMarginSide = 0;
        if (ConfigHolder.getBooleanValue(CameraFeature.IS_DELTA_TABLET) && Util.isLandscape(mOrientation)) {
            groupMarginSide = getResources().getDimensionPixelSize(AppResources.dimen.pro_item_group_margin_side_delta);
        } else {
            groupMarginSide = getResources().getDimensionPixelSize(AppResources.dimen.pro_item_group_margin_side);
        }




        int controlPanelTabletMaxHeight =
                getResources().getDimensionPixelSize(AppResources.dimen.pro_lite_control_panel_tablet_max_height);
        mViewBinding.manualTipsView.getLayoutParams().height = controlPanelTabletMaxHeight;
        mViewBinding.manualTipsView.getLayoutParams().width =
                getResources().getDimensionPixelOffset(AppResources.dimen.pro_item_size);

        ConstraintLayout.LayoutParams layoutParams
                = (ConstraintLayout.LayoutParams) mViewBinding.manualTipsView.getLayoutParams();
        // Earlier links are cleared so that only the anchors set below apply.
        LayoutUtil.clearAllConstraints(layoutParams);

        int leftMargin = 0;
        int rightMargin = 0;
        // The area is anchored to the parent's left with the side margin in every orientation
        // except reverse landscape, where it is anchored to the right.
        if (!Util.isLandscapeReverse(mOrientation)) {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            leftMargin = groupMarginSide;
        } else {
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            rightMargin = groupMarginSide;
        }
        // Linking both top and bottom to the same centre line centres the area vertically on that
        // line.
        // The mapper's ManualTipsBinding has no slot for the centre line: it is looked up by id. A
        // layout without it centres the area on the parent, the same vertical centring.
        View centerLine = mViewBinding.getRoot().findViewById(R.id.center_line);
        if (centerLine != null) {
            layoutParams.topToBottom = centerLine.getId();
            layoutParams.bottomToTop = centerLine.getId();
        } else {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        // Only the horizontal margin on the anchored side is non-zero.
        layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
        mViewBinding.manualTipsView.setLayoutParams(layoutParams);
        mViewBinding.manualTipsView.requestLayout();
    }

    /**
     * Sets the three guidelines, mirrored for -90. E.g. with top 0.125, bottom guide 0.85 and
     * shutter guide 0.8, any orientation but -90 gives 0.125, 0.85 and 0.8. With -90 it gives
     * 1-0.85=0.15, 1-0.125=0.875 and 1-0.8=0.2.
     */
    private void updateGuideline() {
        boolean isReverseLayout = mOrientation == -90;

        float leftLinePercent = ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE);
        float startLinePercent = isReverseLayout
            ? 1f - ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE)
            : mTopGuidelinePercent;
        float endLinePercent = isReverseLayout
            ? 1f - mTopGuidelinePercent
            : ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE);
        float rightLinePercent = isReverseLayout
            ? 1f - leftLinePercent
            : leftLinePercent;
        mViewBinding.topGuideline.setGuidelinePercent(startLinePercent);
        mViewBinding.bottomGuideline.setGuidelinePercent(endLinePercent);
        mViewBinding.shutterAreaGuideline.setGuidelinePercent(rightLinePercent);
    }

    /**
     * Anchors the body from topGuideline to manualTipsView with its bottom on the parent, then
     * picks the end anchor by preview ratio. 4:3 ends at bottomGuideline and square keeps
     * manualTipsView; either uses the manual bottom margin for non-manual-setting tips. Other
     * ratios end at the shutter guideline for manual-setting tips, or else at bottomGuideline with
     * the manual bottom margin and top margin -1. Every branch zeroes the end margin.
     */
    private void updateLandscapeTipsLocation() {
        ConstraintLayout.LayoutParams layoutParams
            = (ConstraintLayout.LayoutParams) mViewBinding.tipsBody.getLayoutParams();
        layoutParams.startToEnd = mViewBinding.topGuideline.getId();
        layoutParams.endToStart = getEndLineGetId();
        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = (int) getResources().getDimension(
            R.dimen.pro_tips_body_landscape_bottom_margin);
        if (isFourThreeRatio() || isSquareRatio()) {
            if (!isSquareRatio()) {
                layoutParams.endToStart = mViewBinding.bottomGuideline.getId();
            }
            if (!isManualSettingTip(mPopupId)) {
                layoutParams.bottomMargin = (int) getResources().getDimension(
                    R.dimen.pro_tips_body_landscape_manual_bottom_margin);
            }
            layoutParams.setMarginEnd(0);
        } else if (isManualSettingTip(mPopupId)) {
            layoutParams.endToStart = mViewBinding.shutterAreaGuideline.getId();
            layoutParams.setMarginEnd(0);
        } else {
            layoutParams.endToStart = mViewBinding.bottomGuideline.getId();
            layoutParams.topMargin = -1;
            layoutParams.bottomMargin = (int) getResources().getDimension(
                R.dimen.pro_tips_body_landscape_manual_bottom_margin);
            layoutParams.setMarginEnd(0);
        }
        mViewBinding.tipsBody.setLayoutParams(layoutParams);
    }

    /**
     * Places the body just above manualTipsView, starting from the style's margin. Square previews
     * add the portrait bottom margin dimension, and type 1 subtracts the exposure monitor dialer
     * height. The compound assignments truncate the float result to int: 40 + 12.5 px becomes 52.
     */
    private void updatePortraitTipsLocation() {
        ConstraintLayout.LayoutParams layoutParams
            = (ConstraintLayout.LayoutParams) mViewBinding.tipsBody.getLayoutParams();

        layoutParams.bottomToTop = mViewBinding.manualTipsView.getId();
        layoutParams.bottomMargin = (int) mPortraitBottomMargin;

        if (isSquareRatio()) {
            layoutParams.bottomMargin += getResources()
                .getDimension(R.dimen.pro_tips_body_portrait_bottom_margin);
        } else if (mType == 1) {
            layoutParams.bottomMargin -= getResources()
                .getDimension(AppResources.dimen.pro_exposure_monitor_dialer_height);
        }

        mViewBinding.tipsBody.setLayoutParams(layoutParams);
    }

    /**
     * Mirror of the landscape case: the body runs from manualTipsView to bottomGuideline, hangs
     * from the parent top and has a top margin. 4:3 previews pull its start back by
     * pro_item_group_height and square ones set the start margin to zero. On other ratios,
     * manual-setting tips span from the shutter guideline to bottomGuideline, and the rest pull
     * back like 4:3.
     */
    private void updateReverseLandscapeTipsLocation() {
        ConstraintLayout.LayoutParams layoutParams
            = (ConstraintLayout.LayoutParams) mViewBinding.tipsBody.getLayoutParams();
        layoutParams.startToEnd = getStartLineGetId();
        layoutParams.endToStart = mViewBinding.bottomGuideline.getId();
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.topMargin = (int) getResources().getDimension(
            R.dimen.pro_tips_body_reverse_landscape_top_margin);
        layoutParams.bottomMargin = 0;
        if (isFourThreeRatio() || isSquareRatio()) {
            if (!isSquareRatio()) {
                layoutParams.setMarginStart((int) -getResources().getDimension(
                    AppResources.dimen.pro_item_group_height));
            } else {
                layoutParams.setMarginStart(0);
            }
        } else if (isManualSettingTip(mPopupId)) {
            layoutParams.startToEnd = mViewBinding.shutterAreaGuideline.getId();
            layoutParams.endToStart = mViewBinding.bottomGuideline.getId();
        } else {
            layoutParams.setMarginStart((int) -getResources().getDimension(
                AppResources.dimen.pro_item_group_height));
        }
        mViewBinding.tipsBody.setLayoutParams(layoutParams);
    }

    /**
     * Reduce-transparency mode gets the high-contrast background and returns before the blur is
     * enabled.
     */
    private void updateTipsBackground() {
        if (mIsReduceTransparency) {
            mViewBinding.tipsBody
                .setBackgroundResource(AppResources.drawable.pro_tips_high_contrast_bg);
            return;
        }
        mViewBinding.tipsBody
            .setBackgroundResource(AppResources.drawable.pro_tips_bg);
        enablePartialBlur();
    }

    private void updateTipsContents() {
        mViewBinding.tipsTitle.setText(mTitle);
        mViewBinding.tipsDescription.setText(mDescription);
    }

    /**
     * Orientations other than 0, 90 and -90 leave the tips body where the layout puts it.
     */
    private void updateTipsLocation() {
        switch (mOrientation) {
            case 0:
                updatePortraitTipsLocation();
                break;
            case 90:
                updateLandscapeTipsLocation();
                break;
            case -90:
                updateReverseLandscapeTipsLocation();
                break;
            default:
                break;
        }
    }

    /**
     * RTL locales right-align the title; LTR ones keep the default horizontal gravity. Both are
     * centred vertically.
     */
    private void updateTipsTitleAlign() {
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(
            Locale.getDefault());
        if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            mViewBinding.tipsTitle.setGravity(
                Gravity.CENTER_VERTICAL);
        } else {
            mViewBinding.tipsTitle.setGravity(
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    private void updateTipsWidth() {
        float tipsWidth = getResources().getDimension(R.dimen.pro_tips_body_width);
        ConstraintLayout.LayoutParams tipsLayoutParams
            = (ConstraintLayout.LayoutParams) mViewBinding.tipsBody.getLayoutParams();
        // The cast drops any fractional pixel from the dimension.
        tipsLayoutParams.width = (int) tipsWidth;
        mViewBinding.tipsBody.setLayoutParams(tipsLayoutParams);
    }

    /**
     * Inflation must come first because every later step uses mViewBinding. Style loading must
     * precede updateTipsContents and the portrait margin math. Tablets use fixed constraints;
     * phones set the guidelines and areas before anchoring the tips body to them.
     */
    @Override
    public void initialize() {
        inflateLayout();
        loadStyleFromResource();
        updateTipsContents();
        if (ConfigHolder.getBooleanValue(CameraFeature.DEVICE_TABLET)) {
            applyConstraintsForTablet();
            updateAreaLocationForTablet();
        } else {
            updateGuideline();
            updateAreaLocation();
            updateTipsLocation();
            updateTipsWidth();
        }
        updateTipsTitleAlign();
        // The presenter records the close-button reason before hide starts, so the later stop logs
        // it.
        mViewBinding.tipsCloseButton.setOnClickListener(view -> {
            mPresenter.onCloseButtonClick();
            hide();
        });
        updateTipsBackground();
    }

    /**
     * A touch on the tips body never hides them. Otherwise a mapped type hides only outside its
     * protected area, and an unmapped type hides on any touch. E.g. type 0 with a tap inside
     * manualTipsView returns false.
     */
    @Override
    public boolean isTipsHideRequired(int x, int y) {
        if (isTouchInTheTips(x, y)) {
            return false;
        }
        if (mTouchInVisibleRectMap.containsKey(mType)) {
            TouchInVisibleRect touchInVisibleRect = mTouchInVisibleRectMap.get(mType);
            return !touchInVisibleRect.isTouchInVisibleRect(x, y);
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        final int action = event.getAction();

        // A down outside the protected areas reports an outside tap and starts the fade. Down and
        // up are consumed only when they land on the tips body, and all other actions pass
        // through.
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (isTipsHideRequired(x, y)) {
                    mPresenter.onTapOutside();
                    hide();
                }
                return isTouchInTheTips(x, y);
            }
            case MotionEvent.ACTION_UP: {
                return isTouchInTheTips(x, y);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setTipsType(int tipsType) {
        mType = tipsType;
    }

    @Override
    public void setTopGuidelinePercent(float topGuidelinePercent) {
        mTopGuidelinePercent = topGuidelinePercent;
    }

    @Override
    public void show(Rect previewRect) {
        // The rect is stored before initialize because the ratio checks in the tips layout read
        // it.
        mPreviewRect = previewRect;
        initialize();
        mPresenter.onPopupShown(mIsRefreshByOrientation);
        startShowAnimation();
    }
}
