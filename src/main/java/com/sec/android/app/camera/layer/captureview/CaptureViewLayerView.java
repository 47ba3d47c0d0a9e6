/*
 * Drives the capture-view panel: a list of captured items (normal or scan variant), a
 * wallpaper-derived plain and blurred background, and a dim overlay. initialize wires lazily
 * created list presenters, registers the layer presenter as a lifecycle observer, lays out the
 * panel guidelines and picks scan mode from settings. showView and hideView slide or fade the
 * container, while their no-animation paths set animationState directly and notify the presenter.
 * Orientation changes re-run layout, reload the list and pager, may hide the panel, and rebuild
 * the background. Most methods dereference binding and presenter without checks, so both must be
 * set first.
 */
package com.sec.android.app.camera.layer.captureview;

import scanlist.ItemMapper;
import scanlist.ScanCaptureViewListPresenter;

import feature.FeatureChecker;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import touch.CaptureViewObserver;
import touch.SwipeTouchListener;

import viewitem.ViewItemImpl;

import camerastate.CameraStateUtil;

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LogUtil;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.layer.captureview.list.CaptureViewListView;
import com.sec.android.app.camera.layer.captureview.list.CaptureViewRecyclerView;
import com.sec.android.app.camera.layer.captureview.scan.ScanCaptureViewListView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

import databinding.CaptureViewListBinding;
import databinding.LayerCaptureViewBinding;

import util.BinderHolder;
import util.ConstraintUtil;
import util.DisplayUtil;
import util.ImageBackgroundHelper;
import util.WallpaperDrawableUtils;

import com.samsung.android.camera.core2.container.Alignment;
import layout.CaptureViewSettings;

import com.sec.android.app.camera.interfaces.AspectRatio;
import contract.CameraHolder;
import contract.CaptureViewListener;
import contract.CaptureViewType;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import contract.Presenter;
import contract.SceneSettingItem;
import contract.ViewItem;
import contract.ViewLayer;

import com.sec.android.app.camera.layer.captureview.AnimationType;
import captureviewlayer.CaptureViewAction;
import captureviewlayer.CaptureViewLayer;
import com.sec.android.app.camera.layer.captureview.CaptureViewLayerPresenter;
import captureviewlayer.CaptureViewPresenter;
import captureviewlayer.CaptureViewProperties;
import captureviewlayer.LayerAnimationState;

import com.sec.android.app.camera.layer.captureview.list.CaptureViewListAdapter;
import captureviewlist.CaptureViewListLayer;
import com.sec.android.app.camera.layer.captureview.list.CaptureViewListPresenter;
import captureviewlist.CaptureViewPagerHolder;

import app.feature2.CameraFeature;

import animation.AnimatorUtils;

import listanimation.ItemAnimationAction;
import listanimation.ItemAnimationController;

import recyclerutil.ViewMapper;

import predicate.ViewFilter;

import action.LayerAction;

public class CaptureViewLayerView extends RotatableConstraintLayout implements CaptureViewLayer, ViewLayer {
    public static final int ORIENTATION_PORTRAIT = 0;
    /**
     * addListener checks contains before adding, so the list holds each listener at most once by
     * equals.
     */
    public final ArrayList<CaptureViewListener> listeners = new ArrayList<>();
    public LayerCaptureViewBinding binding;
    public CaptureViewPresenter presenter;
    /**
     * Only the no-animation show and hide paths in this class assign SHOWN or HIDDEN directly.
     * showView reads the state to decide whether an animation is in flight.
     */
    public LayerAnimationState animationState = LayerAnimationState.HIDDEN;
    /**
     * showView resets hideAnimationType to NONE and hideView resets showAnimationType to NONE, so
     * at most one of the two is ever non-NONE.
     */
    public AnimationType showAnimationType = AnimationType.NONE;
    public AnimationType hideAnimationType = AnimationType.NONE;
    public boolean layerVisible = true;
    public boolean blurEnabled = false;
    public boolean overlayShown = false;
    public boolean scanMode = false;
    /**
     * Built once and reused by setBlurLayer. It blurs by 20 px on both axes and clamps at the
     * edges.
     */
    public final RenderEffect blurEffect = RenderEffect.createBlurEffect(20.0f, 20.0f, Shader.TileMode.CLAMP);
    /**
     * Cached orientation; onOrientationChanged compares against it so repeated reports of the same
     * value do no work.
     */
    public int orientation;

