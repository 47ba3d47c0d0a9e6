/*
 * Lays out the dual-recording lens-select menu and holds the lens view lists that the presenter
 * and LensManager update. initialize inflates the layout, fills allLensViews so each index equals
 * the lens type bound to that view, splits the views into a main and a sub group, and wires
 * LensClickListener actions. setOn re-runs it, reapplies known sizes, resumes the manager and
 * syncs selection.
 */
package app.dispatch2;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.camera.control.CameraStatus;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.camera.ui.ToggleController;
import app.databinding.BraraTixLensBinding;
import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;

import java.util.ArrayList;
import java.util.Iterator;

import menu.MenuLayout;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class LensSelectView extends MenuLayout implements ToggleController {
    /**
     * Indexed by lens type: lensOne 0, lensThree 1, lensFour 2 and, with a back tele camera,
     * lensTwo 3.
     */
    public final ArrayList allLensViews = new ArrayList();
    /**
     * Guards the three view lists, which are read from the UI thread and from LensManager's
     * handler threads.
     */
    public final Object viewLock = new Object();
    public BraraTixLensBinding binding;
    public final ArrayList mainLensViews = new ArrayList();
    /**
     * Shared with LensManager.viewRects and indexed by lens type; it survives isOn and initialize,
     * so setOn can size views before new metering results arrive.
     */
    public Rect[] lensRects;
    public final ArrayList subLensViews = new ArrayList();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Every touch is reported as handled.
        return true;
    }

    public LensSelectView(Camera camera) {
        super(camera);
        setRotateAction(this);
    }

    public final void showLenses() {
        // 0 is View.VISIBLE; the check keeps a repeat call from replaying the show animation.
        if (this.binding.topLayout.getVisibility() != 0) {
            this.binding.topLayout.setVisibility(0);
            synchronized (this.viewLock) {
                Iterator it = this.allLensViews.iterator();
                while (it.hasNext()) {
                    ((LensView) it.next()).animateShow();
                }
            }
        }
    }

    public final void updateLensView(int type, boolean isMainLens, boolean isSelected, boolean isDarkTheme) {
        synchronized (this.viewLock) {
            // The background changes only when selecting; deselection just clears the selected
            // state and rewrites the content description.
            if (isSelected) {
                ((LensView) this.allLensViews.get(type)).updateBackground(isMainLens, isDarkTheme);
            }
            ((LensView) this.allLensViews.get(type)).setLensSelected(isSelected);
            ((LensView) this.allLensViews.get(type)).updateContentDescription(isMainLens, isSelected, isDarkTheme, false);
        }
    }

    @Override
    public final boolean isOn() {
        synchronized (this.viewLock) {
            // Emptying the lists leaves later frame and resize passes with no views, and pausing
            // stops new frames being queued; lookups by index fail until initialize refills
            // allLensViews.
            this.allLensViews.clear();
            this.mainLensViews.clear();
            this.subLensViews.clear();
        }
        ((LensSelectMenuPresenter) this.presenter).lensManager.pause();
        return true;
    }

    @Override
    public final void onIndexChanged(int position) {
        ((LensSelectMenuPresenter) this.presenter).lensPosition = position;
        // Only without a back tele camera and at position 0 is the bottom row rearranged; other
        // cases leave the constraints unchanged.
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA) && position == 0) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this.binding.bottomLayout);
            // ConstraintSet sides here are 1 left, 2 right, 3 top, 4 bottom, and 0 is the parent:
            // lensOne's right edge goes to the parent's right, then lensThree and lensFour sit
            // under lensOne, lensThree at the parent's left and bottom, lensFour at the parent's
            // right.
            constraintSet.connect(this.binding.lensOne.getId(), 2, 0, 2);
            constraintSet.clear(this.binding.lensThree.getId(), 3);
            constraintSet.clear(this.binding.lensThree.getId(), 2);
            constraintSet.connect(this.binding.lensThree.getId(), 3, this.binding.lensOne.getId(), 4);
            constraintSet.connect(this.binding.lensThree.getId(), 1, 0, 1);
            constraintSet.connect(this.binding.lensThree.getId(), 4, 0, 4);
            constraintSet.clear(this.binding.lensFour.getId(), 1);
            constraintSet.connect(this.binding.lensFour.getId(), 3, this.binding.lensOne.getId(), 4);
            constraintSet.connect(this.binding.lensFour.getId(), 2, 0, 2);
            constraintSet.applyTo(this.binding.bottomLayout);
        }
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void initialize() {
        // Inflates the layout into this view; setOn calls this every time the menu is shown.
        this.binding = (BraraTixLensBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(getContext()), R.layout.dual_recording_v2_select_lens_layout, this, true, DataBindingUtil.getDefaultComponent());
        synchronized (this.viewLock) {
            this.allLensViews.clear();
            this.mainLensViews.clear();
            this.subLensViews.clear();
            // Insertion order makes each index match the lens type passed to bind below.
            this.allLensViews.add(this.binding.lensOne);
            this.allLensViews.add(this.binding.lensThree);
            this.allLensViews.add(this.binding.lensFour);
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                this.allLensViews.add(this.binding.lensTwo);
            }
            // The main group holds only lensOne, bound to the SELFIE command; the sub group holds
            // the other lenses, and LensFrameHandler and onMeteringAreas each work on one group.
            this.mainLensViews.add(this.binding.lensOne);
            this.subLensViews.add(this.binding.lensThree);
            this.subLensViews.add(this.binding.lensFour);
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                this.subLensViews.add(this.binding.lensTwo);
            }
            Iterator it = this.allLensViews.iterator();
            while (it.hasNext()) {
                ((LensView) it.next()).setOrientation((int) getRotation());
            }
        }
        this.binding.lensOne.bind(0, CameraCommand.DUAL_RECORDING_V2_VIEW_SELFIE, true);
        this.binding.lensThree.bind(1, CameraCommand.DUAL_RECORDING_V2_VIEW_WIDE, false);
        this.binding.lensFour.bind(2, CameraCommand.DUAL_RECORDING_V2_VIEW_NORMAL, false);
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            this.binding.lensTwo.bind(3, CameraCommand.DUAL_RECORDING_V2_VIEW_TELE, false);
        } else {
            // 8 is View.GONE: without a tele camera lensTwo leaves the layout and gets no click
            // listener.
            this.binding.lensTwo.setVisibility(8);
        }
        // Actions 1 to 4 all go to selectLens; action 0 on the confirm button closes the menu.
        this.binding.lensOne.setOnClickListener(new LensClickListener(this, 1));
        this.binding.lensThree.setOnClickListener(new LensClickListener(this, 2));
        this.binding.lensFour.setOnClickListener(new LensClickListener(this, 3));
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            this.binding.lensTwo.setOnClickListener(new LensClickListener(this, 4));
        }
        this.binding.lensOne.setShowAnimationDelay(getResources().getInteger(R.integer.dual_recording_lens_view_selfie_animation_delay));
        this.binding.lensThree.setShowAnimationDelay(getResources().getInteger(R.integer.dual_recording_lens_view_ultra_wide_animation_delay));
        this.binding.lensFour.setShowAnimationDelay(getResources().getInteger(R.integer.dual_recording_lens_view_wide_animation_delay));
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            this.binding.lensTwo.setShowAnimationDelay(getResources().getInteger(R.integer.dual_recording_lens_view_tele_animation_delay));
        }
        this.binding.confirmButton.setOnClickListener(new LensClickListener(this, 0));
    }

    @Override
    public final void setOn(boolean initViewVisibility) {
        initialize();
        // lensRects is null until the first metering result; once known, sizes are applied now
        // rather than after the next result.
        if (this.lensRects != null) {
            synchronized (this.viewLock) {
                Iterator it = this.allLensViews.iterator();
                while (it.hasNext()) {
                    LensView lensView = (LensView) it.next();
                    Rect rect = this.lensRects[lensView.getLensType()];
                    lensView.setOrientation((int) getRotation());
                    lensView.applySize(rect);
                }
            }
        }
        LensSelectMenuPresenter lensSelectMenuPresenter = (LensSelectMenuPresenter) this.presenter;
        // Undoes the pause made in isOn.
        lensSelectMenuPresenter.lensManager.resume();
        lensSelectMenuPresenter.syncLensSettings();
        // Outside previewing the lenses stay hidden until something such as the presenter's
        // onShutterPressed shows them.
        if (((CommonEngine) lensSelectMenuPresenter.state).isCurrentState(Engine.State.PREVIEWING)) {
            lensSelectMenuPresenter.view2.showLenses();
        }
    }
}
