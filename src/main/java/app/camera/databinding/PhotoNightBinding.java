/*
 * Binds the night photo mode layout, which may span several root views. The public constructor
 * collects 17 view slots with mapBindings, and the private one casts each slot to its view type,
 * hands them to the base class and wraps three ViewStubs in proxies tied to this binding.
 * executeBindings forwards to whichever stub layouts have been inflated, so their own pending
 * bindings run along with this one. No variables are bound, so the dirty flag only records whether
 * a rebind is due.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.common.evnefen.CompositionGuide;
import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScan;
import com.sec.android.app.camera.shootingmode.common.evnefen.TextScanButton;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.SceneDetectButton;

public final class PhotoNightBinding extends IntelligentViewBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set and is overwritten to 1 by the constructor's invalidateAll call.
     */
    public long mDirtyFlags = -1;

    public PhotoNightBinding(DataBindingComponent dataBindingComponent, View[] views) {
        // mapBindings fills the slots, and views whose ids appear in viewIdMap land at the index
        // stored there, for example night_shutter in slot 16.
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 17, null, viewIdMap));
    }

    private PhotoNightBinding(DataBindingComponent dataBindingComponent, View[] views, Object[] bindings) {
        // Casts must agree with viewIdMap: slot 14 is read as the SceneDetectButton, 15 as the
        // TextScanButton, 16 as the NightShutter, and slots 2, 3 and 4 as ViewStubs. Moving an id
        // to another index without changing its cast here fails with a ClassCastException.
        super(dataBindingComponent, views[0], (Guideline) bindings[8], (CompositionGuide) bindings[11], (NightCaptureCountDownTimer) bindings[6], new ViewStubProxy((ViewStub) bindings[3]), (TextView) bindings[13], (Guideline) bindings[10], (NightShutter) bindings[16], (SceneDetectButton) bindings[14], new ViewStubProxy((ViewStub) bindings[2]), (Guideline) bindings[0], new ViewStubProxy((ViewStub) bindings[4]), (RelativeLayout) bindings[5], (Guideline) bindings[9], (SmartScan) bindings[12], (TextScanButton) bindings[15], (Guideline) bindings[7]);
        this.bottomGuideline.setTag(null);
        this.compositionGuide.setTag(null);
        this.countDownTimer.setTag(null);
        this.detailEnhancerButtonStub.setContainingBinding(this);
        this.guideText.setTag(null);
        ((RelativeLayout) bindings[1]).setTag(null);
        this.indicatorGuideline.setTag(null);
        this.maxIconStub.setContainingBinding(this);
        this.quickSettingGuideline.setTag(null);
        this.scanButtonStub.setContainingBinding(this);
        this.scanLayout.setTag(null);
        this.shutterAreaGuideline.setTag(null);
        this.smartScan.setTag(null);
        this.topGuideline.setTag(null);
        setRootTag(views);
        // Marks the binding dirty and requests the first rebind once all fields and proxies are
        // ready.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // A stub that has not been inflated has no binding and is skipped.
        if (this.detailEnhancerButtonStub.getBinding() != null) {
            executeBindingsOn(this.detailEnhancerButtonStub.getBinding());
        }
        if (this.maxIconStub.getBinding() != null) {
            executeBindingsOn(this.maxIconStub.getBinding());
        }
        if (this.scanButtonStub.getBinding() != null) {
            executeBindingsOn(this.scanButtonStub.getBinding());
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    static {
        int i = AppResources.id.photo_night_max_icon_stub;
        int i2 = AppResources.id.detail_enhancer_button_stub;
        int i3 = AppResources.id.scan_button_stub;
        int i4 = AppResources.id.photo_night_button;
        int i5 = AppResources.id.text_scan_button;
        int i6 = AppResources.id.night_shutter;
        viewIdMap.put(i, 2);
        viewIdMap.put(i2, 3);
        viewIdMap.put(i3, 4);
        viewIdMap.put(i4, 14);
        viewIdMap.put(i5, 15);
        viewIdMap.put(i6, 16);
    }
}
