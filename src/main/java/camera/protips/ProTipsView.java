/*
 * Builds and lays out a pro-mode camera tips popup: it inflates a data-bound layout, fills the
 * title and description, and places the tips body against three guidelines according to
 * orientation (0, 90 or -90), preview shape and whether the metering indicator menu is shown.
 * initialize() reads topGuidelinePercent, indicatorMetering and tipsType, so their setters only
 * affect the layout if they run before it. The orientation branches set the tips body's
 * constraints first, and applyRalvoDorLayout then overrides them for some popup types. onTouch()
 * dismisses the popup on a press outside the body through the presenter and hide(), which fades
 * the container out.
 */
package camera.protips;

import app.animation.ClickDispatcher;
import app.animation.RunnableDispatcher;
import app.camera.events.ResourceIdGroups;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.settings.AspectRatio;
import app.camera.settings.TipType;
import app.camera2.BlurHelper;
import app.databinding.ManualTipsBinding;
import app.popup2.AbstractPopupView;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.HashMap;
import java.util.Locale;

public final class ProTipsView extends AbstractPopupView implements TipsContract {

    /**
     * Maps tips types 0 to 3 to a TipsHitArea each; onTouch looks up the current tipsType here,
     * and a type with no entry has no extra area that keeps the popup open.
     */
    public final HashMap touchRegions;
    public ManualTipsBinding binding;
    public String description;
    public Rect previewRect;
    public String title;
    public float topGuidelinePercent;
    public boolean indicatorMetering;
    public boolean darkMode;
    /**
     * Starts at Integer.MIN_VALUE, which has no entry in touchRegions, so until setTipsType runs,
     * any press outside the body dismisses; values 1 and 3 also shorten the portrait bottom
     * margin.
     */
    public int tipsType;

    /**
     * True for shutter speed, ISO, EV and MF tips; white balance tips count only when the device
     * lacks white balance tint support. The landscape layouts use this to choose which guideline
     * the body is anchored to.
     */
    public static boolean isSupportedTips(TipType popup) {
        boolean proTip = (popup == TipType.PRO_TIPS_SHUTTER_SPEED
                || popup == TipType.PRO_TIPS_ISO
                || popup == TipType.PRO_TIPS_EV
                || popup == TipType.PRO_TIPS_MF);

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            proTip = proTip || (popup == TipType.PRO_TIPS_WB);
        }

