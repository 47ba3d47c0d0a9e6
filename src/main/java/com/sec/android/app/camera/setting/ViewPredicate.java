/*
 * Predicate chosen by kind. Kind 0 checks a captured RecyclerView.State against each tested
 * adapter through hasSameItemCount. Any other kind asks isSameView whether a tested ImageView
 * matches the captured one.
 */
package com.sec.android.app.camera.setting;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Predicate;

public final class ViewPredicate implements Predicate {
    public final int kind;
    public final Object arg;

    public ViewPredicate(Object obj, int i) {
        this.kind = i;
        this.arg = obj;
    }

    /**
     * The tested object is always passed as the helper's second argument.
     */
    public final boolean test(Object obj) {
        int i = this.kind;
        Object obj2 = this.arg;
        switch (i) {
            case 0:
                return SettingListView.RoundedDecoration.hasSameItemCount((RecyclerView.State) obj2,
                        (RecyclerView.Adapter) obj);
            default:
                return WatermarkAlignmentPreference.isSameView((ImageView) obj2, (ImageView) obj);
        }
    }
}
