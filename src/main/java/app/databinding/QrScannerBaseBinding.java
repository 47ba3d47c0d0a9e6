/*
 * Stores the QR scanner layout's sixteen views in final fields, assigned one for one from
 * like-named constructor arguments, with no lookups by id, no stubs and no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base of the binding for shooting_mode_qr (the QR scanner mode). One field per view with an id,
 * named after the id, in the order QrScannerBinding passes them.
 */
public abstract class QrScannerBaseBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final View backButtonBackground;
    public final View blackBg;
    public final ImageView decodedImage;
    public final ConstraintLayout defaultViewGroup;
    public final LottieAnimationView flashButton;
    public final ImageView galleryButton;
    public final ImageView qrDetectedImage;
    public final RelativeLayout qrImageGroup;
    public final ImageView qrScanningRectangle;
    public final ImageView roi;
    public final FrameLayout roiGroup;
    /**
     * Typed as a plain View rather than a Guideline, so callers get only View methods on it.
     */
    public final View roiGuideLine;
    public final LottieAnimationView roiLottie;
    public final ConstraintLayout rootLayout;
    public final FrameLayout toolbarLayout;

    /**
     * Arguments bind by position: backButtonBackground, blackBg and roiGuideLine are all View,
     * flashButton and roiLottie are both LottieAnimationView, and several others are ImageView, so
     * a reordered list still compiles but assigns each field the wrong view.
     */
    public QrScannerBaseBinding(DataBindingComponent _bindingComponent, View _root
        , ImageButton backButton
        , View backButtonBackground
        , View blackBg
        , ImageView decodedImage
        , ConstraintLayout defaultViewGroup
        , LottieAnimationView flashButton
        , ImageView galleryButton
        , ImageView qrDetectedImage
        , RelativeLayout qrImageGroup
        , ImageView qrScanningRectangle
        , ImageView roi
        , FrameLayout roiGroup
        , View roiGuideLine
        , LottieAnimationView roiLottie
        , ConstraintLayout rootLayout
        , FrameLayout toolbarLayout
        ) {
        // Zero observed local fields: nothing here registers an observable, so no observer slots
        // are allocated.
        super((Object) _bindingComponent, _root, 0);
        this.backButton = backButton;
        this.backButtonBackground = backButtonBackground;
        this.blackBg = blackBg;
        this.decodedImage = decodedImage;
        this.defaultViewGroup = defaultViewGroup;
        this.flashButton = flashButton;
        this.galleryButton = galleryButton;
        this.qrDetectedImage = qrDetectedImage;
        this.qrImageGroup = qrImageGroup;
        this.qrScanningRectangle = qrScanningRectangle;
        this.roi = roi;
        this.roiGroup = roiGroup;
        this.roiGuideLine = roiGuideLine;
        this.roiLottie = roiLottie;
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
    }
}
