package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.dynamicanimation.animation.SpringAnimation;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewLutManager;
import com.sec.android.app.camera.interfaces.TouchAeAfRestrictedAreaDelegate;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.provider.CallStateManager;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListPresenter;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListPresenter;
import com.sec.android.app.camera.shootingmode.pro.ProVideoPresenter;
import com.sec.android.app.camera.shootingmode.video.VideoPresenter;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * One Predicate whose test is chosen by $kind. Any value other than 0 to 23 tests
 * ObjectAnimator.isStarted. An object of the wrong type for its kind throws ClassCastException.
 */
public final class IndexedPredicate implements Predicate {
    public final int $kind;

    public IndexedPredicate(int i) {
        this.$kind = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.$kind) {
            case 0:
                return ((AnimatorSet) obj).isStarted();
            case 1:
                return ((SpringAnimation) obj).isRunning();
            case 2:
                // The cast comes first, so a non-ViewGroup throws instead of returning false.
                return TouchAeAfRestrictedAreaDelegate.class.isInstance((ViewGroup) obj);
            case 3:
                return SaLogDetailConverter.checkKey((CameraSettings.Key) obj);
            case 4:
                return CallStateManager.checkList((List) obj);
            case 5:
                return ((ValueAnimator) obj).isRunning();
            case 6:
                return MoreGridListPresenter.checkEntry((Map.Entry) obj);
            case 7:
                return MoreGridListPresenter.checkItem((String[]) obj);
            case 8:
                return MoreGridListPresenter.checkItemInfo((String[]) obj);
            case 9:
                return MoreGridListPresenter.checkItemData((String[]) obj);
            case 10:
                return MoreGridListPresenter.checkItemFields((String[]) obj);
            case 11:
                return MoreGridListPresenter.checkItemValues((String[]) obj);
            case 12:
                return MoreGridListView.checkView((View) obj);
            case 13:
                return MoreLinearListPresenter.checkItem((String[]) obj);
            case 14:
                return MoreLinearListPresenter.checkItemInfo((String[]) obj);
            case 15:
                return MoreLinearListPresenter.checkItemData((String[]) obj);
            case 16:
                return MoreLinearListPresenter.checkItemFields((String[]) obj);
            case 17:
                return MoreLinearListPresenter.checkItemValues((String[]) obj);
            case 18:
                return ProVideoPresenter.checkPreviewLut((PreviewLutManager.PreviewLut) obj);
            case 19:
                return VideoPresenter.checkPreviewLut((PreviewLutManager.PreviewLut) obj);
            case 20:
                String[] strArr = (String[]) obj;
                // True only for an array of at least one element whose first element is non-null
                // and non-empty.
                return strArr.length != 0 && strArr[0] != null && !strArr[0].isEmpty();
            case 21:
                // parseBoolean is true only for "true" in any case, and null gives false. A
                // shorter array throws.
                return Boolean.parseBoolean(((String[]) obj)[3]);
            case 22:
                String[] strArr10 = (String[]) obj;
                // Short-circuits: index 2 is not read when index 1 is true.
                return Boolean.parseBoolean(strArr10[1]) || Boolean.parseBoolean(strArr10[2]);
            case 23:
                // Negated, so a null or non-"true" value at index 4 passes.
                return !Boolean.parseBoolean(((String[]) obj)[4]);
            default:
                return ((ObjectAnimator) obj).isStarted();
        }
    }
}
