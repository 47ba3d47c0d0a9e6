package app.camera.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.animation.SeslRecoilAnimator;
import androidx.appcompat.graphics.drawable.SeslRecoilDrawable;

import accessibility.RectEdgeView;
import app.databinding.FilterItemBinding;
import com.sec.android.app.camera.attach.AttachFragment;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.menu.beauty.GalbeFenView;
import com.sec.android.app.camera.layer.menu.effects.filter.FilterMenuView;
import com.sec.android.app.camera.layer.menu.manualcolortune.ManualColorTuneMenuView;
import com.sec.android.app.camera.layer.popup.qrcode.QrCodeView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.scanner.single.ScanSaveButton;
import com.sec.android.app.camera.shootingmode.fun.FunView;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingRectView;
import com.sec.android.app.camera.widget.ShutterProgressWheel;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.ArrayList;

/**
 * One listener serves many animators. kind picks the branch, and target must be the type that
 * branch casts to, or a ClassCastException is thrown on the first frame.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Kinds 0 to 13 have their own branch. Any other value falls to the popup branch, so a new
        // kind needs an explicit case.
        switch (this.kind) {
            case 0:
                // The animated value must be a Float. The same value goes to both axes, so the
                // button scales uniformly.
                View view = (ScanSaveButton) this.target;
                view.setScaleX((Float) animation.getAnimatedValue());
                view.setScaleY((Float) animation.getAnimatedValue());
                break;
            case 1:
                ShutterProgressWheel.onAngleAnimatorUpdate((ShutterProgressWheel) this.target);
                break;
            case 2:
                SeslRecoilAnimator.a((SeslRecoilAnimator) this.target, animation);
                break;
            case 3:
                SeslRecoilDrawable.a((SeslRecoilDrawable) this.target, animation);
                break;
            case 4:
                AttachFragment.onButtonGroupAnimationUpdate((AttachFragment) this.target, animation);
                break;
            case 5:
                LeftButtonView.updateImage((ImageView) this.target, animation);
                break;
            case 6:
                GalbeFenView.updateGalbeFen((GalbeFenView) this.target, animation);
                break;
            case 7:
                FilterMenuView.scaleThumbnailOnAnimation((FilterItemBinding) this.target, animation);
                break;
            case 8:
                ManualColorTuneMenuView.onHideRotationUpdate((ManualColorTuneMenuView) this.target, animation);
                break;
            case 9:
                QrCodeView.applyIconColorFrame((QrCodeView) this.target, animation);
                break;
            case 10:
                PreviewAnimationLayerView.updatePreviewFrame((ArrayList) this.target, animation);
                break;
            case 11:
                FunView.onQuickTakeAnimationUpdate((FunView) this.target, animation);
                break;
            case 12:
                AutoFramingRectView.applyAnimatedEdgeRatio((RectEdgeView) this.target, animation);
                break;
            case 13:
                Dialer.onDialerAnimationUpdate((Dialer) this.target, animation);
                break;
            default:
                // Here target must be a popup.PopupHolder and the animated Float is used directly
                // as the content view's alpha.
                popup.BasePopupHolder holder = (popup.PopupHolder) this.target;
                float alpha = ((Float) animation.getAnimatedValue()).floatValue();
                holder.contentView.setAlpha(alpha);
                break;
        }
    }
}
