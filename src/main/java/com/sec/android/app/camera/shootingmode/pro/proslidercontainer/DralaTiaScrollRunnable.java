/*
 * A Runnable holding a ViewGroup and two ints. Id 0 passes them to
 * ProLiteSliderContainerView.runWithPosition and any other id to
 * ProHorizontalScrollView.layoutScrollPosition. The group must be of the class its id expects, or
 * the cast throws ClassCastException when run executes, not when the runnable is built.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import android.view.ViewGroup;

import com.sec.android.app.camera.shootingmode.pro.widget.ProHorizontalScrollView;

public final class DralaTiaScrollRunnable implements Runnable
{
    public final int id;
    public final ViewGroup group;
    public final int firstValue;
    public final int secondValue;

    public DralaTiaScrollRunnable(ViewGroup group, int firstValue, int secondValue, int id) {
        this.id = id;
        this.group = group;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                ProLiteSliderContainerView.runWithPosition((ProLiteSliderContainerView)this.group, this.firstValue, this.secondValue);
                return;
            default:
                ProHorizontalScrollView.layoutScrollPosition((ProHorizontalScrollView)this.group, this.firstValue, this.secondValue);
                return;
        }
    }
}
