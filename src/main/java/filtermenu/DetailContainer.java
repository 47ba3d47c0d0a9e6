/*
 * Keeps the filter detail panel matched to the screen orientation. update() first snapshots the
 * panel's visible state. When the landscape/portrait flag differs from the last inflated one, it
 * re-inflates the detail layout through a configuration context, rebuilds the sliders, and
 * restores the snapshot and the selected filter. It then resizes the host and re-anchors the
 * original-view button. The orientation field records which layout is inflated, and
 * screenState.currentState always points at the newest binding, which other controllers read.
 * drawStroke needs strokePaint, strokeRect, strokeWidth and cornerRadius set before it is called.
 */
package filtermenu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.accessibility.delegate.FilterState;
import app.camera4.CropBounds;
import app.databinding.FilterDetailBaseBinding;
import app.databinding.FilterDetailBinding;
import app.databinding.FilterEditBaseBinding;
import app.filter.BadgeSetting;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSliderLayout;

import java.util.ArrayList;

public final class DetailContainer {
    public final FilterMenuHolder screenState;
    public final FilterListState listState;
    public final FilterDetailController containerHolder;
    public final OriginalViewController originalController;
    public final BadgeSetting sliderHelper;
    /**
     * Orientation flag (0 portrait, 1 landscape) of the layout last inflated. It starts at -1, so
     * the first update() always inflates, because getOrientation only returns 0 or 1.
     */
    public int orientation = -1;
    public Paint strokePaint;
    public RectF strokeRect;
    public float strokeWidth;
    public float cornerRadius;

    public DetailContainer(FilterMenuHolder screenState, FilterListState listState,
                    FilterDetailController containerHolder,
                    OriginalViewController originalController, BadgeSetting sliderHelper) {
        this.screenState = screenState;
        this.listState = listState;
        this.containerHolder = containerHolder;
        this.originalController = originalController;
        this.sliderHelper = sliderHelper;
    }

    public final void resetTransform() {
        FilterEditBaseBinding b = screenState.binding;
        View detail = b.detailContainerHost;
        ViewGroup.LayoutParams lp = detail.getLayoutParams();
        // Explicit layout-param sizes are preferred because update() calls this right after
        // setting new params, before layout runs, when getWidth and getHeight still report the old
        // size. A zero size on either axis leaves the transform untouched.
        int childWidth = (lp.width > 0) ? lp.width : detail.getWidth();
        int childHeight = (lp.height > 0) ? lp.height : detail.getHeight();
        if (childWidth == 0 || childHeight == 0) return;
        // The pivot goes to the centre so the rotation turns the panel in place; a 400x300 host
        // gets pivot (200, 150).
        detail.setPivotX(childWidth / 2.0f);
        detail.setPivotY(childHeight / 2.0f);
        detail.setTranslationX(0.0f);
        detail.setTranslationY(0.0f);
        detail.setRotation(screenState.isLandscape() ? screenState.orientation : 0.0f);
    }

