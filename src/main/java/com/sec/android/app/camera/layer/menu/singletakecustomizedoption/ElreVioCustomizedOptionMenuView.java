/*
 * A camera menu overlay that shows the adapter's options in a three-column grid with an OK button
 * and forwards taps to a presenter. Construction hides the view and inflates a data-bound layout.
 * initialize sets up the grid, constraints, presenter hook and OK touch handling, and
 * refreshLayout reruns it after each reinflation. show and hideMenuWithAnimation fade the inflated
 * root; both the end of the hide fade and the release of the OK button call the presenter's
 * onMenuHideRequested. clear stops every running animation, including per-tile ones, before
 * resetting the view. On tablets, orientation changes reinflate the panel against the matching
 * screen side.
 */
package com.sec.android.app.camera.layer.menu.singletakecustomizedoption;

import com.sec.android.app.camera.R;
import accessibility.OrientationCallback;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import app.databinding.PresetPanelBinding;

import app.feature.CameraFeatures;

import java.util.Optional;

public class ElreVioCustomizedOptionMenuView extends AbstractMenuView<ElreVioCustomizedOptionMenuContract.Presenter>
        implements ElreVioCustomizedOptionMenuContract.View, ElreVioCustomizedOptionListAdapter.ItemEventListener,
        OrientationCallback {
    private static final String TAG = "STCustomizedOptionMenuView";

    /**
     * Column count of the vertical grid built in setLayoutManager.
     */
    private static final int SINGLE_TAKE_CUSTOMIZED_OPTION_MENU_SPAN_COUNT = 3;

    private ElreVioCustomizedOptionListAdapter mAdapter;
    private PresetPanelBinding mViewBinding;

    /**
     * The four animators keep the last started instance so the touch listener and cancelAnimation
     * can test isStarted; each is null until first started.
     */
    private Animator mShowAnimation;
    private Animator mHideAnimation;
    private Animator mOkButtonTouchDownAnimation;
    private Animator mOkButtonTouchUpAnimation;

    /**
     * Last tablet orientation, starting at 0; updateOrientation compares it against the int it
     * receives, and inflateLayout casts it back to int for the tablet constraints.
     */
    private float mOrientation;

    /**
     * Returns true for down, up and cancel so the button keeps getting the gesture; every other
     * action returns false.
     */
    private final View.OnTouchListener mOkButtonTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // While the release animation runs, a new press does not shrink the button.
                    if (mOkButtonTouchUpAnimation == null || !mOkButtonTouchUpAnimation.isStarted()) {
                        startOkButtonTouchDownAnimation();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Guard against restarting a running release animation, which would play the
                    // click and request the hide a second time.
                    if (mOkButtonTouchUpAnimation == null || !mOkButtonTouchUpAnimation.isStarted()) {
                        startOkButtonTouchUpAnimation();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (mOkButtonTouchDownAnimation != null && mOkButtonTouchDownAnimation.isStarted()) {
                        mOkButtonTouchDownAnimation.cancel();
                    }
                    // No release animation runs on cancel, so the shrink is undone by setting the
                    // scale straight back to 1.
                    mViewBinding.actionButton.setScaleX(1.0f);
                    mViewBinding.actionButton.setScaleY(1.0f);
                    return true;
                default:
                    break;
            }
            return false;
        }
    };

    public void updateOrientation(int orientation) {
        // Reinflates only on a real change, so a repeated 90 followed by 90 does nothing.
        if (mOrientation != orientation) {
            mOrientation = orientation;
            refreshLayout();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only tablets re-layout on rotation; other devices keep the current layout.
        if (CameraFeatures.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateOrientation(orientation);
        }
    }

    public ElreVioCustomizedOptionMenuView(Context context) {
        super(context);
        initView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The panel's rectangle and the raw event point are both in screen coordinates, so a press
        // anywhere on the panel is consumed and any other press goes to the base menu's handling.
        Rect rect = new Rect();
        mViewBinding.contentLayout.getGlobalVisibleRect(rect);
        // Touches inside the menu panel are consumed here
        if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            return true;
        }
        return super.onTouch(v, event);
    }

    private void initView() {
        // The view starts hidden; the show animation's start listener makes it visible.
        setVisibility(View.INVISIBLE);
        inflateLayout();
        setRotateAction(this);
    }

    public void clear() {
        // Running animators are cancelled first so that a later frame cannot overwrite the alpha
        // and scale that reset sets.
        cancelAnimation();
        reset();
    }

    /**
     * Returns the view to its hidden state, each bound tile to its resting look (its running touch
     * animations cancelled). Positions without a holder give null and are skipped.
     */
    private void reset() {
        setVisibility(View.INVISIBLE);
        setAlpha(0.0f);
        mViewBinding.actionButton.setScaleX(1.0f);
        mViewBinding.actionButton.setScaleY(1.0f);
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            Optional.ofNullable((ElreVioCustomizedOptionListAdapter.ViewHolder) getList().findViewHolderForAdapterPosition(i))
                    .ifPresent(holder -> {
                        holder.cancelAnimation();
                        holder.reset();
                    });
        }
    }

    private void cancelAnimation() {
        if (mShowAnimation != null && mShowAnimation.isStarted()) {
            mShowAnimation.cancel();
        }
        if (mHideAnimation != null && mHideAnimation.isStarted()) {
            mHideAnimation.cancel();
        }
        if (mOkButtonTouchDownAnimation != null && mOkButtonTouchDownAnimation.isStarted()) {
            mOkButtonTouchDownAnimation.cancel();
        }
        if (mOkButtonTouchUpAnimation != null && mOkButtonTouchUpAnimation.isStarted()) {
            mOkButtonTouchUpAnimation.cancel();
        }
        // The loop reads mAdapter, so setAdapter must be called before clear. Only positions with
        // a bound holder are cancelled.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            Optional.ofNullable((ElreVioCustomizedOptionListAdapter.ViewHolder) getList().findViewHolderForAdapterPosition(i))
                    .ifPresent(holder -> holder.cancelAnimation());
        }
    }

    /**
     * Reverse landscape pins the panel to the parent's end with a right margin, and any other
     * angle pins it to the start with a left margin, using the same dimension in both cases. The
     * opposite constraint is cleared first so the panel is never tied to both sides.
     */
    private void applyTabletConstraints(int angle) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.contentLayout.getLayoutParams();
        if (Util.isLandscapeReverse(angle)) {
            Util.clearConstraint(params, ConstraintSet.START);
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params.setMargins(0, 0, getResources().getDimensionPixelSize(
                    AppResources.dimen.single_take_customized_option_menu_margin_left), 0);
        } else {
            Util.clearConstraint(params, ConstraintSet.END);
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.setMargins(getResources().getDimensionPixelSize(
                    AppResources.dimen.single_take_customized_option_menu_margin_left), 0, 0, 0);
        }
        mViewBinding.contentLayout.setLayoutParams(params);
        mViewBinding.contentLayout.requestLayout();
        enablePartialBlur();
    }

    private void inflateLayout() {
        // Old children are removed so that reinflation replaces the layout instead of stacking a
        // second copy. The new binding is attached to this view.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater,
                R.layout.shooting_mode_single_take_customized_option_menu, this, true, defaultComponent);
        // Without live blur, the panel gets a static drawable background.
        if (!CameraFeatures.getBoolean(CameraFeature.SUPPORT_LIVE_BLUR)) {
            mViewBinding.contentLayout.setBackgroundResource(AppResources.drawable.single_take_customized_option_menu_background);
        }
        if (CameraFeatures.getBoolean(CameraFeature.DEVICE_TABLET)) {
            applyTabletConstraints((int) mOrientation);
        }
    }

    private RecyclerView getList() {
        return mViewBinding.presetList;
    }

    @Override
    public void setAdapter(ElreVioCustomizedOptionListAdapter adapter) {
        mAdapter = adapter;
        // Registering as the item listener routes tile taps through onItemClick to the presenter.
        // Each call adds one more bottom-spacing decoration to the current list.
        mAdapter.setItemEventListener(this);
        getList().setAdapter(mAdapter);
        getList().addItemDecoration(new CustomizedOptionItemDecoration());
    }

    private void setLayoutManager() {
        // A top-to-bottom grid with three columns. Setting the item animator to null drops the
        // default item change animations.
        getList().setLayoutManager(new GridLayoutManager(getContext(), SINGLE_TAKE_CUSTOMIZED_OPTION_MENU_SPAN_COUNT,
                GridLayoutManager.VERTICAL, false));
        getList().setItemAnimator(null);
    }

    private void setLandscapeConstraint() {
        // The float rotation is truncated to int, so only an exact -90 takes the mirrored branch.
        int orientationDegree = (int) getRotation();
        float topGuideLine = CameraFeatures.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE);
        float bottomGuideLine = CameraFeatures.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE);
        // When rotated by -90 degrees the guidelines are mirrored
        mViewBinding.topGuideline.setGuidelinePercent(orientationDegree == -90 ? 1 - bottomGuideLine : topGuideLine);
        mViewBinding.bottomGuideline.setGuidelinePercent(orientationDegree == -90 ? 1 - topGuideLine : bottomGuideLine);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.contentLayout.getLayoutParams();
        // Only at -90 is the panel re-anchored: its start goes to the top guideline, its end is
        // unset, and it is centred vertically in the parent. Other angles keep the inflated
        // params.
        if (orientationDegree == -90) {
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            params.startToStart = mViewBinding.topGuideline.getId();
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        mViewBinding.contentLayout.setLayoutParams(params);
    }

    @Override
    public void initialize() {
        Log.i(TAG, "initialize");
        setLayoutManager();
        setLandscapeConstraint();
        // The presenter is optional here. By contrast, onItemClick and the hide and release
        // listeners call mPresenter directly, so a presenter must be attached before any of those
        // fire.
        Optional.ofNullable(mPresenter).ifPresent(ElreVioCustomizedOptionMenuContract.Presenter::onInitialize);
        // The listener must be attached again after every inflation, because each inflation
        // creates a new button.
        mViewBinding.actionButton.setOnTouchListener(mOkButtonTouchListener);
    }

    @Override
    public void refreshLayout() {
        // Inflation discards the previous views, so initialize reruns to rebuild the grid,
        // constraints and listener on the new ones.
        inflateLayout();
        initialize();
    }

    @Override
    public void clearBlurInfo() {
        mViewBinding.contentLayout.semSetBlurInfo(null);
    }

    @Override
    public void enablePartialBlur() {
        // When the system's reduce-transparency setting is on, the panel gets an opaque
        // high-contrast drawable instead of a blur at the blur-radius dimension.
        if (!SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            AnimationUtil.enablePartialBlur(mViewBinding.contentLayout, getResources()
                    .getDimension(AppResources.dimen.single_take_customized_option_menu_blur_radius));
        } else {
            mViewBinding.contentLayout.setBackgroundResource(AppResources.drawable.quick_setting_list_background_high_contrast);
        }
    }

    @Override
    public void onItemClick(int position) {
        mPresenter.onItemClick(position);
    }

    @Override
    public void show() {
        startShowAnimation();
    }

    @Override
    public void hideMenuWithAnimation() {
        startHideAnimation();
    }

    /**
     * The flag is not used. After reinflation, blur is reapplied on every device, not only on
     * tablets, where inflateLayout already applies it.
     */
    @Override
    public void refreshLayout(boolean completed) {
        refreshLayout();
        enablePartialBlur();
    }

    private void startShowAnimation() {
        int duration = getResources().getInteger(R.integer.animation_duration_single_take_customized_option_menu_show);
        // Each call builds a new animator and does not stop the previous one. The fade runs on the
        // inflated root, not on this view.
        mShowAnimation = AnimationUtil.getAlphaAnimator(mViewBinding.getRoot(), 0.0f, 1.0f, duration);
        mShowAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
                // This view becomes fully opaque at once, undoing the alpha of 0 set by reset,
                // while the inner root carries the visible fade. Accessibility focus then moves to
                // the title.
                setAlpha(1.0f);
                mViewBinding.titleText.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
            }
        });
        mShowAnimation.start();
    }

    private void startHideAnimation() {
        int duration = getResources().getInteger(R.integer.animation_duration_single_take_customized_option_menu_hide);
        mHideAnimation = AnimationUtil.getAlphaAnimator(mViewBinding.getRoot(), 1.0f, 0.0f, duration);
        mHideAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden before the presenter is told, so the presenter sees a menu
                // that is already invisible.
                super.onAnimationEnd(animation);
                setVisibility(View.INVISIBLE);
                mPresenter.onMenuHideRequested();
            }
        });
        mHideAnimation.start();
    }

    private void startOkButtonTouchDownAnimation() {
        Resources resources = getResources();
        int duration = resources.getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_down);
        float startScale = 1.0f;
        // The press shrinks the button by ten percent, from 1 to 0.9, along the custom curve.
        float endScale = 0.9f;
        CustomPath customPath = new CustomPath(0.2f, 0.2f, 0f, 1.2f);
        mOkButtonTouchDownAnimation = AnimationUtil.getScaleAnimator(mViewBinding.actionButton, startScale, endScale, duration, customPath);
        mOkButtonTouchDownAnimation.start();
    }

    private void startOkButtonTouchUpAnimation() {
        Resources resources = getResources();
        int duration = resources.getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_up);
        float startScale = 0.9f;
        float endScale = 1.0f;
        // The release grows the button back from 0.9 to 1.
        CustomPath customPath = new CustomPath(0.4f, 0.6f, 0f, 1.6f);
        mOkButtonTouchUpAnimation = AnimationUtil.getScaleAnimator(mViewBinding.actionButton, startScale, endScale, duration, customPath);
        mOkButtonTouchUpAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                mViewBinding.actionButton.playSoundEffect(SoundEffectConstants.CLICK);
                mPresenter.onMenuHideRequested();
            }
        });
        mOkButtonTouchUpAnimation.start();
    }

    @Override
    public boolean prepareRotation() {
        // Returns true unconditionally.
        return true;
    }

    public class CustomizedOptionItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every tile gets bottom spacing from a dimension resource and no offset on its other
            // sides; the value is read again for each item.
            outRect.set(0, 0, 0, (int) getResources().getDimension(
                    AppResources.dimen.single_take_customized_option_menu_item_margin_bottom));
        }
    }
}
