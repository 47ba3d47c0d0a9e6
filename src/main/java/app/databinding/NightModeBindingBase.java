/*
 * Holds twenty-two views of an overlay as public final fields, assigned once in the constructor.
 * They are the scan, text scan, live translate and detail enhancer buttons, the night scene
 * buttons with their layout, count-down and shutter, the composition guide and texts, the AI
 * presence glows with the thumbnail, and four guidelines. Fields are declared alphabetically by
 * their own names while the parameters follow another order, so the two lists do not line up entry
 * by entry.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.sesl.widget.AIPresenceView;
import com.sec.android.app.camera.shootingmode.common.evnefen.CompositionGuide;
import com.sec.android.app.camera.shootingmode.common.evnefen.DetailEnhancerButton;
import com.sec.android.app.camera.shootingmode.common.evnefen.LiveTranslateButton;
import com.sec.android.app.camera.shootingmode.common.evnefen.ScanButton;
import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScan;
import com.sec.android.app.camera.shootingmode.common.evnefen.TextScanButton;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;

/**
 * Views of the intelligent overlay's layout (shooting_mode_photo_intelligent, a merge layout). The
 * binding hands the views to the constructor in the order of their generated names; the fields
 * carry the names the intelligent view reads them under: the night capture count-down as the
 * capture progress, the night shutter as the fill-moon button, the AI presence views as the
 * preview and thumbnail glows, the guide text as the help guide and the info text as the
 * composition tips.
 */
public abstract class NightModeBindingBase extends ViewDataBinding {
    public final Guideline bottomGuideLine;
    public final NightCaptureCountDownTimer captureProgress;
    public final CompositionGuide compositionGuide;
    public final TextView compositionTips;
    public final DetailEnhancerButton detailEnhancerButton;
    public final NightShutter fillMoonButton;
    public final TextView helpGuide;
    public final LiveTranslateButton liveTranslateButton;
    /**
     * middleGuideline is the only guideline field ending in "Guideline"; the other three end in
     * "GuideLine", although all four parameters end in "Guideline".
     */
    public final Guideline middleGuideline;
    public final SceneDetectButton photoNightButton;
    public final RelativeLayout photoNightButtonLayout;
    public final PhotoNightSceneDetectMaxButton photoNightMaxButton;
    public final AIPresenceView previewGlow;
    public final ScanButton scanButton;
    public final RelativeLayout scanLayout;
    public final Guideline shutterAreaGuideLine;
    public final SmartScan smartScan;
    public final TextScanButton textScanButton;
    public final FrameLayout thumbnailContainer;
    public final AIPresenceView thumbnailGlow;
    public final ImageView thumbnailImage;
    public final Guideline topGuideLine;

    /**
     * Positional arguments: two AIPresenceViews (previewGlow, thumbnailGlow), two TextViews
     * (guideText, infoText), two RelativeLayouts (photoNightLayout, scanLayout) and four
     * Guidelines share types. Swapping any pair at the call site compiles and binds the wrong
     * view.
     */
    public NightModeBindingBase(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            CompositionGuide compositionGuide, NightCaptureCountDownTimer countDownTimer,
            DetailEnhancerButton detailEnhancerButton, AIPresenceView previewGlow, ImageView thumbnailImage,
            FrameLayout thumbnailContainer, AIPresenceView thumbnailGlow, TextView guideText, TextView infoText,
            LiveTranslateButton liveTranslateButton, Guideline middleGuideline, NightShutter nightShutter,
            SceneDetectButton photoNightButton, PhotoNightSceneDetectMaxButton photoNightMaxIconButton,
            RelativeLayout photoNightLayout, ScanButton scanButton, RelativeLayout scanLayout,
            Guideline shutterAreaGuideline, SmartScan smartScan, TextScanButton textScanButton,
            Guideline topGuideline) {
        // The Object cast selects ViewDataBinding's Object-typed constructor, and the 0 declares
        // that no observable local fields are tracked.
        super((Object) bindingComponent, root, 0);
        this.bottomGuideLine = bottomGuideline;
        this.compositionGuide = compositionGuide;
        this.captureProgress = countDownTimer;
        this.detailEnhancerButton = detailEnhancerButton;
        this.previewGlow = previewGlow;
        this.thumbnailImage = thumbnailImage;
        this.thumbnailContainer = thumbnailContainer;
        this.thumbnailGlow = thumbnailGlow;
        this.helpGuide = guideText;
        this.compositionTips = infoText;
        this.liveTranslateButton = liveTranslateButton;
        this.middleGuideline = middleGuideline;
        this.fillMoonButton = nightShutter;
        this.photoNightButton = photoNightButton;
        // Two further renames happen here: photoNightMaxIconButton is read as photoNightMaxButton,
        // and photoNightLayout is read as photoNightButtonLayout.
        this.photoNightMaxButton = photoNightMaxIconButton;
        this.photoNightButtonLayout = photoNightLayout;
        this.scanButton = scanButton;
        this.scanLayout = scanLayout;
        this.shutterAreaGuideLine = shutterAreaGuideline;
        this.smartScan = smartScan;
        this.textScanButton = textScanButton;
        // With every field final, this constructor is the only place these views are set. A new
        // view needs a field, a parameter and assignment here, and a matching argument from the
        // subclass.
        this.topGuideLine = topGuideline;
    }
}
