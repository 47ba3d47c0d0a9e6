/*
 * Runs the fun shooting mode screen. It inflates a data-bound layout holding a lens carousel, a
 * center shutter button, more-lenses and back buttons, lens name and guide texts, a quick-take
 * button and a recording time indicator. Presenter calls drive the layout through recording start,
 * stop, pause and resume, through orientation changes and through the lens bottom sheet. Carousel
 * snap, click, long-click and touch callbacks, and the bottom sheet callbacks, go back to the
 * presenter. Several updates are posted to the view's queue or run by helper listener, runnable
 * and consumer objects that call the static dispatch methods back into this instance. inflateView
 * must run before anything reads mViewBinding or mContentsNavigator, and setAdapter must run
 * before the methods that use mAdapter.
 */
package com.sec.android.app.camera.shootingmode.fun;

import Interpolations.IntentFilterFactory;
import app.camera.databinding.FunModeBinding;
import app.camera.databinding.FunModeBindingBase;
import app.interpolator.PresetPathInterpolator;
import app.camera.listeners.AnimatorUpdateDispatcher;

import accessibility.DrawableAlphaConsumer;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonConsumer;
import com.sec.android.app.camera.layer.previewanimation.ListenerDispatcher;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

import java.util.Optional;

public class FunView extends AbstractRecordingModeView<FunContract.Presenter> implements FunContract.View,
        FunContract.ItemClickListener, FunModeContentsNavigator.SnapListener, LensAdapter.PopupLensListener,
        BottomSheetLens.BottomSheetLensInterface {
    private static final String TAG = "FunView";

    private static final float MIN_SHUTTER_BUTTON_QUICK_TAKE_SCALE_RATIO = 0.85f;

    /**
     * Carousel adapter, null until setAdapter. Only addLens checks it for null; the recording,
     * orientation, snap and sheet-dismiss paths dereference it directly.
     */
    private FunAdapter mAdapter;
    private LensAdapter mLensAdapter;

    /**
     * Created on the first showBottomSheetLens call and reused after that. Until then it is null,
     * and the show, hide and orientation paths check for that.
     */
    private BottomSheetLens mBottomSheetLens;
    private FunModeBindingBase mViewBinding;
    private FunModeContentsNavigator mContentsNavigator;

    /**
     * Starts as an empty rect, so its height is 0 until setPreviewRect stores the caller's Rect
     * object.
     */
    private Rect mPreviewRect = new Rect();
    /**
     * Mirrors the navigator's scroll flag. When false, tapping or long-pressing an unfocused lens
     * is ignored instead of selecting and scrolling to it.
     */
    boolean mIsScrollEnabled = true;
    /**
     * Most recent quick-take color animator. It is kept so that one still running can be handed
     * off before a new one replaces it.
     */
    private ValueAnimator mShutterColorAnimation;

    public FunView(Context context) {
        super(context);
    }

    /**
     * Gives the indicator's top Y for landscape. If the preview is shorter than the bottom guide
     * line's Y, the indicator is centered on the preview: top 100, bottom 900 and height 40 give
     * (900 + 100 - 40) / 2 = 480. Otherwise it is centered between the shutter-area and
     * bottom-area guide lines: 1800 and 2000 with height 40 give 1880.
     */
    private float getTimeIndicatorLandscapePosY() {
        if (mPreviewRect.height() < mViewBinding.bottomGuideLine.getY()) {
            return (mPreviewRect.bottom + mPreviewRect.top - mViewBinding.recordingTimeIndicator.getHeight()) / 2f;
        } else {
            return (mViewBinding.shutterAreaGuideLine.getY() + mViewBinding.bottomAreaGuideLine.getY()
                    - mViewBinding.recordingTimeIndicator.getHeight()) / 2f;
        }
    }

    @Override
    public void inflateView() {
        initView();
    }

    /**
     * The presenter is initialized before the superclass runs its own initialization.
     */
    @Override
    public void initialize() {
        mPresenter.onInitialize();
        super.initialize();
    }

    private void initView() {
        Log.d(TAG, "Initialize Fun View");
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing true attaches the inflated layout directly under this view.
        mViewBinding = FunModeBinding.inflate(inflater, this, true);
        mContentsNavigator = mViewBinding.contentsNavigator;
        mContentsNavigator.setSnapListener(this);
        // The carousel and center button start hidden until showSnapButton. The shrink reset
        // inside hideSnapButton returns early while this view has no parent yet.
        hideSnapButton();

        mViewBinding.moreLensesBackButton.setOnClickListener(new FunViewClickListener(this, 0));
        mViewBinding.moreLensesButton.setOnClickListener(new FunViewClickListener(this, 1));

        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideLine);
        Util.updateFunShutterAreaGuideLineIfSmartView(getContext(), mViewBinding.shutterAreaGuideLine);
    }

    /**
     * setHasStableIds must come before the adapter is attached to the navigator, because a
     * RecyclerView adapter cannot change that flag once observers are registered. The current
     * orientation is pushed after attaching.
     */
    @Override
    public void setAdapter(FunAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setHasStableIds(true);
        mAdapter.setSnapButtonClickListener(this);
        mContentsNavigator.setAdapter(mAdapter);
        mAdapter.setOrientation(mOrientation);
    }

    @Override
    public void setLensAdapter(LensAdapter adapter) {
        mLensAdapter = adapter;
        mLensAdapter.setHasStableIds(true);
    }

    /**
     * Clears the recycled view pool so holders built for the old lens list are not reused, then
     * posts a runnable instead of refreshing inline. With no adapter set, nothing happens.
     */
    @Override
    public void addLens() {
        if (mAdapter != null) {
            mContentsNavigator.getRecycledViewPool().clear();
            post(new FunViewRunnable(this, 0));
        }
    }

    private void notifyAdapterDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLensGuide(String lensGuideTextId, boolean isVisible) {
        // A request to hide does nothing here; hideLensGuide is the hiding path.
        if (isVisible) {
            post(new FunViewStringRunnable(this, lensGuideTextId, 0));
        }
    }

    /**
     * Looks up a string resource by its name at run time. getIdentifier returns 0 for an unknown
     * name, and then the guide text is left untouched. After the fade the view stays VISIBLE at
     * alpha 0.
     */
    private void applyLensGuideText(String lensGuideTextId) {
        int resID = getResources().getIdentifier(lensGuideTextId, "string", getContext().getPackageName());

        if (resID != 0) {
            mViewBinding.lensGuideText.setVisibility(View.VISIBLE);
            mViewBinding.lensGuideText.setText(getResources().getString(resID));
            mViewBinding.lensGuideText.setAlpha(1f);
            mViewBinding.lensGuideText.animate().alpha(0f)
                    .setDuration(getResources().getInteger(R.integer.snap_lens_guide_show_duration)).start();
        }
    }

    @Override
    public void hideLensGuide() {
        mViewBinding.lensGuideText.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns early without a parent because the parent is cast to View below. When the parent is
     * not visible the duration stays 0, so the animators jump straight to their end values. When
     * pressed, the center button scales to 0.88 and every animator starts from the current
     * translation, so reversing halfway does not jump.
     */
    @Override
    public void updateBottomButtonGroupShrinkStateFunMode(boolean pressed) {
        if (getParent() == null) {
            return;
        }

        float mainScale = pressed ? 0.88f : 1f;
        float translateY = pressed ? getResources().getDimension(R.dimen.fun_bottom_area_animation_translate_y) : 0;
        float contentsNavigatorTranslateY = pressed ? getResources().getDimension(R.dimen.fun_content_navigator_animation_translate_y) : 0;

        int duration = 0;
        if (((View) getParent()).getVisibility() == View.VISIBLE) {
            duration = getContext().getResources().getInteger(R.integer.animation_duration_base_menu_center_button_move);
        }

        AnimationUtil.getTranslateYAnimator(mViewBinding.bottomLayout, mViewBinding.bottomLayout.getTranslationY(),
                translateY, duration, new PresetPathInterpolator(5)).start();
        AnimationUtil.getTranslateYAnimator(mViewBinding.contentsNavigator, mViewBinding.contentsNavigator.getTranslationY(),
                contentsNavigatorTranslateY, duration, new PresetPathInterpolator(5)).start();
        AnimationUtil.getTranslateYAnimator(mViewBinding.moreLensesButton, mViewBinding.moreLensesButton.getTranslationY(),
                contentsNavigatorTranslateY, duration, new PresetPathInterpolator(5)).start();

        startCenterButtonScaleAndTranslateAnimation(mViewBinding.centerButton, mainScale, contentsNavigatorTranslateY, duration);
    }

    /**
     * One ObjectAnimator drives scale X, scale Y and translation Y together, so they stay in step.
     * It starts from the view's current values.
     */
    private void startCenterButtonScaleAndTranslateAnimation(View v, float toScale, float toTranslateY, int duration) {
        float fromScaleX = v.getScaleX();
        float fromScaleY = v.getScaleY();
        float fromTranslateY = v.getTranslationY();

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, fromScaleX, toScale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, fromScaleY, toScale);
        PropertyValuesHolder translateXAnimation = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromTranslateY, toTranslateY);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v, scaleX, scaleY, translateXAnimation);

        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    @Override
    public void setPreviewRect(Rect previewRect) {
        mPreviewRect = previewRect;
    }

    /**
     * On recording start, the carousel is faded out by the quick-take animation and the center
     * button is removed from layout with GONE.
     */
    @Override
    public void updateStartRecordingLayout() {
        startQuickTakeAnimation();
        hideMoreLensesBackButton();
        mViewBinding.snapLensName.setVisibility(View.INVISIBLE);
        mViewBinding.centerButton.setVisibility(GONE);
        mViewBinding.recordingTimeIndicator.resetBackgroundTint();
    }

    /**
     * Restores the carousel alpha that startQuickTakeAnimation set to 0. If the last lens is
     * snapped and there are at least two lenses, the more-lenses button is shown again: with 3
     * items that means snap position 2.
     */
    @Override
    public void updateStopRecordingLayout(boolean isTimeReset) {
        mViewBinding.recordingTimeIndicator.hide(isTimeReset);
        mViewBinding.contentsNavigator.setAlpha(1f);
        mViewBinding.centerButton.setVisibility(VISIBLE);

        if (mAdapter.getItemCount() > 1 && mContentsNavigator.getSnapPosition() == mAdapter.getItemCount() - 1) {
            onSnapLensEnd(true);
        }

        showSnapName();
    }

    /**
     * On the first tick (0 ms) the indicator is placed for the current orientation and shown at
     * full alpha. Later ticks only update the time text.
     */
    @Override
    public void updateRecordingTime(long runningTimeMillis) {
        if (runningTimeMillis == 0) {
            updateRecordingTimeIndicatorOrientation(mOrientation);
            mViewBinding.recordingTimeIndicator.show(1f);
        }
        mViewBinding.recordingTimeIndicator.updateRecordingTime(runningTimeMillis);
    }

    @Override
    public void updateTimeIndicatorBackground() {
        mViewBinding.recordingTimeIndicator.startShowAnimation();
    }

    /**
     * Picks the full-ratio paused color when the indicator's absolute Y is greater than
     * previewDeadZone, and the normal paused color otherwise.
     */
    @Override
    public void updatePauseRecordingLayout(int previewDeadZone, boolean useAnimation) {
        int timeIndicatorPreviewY = Util.getViewAbsolutePositionY(mViewBinding.recordingTimeIndicator, mOrientation, getHeight());

        mViewBinding.recordingTimeIndicator.updateBackgroundColor(timeIndicatorPreviewY > previewDeadZone ?
                AppResources.color.recording_time_paused_background_color_for_full_ratio
                : AppResources.color.recording_time_paused_background_color, useAnimation);
    }

    @Override
    public void updateResumeRecordingLayout() {
        mViewBinding.recordingTimeIndicator.startBackgroundColorRestore();
    }

    @Override
    public void updateSnapLensName(String snapLensName) {
        post(new FunViewStringRunnable(this, snapLensName, 1));
    }

    /**
     * Acts only when the sheet exists and is hidden, and returns whether it acted. The steps match
     * handleMoreLensBackClick.
     */
    @Override
    public boolean showMoreLensPage() {
        if (mBottomSheetLens != null && !mBottomSheetLens.isVisible()) {
            hideMoreLensesBackButton();
            mPresenter.onMoreLensBackButtonClicked();
            mPresenter.showBottomSheetLens();
            return true;
        }

        return false;
    }

    /**
     * Acts only when the sheet is showing. It dismisses the sheet, shows the more-lenses button
     * again and resets the analytics screen id to the fun mode screen. The return value tells the
     * caller whether the request was handled.
     */
    @Override
    public boolean hideMoreLensPage() {
        if (mBottomSheetLens != null && mBottomSheetLens.isVisible()) {
            mBottomSheetLens.dismiss();
            onSnapLensEnd(true);
            SaLogUtil.setSaScreenId(SaLogScreenId.SHOOTINGMODE_FUN);
            return true;
        }

        return false;
    }

    /**
     * The displayed text is a format resource filled with the lens name and a second string
     * resource. It fades from opaque to transparent over the configured duration.
     */
    private void applySnapLensName(String snapLensName) {
        mViewBinding.snapLensName.setVisibility(View.VISIBLE);
        mViewBinding.snapLensName.setText(getResources().getString(AppResources.string.snap_lens_name, snapLensName,
                getResources().getString(AppResources.string.snapchat)));
        mViewBinding.snapLensName.setAlpha(1f);
        mViewBinding.snapLensName.animate().alpha(0f)
                .setDuration(getResources().getInteger(R.integer.snap_lens_name_show_duration)).start();
    }

    @Override
    public void hideSnapName() {
        mViewBinding.snapLensName.setVisibility(View.INVISIBLE);
    }

    /**
     * Reuses whatever text is already set. The fade has no start call; a ViewPropertyAnimator
     * starts on its own at the next frame. The listener is cleared so an earlier one does not
     * fire.
     */
    @Override
    public void showSnapName() {
        mViewBinding.snapLensName.setVisibility(View.VISIBLE);
        mViewBinding.snapLensName.setAlpha(1f);
        mViewBinding.snapLensName.animate().alpha(0f)
                .setDuration(getResources().getInteger(R.integer.snap_lens_name_show_duration)).setListener(null);
    }

    /**
     * Hiding the carousel also returns the bottom group to its released, unshrunk state.
     */
    @Override
    public void hideSnapButton() {
        mViewBinding.contentsNavigator.setVisibility(View.INVISIBLE);
        mViewBinding.centerButton.setVisibility(View.INVISIBLE);
        updateBottomButtonGroupShrinkStateFunMode(false);
    }

    @Override
    public void showSnapButton() {
        mViewBinding.contentsNavigator.setVisibility(View.VISIBLE);
        mViewBinding.centerButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollToPosition(int position) {
        mContentsNavigator.changeToScrolledPosition(position);
    }

    /**
     * Re-applies the current snap position, for example after the item views were rebuilt.
     */
    @Override
    public void updateScrollToPosition() {
        scrollToPosition(mContentsNavigator.getSnapPosition());
    }

    /**
     * The navigator and the local flag are updated together, because the snap click handlers read
     * only the flag.
     */
    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
        mContentsNavigator.setScrollEnabled(scrollEnabled);
        mIsScrollEnabled = scrollEnabled;
    }

    @Override
    public void showMoreLensesBackButton() {
        mViewBinding.moreLensesBackButtonBackground.setVisibility(View.VISIBLE);
        mViewBinding.moreLensesBackButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMoreLensesBackButton() {
        mViewBinding.moreLensesBackButtonBackground.setVisibility(View.INVISIBLE);
        mViewBinding.moreLensesBackButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateBackButton(boolean isVisible) {
        if (isVisible) {
            showMoreLensesBackButton();
        } else {
            hideMoreLensesBackButton();
        }
    }

    /**
     * Unlike updateOrientation, this touches only the bottom sheet.
     */
    @Override
    public void updateLayoutOrientation() {
        if (mBottomSheetLens != null) {
            mBottomSheetLens.updateOrientation(mOrientation);
        }
    }

    /**
     * Orientation is pushed only to item views currently attached to the navigator.
     */
    @Override
    public void updateOrientation() {
        updateRecordingTimeIndicatorOrientation(mOrientation);
        if (mBottomSheetLens != null) {
            mBottomSheetLens.updateOrientation(mOrientation);
        }

        if (mViewBinding.lensGuideText != null && mViewBinding.lensGuideText.getText().toString() != null) {
            mViewBinding.lensGuideText.setRotation(mOrientation);
        }

        for (int i = 0; i < mContentsNavigator.getChildCount(); i++) {
            mAdapter.onOrientationChanged(mOrientation,
                    (FunAdapter.FunViewHolder) mContentsNavigator.getChildViewHolder(mContentsNavigator.getChildAt(i)));
        }
    }

    /**
     * Orientation 0 clears the translations so the layout position applies. Any other value sets
     * absolute coordinates, using the layout widths and the preview or guide-line Y.
     */
    private void updateRecordingTimeIndicatorOrientation(int orientation) {
        mViewBinding.recordingTimeIndicator.setRotation(orientation);
        if (orientation == 0) {
            mViewBinding.recordingTimeIndicator.setTranslationX(0);
            mViewBinding.recordingTimeIndicator.setTranslationY(0);
            return;
        }

        mViewBinding.recordingTimeIndicator.setX(getTimeIndicatorLandscapePosX(mViewBinding.mainLayout.getWidth(),
                mViewBinding.recordingTimeIndicator.getWidth(), mViewBinding.recordingTimeIndicator.getHeight(), orientation));
        mViewBinding.recordingTimeIndicator.setY(getTimeIndicatorLandscapePosY());
    }

    // Fades out the snap buttons and animates the quick take shutter color and press effect in.
    public void startQuickTakeAnimation() {
        // If the previous color animator is still started, it is passed to CenterButtonConsumer
        // before the field is replaced.
        Optional.ofNullable(mShutterColorAnimation)
                .filter(new com.sec.android.app.camera.layer.keyscreen.centerbutton.StartedAnimatorPredicate())
                .ifPresent(new CenterButtonConsumer(11));

        // ArgbEvaluator blends the two colors channel by channel, so the shutter color moves
        // smoothly from the normal color to the quick-take color.
        mShutterColorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                getResources().getColor(AppResources.color.base_menu_center_button_color, null),
                getResources().getColor(AppResources.color.base_menu_center_button_quick_take_color, null));
        mShutterColorAnimation.setDuration(getResources().getInteger(R.integer.animation_duration_center_button_quick_take_color_change));
        IntentFilterFactory.applyDefaultInterpolator(mShutterColorAnimation);
        mShutterColorAnimation.addUpdateListener(new AnimatorUpdateDispatcher(this, 11));
        mShutterColorAnimation.start();
        mViewBinding.quickTakeButton.animate().setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f))
                .scaleX(1.0f).scaleY(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_center_button_quick_take_scale_change));
        mViewBinding.quickTakeButton.setVisibility(View.VISIBLE);
        mViewBinding.quickTakeEffect.setVisibility(View.VISIBLE);
        // Hides the carousel during recording. updateStopRecordingLayout sets the alpha back to 1.
        mViewBinding.contentsNavigator.setAlpha(0f);

        // The effect is reset to scale 0 first, so it always grows from nothing up to full size.
        mViewBinding.quickTakeEffect.setScaleX(0.0f);
        mViewBinding.quickTakeEffect.setScaleY(0.0f);
        mViewBinding.quickTakeEffect.animate().setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f)).scaleX(1.0f).scaleY(1.0f).setDuration(
                getResources().getInteger(R.integer.animation_duration_center_button_quick_take_press_effect_show));
    }

    /**
     * ArgbEvaluator yields boxed Integer values, which are unboxed into an ARGB tint.
     */
    private static void tintDrawableFromAnimator(ValueAnimator animator, Drawable quickTakeDrawable) {
        int tintColor = (int) animator.getAnimatedValue();
        quickTakeDrawable.setTint(tintColor);
    }

    /**
     * A null tint list removes the tint, so the drawable shows its own colors again.
     */
    private static void resetDrawableTint(Drawable quickTakeDrawable) {
        quickTakeDrawable.setTintList(null);
    }

    /**
     * Does nothing when the button has no drawable.
     */
    private void updateQuickTakeTint(ValueAnimator valueAnimator) {
        Optional.ofNullable(mViewBinding.quickTakeButton.getDrawable())
                .ifPresent(new DrawableAlphaConsumer(6, valueAnimator));
    }

    /**
     * The drawable, if there is one, is handed to a dispatcher before the button is hidden.
     */
    @Override
    public void hideQuickTakeButton() {
        Optional.ofNullable(mViewBinding.quickTakeButton.getDrawable())
                .ifPresent(new ListenerDispatcher(28));
        mViewBinding.quickTakeButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Snaps the effect to full size and shrinks it to 0. Visibility is changed by the end action
     * only after the shrink finishes, so the shrink stays visible.
     */
    @Override
    public void hideQuickTakeEffect() {
        mViewBinding.quickTakeEffect.setScaleX(1.0f);
        mViewBinding.quickTakeEffect.setScaleY(1.0f);
        mViewBinding.quickTakeEffect.animate().setInterpolator(new PathInterpolator(0.22f, 0.25f, 0f, 1f)).scaleX(0.0f).scaleY(0.0f).setDuration(
                getResources().getInteger(R.integer.animation_duration_center_button_quick_take_press_effect_hide))
                .withEndAction(new FunViewRunnable(this, 1));
    }

    private void hideQuickTakeEffectView() {
        mViewBinding.quickTakeEffect.setVisibility(View.INVISIBLE);
    }

    // Entry points used by the listener, runnable and consumer classes created by this view.
    public static void dispatchMoreLensesClick(FunView funView, View view) {
        funView.handleMoreLensesClick(view);
    }

    public static void dispatchResetDrawableTint(Drawable drawable) {
        resetDrawableTint(drawable);
    }

    public static void dispatchMoreLensBackClick(FunView funView, View view) {
        funView.handleMoreLensBackClick(view);
    }

    public static void dispatchTintDrawableFromAnimator(ValueAnimator animator, Drawable drawable) {
        tintDrawableFromAnimator(animator, drawable);
    }

    public static void dispatchAddLens(FunView funView) {
        funView.notifyAdapterDataSetChanged();
    }

    public static void dispatchLensGuideText(FunView funView, String lensGuideTextId) {
        funView.applyLensGuideText(lensGuideTextId);
    }

    public static void dispatchQuickTakeTint(FunView funView, ValueAnimator animator) {
        funView.updateQuickTakeTint(animator);
    }

    public static void dispatchHideQuickTakeEffectView(FunView funView) {
        funView.hideQuickTakeEffectView();
    }

    public static void dispatchSnapLensName(FunView funView, String snapLensName) {
        funView.applySnapLensName(snapLensName);
    }

    @Override
    public ConstraintLayout getMainLayout() {
        return mViewBinding.mainLayout;
    }

    @Override
    public LensAdapter getLensAdapter() {
        return mLensAdapter;
    }

    @Override
    public RecordingTimeIndicator getRecordingTimeIndicator() {
        return mViewBinding.recordingTimeIndicator;
    }

    @Override
    public void onLensSelected(int position) {
        mPresenter.onLensSelected(position);
        // Re-apply the current orientation to every visible lens item
        for (int i = 0; i < mContentsNavigator.getChildCount(); i++) {
            mAdapter.onOrientationChanged(mOrientation,
                    (FunAdapter.FunViewHolder) mContentsNavigator.getChildViewHolder(mContentsNavigator.getChildAt(i)));
        }
        // The more-lenses button shows only for the last item and only when there are at least two
        // items. Example: with 5 items, position 4 shows it. With 2 items, position 1 shows it.
        onSnapLensEnd((position == mAdapter.getItemCount() - 1) && mAdapter.getItemCount() > 1);
    }

    /**
     * findViewHolderForAdapterPosition returns null when that position is not laid out, so the
     * adapter may receive a null holder.
     */
    @Override
    public void onContentsSnapped(int position) {
        mAdapter.setSnappedPosition(position, (FunAdapter.FunViewHolder) mContentsNavigator.findViewHolderForAdapterPosition(position));
    }

    @Override
    public void onLongPressKey() {
        mAdapter.onLongPressKey();
    }

    /**
     * The guide is hidden on every tap. A tap on the focused lens goes to the presenter's
     * focused-click path. A tap on another lens selects it and snaps to it only when scrolling is
     * enabled.
     */
    @Override
    public void onSnapButtonClick(View snapButton, int snapPosition, boolean isFocused) {
        hideLensGuide();
        if (isFocused) {
            mPresenter.onFocusedSnapButtonClicked();
        } else {
            if (mIsScrollEnabled) {
                mPresenter.onLensSelected(snapPosition);
                mContentsNavigator.setSnap(snapPosition, true);
            }
        }
    }

    /**
     * If the presenter accepts a long press on the focused last lens (with at least two lenses),
     * the more-lenses button is hidden. A refused or unfocused long press falls through to the
     * select-and-snap branch, which also depends on mIsScrollEnabled.
     */
    @Override
    public void onSnapButtonLongClick(int snapPosition, boolean isFocused, String snapLensName) {
        if (isFocused && mPresenter.onFocusedLongSnapButtonPressed(snapPosition)) {
            if (mAdapter.getItemCount() > 1 && snapPosition == mAdapter.getItemCount() - 1) {
                onSnapLensEnd(false);
            }
        } else {
            if (mIsScrollEnabled) {
                mPresenter.onLensSelected(snapPosition);
                mContentsNavigator.setSnap(snapPosition, true);
            }
        }
    }

    /**
     * Only ACTION_UP is forwarded, and the presenter's result is ignored. The navigator touch
     * below forwards every event and returns the result.
     */
    @Override
    public void onSnapButtonTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mPresenter.onFocusedSnapButtonTouch(event);
        }
    }

    @Override
    public boolean onFunModeContentsNavigatorTouch(MotionEvent event) {
        return mPresenter.onFocusedSnapButtonTouch(event);
    }

    @Override
    public void onSnapLensEnd(boolean isEnabled) {
        if (isEnabled) {
            mViewBinding.moreLensesButton.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.moreLensesButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The popup listener is registered only when the sheet is first created. isAdded also blocks a
     * second show while a DialogFragment show has been committed but is not yet visible.
     */
    @Override
    public void showBottomSheetLens(CameraContext cameraContext) {
        if (mBottomSheetLens == null) {
            mBottomSheetLens = new BottomSheetLens(this);
            mLensAdapter.setPopupLensClickListener(this);
        }

        if (mBottomSheetLens.isVisible() || mBottomSheetLens.isAdded()) {
            return;
        }

        mBottomSheetLens.show(cameraContext.getActivity().getSupportFragmentManager(), mBottomSheetLens.getTag());
    }

    /**
     * The sheet is dismissed and the buttons swapped before the presenter applies the chosen lens.
     * mBottomSheetLens is assumed to exist, because this callback comes from its list.
     */
    @Override
    public void onPopupLensClick(View view, int position) {
        mBottomSheetLens.dismiss();
        showMoreLensesBackButton();
        mViewBinding.moreLensesButton.setVisibility(View.INVISIBLE);
        mPresenter.onPopupLensClick(position);
    }

    @Override
    public void onPopupTouch(View lensRecyclerView, MotionEvent event) {
        mPresenter.onPopupTouch(lensRecyclerView, event);
    }

    /**
     * Returns to the last carousel item and reruns selection on it. With 4 items this snaps to
     * position 3, and the more-lenses button is shown because there are more than one.
     */
    @Override
    public void onBottomSheetDismiss() {
        scrollToPosition(mAdapter.getItemCount() - 1);
        onLensSelected(mAdapter.getItemCount() - 1);
    }

    /**
     * Asks the presenter to show the sheet, then sends the more-lenses analytics event.
     */
    private void handleMoreLensesClick(View view) {
        mPresenter.showBottomSheetLens();
        SaLogUtil.sendSaLog(SaLogEventId.FUN_MORE_LENSES);
    }

    /**
     * Same order as showMoreLensPage, but without the visibility check on the sheet.
     */
    private void handleMoreLensBackClick(View view) {
        hideMoreLensesBackButton();
        mPresenter.onMoreLensBackButtonClicked();
        mPresenter.showBottomSheetLens();
    }

    @Override
    public void onDiscoverButtonClicked() {
        mPresenter.onDiscoverButtonClicked();
    }

}
