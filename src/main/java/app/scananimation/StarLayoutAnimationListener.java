/*
 * When its animation starts, places the star view inside its FrameLayout parent and then shows it.
 * The margins come from the target's left and top, and the size is the parent's size multiplied by
 * the target's scales.
 */
package app.scananimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;

public final class StarLayoutAnimationListener extends AnimatorListenerAdapter {
    public final View parentView;
    public final ScanAnimationView.TransitionTarget starLayout;
    public final View starView;

    @Override
    public void onAnimationStart(Animator animator) {
        Log.i("ScanAnimationView", "startStarLayoutAnimation onAnimationStart");
        ViewGroup.LayoutParams layoutParams = this.starView.getLayoutParams();
        // The star view must sit in a FrameLayout, or this cast throws.
        android.widget.FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
        layoutParams2.leftMargin = (int) this.starLayout.left;
        layoutParams2.topMargin = (int) this.starLayout.top;
        // The float products truncate: a 1080x1920 parent with scales of 0.5 and 0.25 gives
        // 540x480.
        layoutParams2.width = (int) (this.parentView.getWidth() * this.starLayout.widthScale);
        layoutParams2.height = (int) (this.parentView.getHeight() * this.starLayout.heightScale);
        // Setting the edited params again is what requests a new layout.
        this.starView.setLayoutParams(layoutParams);
        this.starView.setVisibility(View.VISIBLE);
    }

    public StarLayoutAnimationListener(View view, ScanAnimationView.TransitionTarget starLayout, View parentView) {
        this.starView = view;
        this.starLayout = starLayout;
        this.parentView = parentView;
    }
}
