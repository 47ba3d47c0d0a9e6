/*
 * Drives the filter menu's image picker panel. initImagePicker builds the grid, adapter, click
 * listeners and item decoration. showImagePicker and hideImagePicker run slide and fade animators
 * stored on the holder's FilterMenuAnimationController, and stopImageUpdate shuts down the
 * updater's background thread, content observer and pending task. Every view is reached through
 * the holder's binding and menuView, while rotation layout and thumbnail sizing go to
 * FilterLayoutHelper and image refreshing to FilterMenuUpdater. adapter and gridLayoutManager stay
 * null until initImagePicker runs, so the methods that touch the adapter check it for null first.
 */
package filtermenu;

import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.Camera;
import app.camera.settings.SettingKey;
import app.camera.settings.FloatingShutterLayer;
import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.accessibility.delegate.SwitchPredicate;
import app.animation.ModeTouchListener;
import app.camera.previewoverlay.ViewActionConsumer;
import app.camera2.BlurHelper;
import app.camera2.CameraUtil;
import app.camera2.ImageUtils2;
import app.databinding.FilterEditBaseBinding;
import app.interpolator.PresetPathInterpolator;
import app.popup.ComposeMath;
import animators.ActionConsumer;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.receiver.DispatchingRunnable;
import filterpicker.FilterImagePickerAdapter;
import keyscreen.CallbackDispatcher;

import java.util.ArrayList;
import java.util.Optional;

public final class FilterMenuV2View2 {
    private static final String TAG = "FilterMenuV2View";
    /**
     * Shared with layoutHelper; its thumbnailHolder receives the bitmap from setImageBitmap and is
     * released in releaseResources.
     */
    public final FilterMenuCallbacks callbacks;

    /**
     * Holds the background HandlerThread, its handler and runnables, the content observer and the
     * pending image update task that stopImageUpdate takes down; showImagePicker asks it to
     * refresh the picker.
     */
    public final FilterMenuUpdater observer;

    public final FilterLayoutHelper layoutHelper;
    public final FilterMenuHolder state;
    /**
     * Null until initImagePicker creates it and attaches it to binding.m.
     */
    public FilterImagePickerAdapter adapter;


    public GridLayoutManager gridLayoutManager;

    /**
     * The constructor touches no views; it only wires the updater, with a CallbackDispatcher
     * wrapping this object, and the layout helper to the same holder and callbacks.
     */
    public FilterMenuV2View2(FilterMenuHolder filterMenuHolder, FilterMenuCallbacks filterMenuCallbacks) {
        this.state = filterMenuHolder;
        this.callbacks = filterMenuCallbacks;
        this.observer = new FilterMenuUpdater(filterMenuHolder, new CallbackDispatcher(this,2));
        this.layoutHelper = new FilterLayoutHelper(filterMenuHolder, filterMenuCallbacks);
    }

    /**
     * A no-op while adapter is null, that is before initImagePicker.
     */
    public void releaseAdapter() {
        Optional.ofNullable(this.adapter).ifPresent(new ViewActionConsumer(6));
    }

    /**
     * Sets the presenter's menu layer from the holder's fitsAboveBottom check on binding.p, then
     * reapplies the blur with a radius and stroke width read from dimension resources;
     * showImagePicker and selectFilter call it last so the background follows the new layout. The
     * holder state must be a FilterMenuV2Presenter or the cast throws ClassCastException.
     */
    public void updateBackground() {
        ((FilterMenuV2Presenter) this.state.getState()).toggleMenuLayer(this.state.fitsAboveBottom(this.state.binding.p));
        BlurHelper.applyBlurWithForeground(this.state.binding.p, this.state.menuView.getResources().getDimension(R.dimen.filter_image_picker_background_radius), this.state.menuView.getResources().getDimension(R.dimen.gradient_stroke_width_thick));
    }

    /**
     * Searches only the first child of binding.r and returns null when binding.r has no child yet;
     * findViewById can also give null, so callers wrap the result in Optional.
     */
    public Button getOpenFilterButton() {
        View viewAt = this.state.binding.r.getChildAt(0);
        if (viewAt == null) {
            return null;
        }
        return (Button) viewAt.findViewById(R.id.open_my_filter);
    }

