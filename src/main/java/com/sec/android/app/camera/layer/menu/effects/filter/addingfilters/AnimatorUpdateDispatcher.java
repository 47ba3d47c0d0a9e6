package com.sec.android.app.camera.layer.menu.effects.filter.addingfilters;

import android.animation.ValueAnimator;
import android.view.View;

import com.sec.android.app.camera.util.AnimationUtil;

/**
 * Applies each frame of AnimationUtil's view animators to their view, with kind choosing the step:
 * 2 and 3 the partial blur's background alpha (with and without a set duration), 4 the attention
 * animation's translation.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    private final View mView;
    private final int mKind;

    public AnimatorUpdateDispatcher(View view, int kind) {
        mView = view;
        mKind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (mKind) {
            case 2:
                AnimationUtil.applyBlurBackgroundAlpha(mView, animation);
                return;
            case 3:
                AnimationUtil.applyBlurBackgroundFrame(mView, animation);
                return;
            default:
                AnimationUtil.applyAttentionTranslation(mView, animation);
                return;
        }
    }
}
