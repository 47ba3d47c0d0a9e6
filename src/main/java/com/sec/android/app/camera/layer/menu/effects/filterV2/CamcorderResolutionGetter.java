/*
 * Consumer that applies one of sixteen per-object actions, selected by the case index, to each
 * object it receives. The actions cancel extract controllers and value animators, clear or apply
 * scan items, hide, show or restore image views and views, stop adapters, clear a button
 * background and start an attention animation. The argument is cast to the type its case expects,
 * so a mismatched type throws ClassCastException.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import camera.interfaces.menu.ScanItemInfo;

import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerAdapter;

import java.util.function.Consumer;

public final class CamcorderResolutionGetter implements Consumer {
    /**
     * Fixed per instance; the caller must pair it with objects of the matching type, since the
     * cast happens only inside accept.
     */
    public final int caseIndex;

    public CamcorderResolutionGetter(int i) {
        this.caseIndex = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            // Cases 0, 7, 8 and 11 call an instance method on the argument directly; the others
            // forward it to a static helper.
            case 0:
                ((MyFilterExtractController) obj).cancel();
                return;
            case 1:
                FilterListV2Adapter.InvisibleEndViewHolder.cancelAttentionAnimation((ValueAnimator) obj);
                return;
            case 2:
                FilterListV2Adapter.InvisibleEndViewHolder.cancelStopAnimation((ValueAnimator) obj);
                return;
            case 3:
                FilterMenuV2Presenter.clearScanItem((ScanItemInfo) obj);
                return;
            case 4:
                FilterMenuV2Presenter.applyScanItem((ScanItemInfo) obj);
                return;
            case 5:
                FilterMenuV2View.hideImageViewInAnimation((ImageView) obj);
                return;
            case 6:
                FilterMenuV2View.restoreImageViewVisibility((ImageView) obj);
                return;
            case 7:
                ((FilterImagePickerAdapter) obj).stop();
                return;
            case 8:
                ((FilterListV2Adapter) obj).stop();
                return;
            case 9:
                FilterMenuV2View.clearButtonBackground((Button) obj);
                return;
            case 10:
                FilterMenuV2View.invokeStartAttentionAnimation((FilterListV2Adapter.InvisibleEndViewHolder) obj);
                return;
            case 11:
                ((FilterImagePickerAdapter) obj).hideLoadingView();
                return;
            case 12:
                FilterMenuV2View.hideImageViewStatic((ImageView) obj);
                return;
            case 13:
                FilterMenuV2View.showViewStatic((View) obj);
                return;
            case 14:
                FilterMenuV2View.makeImageViewVisible((ImageView) obj);
                return;
            // Taken for 15 and for any index outside 0 to 14, treating the argument as a View to
            // hide.
            default:
                FilterMenuV2View.hideViewStatic((View) obj);
                return;
        }
    }
}
