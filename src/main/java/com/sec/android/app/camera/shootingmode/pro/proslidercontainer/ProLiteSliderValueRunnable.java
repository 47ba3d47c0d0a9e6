/*
 * A Runnable binding a ProLiteSliderContainerView and a boxed Integer at construction. Id 0 runs
 * runWithValueFirst and any other id runWithValueSecond, and both receive that stored view and
 * value.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

public final class ProLiteSliderValueRunnable implements Runnable
{
    public final int id;
    public final ProLiteSliderContainerView view;
    public final Integer value;

    public ProLiteSliderValueRunnable(ProLiteSliderContainerView view, Integer value, int id) {
        this.id = id;
        this.view = view;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                ProLiteSliderContainerView.runWithValueFirst(this.view, this.value);
                return;
            default:
                ProLiteSliderContainerView.runWithValueSecond(this.view, this.value);
                return;
        }
    }
}
