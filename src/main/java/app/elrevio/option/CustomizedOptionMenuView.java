/*
 * Shows a popup panel of option presets as a three-column grid with a press-animated action
 * button, built from an inflated data-binding layout. The constructor inflates the layout and
 * hides it. initialize places the guidelines for the current rotation and builds the adapter from
 * the presenter's options. Touches on the action button run the shrink and grow animations kept in
 * the animator fields; clear cancels them before hiding the panel. setOn replaces the binding and
 * calls initialize again, because the list, guidelines and touch listener all live on the newly
 * inflated views.
 */
package app.elrevio.option;

import menu.MenuLayout;


import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PresetPanelBinding;

import app.camera.ui.ToggleController;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.Objects;
import java.util.Optional;

import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;
import app.interpolator.PresetPathInterpolator;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

public final class CustomizedOptionMenuView
        extends MenuLayout
        implements ElreVioOptionView, ToggleController {
    /**
     * Replaced on every setOn, so each reference to a view or the list has to be read through this
     * field again afterwards.
     */
    public PresetPanelBinding binding;
    public OptionAdapter adapter;

    public ObjectAnimator fadeAnimator;
    public ObjectAnimator slideAnimator;
    public ObjectAnimator pulseAnimator;

    /**
     * Held as one instance so initialize can attach the same listener to each newly inflated
     * action button.
     */
    public final View.OnTouchListener touchListener = this::onOptionTouch;

    /**
     * The option item's press feedback (OptionTouchListener's type 2 until its only builder, this
     * view, took it).
     */
    private boolean onOptionTouch(View view, MotionEvent motionEvent) {
        CustomizedOptionMenuView customizedOptionMenuView = this;
        boolean handled = true;
        int action = motionEvent.getAction();
        // ACTION_DOWN (0): unless a release animation is still running, shrinks the button from
        // full size to 90% and keeps the animator in slideAnimator so ACTION_CANCEL can stop it.
        if (action == 0) {
            Animator pulseAnimator = customizedOptionMenuView.pulseAnimator;
            if (pulseAnimator == null || !pulseAnimator.isStarted()) {
                int integer = customizedOptionMenuView.getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_down);
                PresetPathInterpolator pathInterpolator = new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f);
                customizedOptionMenuView.slideAnimator = DeviceUtils.createScaleAnimator(customizedOptionMenuView.binding.actionButton, 1.0f, 0.9f, integer, pathInterpolator);
                customizedOptionMenuView.slideAnimator.start();
            }
        } else if (action == 1) {
            Animator pulseAnimator = customizedOptionMenuView.pulseAnimator;
            // ACTION_UP (1): grows the button from 90% back to full size, but not while the
            // previous release animation is still running, so quick repeated taps do not restart
            // it; a MenuAnimatorListener built with this view and 0 is attached.
            if (pulseAnimator == null || !pulseAnimator.isStarted()) {
                int integer = customizedOptionMenuView.getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_up);
                PresetPathInterpolator pathInterpolator = new PresetPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f);
                customizedOptionMenuView.pulseAnimator = DeviceUtils.createScaleAnimator(customizedOptionMenuView.binding.actionButton, 0.9f, 1.0f, integer, pathInterpolator);
                customizedOptionMenuView.pulseAnimator.addListener(new MenuAnimatorListener(customizedOptionMenuView, 0));
                customizedOptionMenuView.pulseAnimator.start();
            }
        } else if (action == 3) {
            // ACTION_CANCEL (3): stops a running shrink and snaps the button straight back to full
            // scale without animating.
            Animator slideAnimator = customizedOptionMenuView.slideAnimator;
            if (slideAnimator != null && slideAnimator.isStarted()) {
                customizedOptionMenuView.slideAnimator.cancel();
            }

            customizedOptionMenuView.binding.actionButton.setScaleX(1.0f);
            customizedOptionMenuView.binding.actionButton.setScaleY(1.0f);
        } else {
            // Moves and any other action are returned as unhandled, so the button's own touch
            // handling still receives them.
            handled = false;
        }
        return handled;
    }

    public CustomizedOptionMenuView(Camera camera) {
        super(camera);

        this.setVisibility(View.INVISIBLE);
        // Removes any existing children so the inflated layout becomes this view's only content.
        this.removeAllViews();
        this.binding = (PresetPanelBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(this.getContext()),
                R.layout.shooting_mode_single_take_customized_option_menu, this, true,
                DataBindingUtil.getDefaultComponent());

        this.setRotateAction(this);
    }

    public final void clearBlurInfo() {
        this.binding.contentLayout.semSetBlurInfo(null);
    }

    @Override
    public void clear() {
        // Each animator may never have been created, hence the null checks before cancelling.
        if (this.fadeAnimator != null && this.fadeAnimator.isStarted()) {
            this.fadeAnimator.cancel();
        }
        if (this.slideAnimator != null && this.slideAnimator.isStarted()) {
            this.slideAnimator.cancel();
        }
        if (this.pulseAnimator != null && this.pulseAnimator.isStarted()) {
            this.pulseAnimator.cancel();
        }
        // Holders exist only for positions currently laid out; the others come back null and are
        // skipped. adapter must already have been set by initialize.
        for (int i = 0; i < this.adapter.getItemCount(); i++) {
            Optional.ofNullable((OptionViewHolder) this.getList().findViewHolderForAdapterPosition(i)).ifPresent(holder -> {
                holder.outAnimator(holder.getTransform());
            });
        }

        // Alpha is reset to 0 as well as visibility, so a later show starts from fully
        // transparent.
        this.setVisibility(View.INVISIBLE);
        this.setAlpha(0.f);
        this.binding.actionButton.setScaleX(1.f);
        this.binding.actionButton.setScaleY(1.f);
        for (int i = 0; i < this.adapter.getItemCount(); i++) {
            Optional.ofNullable((OptionViewHolder) this.getList().findViewHolderForAdapterPosition(i)).ifPresent(holder -> {
                holder.stopAnimation();
            });
        }
    }

    @Override
    public void initialize() {
        Log.i("STCustomizedOptionMenuView", "initialize");

        this.getList().setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        // Removing the item animator turns off RecyclerView's default change and move animations
        // for the grid.
        this.getList().setItemAnimator(null);

        int rotation = (int) this.getRotation();

        // At -90 degrees both guidelines are mirrored with 1 minus the opposite value; for
        // example, a bottom value of 0.3 puts the bottom guideline at 0.7. At any other rotation,
        // the top value goes to the bottom guideline and the bottom value goes to the top
        // guideline.
        this.binding.bottomGuideline.setGuidelinePercent(rotation == -90 ? 1F - FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE) : FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.topGuideline.setGuidelinePercent(rotation == -90 ? 1F - FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE) : FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.binding.contentLayout.getLayoutParams();
        // Only the -90 case re-anchors the content: it starts at the bottom guideline, fills the
        // parent's height, and drops its end constraint.
        if (rotation == -90) {
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            params.startToStart = this.binding.bottomGuideline.getId();
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        this.binding.contentLayout.setLayoutParams(params);

        ElreVioOptionPresenter presenter = (ElreVioOptionPresenter) this.presenter;
        Log.i("STCustomizedOptionMenuPresenter", "onInitialize");
        // requireNonNull throws if the presenter has no camera context, so initialize must run
        // only after the presenter is wired up.
        OptionAdapter optionAdapter = new OptionAdapter(Objects.requireNonNull((Camera) presenter.cameraContext), presenter.options);
        ((CustomizedOptionMenuView) presenter.view).setAdapter(optionAdapter);

        this.binding.actionButton.setOnTouchListener(this.touchListener);
    }

    @Override
    public boolean isOn() {
        // Always reports on, whatever setOn was given.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches inside the content area are consumed here
        Rect rect = new Rect();
        // getGlobalVisibleRect and getRawX/getRawY both use screen coordinates, so the containment
        // test works wherever the panel sits.
        this.binding.contentLayout.getGlobalVisibleRect(rect);
        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            return true;
        }

        return super.onTouch(v, event);
    }

    public void setAdapter(OptionAdapter adapter) {
        this.adapter = adapter;
        // The adapter's listener is set to this view before the list starts binding items.
        this.adapter.setListener(this);
        this.getList().setAdapter(this.adapter);
        // Runs on every initialize, but each setOn inflates a fresh RecyclerView, so decorations
        // do not pile up on one list.
        this.getList().addItemDecoration(new OptionItemDecoration(this));
    }

    @Override
    public void setOn(boolean isOn) {
        // The isOn argument is ignored; every call rebuilds the panel from a fresh inflation.
        this.removeAllViews();
        this.binding = (PresetPanelBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(this.getContext()),
                R.layout.shooting_mode_single_take_customized_option_menu, this, true,
                DataBindingUtil.getDefaultComponent());
        this.initialize();
        // Blur is applied only here, after initialize, on the newly inflated content layout.
        BlurHelper.applyBackgroundBlur(this.binding.contentLayout, this.getResources().getDimension(R.dimen.single_take_customized_option_menu_blur_radius));
    }

    private RecyclerView getList() {
        return this.binding.presetList;
    }
}