    public CaptureViewLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        orientation = BinderHolder.getOrientation(context);
        // Visibility starts from layerVisible, which defaults to true.
        setDynamicTransformEnabled(true, DisplayUtil.isRotationSupported());
        setVisibility(layerVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public AnimationType getShowAnimationType() {
        return showAnimationType;
    }

    @Override
    public AnimationType getHideAnimationType() {
        return hideAnimationType;
    }

    @Override
    public LayerAnimationState getAnimationState() {
        return animationState;
    }

    public void setViewBinding(ViewDataBinding binding) {
        // Any other binding type throws a ClassCastException here. Orientation is refreshed at the
        // same time, so the first onOrientationChanged compares against the current value.
        this.binding = (LayerCaptureViewBinding) binding;
        this.orientation = BinderHolder.getOrientation(getContext());
    }

    @Override
    public void setPresenter(Presenter presenter) {
        setPresenter((CaptureViewPresenter) presenter);
    }

    @Override
    public void setLayerVisibility(boolean visible) {
        LogUtil.log("setLayerVisibility : ", "CaptureViewLayerView", visible);
        // The XOR is true only when the requested value differs, so repeated calls with the same
        // value do nothing.
        if (layerVisible ^ visible) {
            layerVisible = visible;
            // Re-syncs layout before the visibility flips. This is a no-op unless the orientation
            // differs from the cached value.
            onOrientationChanged(BinderHolder.getOrientation(getContext()));
            setVisibility(layerVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public final boolean isLayerVisible() {
        return layerVisible;
    }

    public void setProperties(CaptureViewProperties properties) {
        // Applies visibility, then blur, then the overlay without animation, then hands each
        // listener to LayerAction.
        setLayerVisibility(properties.layerVisible);
        setBlurLayer(properties.blurLayer);
        setOverlayShown(properties.overlayShown, false);
        Collections.unmodifiableList(properties.listeners).forEach(new LayerAction(this, 15));
    }

    @Override
    public final void updateOrientation() {
        // Re-syncs only the cached value, without relayout. A later onOrientationChanged with the
        // same value then returns early.
        orientation = BinderHolder.getOrientation(getContext());
    }

    @Override
    public final void onOrientationChanged(int newOrientation) {
        // Returns before setViewBinding has run, or when nothing changed.
        if (binding == null || orientation == newOrientation) {
            return;
        }
        orientation = newOrientation;
        updateLayout(((CaptureViewLayerPresenter) presenter).getViewItem());
        // In scan mode the normal list is GONE, so only the layer-level steps below run.
        if (!scanMode) {
            CaptureViewListView listView = binding.captureViewList;
            CaptureViewListBinding listBinding = listView.binding;
            // Hides the no-item view and reports the recycler's current measured width before the
            // items are reloaded.
            listBinding.noItemView.setShown(false);
            CaptureViewRecyclerView recyclerView = listBinding.recyclerView;
            int measuredWidth = recyclerView.getMeasuredWidth();
            recyclerView.getMeasuredHeight();
            recyclerView.onWidthChanged(measuredWidth);

            CaptureViewListPresenter listPresenter = (CaptureViewListPresenter) listView.presenter;
            CaptureViewListLayer listLayer = listPresenter.view;
            Log.v("CaptureViewListPresenter", "onOrientationChangeRequested");
            ViewItem viewItem = listPresenter.getViewItem();
            // Item animations are cancelled first, so none keep running on the views that setItems
            // replaces.
            listPresenter.itemAnimationController.cancel();
            CameraHolder cameraHolder = listPresenter.cameraHolder;
            // Items are reloaded only while the camera state is available. The orientationChanged
            // flag below is set either way.
            if (CameraStateUtil.isAvailable(cameraHolder)) {
                ArrayList items = listPresenter.captureViewData.repository.getItems();
                CaptureViewListView view = (CaptureViewListView) listLayer;
                view.setItems(items);
                view.applyViewItem(viewItem);
                // For FLEX_VERTICAL the list receives the first two entries of the camera's screen
                // size and is hidden in landscape through updateVisibility(false, false).
                if (((ViewItemImpl) viewItem).type == CaptureViewType.FLEX_VERTICAL) {
                    Camera camera = (Camera) cameraHolder;
                    listPresenter.setScreenSize(camera.screenInfo.size.get(0), camera.screenInfo.size.get(1));
                    if (DisplayUtil.isLandscape(BinderHolder.getOrientation(camera))) {
                        listPresenter.updateVisibility(false, false);
                    }
                }
            }
            ((CaptureViewListView) listLayer).orientationChanged = true;

            CaptureViewPagerHolder pagerHolder = listView.pagerHolder;
            if (pagerHolder != null) {
                CaptureViewListAdapter adapter = listView.adapter;
                ViewPager2 viewPager = pagerHolder.viewPager;
                // On multi-fold devices the pager re-transforms itself. Otherwise up to 12 items
                // around the selection are rebound: with selectedPosition 10 and 30 items, start
                // is 4 and count is 16; with selectedPosition 3, start clamps to 0.
                if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_FOLD)) {
                    viewPager.requestTransform();
                } else {
                    View pagerListView = viewPager.seslGetListView();
                    int position = adapter.selectedPosition;
                    int start = Math.max(position - 6, 0);
                    int count = Math.min(start + 12, adapter.getItemCount());
                    viewPager.setCurrentItem(position - 1);
                    adapter.notifyItemRangeChanged(start, count);
                    // Posted to the pager's list view so it runs on a later UI-thread pass, after
                    // the selection and rebind changes above.
                    pagerListView.post(new androidx.core.content.res.a_2(pagerHolder, position, 28));
                }
            }
        }

        // Layer-level step, which also runs in scan mode. While the preview runs and nothing is
        // recording, the panel is hidden without animation when the single-take option menu is not
        // showing and either the create-my-filter menu is showing or the intent has no
        // selected-image extra.
        CaptureViewLayerPresenter layerPresenter = (CaptureViewLayerPresenter) presenter;
        Log.i("CaptureViewLayerPresenter", "onOrientationChangeRequested");
        Camera camera = (Camera) layerPresenter.cameraHolder;
        if (camera.isPreviewStarted() && !camera.isRecording) {
            MenuLayerManager menuLayerManager = camera.getLayerManager().getMenuLayerManager();
            MenuItemType[] filterMenuTypes = {MenuItemType.CREATE_MY_FILTER};
            if (((MenuLayerView) menuLayerManager).isShowing(filterMenuTypes)
                    || camera.getIntent().getStringExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI") == null) {
                MenuLayerManager optionMenuLayerManager = camera.getLayerManager().getMenuLayerManager();
                MenuItemType[] optionMenuTypes = {MenuItemType.SINGLE_TAKE_CUSTOMIZED_OPTION};
                if (!((MenuLayerView) optionMenuLayerManager).isShowing(optionMenuTypes)) {
                    layerPresenter.view.hideView(AnimationType.NONE);
                }
            }
        }
        // The background is rebuilt last, after layout and visibility have settled for the new
        // orientation.
        updateBackground();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Requests layout only when the configuration orientation disagrees with the view's
        // current rotation, for example a landscape configuration while the rotation still reads
        // as portrait.
        if ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && DisplayUtil.isPortrait(getRotation()))
                || (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                && DisplayUtil.isLandscape(getRotation()))) {
            requestLayout();
        }
    }