    public final void drawStroke(Canvas canvas) {
        FilterMenuHolder host = screenState;
        FilterDetailBaseBinding ds = host.currentState;
        View menuView = host.menuView;
        // Nothing is drawn until the container has been laid out with a positive size.
        if (ds.container.getWidth() <= 0 || host.currentState.container.getHeight() <= 0) {
            return;
        }
        // The rect is inset by half the stroke width so the whole stroke falls inside the
        // container: a width of 4 on a 200x100 container gives (2, 2, 198, 98).
        float half = strokeWidth / 2.0f;
        strokeRect.set(half, half, host.currentState.container.getWidth() - half,
                host.currentState.container.getHeight() - half);
        strokePaint.setShader(null);
        strokePaint.setColor(ContextCompat.getColor(menuView.getContext(), R.color.filter_detail_container_stroke_color));
        canvas.save();
        int[] containerLoc = new int[2];
        host.currentState.container.getLocationOnScreen(containerLoc);
        int[] menuLoc = new int[2];
        menuView.getLocationOnScreen(menuLoc);
        // The canvas belongs to menuView, so drawing is shifted by the container's on-screen
        // offset from menuView. save/restore keeps that shift out of later drawing.
        canvas.translate(containerLoc[0] - menuLoc[0], containerLoc[1] - menuLoc[1]);
        canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, strokePaint);
        canvas.restore();
    }

    /**
     * Maps the landscape check to the 0/1 flag used by inflateForOrientation, update and
     * needsOrientationOverride.
     */
    public final int getOrientation() {
        return screenState.isLandscape() ? 1 : 0;
    }

    /**
     * Replaces every child of the host with a fresh detail layout and makes it
     * screenState.currentState. State held only by the previous views is lost, so callers must
     * capture what they need first.
     */
    public final void inflateForOrientation(int orientation) {
        FilterEditBaseBinding src = screenState.binding;
        src.detailContainerHost.removeAllViews();
        // Inflate with a configuration whose orientation matches the requested layout.
        Configuration config = new Configuration(screenState.menuView.getResources().getConfiguration());
        // Flag 1 maps to Configuration.ORIENTATION_LANDSCAPE (2) and any other value to
        // ORIENTATION_PORTRAIT (1). Resource qualifiers then pick the layout for the requested
        // orientation even when the device configuration differs.
        config.orientation = (orientation == 1) ? 2 : 1;
        Context dualConfig = screenState.menuView.getContext().createConfigurationContext(config);
        LayoutInflater dualInflater = LayoutInflater.from(dualConfig);
        screenState.currentState = FilterDetailBaseBinding.inflate(dualInflater, src.detailContainerHost, true);
        this.orientation = orientation;
    }

    /**
     * Returns 90 for ROTATION_90 and -90 for ROTATION_270. It returns 0 for other rotations, or
     * when the menu view has no display.
     */
    public final int getDisplayRotationDegrees() {
        Display display = screenState.menuView.getDisplay();
        if (display == null) return 0;
        switch (display.getRotation()) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_270: return -90;
            default: return 0;
        }
    }

    public final void update() {
        sliderHelper.prepareUpdate();
        int ori = getOrientation();
        View menuView = screenState.menuView;
        // These defaults describe a panel that does not exist yet (invisible, fully opaque). They
        // are replaced by live values when a binding is present.
        DetailViewState capture = new DetailViewState();
        capture.visibility = View.INVISIBLE;
        capture.alpha = 1.0f;
        capture.originalAlpha = 1.0f;
        capture.text = "";
        FilterDetailBaseBinding ds = screenState.currentState;
        FilterEditBaseBinding binding = screenState.binding;
        View detail = binding.detailContainerHost;
        if (ds != null) {
            capture.visibility = detail.getVisibility();
            capture.alpha = detail.getAlpha();
            capture.originalAlpha = binding.detailViewOriginal.getAlpha();
            capture.text = screenState.currentState.title.getText();
            capture.expanded = ds.sliderLayout.expanded;
            capture.detailType = ds.detailSlider.getDetailType();
        }
        boolean wasVisible = capture.visibility == View.VISIBLE;
        // Only a visible panel whose orientation, size or rotation is off gets hidden during the
        // switch. A hidden panel is changed without extra hiding.
        boolean needsRotation = wasVisible && needsOrientationOverride(binding, ori, menuView);
        if (needsRotation) {
            binding.detailContainerHost.setVisibility(View.INVISIBLE);
            binding.detailViewOriginal.setVisibility(View.INVISIBLE);
        }
        FilterDetailController holder = containerHolder;
        // Everything in this block runs only when the inflated layout's orientation differs from
        // the current one.
        if (orientation != ori) {
            inflateForOrientation(ori);
            screenState.currentState.container.setBackground(menuView.getContext()
                    .getResources().getDrawable(R.drawable.filter_detail_container_bg, null));
            // The new binding starts without mirror layout, sliders or close handling, so these
            // are rebuilt before the snapshot's title and expansion are written back.
            holder.updateMirrorLayout();
            holder.populateSliders();
            holder.bindCloseButton();
            sliderHelper.onDetailInflated();
            boolean landscape = screenState.isLandscape();
            FilterDetailBaseBinding inflated = screenState.currentState;
            if (inflated != null) {
                inflated.optionScroll.setVerticalEdgeFade(landscape);
            }
            screenState.currentState.title.setText(capture.text);
            screenState.currentState.sliderLayout.setExpand(capture.expanded);
            FilterDetailSliderLayout sliderLayout = screenState.currentState.sliderLayout;
            ArrayList<FilterDetailBinding> detailBindings = sliderLayout.sliderItems;
            if (!detailBindings.isEmpty()) {
                boolean isLandscape = (ori != 0);
                sliderLayout.setClipChildren(isLandscape);
                sliderLayout.setClipToPadding(isLandscape);
                float spacing = isLandscape
                        ? sliderLayout.getResources().getDimension(R.dimen.filter_detail_option_gap_landscape)
                        : sliderLayout.getResources().getDimension(R.dimen.filter_detail_between_layout_margin);
                float firstMargin = isLandscape ? 0.0f
                        : sliderLayout.getResources().getDimension(R.dimen.filter_detail_first_layout_left_margin);
                float itemWidth = sliderLayout.getResources().getDimension(R.dimen.filter_detail_layout_width);
                float itemHeight = sliderLayout.getResources().getDimension(R.dimen.filter_detail_layout_height);
                // Items are stacked vertically by top margin in landscape and horizontally by
                // start margin in portrait. In portrait with firstMargin 12, itemWidth 100.5 and
                // spacing 8, item 0 starts at 12 and item 1 at (int)(112.5 + 8) = 120.
                int currentPosition = (int) firstMargin;
                for (FilterDetailBinding db : detailBindings) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) db.detailLayout.getLayoutParams();
                    lp.width = (int) itemWidth;
                    lp.height = (int) itemHeight;
                    float nextPosition;
                    if (isLandscape) {
                        lp.setMargins(0, currentPosition, 0, 0);
                        lp.setMarginStart(0);
                        nextPosition = currentPosition + itemHeight;
                    } else {
                        lp.setMargins(0, 0, 0, 0);
                        lp.setMarginStart(currentPosition);
                        nextPosition = currentPosition + itemWidth;
                    }
                    // The position is truncated to an int after each item, so fractional
                    // dimensions can lose up to a pixel per step.
                    currentPosition = (int) (nextPosition + spacing);
                    db.detailLayout.setLayoutParams(lp);
                }
                sliderLayout.requestLayout();
            }
            FilterDetailBaseBinding current = screenState.currentState;
            if (current != null) {
                current.optionScroll.setVerticalEdgeFade(ori != 0);
            }
            // The filter under the snap position is restored only if the panel was showing. Its
            // saved values are looked up in the activity's filter manager by package name.
            if (wasVisible && listState.items != null && listState.layoutManager != null) {
                View snapView = listState.snapHelper.findSnapView(listState.layoutManager);
                if (snapView != null) {
                    int pos = listState.layoutManager.getPosition(snapView);
                    FilterState st = (FilterState) listState.items.get(pos);
                    if (st.isFilter()) {
                        String pkg = st.getPackageName();
                        int[] saved = ((Camera) ((FilterMenuV2Presenter) screenState.getState()).activity)
                                .filterManager.getValues(pkg);
                        screenState.parentView.expandController.setFilter(st, saved);
                        screenState.currentState.sliderLayout.selectDetail(capture.detailType);
                        CropBounds[] bounds = st.source.detailOptions;
                        // A detail type beyond the filter's options skips restoring the slider. A
                        // saved array too short for the type falls back to the option's width; for
                        // example, type 2 with two saved values uses bounds[2].width.
                        if (capture.detailType < bounds.length) {
                            CropBounds bd = bounds[capture.detailType];
                            int value = (saved != null && saved.length > capture.detailType)
                                    ? saved[capture.detailType] : bd.width;
                            screenState.currentState.detailSlider.setDetailType(capture.detailType);
                            screenState.currentState.detailSlider.setFilterName(st.getPackageName());
                            screenState.currentState.detailSlider.setValues(bd.bounds, bd.totalWidth(), value, bd.height);
                            holder.updateSliderPositions();
                        }
                    }
                }
            }
            // The controller is repointed to the new binding so it stops driving the discarded
            // views.
            screenState.controller.detailBinding = screenState.currentState;
            if (wasVisible) {
                sliderHelper.updateDetail(false, false);
            }
        }
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.detailContainerHost.getLayoutParams();
        // In landscape, margin is half of width minus height, and only a negative result is used.
        // Width 300 and height 400 give a bottom margin of -50; a wider panel gets 0.
        if (ori != 0) {
            int landscapeWidth = (int) menuView.getResources().getDimension(R.dimen.filter_detail_container_landscape_width);
            int landscapeHeight = (int) menuView.getResources().getDimension(R.dimen.filter_detail_container_landscape_height);
            int margin = (landscapeWidth - landscapeHeight) / 2;
            lp.width = landscapeWidth;
            lp.height = landscapeHeight;
            lp.bottomMargin = Math.min(0, margin);
        } else {
            lp.width = (int) menuView.getResources().getDimension(R.dimen.filter_detail_container_width);
            lp.height = (int) menuView.getResources().getDimension(R.dimen.filter_detail_container_height);
            lp.bottomMargin = 0;
        }
        binding.detailContainerHost.setLayoutParams(lp);
        // Runs after the host gets its new params, because the original-view button is anchored to
        // the host's top and end.
        originalController.applyConstraints();
        // Visibility and alpha come from the snapshot. A panel that is being rotated is then kept
        // invisible again.
        binding.detailContainerHost.setVisibility(capture.visibility);
        binding.detailContainerHost.setAlpha(capture.alpha);
        if (needsRotation) {
            binding.detailContainerHost.setVisibility(View.INVISIBLE);
        }
        // Called after the new params are set, so the pivot lands on the centre of the new size.
        resetTransform();
        if (wasVisible) {
            binding.detailContainerHost.requestLayout();
            screenState.currentState.container.post(new PanelTask(holder, 0));
            screenState.controller.fadeOutDefault();
        }
        // When the panel was hidden for the switch, the snapshot and target rotation go to a
        // global-layout listener on the host, which runs once the new size has been laid out.
        if (needsRotation) {
            int targetOrientation = screenState.orientation;
            View finalDetail = binding.detailContainerHost;
            finalDetail.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ThumbnailLayoutListener(this, targetOrientation, finalDetail,
                            capture));
        }
    }

    /**
     * True when the inflated orientation, host width, host height or host rotation differs from
     * what ori needs. Landscape expects rotation screenState.orientation; portrait expects 0.
     */
    private boolean needsOrientationOverride(FilterEditBaseBinding b, int ori, View menuView) {
        boolean wrongOrientation = orientation != ori;
        boolean wrongSize = b.detailContainerHost.getLayoutParams().width !=
                (int) menuView.getResources().getDimension(ori != 0
                        ? R.dimen.filter_detail_container_landscape_width
                        : R.dimen.filter_detail_container_width);
        boolean wrongHeight = b.detailContainerHost.getLayoutParams().height !=
                (int) menuView.getResources().getDimension(ori != 0
                        ? R.dimen.filter_detail_container_landscape_height
                        : R.dimen.filter_detail_container_height);
        float expectedRotation = ori != 0 ? screenState.orientation : 0.0f;
        boolean wrongRotation = b.detailContainerHost.getRotation() != expectedRotation;
        return wrongOrientation || wrongSize || wrongHeight || wrongRotation;
    }
}
