/*
 * One animator update listener class serving sixteen FilterMenuV2Animator update handlers, chosen
 * by an integer case index set in the constructor. On each animation frame it passes the stored
 * animator owner and the ValueAnimator to the matching static handler. The handlers cover
 * translation and alpha of the filter list, detail layout, slider, title, bottom list and image
 * picker, plus background alpha, button alpha and scale, and text group alpha.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.animation.ValueAnimator;

public final class BaseDialer implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Fixed at construction, so one instance always drives the same property; values 0 to 14 map
     * to named handlers and anything else goes to the text group alpha handler.
     */
    public final int caseIndex;
    public final FilterMenuV2Animator target;

    public BaseDialer(FilterMenuV2Animator filterMenuV2Animator, int i) {
        this.caseIndex = i;
        this.target = filterMenuV2Animator;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.caseIndex;
        FilterMenuV2Animator filterMenuV2Animator = this.target;
        switch (i) {
            case 0:
                FilterMenuV2Animator.onFilterListTranslationUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 1:
                FilterMenuV2Animator.onFilterListAlphaUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 2:
                FilterMenuV2Animator.onDetailLayoutAlphaUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 3:
                FilterMenuV2Animator.onDetailLayoutTranslationUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 4:
                FilterMenuV2Animator.onSliderAlphaUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 5:
                FilterMenuV2Animator.onSliderTranslationUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 6:
                FilterMenuV2Animator.onTitleAlphaUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 7:
                FilterMenuV2Animator.onTitleTranslationUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 8:
                FilterMenuV2Animator.onBottomListAlphaUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 9:
                FilterMenuV2Animator.onBottomListTranslationUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 10:
                FilterMenuV2Animator.onBackgroundAlphaUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 11:
                FilterMenuV2Animator.onImagePickerAlphaUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 12:
                FilterMenuV2Animator.onImagePickerTranslationUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 13:
                FilterMenuV2Animator.onButtonAlphaUpdate(filterMenuV2Animator, valueAnimator);
                return;
            case 14:
                FilterMenuV2Animator.onButtonScaleUpdate(filterMenuV2Animator, valueAnimator);
                return;
            // Reached for 15 and for every value outside 0 to 14, such as -1 or 99; no index
            // throws.
            default:
                FilterMenuV2Animator.onTextGroupAlphaUpdate(filterMenuV2Animator, valueAnimator);
                return;
        }
    }
}