    @Override
    public void setScanMode(boolean active) {
        scanMode = active;
        // Exactly one of the two lists is visible. The other is GONE, so it takes no layout space.
        // onOrientationChanged and updateLayout read scanMode to pick which list to update.
        if (active) {
            binding.captureViewList.setVisibility(View.GONE);
            binding.scanCaptureViewList.setVisibility(View.VISIBLE);
        } else {
            binding.captureViewList.setVisibility(View.VISIBLE);
            binding.scanCaptureViewList.setVisibility(View.GONE);
        }
    }

    @Override
    public final void initialize() {
        Log.i("CaptureViewLayerView", "initialize");
        updateBackground();
        CaptureViewLayerPresenter layerPresenter = (CaptureViewLayerPresenter) presenter;
        CaptureViewListView captureViewList = binding.captureViewList;
        // List presenters are created once and kept on the layer presenter, so a repeated
        // initialize reuses them. Each list receives its presenter before its own initialize.
        if (layerPresenter.listPresenter == null) {
            layerPresenter.listPresenter = new CaptureViewListPresenter(
                    layerPresenter.cameraHolder, layerPresenter.captureViewData, captureViewList);
        }
        captureViewList.setPresenter((Presenter) layerPresenter.listPresenter);
        binding.captureViewList.initialize();
        ScanCaptureViewListView scanCaptureViewList = binding.scanCaptureViewList;
        if (layerPresenter.scanListPresenter == null) {
            layerPresenter.scanListPresenter = new ScanCaptureViewListPresenter(
                    layerPresenter.cameraHolder, scanCaptureViewList);
        }
        scanCaptureViewList.setPresenter((Presenter) layerPresenter.scanListPresenter);
        binding.scanCaptureViewList.initialize();
        Camera camera = (Camera) layerPresenter.cameraHolder;
        // Registering the layer presenter lets it follow the camera activity's lifecycle.
        camera.getLifecycle().addObserver(layerPresenter);
        CaptureViewLayerView layerView = layerPresenter.view;
        layerView.updateLayout(layerPresenter.getViewItem());
        // Scan mode starts from the MULTI_SCAN_MODE scene setting, and only the value 1 turns it
        // on.
        layerView.setScanMode(camera.settings.get(SceneSettingItem.MULTI_SCAN_MODE) == 1);
    }

