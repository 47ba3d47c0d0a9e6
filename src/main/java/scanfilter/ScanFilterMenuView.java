/*
 * Shows the scan filter popup as a horizontally scrolling list and applies the filter that is
 * picked. initialize builds one LabelInfo per id in ScanFilterMenuPresenter.filterIds, checks the
 * one equal to the effective BACK_MULTI_SCAN_FILTER value, and installs a ScanFilterAdapter with
 * this view as its listener. onFilterSelected stores the new id and hands the matching ProcessStep
 * to the camera controller. refreshLayout inflates a new binding and puts the same adapter,
 * guidelines, constraints, margins and blur on it. Placement depends on whether the menu came from
 * the quick-setting indicator and on the view's rotation.
 */
package scanfilter;

import app.camera.settings2.CameraSettings;
import app.accessibility.delegate.CameraTaskHandler;
import app.accessibility.delegate.LabelInfo;

import app.animation.AnimationEndHandler;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.ScanFilterBaseBinding;

import accessibility.OrientationCallback;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;


import app.analytics.SaLogUtil;

import app.camera2.BlurHelper;

import app.settings.ClickDispatcher;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import menu.MenuLayout;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.ArrayList;

/**
 * Popup view listing scan filters. It is rebuilt from scratch whenever refreshLayout is called.
 */
public final class ScanFilterMenuView extends MenuLayout implements ScanFilterViewContract, OrientationCallback, FilterSelectListener {
    /**
     * Kept across refreshLayout, which puts it on the newly inflated list, so the items and their
     * checked flags carry over.
     */
    public ScanFilterAdapter adapter;
    /**
     * Replaced by refreshLayout, and every view access goes through it, so only the current
     * binding's views are changed.
     */
    public ScanFilterBaseBinding binding;

    public final void releaseBlur() {
        // Clears the blur that applyBackground set; the next call repeats the one applyBackground
        // makes, but with true instead of false.
        this.binding.scanFilterList.container.semSetBlurInfo(null);
        androidx.room.coroutines.b.q((Camera) ((ScanFilterMenuPresenter) ((ScanFilterPresenterContract) this.presenter)).camera, true);
    }

    public final void hideWithAnimation() {
        int integer = getResources().getInteger(R.integer.animation_duration_video_resolution_chooser_menu_hide);
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(integer);
        // setFillAfter keeps the list at zero alpha after the animation ends instead of letting it
        // return to opaque.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new AnimationEndHandler(this, 1));
        this.binding.scanFilterList.container.startAnimation(alphaAnimation);
    }

    public final void applyLayout(boolean reversed) {
        // With, say, TOP 0.1 and SHUTTER_AREA 0.8, false puts shutterAreaGuideline at 0.1 and
        // topGuideline at 0.8. True puts them at 0.2 and 0.9, measuring each from the far side.
        this.binding.shutterAreaGuideline.setGuidelinePercent(reversed ? 1.0f - FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE) : FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.topGuideline.setGuidelinePercent(reversed ? 1.0f - FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE) : FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        this.binding.scanFilterList.closePreviewButton.setBackgroundResource(R.drawable.scan_popup_close_preview);
        // Reattached on every call because refreshLayout inflates a new binding.
        this.binding.scanFilterList.closePreviewButton.setOnClickListener(new ClickDispatcher(this, 25));
        // Margins and constraints are set again here because a freshly inflated binding starts
        // from the layout file's own values.
        updateMargins();
        updateRotationConstraints();
    }