    /**
     * Same lookup as getOpenFilterButton, for the plus animation view in that first child.
     */
    public ImageView getPlusLottieView() {
        View viewAt = this.state.binding.r.getChildAt(0);
        if (viewAt == null) {
            return null;
        }
        return (ImageView) viewAt.findViewById(R.id.my_filter_plus_lottie);
    }

    /**
     * i is the animation length in milliseconds. A call made while a slide-out is running is
     * ignored. A direction other than TRANSLATE or ALPHA runs no animation but still sets the menu
     * layer.
     */
    public void hideImagePicker(FilterMenuDirection menuDirection, int i) {
        FilterMenuHolder filterMenuHolder = this.state;
        if (filterMenuHolder.controller.isSlidingOut()) {
            return;
        }
        Log.i(TAG, "hideImagePicker");
        // Image updates are stopped before the panel leaves, so background refreshes are not left
        // running for a hidden picker.
        stopImageUpdate();
        // The plus view is handled only when nothing is selected, the same condition under which
        // showImagePicker sets the no-image background.
        if (this.adapter != null && this.adapter.selectedUri == null) {
            Optional.ofNullable(getPlusLottieView()).ifPresent(new ViewActionConsumer(15));
        }
        if (menuDirection == FilterMenuDirection.TRANSLATE) {
            FilterMenuAnimationController controller = filterMenuHolder.controller;
            // Both slide animators are passed through the same filter and consumer before a new
            // one is assigned to slideOutAnimator, so an earlier slide is dealt with first.
            Optional.ofNullable(controller.slideInAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
            Optional.ofNullable(controller.slideOutAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
            FilterEditBaseBinding binding = controller.binding;
            float height = binding.p.getHeight();
            float distance = controller.getSlideDistance(height);
            // Slide out starting from the current bottom margin offset
            (controller.slideOutAnimator = ValueAnimator.ofFloat(((ConstraintLayout.LayoutParams) binding.p.getLayoutParams()).bottomMargin / -height, 1.0f)).setDuration(i);
            controller.slideOutAnimator.setInterpolator(new PresetPathInterpolator(4));
            controller.slideOutAnimator.addUpdateListener(new SlideUpdateListener(controller, height, distance, 0));
            controller.slideOutAnimator.addListener(new MenuAnimatorListener(controller, 7));
            controller.slideOutAnimator.start();
            // This is the same holder controller read again; the fade runs alongside the slide and
            // has its own length.
            FilterMenuAnimationController fadeController = filterMenuHolder.controller;
            // Any nonzero i gives a fixed 200 ms fade. For example, i = 350 slides for 350 ms and
            // fades for 200 ms, while i = 0 makes both instant.
            int fadeDuration = i != 0 ? 200 : 0;
            Optional.ofNullable(fadeController.fadeInAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
            Optional.ofNullable(fadeController.fadeOutAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
            ComposeMath.configureAnimator(fadeController.fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f));
            fadeController.fadeOutAnimator.setDuration(fadeDuration);
            fadeController.fadeOutAnimator.addUpdateListener(new AlphaUpdateListener(fadeController, 4));
            fadeController.fadeOutAnimator.addListener(new MenuAnimatorListener(fadeController, 1));
            fadeController.fadeOutAnimator.start();
        } else if (menuDirection == FilterMenuDirection.ALPHA) {
            FilterMenuAnimationController controller = filterMenuHolder.controller;
            Optional.ofNullable(controller.slideInAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
            Optional.ofNullable(controller.slideOutAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
            Optional.ofNullable(controller.fadeInAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
            Optional.ofNullable(controller.fadeOutAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
            (controller.fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)).setDuration(i);
            ComposeMath.configureAnimator(controller.fadeOutAnimator);
            controller.fadeOutAnimator.addUpdateListener(new AlphaUpdateListener(controller, 9));
            controller.fadeOutAnimator.addListener(new MenuAnimatorListener(controller, 6));
            controller.fadeOutAnimator.start();
        }
        ((FilterMenuV2Presenter) filterMenuHolder.getState()).toggleMenuLayer(true);
    }

    public void resetAdapter() {
        Optional.ofNullable(this.adapter).ifPresent(new ViewActionConsumer(11));
    }

    /**
     * Creates the grid manager with the span count from resources and attaches it to binding.m,
     * then creates and attaches the adapter.
     */
    public void initImagePicker() {
        this.gridLayoutManager = new GridLayoutManager(this.state.menuView.getContext(), this.state.menuView.getResources().getInteger(R.integer.filter_image_picker_span_count));
        this.state.binding.m.setLayoutManager(this.gridLayoutManager);
        // Keeps up to 20 detached item views cached for reuse; setHasFixedSize means adapter
        // changes do not trigger a relayout of binding.m itself.
        this.state.binding.m.setItemViewCacheSize(20);
        this.state.binding.m.setHasFixedSize(true);
        FilterLayoutHelper filterLayoutHelper = this.layoutHelper;
        filterLayoutHelper.controller.binding.m.addItemDecoration(new ImagePickerItemDecoration(filterLayoutHelper));
        this.state.binding.a.setOnClickListener(new FilterMenuClickListener(this, 1));
        this.state.binding.a.semSetButtonShapeEnabled(true);
        this.state.binding.v.setOnClickListener(new FilterMenuClickListener(this, 2));
        this.state.binding.v.semSetButtonShapeEnabled(true);
        // binding.v gets a click listener but starts disabled, so it ignores clicks until
        // something enables it.
        this.state.binding.v.setEnabled(false);
        this.state.binding.w.setOnClickListener(new FilterMenuClickListener(this, 0));
        this.state.binding.o.setOnTouchListener(new ModeTouchListener(2));
        // Layout direction 1 is RTL and 0 is LTR, chosen from CameraUtil.isRtlLayout().
        this.state.binding.o.setLayoutDirection(CameraUtil.isRtlLayout() ? 1 : 0);
        FilterImagePickerAdapter filterImagePickerAdapter = new FilterImagePickerAdapter(this.state.menuView.getContext());
        this.adapter = filterImagePickerAdapter;
        // The selection listener is set before the adapter is attached to binding.m, so it is
        // already in place for the first bind.
        filterImagePickerAdapter.selectionListener = new FilterMenuHolder2(this);
        this.state.binding.m.setAdapter(this.adapter);
    }

    /**
     * rotation is in degrees. 90 and -90 select the landscape layout, and any other value, such as
     * 0 or 180, selects the portrait layout. Nothing happens at all until binding.m has an
     * adapter.
     */
    public void applyRotation(int rotation) {
        FilterMenuHolder filterMenuHolder = this.state;
        FilterEditBaseBinding filterEditBaseBinding = filterMenuHolder.binding;
        FilterEditBaseBinding filterEditBaseBinding2 = filterMenuHolder.binding;
        FilterImagePickerAdapter adapter = (FilterImagePickerAdapter) filterEditBaseBinding.m.getAdapter();
        if (adapter != null) {
            // The adapter stores the rotation and is fully rebound so every item picks it up.
            adapter.rotation = rotation;
            adapter.notifyDataSetChanged();
            // With the pivot at the top-left corner, setRotation below turns binding.o about that
            // corner, and the landscape translations compensate for it.
            filterEditBaseBinding2.o.setPivotX(0.0f);
            filterEditBaseBinding2.o.setPivotY(0.0f);
            FilterLayoutHelper filterLayoutHelper = this.layoutHelper;
            int i = 0;
            if (rotation == 90 || rotation == -90) {
                FilterMenuHolder filterMenuHolder2 = filterLayoutHelper.controller;
                FilterEditBaseBinding filterEditBaseBinding3 = filterMenuHolder2.binding;
                View view2 = filterMenuHolder2.menuView;
                View view3 = filterEditBaseBinding3.m;
                View view4 = filterEditBaseBinding3.o;
                // dimension holds the picker width resource and dimension2 the picker height
                // resource; binding.o receives them swapped so that it fits once it is turned by
                // 90 degrees.
                int dimension = (int) view2.getResources().getDimension(R.dimen.filter_image_picker_width);
                int dimension2 = (int) view2.getResources().getDimension(R.dimen.filter_image_picker_height);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) filterEditBaseBinding3.q.getLayoutParams();
                // In ConstraintLayout a width or height of 0 means match constraints, so these
                // sizes come from the constraints.
                layoutParams.width = 0;
                layoutParams.topMargin = (int) view2.getResources().getDimension(R.dimen.filter_image_picker_title_landscape_top_margin);
                filterEditBaseBinding3.q.setLayoutParams(layoutParams);
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) view3.getLayoutParams();
                layoutParams2.width = (int) view2.getResources().getDimension(R.dimen.filter_image_picker_viewer_landscape_width);
                layoutParams2.height = 0;
                view3.setLayoutParams(layoutParams2);
                ViewGroup.LayoutParams layoutParams3 = view4.getLayoutParams();
                layoutParams3.width = dimension2;
                layoutParams3.height = dimension;
                view4.setLayoutParams(layoutParams3);
                // With the pivot at (0,0), a clockwise turn of 90 moves binding.o to x from
                // -dimension to 0, so translationX shifts it back by dimension. A turn of -90
                // moves it to y from -dimension2 to 0, so translationY shifts it down by
                // dimension2. For example, with a width of 400 and a height of 600, binding.o
                // becomes 600 by 400 and gets translationX 400 at 90.
                if (rotation == 90) {
                    view4.setTranslationX(dimension);
                    view4.setTranslationY(0.0f);
                } else {
                    view4.setTranslationX(0.0f);
                    view4.setTranslationY(dimension2);
                }
                filterLayoutHelper.setThumbnailPadding(R.dimen.filter_image_picker_bottom_button_landscape_top_margin, R.dimen.filter_image_picker_bottom_button_landscape_bottom_margin);
                int dimension3 = (int) view2.getContext().getResources().getDimension(R.dimen.filter_image_picker_image_empty_landscape_side_margin);
                filterEditBaseBinding3.l.setPadding(dimension3, 0, dimension3, 0);
            } else {
                FilterMenuHolder filterMenuHolder3 = filterLayoutHelper.controller;
                FilterEditBaseBinding filterEditBaseBinding4 = filterMenuHolder3.binding;
                View view5 = filterMenuHolder3.menuView;
                View view6 = filterEditBaseBinding4.m;
                View view7 = filterEditBaseBinding4.o;
                // Translations left from an earlier landscape rotation are cleared first.
                view7.setTranslationX(0.0f);
                view7.setTranslationY(0.0f);
                ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) filterEditBaseBinding4.q.getLayoutParams();
                layoutParams4.width = 0;
                layoutParams4.topMargin = (int) view5.getResources().getDimension(R.dimen.filter_image_picker_title_top_margin);
                filterEditBaseBinding4.q.setLayoutParams(layoutParams4);
                ConstraintLayout.LayoutParams layoutParams5 = (ConstraintLayout.LayoutParams) view6.getLayoutParams();
                layoutParams5.width = (int) view5.getResources().getDimension(R.dimen.filter_image_picker_viewer_width);
                layoutParams5.height = 0;
                view6.setLayoutParams(layoutParams5);
                ViewGroup.LayoutParams layoutParams6 = view7.getLayoutParams();
                // -1 is MATCH_PARENT, which replaces the swapped fixed size set in landscape.
                layoutParams6.width = -1;
                layoutParams6.height = -1;
                view7.setLayoutParams(layoutParams6);
                filterLayoutHelper.setThumbnailPadding(R.dimen.filter_image_picker_bottom_button_top_margin, R.dimen.filter_image_picker_bottom_button_bottom_margin);
                int dimension4 = (int) view5.getContext().getResources().getDimension(R.dimen.filter_image_picker_image_empty_side_margin);
                // i stays 0, so only the side padding is set.
                filterEditBaseBinding4.l.setPadding(dimension4, i, dimension4, i);
            }
            // Applied for every rotation value, after the branch has set the sizes and
            // translations.
            filterEditBaseBinding2.o.setRotation(rotation);
        }
    }

    /**
     * The adapter, the callbacks' thumbnail holder and the open-filter button are each handed to
     * their consumer only when present, so this can be called before initImagePicker or when
     * binding.r has no child.
     */
    public void releaseResources() {
        Optional.ofNullable(this.adapter).ifPresent(new ViewActionConsumer(8));
        Optional.ofNullable(this.callbacks.thumbnailHolder).ifPresent(new ViewActionConsumer(9));
        Optional.ofNullable(getOpenFilterButton()).ifPresent(new ViewActionConsumer(10));
    }

    public void showItems(ArrayList arrayList) {
        // Posting to the view's message queue runs the dispatching work on the UI thread after the
        // current message, not inside the caller.
        this.state.menuView.post(new DispatchingRunnable(16, this, arrayList));
    }

    public void setImageBitmap(Bitmap bitmap) {
        FilterLayoutHelper filterLayoutHelper = this.layoutHelper;
        // A null bitmap leaves the current thumbnail as it is; otherwise the image is cropped to a
        // square before the helper resizes it.
        if (bitmap != null) {
            filterLayoutHelper.callbacks.thumbnailHolder.thumbnail = filterLayoutHelper.resize(ImageUtils2.cropToSquare(bitmap));
        }
    }

    public void setPickerVisible(boolean z) {
        // Posted like showItems, so the visibility change reaches the views on the UI thread.
        this.state.menuView.post(new androidx.core.widget.d(6, this, z));
    }

    /**
     * i is the slide length in milliseconds. A call made after the slide-in has started is
     * ignored. The method ends with updateBackground, so the menu layer and the blur match the new
     * layout.
     */
    public void showImagePicker(int i) {
        FilterMenuHolder filterMenuHolder = this.state;
        if (filterMenuHolder.controller.slideInAnimator != null && filterMenuHolder.controller.slideInAnimator.isStarted()) {
            return;
        }
        filterMenuHolder.controller.fadeOutDefault();
        if (this.adapter != null && this.adapter.selectedUri == null) {
            // With no selected image, the open-filter button gets the no-image background.
            Optional.ofNullable(getOpenFilterButton()).ifPresent(this::setNoImageBackground);
        }
        Optional.ofNullable(getPlusLottieView()).ifPresent(new ViewActionConsumer(16));
        FilterImagePickerAdapter filterImagePickerAdapter = this.adapter;
        // Only thumbnails are rebound, through the payload, across every current item; an empty
        // list skips the call.
        if (filterImagePickerAdapter != null && !filterImagePickerAdapter.items.isEmpty()) {
            filterImagePickerAdapter.notifyItemRangeChanged(0, filterImagePickerAdapter.items.size(), FilterImagePickerAdapter.PAYLOAD_THUMBNAIL);
        }
        this.observer.refreshImagePicker();
        FilterMenuAnimationController controller = filterMenuHolder.controller;
        // Runs when the slide-in ends, while onSlideInStart runs when it begins.
        FilterMenuTask endTask = new FilterMenuTask(this, 1);
        Optional.ofNullable(controller.slideInAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        Optional.ofNullable(controller.slideOutAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        // The fade-out is also passed through before sliding in, so a fade left running by a hide
        // is dealt with before the panel comes back.
        Optional.ofNullable(controller.fadeOutAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        float height = controller.binding.p.getHeight();
        float distance = controller.getSlideDistance(height);
        (controller.slideInAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)).setDuration(i);
        controller.slideInAnimator.setInterpolator(new PresetPathInterpolator(4));
        controller.slideInAnimator.addUpdateListener(new SlideUpdateListener(controller, height, distance, 1));
        controller.slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                onSlideInStart(controller);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ((FilterMenuTask) endTask).run();
            }
        });
        controller.slideInAnimator.start();
        FilterMenuAnimationController fadeController = filterMenuHolder.controller;
        // Same rule as in hideImagePicker: 200 ms for any nonzero i and 0 for i = 0.
        int fadeDuration = i != 0 ? 200 : 0;
        Optional.ofNullable(fadeController.fadeInAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        Optional.ofNullable(fadeController.fadeOutAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
        (fadeController.fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)).setDuration(fadeDuration);
        ComposeMath.configureAnimator(fadeController.fadeInAnimator);
        fadeController.fadeInAnimator.addUpdateListener(new AlphaUpdateListener(fadeController, 8));
        fadeController.fadeInAnimator.start();
        updateBackground();
    }

    /**
     * Callbacks are removed before the thread quits, so none of them are queued on a dying looper.
     * The observer is unregistered after the thread has ended, so a re-register that ran meanwhile
     * is undone too.
     */
    public void stopImageUpdate() {
        Log.i(TAG, "stopImageUpdate");
        Optional.ofNullable(this.adapter).ifPresent(new ViewActionConsumer(7));
        FilterMenuUpdater updater = this.observer;
        Handler handler = updater.handler;
        if (handler != null) {
            handler.removeCallbacks(updater.updateRunnable);
            updater.handler.removeCallbacks(updater.refreshRunnable);
        }
        Log.i(TAG, "stopHandler");
        HandlerThread handlerThread = updater.handlerThread;
        // quitSafely lets messages that are already due run, and join blocks the caller until the
        // thread ends. If the caller is interrupted, quit drops whatever is left. Either way the
        // fields are cleared in finally, so the updater keeps no reference to the stopped thread
        // or its handler.
        if (handlerThread != null) {
            handlerThread.quitSafely();
            try {
                updater.handlerThread.join();
            } catch (InterruptedException e) {
                updater.handlerThread.quit();
                Log.e(TAG, "stopHandler : interrupted - " + e.getMessage());
            } finally {
                updater.handlerThread = null;
                updater.handler = null;
            }
        }
        if (updater.contentObserver != null) {
            Log.i(TAG, "stopImageUpdate unregisterContentObserver");
            updater.holder.menuView.getContext().getContentResolver().unregisterContentObserver(updater.contentObserver);
        }
        // The task is cancelled and cleared under holder.lock, so other code holding the same lock
        // sees either the live task or null.
        synchronized (updater.holder.lock) {
            ImageUpdateTask task = updater.imageUpdateTask;
            if (task != null) {
                task.cancel();
                updater.imageUpdateTask = null;
            }
        }
    }

    /**
     * Selects by name with false as setSelection's second argument, then shows filter item 0 and
     * refreshes the background; nothing happens while binding.m has no adapter.
     */
    public void selectFilter(String name) {
        FilterMenuHolder filterMenuHolder = this.state;
        FilterImagePickerAdapter adapter = (FilterImagePickerAdapter) filterMenuHolder.binding.m.getAdapter();
        if (adapter != null) {
            adapter.setSelection(name, false);
            ((FilterMenuV2Presenter) filterMenuHolder.getState()).showFilterItem(0);
            updateBackground();
        }
    }

    /** Gives the open-filter button the no-image background. */
    private void setNoImageBackground(Button button) {
        Drawable background = this.state.menuView.getContext().getDrawable(R.drawable.my_filter_no_image_bg);
        button.setBackground(background);
    }

    /**
     * Start kind 6 of the old animation.SwitchAnimatorListener (built only here; its end kind 6
     * runs the end task): shows the panel and syncs the floating shutter button.
     */
    private static void onSlideInStart(Object any) {
                // Throws ClassCastException unless it receives the FilterMenuAnimationController
                // that the slide-in listener passes.
                FilterMenuAnimationController filterMenuV2Presenter2 = (FilterMenuAnimationController) any;
                filterMenuV2Presenter2.views.panelLayout.setVisibility(0);
                FilterMenuV2Presenter filterMenuV2Presenter = (FilterMenuV2Presenter) filterMenuV2Presenter2.callback.presenterHolder.get();
                Camera camera = (Camera) filterMenuV2Presenter.activity;
                // Visibility 0 is VISIBLE. The sync runs only while the floating button is shown,
                // and it enables floating only when the FLOATING_CAMERA_BUTTON setting equals 1;
                // any other value disables it.
                if (((LanroRiaLayerView) camera.getLayerManager().getOverlayLayerManager()).viewBinding.floatingCameraButton.getVisibility() == 0) {
                    filterMenuV2Presenter.pendingRefresh = true;
                    FloatingShutterLayer floatingShutterLayer =
                        camera.getLayerManager().getOverlayLayerManager();
                    boolean fo =
                        camera.cameraSettings2.getSettingValue(SettingKey.FLOATING_CAMERA_BUTTON) == 1;
                    ((LanroRiaLayerView) floatingShutterLayer).viewBinding.floatingCameraButton.setFloatingEnabled(fo);
                }
                // The center button is disabled at every slide-in start, whether or not the
                // floating button is shown.
                camera.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(false);
    }
}