    @Override
    public final void clear() {
        // Releases the blurred background, then clears both lists.
        ImageBackgroundHelper.clearBackground(binding.captureViewBlurBackground);
        binding.captureViewList.clear();
        binding.scanCaptureViewList.clear();
    }

    @Override
    public final void addListener(CaptureViewListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public final void removeListener(CaptureViewObserver listener) {
        listeners.remove(listener);
    }

    @Override
    public final void onTimerCountingStateChanged(boolean counting) {
        CaptureViewListPresenter listPresenter = ((CaptureViewLayerPresenter) presenter).listPresenter;
        ItemAnimationController animationController = listPresenter.itemAnimationController;
        StringBuilder builder = new StringBuilder("JDOE onTimerCountingStateChanged : ");
        CaptureViewListAdapter adapter = listPresenter.adapter;
        androidx.fragment.app.g.w(builder, "CaptureViewListPresenter", adapter.selectedPosition);
        // When counting starts, an expanded list just cancels its item animations. Otherwise, if
        // items are registered and something is selected (-1 means nothing is), the selected
        // holder is mapped through the chain and handed to ItemAnimationAction.
        if (counting) {
            if (listPresenter.isExpanded()) {
                animationController.cancel();
                return;
            }
            int position = adapter.selectedPosition;
            if (!animationController.items.isEmpty() && position != -1) {
                // Clears the stopped flag before handing the selected item to ItemAnimationAction.
                animationController.stopped = false;
                Optional optional = Optional.ofNullable(
                        animationController.recyclerView.findViewHolderForAdapterPosition(position))
                        .map(new ItemMapper(11));
                RecyclerView recyclerView = animationController.recyclerView;
                // Throws right away if the controller has no RecyclerView, before the chain uses
                // it.
                Objects.requireNonNull(recyclerView);
                optional.map(new ViewMapper(recyclerView, 6))
                        .filter(new ViewFilter(3))
                        .map(new ItemMapper(8))
                        .ifPresent(new ItemAnimationAction(animationController, 2));
            }
            return;
        }
        // When counting stops, an expanded list resumes animations at the selection, and a
        // collapsed one starts them there.
        if (listPresenter.isExpanded()) {
            animationController.resume(adapter.selectedPosition);
            return;
        }
        animationController.start(adapter.selectedPosition);
    }

    @Override
    public void setBlurLayer(boolean active) {
        // Acts only on a real change. Passing null to setRenderEffect removes the blur.
        if (blurEnabled ^ active) {
            blurEnabled = active;
            setRenderEffect(blurEnabled ? blurEffect : null);
        }
    }

    @Override
    public final void setOverlayShown(boolean shown, boolean anim) {
        // An unchanged value returns early, so the touch listener below is not replaced.
        if (overlayShown == shown) {
            return;
        }
        overlayShown = shown;

        if (overlayShown) {
            // Fades in over 200 ms on a hardware layer. The start step is done by
            // CaptureViewAction.
            if (anim) {
                binding.dimOverlay.animate()
                        .alpha(1f)
                        .setDuration(200)
                        .withStartAction(new CaptureViewAction(this, 5))
                        .withLayer();
            } else {
                // Without animation, any running fade is cancelled first, so it cannot overwrite
                // the alpha set next.
                binding.dimOverlay.animate().cancel();
                binding.dimOverlay.setAlpha(1f);
                binding.dimOverlay.setVisibility(View.VISIBLE);
            }
        } else {
            if (anim) {
                // Fades out over 100 ms. The end step is done by CaptureViewAction.
                binding.dimOverlay.animate()
                        .alpha(0f)
                        .setDuration(100)
                        .withEndAction(new CaptureViewAction(this, 6))
                        .withLayer();
            } else {
                binding.dimOverlay.animate().cancel();
                binding.dimOverlay.setAlpha(0f);
                binding.dimOverlay.setVisibility(View.INVISIBLE);
            }
        }
        // The overlay handles swipes only while it is shown. Otherwise its touch listener is
        // removed.
        binding.dimOverlay.setOnTouchListener(overlayShown ? new SwipeTouchListener(this, 26) : null);
    }

    public final void showView(AnimationType type) {
        Log.i("CaptureViewLayerView", "showView, animationType : " + type);
        // Read before anything changes, so an interrupted animation can continue from the
        // container's current position and alpha instead of jumping.
        boolean isAnimating = animationState.isAnimating();

        hideAnimationType = AnimationType.NONE;
        showAnimationType = type;

        // Cancelling first lets the new animation start from wherever the old one stopped.
        binding.captureViewContainer.animate().cancel();

        switch (type) {
            case TRANSITION: {
                if (isAnimating) {
                    startShowAnimation(binding.captureViewContainer.getTranslationX(),
                            binding.captureViewContainer.getAlpha());
                } else {
                    // From rest, the slide starts one translation distance off the start edge and
                    // fully transparent.
                    startShowAnimation(-getTranslationDistance(), 0f);
                }
                break;
            }
            case ALPHA: {
                // ALPHA also animates translationX back to 0, which settles a container left
                // mid-slide by a cancelled transition.
                float alpha = isAnimating ? binding.captureViewContainer.getAlpha() : 0f;

                binding.captureViewContainer.setAlpha(alpha);

                AnimatorUtils.applyInterpolator(0.22f, 0.25f, 0f, 1.0f,
                        binding.captureViewContainer.animate()
                                .translationX(0f)
                                .alpha(1f)
                                .setDuration(400))
                        .withStartAction(new CaptureViewAction(this, 7))
                        .withEndAction(new CaptureViewAction(this, 0))
                        .withLayer();
                break;
            }
            default: {
                // NONE and any other type show the panel at once.
                showViewWithoutAnimation();
                break;
            }
        }
    }

    public final void hideView(AnimationType type) {
        Log.i("CaptureViewLayerView", "hideView, animationType : " + type);
        showAnimationType = AnimationType.NONE;
        hideAnimationType = type;

        binding.captureViewContainer.animate().cancel();

        switch (type) {
            case TRANSITION: {
                // Slides back to the off-screen start position while fading out over 400 ms.
                final float tx = -getTranslationDistance();

                AnimatorUtils.applyInterpolator(0.22f, 0.25f, 0f, 1.0f,
                        binding.captureViewContainer.animate()
                                .translationX(tx)
                                .alpha(0f)
                                .setDuration(400))
                        .withStartAction(new CaptureViewAction(this, 3))
                        .withEndAction(new CaptureViewAction(this, 4))
                        .withLayer();
                break;
            }
            default: {
                // NONE and any other type hide the panel at once.
                hideViewWithoutAnimation();
                break;
            }
        }
    }

    public final void startShowAnimation(float tx, float alpha) {
        // The list learns it is in a show animation before the container moves.
        binding.captureViewList.setLayerAnimationState(LayerAnimationState.SHOW_ANIMATION);

        binding.captureViewContainer.setTranslationX(tx);
        binding.captureViewContainer.setAlpha(alpha);

        // Animates from the given start values to translation 0 and alpha 1 over 400 ms. Start and
        // end steps are done by CaptureViewAction.
        AnimatorUtils.applyInterpolator(0.22f, 0.25f, 0f, 1.0f,
                binding.captureViewContainer.animate()
                        .translationX(0f)
                        .alpha(1f)
                        .setDuration(400))
                .withStartAction(new CaptureViewAction(this, 1))
                .withEndAction(new CaptureViewAction(this, 2))
                .withLayer();
    }

    private void showViewWithoutAnimation() {
        Log.v("CaptureViewLayerView", "showViewWithoutAnimation");
        animationState = LayerAnimationState.SHOWN;

        // Layout is refreshed before the container becomes visible, so it is never shown with
        // stale guidelines.
        updateLayout(((CaptureViewLayerPresenter) presenter).getViewItem());

        binding.captureViewContainer.setTranslationX(0f);
        binding.captureViewContainer.setAlpha(1f);
        binding.captureViewContainer.setVisibility(View.VISIBLE);

        // The backgrounds are shown first, and the presenter is told last, once the panel is fully
        // visible.
        showCaptureViews();
        ((CaptureViewLayerPresenter) presenter).onViewShown();
    }

    private void hideViewWithoutAnimation() {
        Log.v("CaptureViewLayerView", "hideViewWithoutAnimation");
        animationState = LayerAnimationState.HIDDEN;

        // Hidden as GONE, then reset to translation 0 and alpha 0.
        binding.captureViewContainer.setVisibility(View.GONE);
        binding.captureViewContainer.setTranslationX(0f);
        binding.captureViewContainer.setAlpha(0f);

        hideCaptureViews();
        ((CaptureViewLayerPresenter) presenter).onViewHidden();
    }

    public void setPresenter(CaptureViewPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Screen width times the START ratio of a 4:3 capture view, for example 1080 px x 0.5 = 540
     * px. Callers negate it to slide toward the start edge.
     */
    private float getTranslationDistance() {
        float x = BinderHolder.getScreenSize(getContext()).getWidth();
        float width = Alignment.START.getRatio(getContext(), CaptureViewSettings.of(
                CaptureViewType.CAPTURE_VIEW, false, AspectRatio.RATIO_4x3));
        return x * width;
    }

    public final void updateLayout(ViewItem viewItem) {
        // Only these three types set guidelines. Any other type returns and leaves the previous
        // layout untouched.
        if (((ViewItemImpl) viewItem).type != CaptureViewType.CAPTURE_VIEW
                && ((ViewItemImpl) viewItem).type != CaptureViewType.CAPTURE_VIEW_WITH_TABLET
                && ((ViewItemImpl) viewItem).type != CaptureViewType.FLEX_VERTICAL) {
            return;
        }

        // A disabled capture view hides the layer, but the guidelines below are still set.
        if (((Camera) ((CaptureViewLayerPresenter) presenter).cameraHolder).isCaptureViewDisabled()) {
            setLayerVisibility(false);
        }

        boolean isBigCoverOrientation = FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_FOLD)
                && DisplayUtil.isCoverDisplay(getContext());

        if (((ViewItemImpl) viewItem).type == CaptureViewType.CAPTURE_VIEW_WITH_TABLET) {
            ConstraintUtil.setGuidelinePercent(binding.guidelineTop, 0f);
            // With a tablet layout, a multi-fold cover display gets the full width and the top
            // third of the height. Otherwise the panel spans the full height and the START ratio
            // of the width.
            ConstraintUtil.setGuidelinePercent(binding.guidelineBottom, isBigCoverOrientation ? 0.333f : 1f);

            ConstraintUtil.setGuidelinePercent(binding.guidelineStart, 0f);
            ConstraintUtil.setGuidelinePercent(binding.guidelineEnd, isBigCoverOrientation
                    ? 1f
                    : Alignment.START.getRatio(getContext(), CaptureViewSettings.from(viewItem)));
        } else if (DisplayUtil.isDefaultLayout(getContext())
                || ((ViewItemImpl) viewItem).type == CaptureViewType.CAPTURE_VIEW) {
            ConstraintUtil.setGuidelinePercent(binding.guidelineTop, 0f);
            ConstraintUtil.setGuidelinePercent(binding.guidelineBottom, 1f);

            ConstraintUtil.setGuidelinePercent(binding.guidelineStart, 0f);
            ConstraintUtil.setGuidelinePercent(binding.guidelineEnd,
                    Alignment.START.getRatio(getContext(), CaptureViewSettings.from(viewItem)));
        } else {
            // FLEX_VERTICAL outside the default layout splits vertically at the MIDDLE ratio. With
            // a ratio of 0.5, the reversed layout takes the lower half at the START width, and the
            // normal layout takes the upper half.
            float verticalBias = Alignment.MIDDLE.getRatio(getContext(), CaptureViewSettings.from(viewItem));
            final boolean layoutReversed = ((ViewItemImpl) viewItem).reversed;

            if (layoutReversed) {
                ConstraintUtil.setGuidelinePercent(binding.guidelineTop, verticalBias);
                ConstraintUtil.setGuidelinePercent(binding.guidelineBottom, 1f);

                ConstraintUtil.setGuidelinePercent(binding.guidelineStart, 0f);
                ConstraintUtil.setGuidelinePercent(binding.guidelineEnd, Alignment.START.getRatio(getContext(),
                        CaptureViewSettings.from(viewItem)));
            } else {
                int optionalShutterButtonWidth =
                        getResources().getDimensionPixelSize(R.dimen.optional_button_width);

                ConstraintUtil.setGuidelinePercent(binding.guidelineTop, 0f);
                ConstraintUtil.setGuidelinePercent(binding.guidelineBottom, verticalBias);

                // In the normal split, the start and end guidelines are fixed pixel insets equal
                // to the optional button width, not percentages.
                ConstraintUtil.setGuidelineBegin(binding.guidelineStart, optionalShutterButtonWidth);
                ConstraintUtil.setGuidelineEnd(binding.guidelineEnd, optionalShutterButtonWidth);
            }
        }

        // Only the list that setScanMode made visible gets its margins updated.
        if (scanMode) {
            binding.scanCaptureViewList.updateListMargins(viewItem);
        } else {
            binding.captureViewList.updateNoItemLayout(viewItem);
        }

        // FLEX_VERTICAL on a cover display hides the backgrounds. showCaptureViews checks the same
        // condition, so it does not bring them back.
        if (((ViewItemImpl) viewItem).type == CaptureViewType.FLEX_VERTICAL
                && DisplayUtil.isCoverDisplay(getContext())) {
            hideCaptureViews();
        }
    }

    public final void updateBackground() {
        final Drawable wallpaper = WallpaperDrawableUtils.getWallpaperDrawable(getContext());
        // With no wallpaper, or on a multi-fold cover display, the background is a solid color and
        // the blur view is left as is.
        if (wallpaper == null ||
                (FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_FOLD)
                        && DisplayUtil.isCoverDisplay(getContext()))) {
            binding.captureViewBackground.setBackgroundColor(
                    getResources().getColor(R.color.capture_view_layout_background_color));
            return;
        }

        // Only a BitmapDrawable with a bitmap supplies its pixels directly. Any other drawable
        // is drawn into a new bitmap of its intrinsic size, or falls back to the solid color when it
        // has no intrinsic size.
        Bitmap wallpaperBitmap;
        if (wallpaper instanceof BitmapDrawable && ((BitmapDrawable) wallpaper).getBitmap() != null) {
            wallpaperBitmap = ((BitmapDrawable) wallpaper).getBitmap();
        } else {
            if (wallpaper.getIntrinsicWidth() <= 0 || wallpaper.getIntrinsicHeight() <= 0) {
                binding.captureViewBackground.setBackgroundColor(
                        getResources().getColor(R.color.capture_view_layout_background_color));
                return;
            }
            wallpaperBitmap = ImageUtils.getBitmapFromDrawable(wallpaper);
        }

        // Keeps only the left part of the wallpaper, as wide as the panel's START ratio. For
        // example, a 1440 px wide wallpaper with a ratio of 0.4 becomes 576 px wide at full
        // height.
        final float widthRatio = Alignment.START.getRatio(getContext(), CaptureViewSettings.of(
                FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_FOLD)
                        ? CaptureViewType.CAPTURE_VIEW_WITH_TABLET : CaptureViewType.CAPTURE_VIEW,
                true, AspectRatio.RATIO_4x3));
        int targetWidth = (int) (wallpaperBitmap.getWidth() * widthRatio);

