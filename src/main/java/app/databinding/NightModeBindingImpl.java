/*
 * Binds the night-mode shooting layout, a multi-root layout with no variables, by mapping its
 * views into slots and handing them to the base class. Slots 0 to 15 come from binding tags or the
 * roots, and slots 16 to 22 come from view ids. The constructor then clears the matched tags, tags
 * the roots and schedules a first pass. Nothing is observed, so executeBindings only clears the
 * dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.samsung.android.sesl.widget.AIPresenceView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.evnefen.CompositionGuide;
import com.sec.android.app.camera.shootingmode.common.evnefen.DetailEnhancerButton;
import com.sec.android.app.camera.shootingmode.common.evnefen.LiveTranslateButton;
import com.sec.android.app.camera.shootingmode.common.evnefen.ScanButton;
import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScan;
import com.sec.android.app.camera.shootingmode.common.evnefen.TextScanButton;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;

/**
 * Night Mode view Binding.
 */
public final class NightModeBindingImpl extends NightModeBindingBase {

    /**
     * Keys are view ids and values are slot indexes; each view listed here is found without a
     * binding tag.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_night_button, 16);
        sViewsWithIds.put(R.id.text_scan_button, 17);
        sViewsWithIds.put(R.id.live_translate_button, 18);
        sViewsWithIds.put(R.id.photo_night_max_icon_button, 19);
        sViewsWithIds.put(R.id.night_shutter, 20);
        sViewsWithIds.put(R.id.dynamic_frame_composition_thumbnail, 21);
        sViewsWithIds.put(R.id.dynamic_frame_composition_thumbnail_glow, 22);
    }

    /**
     * Nonzero means a pass is pending. The constructor sets -1, and then invalidateAll sets 1.
     */
    public long mDirtyFlags;

    public NightModeBindingImpl(DataBindingComponent bindingComponent, View[] views) {
        // 23 is the array size, one past the highest slot (22) in sViewsWithIds. A slot beyond 22
        // needs a larger count here.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 23, null, sViewsWithIds));
    }

    private NightModeBindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        // bindings[0] is not handed to the base class; its tag is cleared directly further down.
        super(bindingComponent,
                views[0],
                (Guideline) bindings[7],
                (CompositionGuide) bindings[13],
                (NightCaptureCountDownTimer) bindings[5],
                (DetailEnhancerButton) bindings[2],
                (AIPresenceView) bindings[10],
                (ImageView) bindings[21],
                (FrameLayout) bindings[11],
                (AIPresenceView) bindings[22],
                (TextView) bindings[12],
                (TextView) bindings[15],
                (LiveTranslateButton) bindings[18],
                (Guideline) bindings[9],
                (NightShutter) bindings[20],
                (SceneDetectButton) bindings[16],
                (PhotoNightSceneDetectMaxButton) bindings[19],
                (RelativeLayout) bindings[1],
                (ScanButton) bindings[3],
                (RelativeLayout) bindings[4],
                (Guideline) bindings[8],
                (SmartScan) bindings[14],
                (TextScanButton) bindings[17],
                (Guideline) bindings[6]);
        // Set only after super returns; the invalidateAll below then narrows it to 1.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings matched on. The views reached through sViewsWithIds are
        // left as they are.
        this.bottomGuideLine.setTag(null);
        this.compositionGuide.setTag(null);
        this.captureProgress.setTag(null);
        this.detailEnhancerButton.setTag(null);
        this.previewGlow.setTag(null);
        this.thumbnailContainer.setTag(null);
        this.helpGuide.setTag(null);
        this.compositionTips.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.middleGuideline.setTag(null);
        this.photoNightButtonLayout.setTag(null);
        this.scanButton.setTag(null);
        this.scanLayout.setTag(null);
        this.shutterAreaGuideLine.setTag(null);
        this.smartScan.setTag(null);
        this.topGuideLine.setTag(null);
        // Tags every root view in the array with this binding.
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as set, although none is stored.
        return true;
    }
}