        return proTip;
    }

    public ProTipsView(Camera camera, TipType popup) {
        super(camera, popup);
        this.touchRegions = new HashMap();
        this.previewRect = new Rect();
        this.tipsType = Integer.MIN_VALUE;
        this.verticalBias = 1.0f;
        this.touchRegions.put(0, new TipsHitArea(this, 0));
        this.touchRegions.put(1, new TipsHitArea(this, 1));
        this.touchRegions.put(2, new TipsHitArea(this, 2));
        this.touchRegions.put(3, new TipsHitArea(this, 3));
    }

    @Override
    public final void initialize() {
        // 4 is View.INVISIBLE; the view stays hidden while rebuilt, and removeAllViews keeps a
        // repeated initialize() from stacking a second inflated layout.
        setVisibility(4);
        removeAllViews();
        this.binding = (ManualTipsBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.popup_pro_tips, this, true, DataBindingUtil.getDefaultComponent());
        this.styledAttributes = getContext().obtainStyledAttributes(this.styleResource, ResourceIdGroups.attrGroupK);
        DisplayMetrics metric = getContext().getResources().getDisplayMetrics();
        this.title = (String) resolveTypedValue(22).string;
        // The three metering tips take their description from a string resource instead of the
        // styled attribute used for every other type.
        if (this.popup == TipType.PRO_TIPS_METERING_CENTER || this.popup == TipType.PRO_TIPS_METERING_MATRIX || this.popup == TipType.PRO_TIPS_METERING_SPOT) {
            this.description = getMeteringTipsDescription();
        } else {
            this.description = (String) resolveTypedValue(6).string;
        }
        this.height = resolveTypedValue(15).getDimension(metric);
        // The attribute array is recycled right after the height read, so any further attribute
        // read has to be placed before this call.
        this.styledAttributes.recycle();
        this.binding.titleText.setText(this.title);
        this.binding.descriptionText.setText(this.description);
        // In reverse landscape (-90) the guidelines are mirrored: start becomes 1 minus the bottom
        // guide line and end becomes 1 minus the top percent. Example: top 0.1 and bottom 0.85
        // give start 0.1 and end 0.85 normally, but start 0.15 and end 0.9 at -90.
        boolean reverseLandscape = this.orientation == -90;
        float dimension = FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE);
        float guideline;
        if (reverseLandscape) {
            guideline = 1.0f - FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE);
        } else {
            guideline = this.topGuidelinePercent;
        }
        float columnGuideline;
        if (reverseLandscape) {
            columnGuideline = 1.0f - this.topGuidelinePercent;
        } else {
            columnGuideline = FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE);
        }
        if (reverseLandscape) {
            dimension = 1.0f - dimension;
        }
        this.binding.startGuideline.setGuidelinePercent(guideline);
        this.binding.endGuideline.setGuidelinePercent(columnGuideline);
        this.binding.shutterAreaGuideline.setGuidelinePercent(dimension);
        // With the metering indicator menu shown, the metering panel is re-anchored from scratch:
        // full width below the start guideline in portrait, or a column of panel height beside the
        // start guideline (90) or end guideline (-90) in landscape.
        if (this.indicatorMetering) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.meteringPanel.getLayoutParams();
            int panelHeight = getResources().getDimensionPixelSize(R.dimen.pro_metering_panel_height);
            int marginRes;
            if (this.orientation == 0) {
                marginRes = R.dimen.pro_metering_indicator_panel_top_margin;
            } else {
                marginRes = R.dimen.pro_metering_indicator_panel_landscape_margin;
            }
            int dimensionPixelSize = getResources().getDimensionPixelSize(marginRes);
            // In ConstraintLayout params 0 is the parent and -1 clears an anchor; every horizontal
            // anchor is cleared first so anchors from the inflated layout cannot conflict with the
            // ones set below.
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            layoutParams.bottomToTop = -1;
            layoutParams.startToStart = -1;
            layoutParams.endToEnd = -1;
            layoutParams.startToEnd = -1;
            layoutParams.endToStart = -1;
            if (this.orientation == 0) {
                layoutParams.width = -1;
                layoutParams.height = panelHeight;
                layoutParams.startToStart = 0;
                layoutParams.endToEnd = 0;
                layoutParams.topToTop = this.binding.startGuideline.getId();
                layoutParams.bottomToBottom = -1;
                layoutParams.topMargin = dimensionPixelSize;
            } else {
                boolean reverse = this.orientation == -90;
                layoutParams.width = panelHeight;
                layoutParams.height = -1;
                layoutParams.startToEnd = reverse ? -1 : this.binding.startGuideline.getId();
                layoutParams.endToStart = reverse ? this.binding.endGuideline.getId() : -1;
                layoutParams.setMarginStart(reverse ? 0 : dimensionPixelSize);
                int marginEnd = 0;
                if (reverse) {
                    marginEnd = dimensionPixelSize;
                }
                layoutParams.setMarginEnd(marginEnd);
            }
            this.binding.meteringPanel.setLayoutParams(layoutParams);
        } else if (this.orientation != 0) {
            boolean reverse = this.orientation == -90;
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.binding.dividerLine.getLayoutParams();
            layoutParams2.startToEnd = reverse ? this.binding.startGuideline.getId() : -1;
            layoutParams2.endToStart = reverse ? -1 : this.binding.endGuideline.getId();
            this.binding.dividerLine.setLayoutParams(layoutParams2);
            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.binding.meteringPanel.getLayoutParams();
            layoutParams3.startToEnd = reverse ? this.binding.shutterAreaGuideline.getId() : -1;
            layoutParams3.endToStart = reverse ? -1 : this.binding.shutterAreaGuideline.getId();
            this.binding.meteringPanel.setLayoutParams(layoutParams3);
        }
        // Positions the tips body for each rotation; any other orientation value keeps the
        // inflated constraints and only gets the width and background below.
        switch (this.orientation) {
            case 0:
                ConstraintLayout.LayoutParams portLayoutParams = (ConstraintLayout.LayoutParams) this.binding.tipsBody.getLayoutParams();
                // With the indicator menu, the body sits below the start guideline, pushed past
                // the metering panel by the computed guideline margin.
                if (this.indicatorMetering) {
                    portLayoutParams.topToTop = this.binding.startGuideline.getId();
                    portLayoutParams.bottomToTop = -1;
                    portLayoutParams.bottomToBottom = -1;
                    portLayoutParams.bottomMargin = 0;
                    portLayoutParams.topMargin = getRalvoDorTipsGuidelineMargin();
                    this.binding.tipsBody.setLayoutParams(portLayoutParams);
                    break;
                }
                // Otherwise the body sits above the divider line, lifted by the themed height;
                // square previews add an extra portrait margin, and tips types 1 and 3 subtract
                // the dialer height instead.
                portLayoutParams.bottomToTop = this.binding.dividerLine.getId();
                portLayoutParams.bottomMargin = (int) this.height;
                if (isSquarePreview()) {
                    portLayoutParams.bottomMargin = (int) (((float) portLayoutParams.bottomMargin) + getResources().getDimension(R.dimen.pro_tips_body_portrait_bottom_margin));
                } else if (this.tipsType == 1 || this.tipsType == 3) {
                    portLayoutParams.bottomMargin = (int) (((float) portLayoutParams.bottomMargin) - getResources().getDimension(R.dimen.pro_exposure_monitor_dialer_height));
                }
                this.binding.tipsBody.setLayoutParams(portLayoutParams);
                break;
            // Landscape: the body is pinned to the bottom between the start guideline and the
            // divider line, with the end anchor changed below by preview shape and tips type.
            case 90:
                ConstraintLayout.LayoutParams landLayoutParams = (ConstraintLayout.LayoutParams) this.binding.tipsBody.getLayoutParams();
                landLayoutParams.startToEnd = this.binding.startGuideline.getId();
                landLayoutParams.endToStart = getEndLineGetId();
                landLayoutParams.topToTop = -1;
                landLayoutParams.bottomToBottom = 0;
                landLayoutParams.topMargin = 0;
                landLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.pro_tips_body_landscape_bottom_margin);
                // For 4:3 previews the end anchor becomes the end guideline, while square previews
                // keep the divider line; unsupported tips get the manual bottom margin in both
                // cases.
                if (isRatio4x3() || isSquarePreview()) {
                    if (!isSquarePreview()) {
                        landLayoutParams.endToStart = this.binding.endGuideline.getId();
                    }
                    if (!isSupportedTips(this.popup)) {
                        landLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.pro_tips_body_landscape_manual_bottom_margin);
                    }
                    landLayoutParams.setMarginEnd(0);
                } else {
                    // On other preview shapes, supported tips stop at the shutter area guideline,
                    // while the rest extend to the end guideline with the manual bottom margin.
                    if (isSupportedTips(this.popup)) {
                        landLayoutParams.endToStart = this.binding.shutterAreaGuideline.getId();
                    } else {
                        landLayoutParams.endToStart = this.binding.endGuideline.getId();
                        landLayoutParams.topMargin = -1;
                        landLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.pro_tips_body_landscape_manual_bottom_margin);
                    }
                    landLayoutParams.setMarginEnd(0);
                }
                // Runs after the orientation rules so that, for zebra, false color and metering
                // tips, its anchors and margins replace the ones just set.
                applyRalvoDorLayout(landLayoutParams);
                this.binding.tipsBody.setLayoutParams(landLayoutParams);
                break;
            // Reverse landscape: the body hangs from the top between the divider line and the end
            // guideline; 4:3 and unsupported tips are pulled back by one item group height via a
            // negative start margin.
            case -90:
                ConstraintLayout.LayoutParams reverseLandLayoutParams = (ConstraintLayout.LayoutParams) this.binding.tipsBody.getLayoutParams();
                reverseLandLayoutParams.startToEnd = getStartLineGetId();
                reverseLandLayoutParams.endToStart = this.binding.endGuideline.getId();
                reverseLandLayoutParams.topToTop = 0;
                reverseLandLayoutParams.bottomToBottom = -1;
                reverseLandLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.pro_tips_body_reverse_landscape_top_margin);
                reverseLandLayoutParams.bottomMargin = 0;
                if (isRatio4x3() || isSquarePreview()) {
                    if (isSquarePreview()) {
                        reverseLandLayoutParams.setMarginStart(0);
                    } else {
                        reverseLandLayoutParams.setMarginStart((int) (-getResources().getDimension(R.dimen.pro_item_group_height)));
                    }
                } else if (isSupportedTips(this.popup)) {
                    reverseLandLayoutParams.startToEnd = this.binding.shutterAreaGuideline.getId();
                    reverseLandLayoutParams.endToStart = this.binding.endGuideline.getId();
                } else {
                    reverseLandLayoutParams.setMarginStart((int) (-getResources().getDimension(R.dimen.pro_item_group_height)));
                }
                applyRalvoDorLayout(reverseLandLayoutParams);
                this.binding.tipsBody.setLayoutParams(reverseLandLayoutParams);
                break;
            default:
                break;
        }
        // The width is applied after the orientation branches and overrides any width they left,
        // including for unhandled orientations.
        float width = getResources().getDimension(R.dimen.pro_tips_body_width);
        ConstraintLayout.LayoutParams parentLayoutParams = (ConstraintLayout.LayoutParams) this.binding.tipsBody.getLayoutParams();
        parentLayoutParams.width = (int) width;
        this.binding.tipsBody.setLayoutParams(parentLayoutParams);
        // 0 is the left-to-right layout direction; gravity 16 is vertical centering, and 21 adds
        // right alignment for right-to-left locales.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 0) {
            this.binding.titleText.setGravity(16);
        } else {
            this.binding.titleText.setGravity(21);
        }
        this.binding.closeButton.setOnClickListener(new ClickDispatcher(this, 6));
        this.binding.closeButton.setImageResource(this.darkMode ? R.drawable.camera_toast_close_dark : R.drawable.camera_toast_close);
        // Dark mode clears any blur and uses its own background, reduced transparency uses the
        // high contrast background without blur, and only the default case applies a background
        // blur with the tips corner radius.
        if (this.darkMode) {
            BlurHelper.clearBlur(this.binding.tipsBody);
            this.binding.tipsBody.setBackgroundResource(R.drawable.pro_tips_bg_display_plus);
        } else if (this.reduceTransparency) {
            this.binding.tipsBody.setBackgroundResource(R.drawable.pro_tips_high_contrast_bg);
        } else {
            this.binding.tipsBody.setBackgroundResource(R.drawable.pro_tips_bg);
            BlurHelper.applyBackgroundBlur(this.binding.tipsBody, getResources().getDimension(R.dimen.pro_tips_bg_radius));
        }
    }

    /**
     * With the indicator menu the result is panel margin plus panel height plus the toast gap,
     * e.g. 20 + 60 + 8 = 88 px. Otherwise zebra tips get the dialer height plus body margin plus
     * the dialer bottom margin, and all other types get body margin minus the monitor panel top
     * margin, which can be negative.
     */
    private int getRalvoDorTipsGuidelineMargin() {
        int value;
        int topMargin;
        if (this.indicatorMetering) {
            int bodyMargin;
            if (this.orientation == 0) {
                bodyMargin = R.dimen.pro_metering_indicator_panel_top_margin;
            } else {
                bodyMargin = R.dimen.pro_metering_indicator_panel_landscape_margin;
            }
            topMargin = getResources().getDimensionPixelSize(bodyMargin);
            value = getResources().getDimensionPixelSize(R.dimen.pro_metering_panel_height) + topMargin;
            topMargin = getResources().getDimensionPixelSize(R.dimen.pro_metering_toast_gap);
        } else {
            int bodyMargin = getResources().getDimensionPixelSize(R.dimen.pro_tips_body_exposure_monitor_margin);
            if (this.popup != TipType.PRO_TIPS_ZEBRA_PATTERN) {
                return bodyMargin - getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_panel_top_margin);
            }
            value = getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_dialer_height) + bodyMargin;
            topMargin = getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_dialer_bottom_margin);
        }
        return topMargin + value;
    }

    /**
     * Both this and getStartLineGetId return the divider line, so landscape and reverse landscape
     * attach the body to the same line from opposite sides.
     */
    private int getEndLineGetId() {
        return this.binding.dividerLine.getId();
    }

    private int getStartLineGetId() {
        return this.binding.dividerLine.getId();
    }

    /**
     * An empty previewRect counts as not 4:3, so the default empty Rect keeps the non-4:3 layout
     * until a real preview size is set.
     */
    public final boolean isRatio4x3() {
        return (this.previewRect.height() == 0 || this.previewRect.width() == 0 || AspectRatio.fromSize(this.previewRect.width(), this.previewRect.height(), false) != AspectRatio.RATIO_4x3) ? false : true;
    }

    /**
     * True only for a non-empty rect with equal sides, e.g. 1080x1080 is square while 1080x1440
     * and 0x0 are not.
     */
    public final boolean isSquarePreview() {
        return (this.previewRect.height() == 0 || this.previewRect.width() == 0 || this.previewRect.height() != this.previewRect.width()) ? false : true;
    }

    /**
     * Acts only on zebra, false color and the three metering tips; other types leave the params
     * unchanged. The body is centered vertically with zero margins and placed horizontally against
     * either the start guideline with a start margin or the end guideline with an end margin.
     */
    public final void applyRalvoDorLayout(ConstraintLayout.LayoutParams layoutParams) {
        if (this.popup == TipType.PRO_TIPS_ZEBRA_PATTERN || this.popup == TipType.PRO_TIPS_FALSE_COLOR || this.popup == TipType.PRO_TIPS_METERING_CENTER || this.popup == TipType.PRO_TIPS_METERING_MATRIX || this.popup == TipType.PRO_TIPS_METERING_SPOT) {
            int bodyMargin = getRalvoDorTipsGuidelineMargin();
            // With the indicator menu only orientation 90 uses the start guideline; without it
            // only -90 does, so the two cases pick opposite sides for the same rotation.
            if (this.indicatorMetering) {
                if (this.orientation == 90) {
                    layoutParams.startToEnd = this.binding.startGuideline.getId();
                    layoutParams.endToStart = -1;
                    layoutParams.setMarginStart(bodyMargin);
                    layoutParams.setMarginEnd(0);
                } else {
                    layoutParams.startToEnd = -1;
                    layoutParams.endToStart = this.binding.endGuideline.getId();
                    layoutParams.setMarginStart(0);
                    layoutParams.setMarginEnd(bodyMargin);
                }
            } else if (this.orientation == -90) {
                layoutParams.startToEnd = this.binding.startGuideline.getId();
                layoutParams.endToStart = -1;
                layoutParams.setMarginStart(bodyMargin);
                layoutParams.setMarginEnd(0);
            } else {
                layoutParams.startToEnd = -1;
                layoutParams.endToStart = this.binding.endGuideline.getId();
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(bodyMargin);
            }
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
        }
    }

    /**
     * Center-weighted is the default text; matrix and spot override it. The string is formatted
     * with an empty argument and trimmed, so whitespace around the empty filler does not reach the
     * text view.
     */
    private String getMeteringTipsDescription() {
        int titleId = R.string.toast_m_center_weighted;
        switch (this.popup) {
            case PRO_TIPS_METERING_MATRIX:
                titleId = R.string.toast_m_matrix;
                break;
            case PRO_TIPS_METERING_SPOT:
                titleId = R.string.toast_m_spot;
                break;
        }
        return getResources().getString(titleId, new Object[]{""}).trim();
    }

    /**
     * Only a visible popup (0 is View.VISIBLE) fades its container to transparent over the
     * configured duration; the end action runs after the fade, and a second call on a hidden view
     * does nothing.
     */
    public final void hide() {
        if (getVisibility() == 0) {
            this.binding.tipsContainer.animate().alpha(0.0f).setDuration((long) getResources().getInteger(R.integer.animation_duration_pro_tips_hide)).withEndAction(new RunnableDispatcher(this, 20));
        }
    }

    /**
     * Action 0 is a press and 1 a release; both return whether the touch lands inside the tips
     * body, so only touches on the body are consumed and others pass through.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean dismiss = false;
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        Rect rect;
        switch (motionEvent.getAction()) {
            case 0:
                rect = new Rect();
                this.binding.tipsBody.getGlobalVisibleRect(rect);
                // A press outside the tips body and outside the hit area of the current tips type dismisses the tips.
                if (!rect.contains(x, y)) {
                    if (!this.touchRegions.containsKey(Integer.valueOf(this.tipsType))) {
                        dismiss = true;
                    } else {
                        dismiss = !((TipsHitArea) this.touchRegions.get(Integer.valueOf(this.tipsType))).contains(x, y);
                    }
                }
                if (dismiss) {
                    ((TipsPresenter) this.presenter).helpTipId = "1";
                    hide();
                }
                // The body's rect is measured again after a possible hide, and the result still
                // reports whether the press hit the body.
                rect = new Rect();
                this.binding.tipsBody.getGlobalVisibleRect(rect);
                return rect.contains(x, y);
            case 1:
                rect = new Rect();
                this.binding.tipsBody.getGlobalVisibleRect(rect);
                return rect.contains(x, y);
            default:
                return false;
        }
    }

    /**
     * These setters only store values; initialize() is what reads them, so the layout reflects
     * them only once it runs.
     */
    public void setTopGuidelinePercent(float prevValue) {
        this.topGuidelinePercent = prevValue;
    }

    public void setIndicatorMeteringMenu(boolean indicatorMetering) {
        this.indicatorMetering = indicatorMetering;
    }

    public void setTipsType(int value) {
        this.tipsType = value;
    }
}