        // Bitmap.createBitmap throws on a zero width or height, so those cases fall back to the
        // solid color.
        if (targetWidth <= 0 || wallpaperBitmap.getHeight() <= 0) {
            binding.captureViewBackground.setBackgroundColor(
                    getResources().getColor(R.color.capture_view_layout_background_color));
            return;
        }
        wallpaperBitmap = Bitmap.createBitmap(wallpaperBitmap, 0, 0, targetWidth, wallpaperBitmap.getHeight());

        binding.captureViewBackground.setBackground(new BitmapDrawable(getContext().getResources(), wallpaperBitmap));
        // The same cropped bitmap feeds both the plain and the blurred background.
        ImageBackgroundHelper.setBlurBackground(getContext(), binding.captureViewBlurBackground, wallpaperBitmap);
    }

    public final void showCaptureViews() {
        // Shows both backgrounds unless the panel is FLEX_VERTICAL on a cover display.
        if (((ViewItemImpl) ((CaptureViewLayerPresenter) presenter).getViewItem()).type != CaptureViewType.FLEX_VERTICAL
                || !DisplayUtil.isCoverDisplay(getContext())) {
            binding.captureViewBackground.setVisibility(View.VISIBLE);
            binding.captureViewBlurBackground.setVisibility(View.VISIBLE);
        }
    }

    public final void hideCaptureViews() {
        // Both backgrounds are GONE, so they take no layout space.
        binding.captureViewBackground.setVisibility(View.GONE);
        binding.captureViewBlurBackground.setVisibility(View.GONE);
    }
}