    public final void updateRotationConstraints() {
        // 0 is the parent and -1 clears a constraint, per ConstraintLayout's PARENT_ID and UNSET.
        // At rotation 0 the indicator case hangs the container below shutterAreaGuideline and the
        // other case puts it above topGuideline. At ±90 the container is centred vertically and
        // pinned sideways to a guideline, and the two cases use opposite guidelines and sides for
        // the same rotation.
        if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) this.menuItem).sourceCommand)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.scanFilterList.container.getLayoutParams();
            // The float rotation is truncated to int, and only exactly 90 or -90 picks a side
            // layout, so 180 or 270 falls to the default branch.
            int rotation = (int) getRotation();
            if (rotation != -90) {
                if (rotation != 90) {
                    layoutParams.endToEnd = 0;
                    layoutParams.startToStart = 0;
                    layoutParams.topToTop = this.binding.shutterAreaGuideline.getId();
                    layoutParams.bottomToBottom = -1;
                } else {
                    layoutParams.endToEnd = -1;
                    layoutParams.startToStart = this.binding.shutterAreaGuideline.getId();
                    layoutParams.topToTop = 0;
                    layoutParams.bottomToBottom = 0;
                }
            } else {
                layoutParams.endToEnd = this.binding.topGuideline.getId();
                layoutParams.startToStart = -1;
                layoutParams.topToTop = 0;
                layoutParams.bottomToBottom = 0;
            }
            this.binding.scanFilterList.container.setLayoutParams(layoutParams);
            return;
        }
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.binding.scanFilterList.container.getLayoutParams();
        int rotation2 = (int) getRotation();
        if (rotation2 != -90) {
            if (rotation2 != 90) {
                layoutParams2.endToEnd = 0;
                layoutParams2.startToStart = 0;
                layoutParams2.topToTop = -1;
                layoutParams2.bottomToBottom = this.binding.topGuideline.getId();
            } else {
                layoutParams2.endToEnd = this.binding.topGuideline.getId();
                layoutParams2.startToStart = -1;
                layoutParams2.topToTop = 0;
                layoutParams2.bottomToBottom = 0;
            }
        } else {
            layoutParams2.endToEnd = -1;
            layoutParams2.startToStart = this.binding.shutterAreaGuideline.getId();
            layoutParams2.topToTop = 0;
            layoutParams2.bottomToBottom = 0;
        }
        this.binding.scanFilterList.container.setLayoutParams(layoutParams2);
    }

    public final void updateMargins() {
        int dimension;
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.scanFilterList.container.getLayoutParams();
        // One margin is used on all four sides: the indicator top-margin dimension when the menu
        // was opened from the quick-setting indicator, the bottom-margin one otherwise.
        // getDimension's float is truncated, so 12.7 px becomes 12.
        if (CameraCommand.INDICATOR_QUICK_SETTING_MENU.equals((CameraCommand) ((CameraTaskHandler) this.menuItem).sourceCommand)) {
            dimension = (int) getResources().getDimension(R.dimen.menu_scan_filter_menu_indicator_top_margin);
        } else {
            dimension = (int) getResources().getDimension(R.dimen.menu_scan_filter_menu_bottom_margin);
        }
        layoutParams.setMargins(dimension, dimension, dimension, dimension);
        this.binding.scanFilterList.container.setLayoutParams(layoutParams);
    }

    public final void applyBackground() {
        androidx.room.coroutines.b.q((Camera) ((ScanFilterMenuPresenter) ((ScanFilterPresenterContract) this.presenter)).camera, false);
        // The corner radius and stroke width come from dimension resources, and releaseBlur undoes
        // both steps.
        BlurHelper.applyBlurWithForeground(this.binding.scanFilterList.container, getResources().getDimension(R.dimen.scan_filter_background_radius), getResources().getDimension(R.dimen.gradient_stroke_width_thick));
    }

    @Override
    public final boolean prepareRotation() {
        return true;
    }

    /**
     * Always returns true. The stored id is what initialize later compares against to mark the
     * checked item, and the adapter's items are not changed here.
     */
    @Override
    public final boolean onFilterSelected(int filterId, boolean update) {
        // Example: id 3 yields FILTER_GRAYSCALE. An id outside 0..4 yields a null step, yet that
        // id is still stored and the null is passed to applyFilter along with update.
        ScanFilterMenuPresenter scanFilterMenuPresenter = (ScanFilterMenuPresenter) ((ScanFilterPresenterContract) this.presenter);
        // Filter ids 0..4 map to the scanner's processing steps
        ProcessStep processStep = filterId != 0 ? filterId != 1 ? filterId != 2 ? filterId != 3 ? filterId != 4 ? null : ProcessStep.FILTER_BLACK_AND_WHITE : ProcessStep.FILTER_GRAYSCALE : ProcessStep.FILTER_NATURAL : ProcessStep.FILTER_CLEAN : ProcessStep.FILTER_ORIGINAL;
        ((CameraSettings) scanFilterMenuPresenter.settings).setSettingValue(SettingKey.BACK_MULTI_SCAN_FILTER, filterId);
        ((Camera) scanFilterMenuPresenter.camera).getCameraController().applyFilter(processStep, update);
        // The id is logged as text, e.g. "3".
        SaLogUtil.sendDetailString(SaLogEventId.SCAN_FILTER_SELECT, String.valueOf(filterId));
        return true;
    }

    @Override
    public final void clear() {
        Log.d("ScanFilterMenuView", "clear");
    }

    @Override
    public final void initialize() {
        Log.i("ScanFilterMenuView", "initialize");
        ScanFilterMenuPresenter scanFilterMenuPresenter = (ScanFilterMenuPresenter) ((ScanFilterPresenterContract) this.presenter);
        Camera camera = (Camera) scanFilterMenuPresenter.camera;
        ArrayList arrayList = new ArrayList();
        for (Integer num : ScanFilterMenuPresenter.filterIds) {
            boolean selected = false;
            // An item is checked when its id equals the effective setting. A stored 2 checks only
            // the natural item, and a value outside 0..4 leaves none checked.
            if (((CameraSettings) scanFilterMenuPresenter.settings).getEffectiveValue(SettingKey.BACK_MULTI_SCAN_FILTER) == num.intValue()) {
                selected = true;
            }
            int intValue = num.intValue();
            // Labels follow the same id order as the thumbnails and process steps: 0 none, 1
            // clean, 2 natural, 3 grayscale, 4 bw. The empty fallback is not reached by the five
            // fixed ids.
            String str = intValue != 0 ? intValue != 1 ? intValue != 2 ? intValue != 3 ? intValue != 4 ? "" : camera.getString(R.string.filter_bw) : camera.getString(R.string.filter_grayscale) : camera.getString(R.string.filter_natural) : camera.getString(R.string.filter_clean) : camera.getString(R.string.filter_none);
            arrayList.add(new LabelInfo(num.intValue(), str, selected));
        }
        ScanFilterAdapter scanFilterAdapter = new ScanFilterAdapter(camera, arrayList);
        ((ScanFilterMenuView) ((ScanFilterViewContract) scanFilterMenuPresenter.view)).setAdapter(scanFilterAdapter);
        // The listener is attached once the adapter is installed on the list.
        this.adapter.setListener(this);
        // The first layout is not reversed; refreshLayout later passes its own flag.
        applyLayout(false);
    }

    public void setAdapter(ScanFilterAdapter adapter) {
        this.adapter = adapter;
        // Orientation 0 means horizontal and not reversed. Each call sets a fresh layout manager,
        // including every call from refreshLayout.
        this.binding.scanFilterList.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        // A decoration is added only while the list has none, so repeated calls on the same list
        // do not pile up decorations.
        if (this.binding.scanFilterList.recyclerView.getItemDecorationCount() == 0) {
            this.binding.scanFilterList.recyclerView.addItemDecoration(new ScanFilterItemDecoration(this));
        }
        this.binding.scanFilterList.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void refreshLayout(boolean on) {
        // The old views are removed first, so the new binding, inflated and attached to this view,
        // is the only child.
        removeAllViews();
        this.binding = ScanFilterBaseBinding.inflate(LayoutInflater.from(getContext()), this, true);
        setRotateAction(this);
        // The current adapter and its items go onto the new RecyclerView, and the on flag becomes
        // applyLayout's reversed argument.
        setAdapter(this.adapter);
        applyLayout(on);
        invalidate();
        // The new container has no blur yet, so the background is applied again as the last step.
        applyBackground();
    }

    public ScanFilterMenuView(Context context) {
        // binding is left unset here; within this class only refreshLayout assigns it.
        super(context);
    }
}
