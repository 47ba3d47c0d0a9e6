/*
 * Picks one of several yes/no tests by the integer kind fixed at construction, so one class can
 * act as the Predicate for animators, views, preview LUTs and string arrays. Each call casts its
 * argument to the type that kind expects.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.dynamicanimation.animation.SpringAnimation;

import com.sec.android.app.camera.interfaces.PreviewLutManager;
import com.sec.android.app.camera.interfaces.TouchAeAfRestrictedAreaDelegate;
import com.sec.android.app.camera.shootingmode.video.VideoPresenter;

import java.util.function.Predicate;

public final class IndexedPredicate implements Predicate {
    public final int $kind;

    public IndexedPredicate(int i) {
        this.$kind = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // A cast throws ClassCastException when the argument does not match the kind. Kinds not
        // listed, such as 3 or 4, fall through to the ObjectAnimator check.
        switch (this.$kind) {
            case 0:
                return ((AnimatorSet) obj).isStarted();
            case 1:
                return ((SpringAnimation) obj).isRunning();
            case 2:
                return TouchAeAfRestrictedAreaDelegate.class.isInstance((ViewGroup) obj);
            case 5:
                return ((ValueAnimator) obj).isRunning();
            case 19:
                return VideoPresenter.checkPreviewLut((PreviewLutManager.PreviewLut) obj);
            case 20:
                String[] strArr = (String[]) obj;
                return strArr.length != 0 && strArr[0] != null && !strArr[0].isEmpty();
            case 21:
                // Boolean.parseBoolean is true only for "true" in any letter case, so null or any
                // other text gives false. An array shorter than four elements throws here.
                return Boolean.parseBoolean(((String[]) obj)[3]);
            case 22:
                String[] strArr10 = (String[]) obj;
                return Boolean.parseBoolean(strArr10[1]) || Boolean.parseBoolean(strArr10[2]);
            case 23:
                return !Boolean.parseBoolean(((String[]) obj)[4]);
            default:
                return ((ObjectAnimator) obj).isStarted();
        }
    }
}
