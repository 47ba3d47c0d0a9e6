/*
 * Draws a composition guide over the camera preview. It has a target marker at the preview centre,
 * a current-composition marker that follows a mapped point, a tilt line, a rotation-reached line
 * and a one-shot target-reached animation. update() is driven by an integer command plus a
 * rotation, and hands off to helpers that set each child's visibility, the marker position and the
 * line angle. Passing COMPOSITION_GUIDE_TOP_VIEW_STATE as the rotation hides both lines instead of
 * tilting them. updatePreviewRect and updateTranslateMatrix must be called before any update that
 * positions the current marker, because those paths read the stored rect, centre and matrix. Fades
 * run through paired show and hide animators that cancel each other and share one duration
 * resource.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen;

import animation.AnimatorStarter;
import binding.CompositionGuideBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.factory.PointFFactory;
import com.sec.android.app.camera.util.factory.RectFFactory;

import java.util.Optional;

public class CompositionGuide extends RelativeLayout {
    /**
     * Called once each time the guide reaches command 2 after the latch was last cleared.
     */
    public interface TargetReachedListener {
        void onTargetReached();
    }

    /**
     * Sentinel rotation, compared by equality. When it is passed, both lines are hidden at once
     * and the line angle is left as it was.
     */
    private static final float COMPOSITION_GUIDE_TOP_VIEW_STATE = 10000;

    /**
     * Side length, in pixels, of the square used to place the current-composition marker.
     */
    private final float GUIDE_SIZE;

    private CompositionGuideBinding mViewBinding;
    private PointF mTargetCompositionCenter;
    private Matrix mTranslateMatrix;
    private ValueAnimator mShowAlphaAnimator;
    private ValueAnimator mHideAlphaAnimator;
    private ValueAnimator mLineShowAlphaAnimator;
    private ValueAnimator mLineHideAlphaAnimator;
    private ValueAnimator mRotationReachedLineShowAlphaAnimator;
    private ValueAnimator mRotationReachedLineHideAlphaAnimator;
    /**
     * Latch so the target-reached animation and listener fire once per stretch of command 2. It is
     * cleared by reset() and whenever the command changes.
     */
    private boolean mIsCompositionAnimationFinished;
    /**
     * Last command seen by update(), used only to detect a change. It starts at 0.
     */
    private int mStatus;
    private Rect mPreviewRect;
    private TargetReachedListener mTargetReachedListener;

    public CompositionGuide(Context context, AttributeSet attrs) {
        super(context, attrs);

        GUIDE_SIZE = getResources().getDimension(R.dimen.composition_guide_target_live_size);

        initialize(context);
    }

    /**
     * Cancels every fade animator that has started. Animator.cancel also delivers onAnimationEnd,
     * so a running hide fade still leaves its views invisible.
     */
    private void cancelAnimation() {
        Optional.ofNullable(mShowAlphaAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        Optional.ofNullable(mHideAlphaAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        Optional.ofNullable(mLineShowAlphaAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        Optional.ofNullable(mLineHideAlphaAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        Optional.ofNullable(mRotationReachedLineShowAlphaAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        Optional.ofNullable(mRotationReachedLineHideAlphaAnimator)
                .filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
    }

    private void hideCompositionGuide() {
        mViewBinding.targetComposition.setVisibility(INVISIBLE);
        mViewBinding.compositionLine.setVisibility(INVISIBLE);
        mViewBinding.rotationReachedLine.setVisibility(INVISIBLE);
        mViewBinding.targetCompositionFrame.setVisibility(INVISIBLE);
        mViewBinding.movementReached.setVisibility(INVISIBLE);
        mViewBinding.targetReached.setVisibility(INVISIBLE);
        mViewBinding.currentComposition.setVisibility(INVISIBLE);
    }

    private void initialize(Context context) {
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), 2131560146, this, true,
                DataBindingUtil.getDefaultComponent());
        mStatus = 0;
    }

    private void initializeCurrentComposition() {
        // Puts the marker at the stored top-left that centres the target view. The int cast drops
        // the fraction, so 490.5 becomes 490.
        mViewBinding.currentComposition.setX((int) mTargetCompositionCenter.x);
        mViewBinding.currentComposition.setY((int) mTargetCompositionCenter.y);
    }

    private void moveCurrentComposition(PointF targetCenter) {
        PointF to = PointFFactory.create(targetCenter.x, targetCenter.y);
        // Builds a GUIDE_SIZE square centred on the target and maps it through the translate
        // matrix, keeping only the mapped centre.
        RectF fromRectF = RectFFactory.create(to.x - GUIDE_SIZE / 2, to.y - GUIDE_SIZE / 2, to.x + GUIDE_SIZE / 2, to.y + GUIDE_SIZE / 2);
        mTranslateMatrix.mapRect(fromRectF);
        float moveCenterX = fromRectF.left + fromRectF.width() / 2;
        float moveCenterY = fromRectF.top + fromRectF.height() / 2;
        // Left and top are recomputed from the mapped centre, so the marker keeps GUIDE_SIZE
        // whatever scaling the matrix applies. Right and bottom are not read afterwards.
        fromRectF.left = moveCenterX - GUIDE_SIZE / 2;
        fromRectF.top = moveCenterY - GUIDE_SIZE / 2;
        // Subtracts the preview origin to match the margins that updatePreviewRect gives the guide
        // layout. Example: target (500, 800), GUIDE_SIZE 100, an identity matrix and a preview at
        // (0, 200) give X 450 and Y 550.
        mViewBinding.currentComposition.setX(fromRectF.left - mPreviewRect.left);
        mViewBinding.currentComposition.setY(fromRectF.top - mPreviewRect.top);
    }

    private void onCompositionLineHideAnimationUpdate(ValueAnimator alphaAnimator) {
        mViewBinding.compositionLine.setAlpha((float) alphaAnimator.getAnimatedValue());
    }

    private void onCompositionLineShowAnimationUpdate(ValueAnimator alphaAnimator) {
        mViewBinding.compositionLine.setAlpha((float) alphaAnimator.getAnimatedValue());
    }

    private void onHideViewAnimationUpdate(ValueAnimator alphaAnimator) {
        setAlpha((float) alphaAnimator.getAnimatedValue());
    }

    private void onRotationReachedLineHideAnimationUpdate(ValueAnimator alphaAnimator) {
        mViewBinding.rotationReachedLine.setAlpha((float) alphaAnimator.getAnimatedValue());
    }

    private void onRotationReachedLineShowAnimationUpdate(ValueAnimator alphaAnimator) {
        mViewBinding.rotationReachedLine.setAlpha((float) alphaAnimator.getAnimatedValue());
    }

    private void onShowViewAnimationUpdate(ValueAnimator alphaAnimator) {
        setAlpha((float) alphaAnimator.getAnimatedValue());
    }

    private void startCompositionLineHideAnimation() {
        // Cancels the opposite fade first, so two animators never write this alpha at the same
        // time.
        Optional.ofNullable(mLineShowAlphaAnimator).filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        // Does nothing if the line is already fully transparent. A hide fade that is already
        // running is left to finish rather than restarted.
        if (mViewBinding.compositionLine.getAlpha() != 0) {
            if ((mLineHideAlphaAnimator == null) || (!mLineHideAlphaAnimator.isStarted())) {
                // Starts from the current alpha, so a fade interrupted midway continues from where
                // it stopped instead of jumping.
                mLineHideAlphaAnimator = ValueAnimator.ofFloat(mViewBinding.compositionLine.getAlpha(), 0);
                AnimatorStarter.prepare(mLineHideAlphaAnimator);
                mLineHideAlphaAnimator.addUpdateListener(this::onCompositionLineHideAnimationUpdate);
                mLineHideAlphaAnimator.setDuration(
                        getResources().getInteger(R.integer.aa_polaroid_fade_time));
                mLineHideAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // This runs on cancel as well as on a normal end. A show fade that cancels
                        // this one therefore also makes the line invisible, which is why the show
                        // path sets visibility again afterwards.
                        mViewBinding.compositionLine.setVisibility(
                                View.INVISIBLE);
                    }
                });
                mLineHideAlphaAnimator.start();
            }
        }
    }

    private void startCompositionLineShowAnimation() {
        Optional.ofNullable(mLineHideAlphaAnimator).filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        if (mViewBinding.compositionLine.getAlpha() != 1) {
            if ((mLineShowAlphaAnimator == null) || (!mLineShowAlphaAnimator.isStarted())) {
                mLineShowAlphaAnimator =
                        ValueAnimator.ofFloat(mViewBinding.compositionLine.getAlpha(), 1);
                AnimatorStarter.prepare(mLineShowAlphaAnimator);
                mLineShowAlphaAnimator.addUpdateListener(this::onCompositionLineShowAnimationUpdate);
                mLineShowAlphaAnimator.setDuration(
                        getResources().getInteger(R.integer.aa_polaroid_fade_time));
                mLineShowAlphaAnimator.start();
            }
        }
        // Set on every call, because the cancel above may have run the hide fade's end listener
        // and made the line invisible.
        mViewBinding.compositionLine.setVisibility(VISIBLE);
    }

    private void startHideViewAnimation() {
        Optional.ofNullable(mShowAlphaAnimator).filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        if (getAlpha() != 0) {
            if ((mHideAlphaAnimator == null) || (!mHideAlphaAnimator.isStarted())) {
                mHideAlphaAnimator = ValueAnimator.ofFloat(getAlpha(),
                        0);
                AnimatorStarter.prepare(this.mHideAlphaAnimator);
                mHideAlphaAnimator.addUpdateListener(this::onHideViewAnimationUpdate);
                mHideAlphaAnimator.setDuration(
                        getResources().getInteger(R.integer.aa_polaroid_fade_time));
                mHideAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Cancelling this fade, as startShowViewAnimation does, also runs this
                        // listener and makes every child invisible.
                        hideCompositionGuide();
                    }
                });
                mHideAlphaAnimator.start();
            }
        }
    }

    private void startRotationReachedLineHideAnimation() {
        Optional.ofNullable(mRotationReachedLineShowAlphaAnimator).filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        if (mViewBinding.rotationReachedLine.getAlpha() != 0) {
            if ((mRotationReachedLineHideAlphaAnimator == null)
                    || (!mRotationReachedLineHideAlphaAnimator.isStarted())) {
                mRotationReachedLineHideAlphaAnimator = ValueAnimator.ofFloat(mViewBinding.rotationReachedLine.getAlpha(), 0);
                AnimatorStarter.prepare(mRotationReachedLineHideAlphaAnimator);
                mRotationReachedLineHideAlphaAnimator.addUpdateListener(this::onRotationReachedLineHideAnimationUpdate);
                mRotationReachedLineHideAlphaAnimator.setDuration(
                        getResources().getInteger(R.integer.aa_polaroid_fade_time));
                mRotationReachedLineHideAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mViewBinding.rotationReachedLine.setVisibility(
                                View.INVISIBLE);
                    }
                });
                mRotationReachedLineHideAlphaAnimator.start();
            }
        }
    }

    private void startRotationReachedLineShowAnimation() {
        Optional.ofNullable(mRotationReachedLineHideAlphaAnimator).filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);
        if (mViewBinding.rotationReachedLine.getAlpha() != 1) {
            if ((mRotationReachedLineShowAlphaAnimator == null)
                    || (!mRotationReachedLineShowAlphaAnimator.isStarted())) {
                mRotationReachedLineShowAlphaAnimator = ValueAnimator.ofFloat(mViewBinding.rotationReachedLine.getAlpha(), 1);
                AnimatorStarter.prepare(mRotationReachedLineShowAlphaAnimator);
                mRotationReachedLineShowAlphaAnimator.addUpdateListener(this::onRotationReachedLineShowAnimationUpdate);
                mRotationReachedLineShowAlphaAnimator.setDuration(
                        getResources().getInteger(R.integer.aa_polaroid_fade_time));
                mRotationReachedLineShowAlphaAnimator.start();
            }
        }
        // Set on every call for the same reason as the composition line: the cancelled hide fade's
        // end listener may have just hidden this line.
        mViewBinding.rotationReachedLine.setVisibility(VISIBLE);
    }

    private void startShowViewAnimation() {
        Optional.ofNullable(mHideAlphaAnimator).filter(ValueAnimator::isStarted)
                .ifPresent(ValueAnimator::cancel);

        if (getAlpha() != 1) {
            if ((mShowAlphaAnimator == null) || (!mShowAlphaAnimator.isStarted())) {
                mShowAlphaAnimator = ValueAnimator.ofFloat(getAlpha(), 1);
                AnimatorStarter.prepare(mShowAlphaAnimator);
                mShowAlphaAnimator.addUpdateListener(this::onShowViewAnimationUpdate);
                mShowAlphaAnimator.setDuration(
                        getResources().getInteger(R.integer.aa_polaroid_fade_time));
                mShowAlphaAnimator.start();
            }
        }
    }

    private void updateCompositionGuideView(int command, float rotation) {
        // commands 0 and 5 hide the whole guide
        if ((command == 0) || (command == 5)) {
            startHideViewAnimation();

        } else {
            // Fades the whole view in through its own alpha.
            startShowViewAnimation();

            // The two target views are made visible again after the fade-in call, because
            // cancelling a running hide fade has just made all children invisible.
            mViewBinding.targetComposition.setVisibility(VISIBLE);
            mViewBinding.targetCompositionFrame.setVisibility(VISIBLE);
        }

        // Each helper sets its own child from the command. Command 2 shows target reached, 3 shows
        // movement reached, and 1, 4 and 7 show the current marker. The lines are handled last,
        // with rotation.
        updateTargetReachedVisibility(command);
        updateMovementReachedVisibility(command);
        updateCurrentCompositionVisibility(command);
        updateTargetCompositionBackground(command, rotation);
        updateCompositionLineVisibility(command, rotation);
    }

    private void updateCompositionLineVisibility(int command, float rotation) {
        // In the sentinel state both show fades are cancelled and both lines are hidden at once,
        // with no fade.
        if (rotation == COMPOSITION_GUIDE_TOP_VIEW_STATE) {
            Optional.ofNullable(mLineShowAlphaAnimator).filter(ValueAnimator::isStarted)
                    .ifPresent(ValueAnimator::cancel);

            Optional.ofNullable(mRotationReachedLineShowAlphaAnimator)
                    .filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);

            mViewBinding.compositionLine.setVisibility(View.INVISIBLE);
            mViewBinding.rotationReachedLine.setVisibility(View.INVISIBLE);
            return;
        }
        // Only command 4 shows the rotation-reached line, and only 1, 3 and 7 show the composition
        // line. Every other command fades each line out.
        if (command == 4) {
            startRotationReachedLineShowAnimation();
        } else {
            startRotationReachedLineHideAnimation();
        }
        if ((command == 1)
                || (command == 3)
                || (command == 7)) {
            startCompositionLineShowAnimation();
        } else {
            startCompositionLineHideAnimation();
        }
    }

    private void updateCompositionRotation(float rotation) {
        // A rotation of 0, or the sentinel, leaves the line at its last angle, so this method
        // never sets the angle back to 0.
        if ((rotation != COMPOSITION_GUIDE_TOP_VIEW_STATE) && (rotation != 0)) {
            mViewBinding.compositionLine.setRotation(rotation);
        }
    }

    private void updateCurrentComposition(int command, PointF targetCenter) {
        // Commands 1, 4 and 7 track the mapped point, and 0, 2, 3, 5 and 8 snap the marker back to
        // the centre. Any other value, such as 6, leaves the marker where it is.
        switch (command) {
            case 1:
            case 4:
            case 7:
                moveCurrentComposition(targetCenter);
                break;
            case 0:
            case 2:
            case 3:
            case 5:
            case 8:
                initializeCurrentComposition();
                break;
        }
    }

    private void updateCurrentCompositionVisibility(int command) {
        if ((command == 1)
                || (command == 4)
                || (command == 7)) {

            mViewBinding.currentComposition.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.currentComposition.setVisibility(View.INVISIBLE);
        }
    }

    private void updateMovementReachedVisibility(int command) {
        if (command == 3) {
            mViewBinding.movementReached.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.movementReached.setVisibility(View.INVISIBLE);
        }
    }

    private void updateTargetCompositionBackground(int command, float rotation) {
        // The ring image is used only for command 3 in the sentinel state. Every other combination
        // gets the ball image.
        if ((command == 3)
                && (rotation == COMPOSITION_GUIDE_TOP_VIEW_STATE)) {
            mViewBinding.targetComposition.setImageResource(R.drawable.intellirecognition_basic_ring);

        } else {
            mViewBinding.targetComposition.setImageResource(R.drawable.intellirecognition_basic_ball);
        }
    }

    private void updateTargetReachedVisibility(int command) {
        if (command == 2) {
            // Plays once even when command 2 repeats over many frames, and the listener is called
            // only on the first of them.
            if (!mIsCompositionAnimationFinished) {
                mIsCompositionAnimationFinished = true;
                mViewBinding.targetReached.setVisibility(View.VISIBLE);
                mViewBinding.targetReached.playAnimation();
                Optional.ofNullable(mTargetReachedListener)
                        .ifPresent(TargetReachedListener::onTargetReached);
            }
        } else {
            mViewBinding.targetReached.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops running fades and re-arms the target-reached latch. Child visibility changes only
     * through the end listeners of any hide fades it cancels.
     */
    public void reset() {
        cancelAnimation();
        mIsCompositionAnimationFinished = false;
    }

    /**
     * A null listener is allowed, and the target-reached notification is then skipped.
     */
    public void setTargetReachedListener(TargetReachedListener listener) {
        mTargetReachedListener = listener;
    }

    public void update(PointF targetCenter, float rotation, int command) {
        // Only a change of command clears the latch and makes an announcement. Repeated frames
        // with the same command do neither.
        if (mStatus != command) {
            mIsCompositionAnimationFinished = false;
            if (command == 2) {
                announceForAccessibility(getResources().getString(R.string.polaroid_searching_mode));
            } else if (command == 3) {
                announceForAccessibility(getResources().getString(R.string.guide_hold_still));
            }
            mStatus = command;
        }
        // Visibility is applied first, then the marker position, then the line angle, all on every
        // call.
        updateCompositionGuideView(command, rotation);
        updateCurrentComposition(command, targetCenter);
        updateCompositionRotation(rotation);
    }

    public void updateOrientation(int orientation) {
        // Fades the whole guide out. It becomes visible again only on a later update with a
        // command other than 0 or 5.
        startHideViewAnimation();
        AnimationUtil.rotationAnimation(mViewBinding.targetComposition, (float) orientation);
        AnimationUtil.rotationAnimation(mViewBinding.targetReached, (float) orientation);
        AnimationUtil.rotationAnimation(mViewBinding.rotationReachedLine, (float) orientation);
    }

    /**
     * Sizes and offsets the inner layout so it covers rect exactly, then stores the top-left at
     * which the target view would sit centred inside it.
     */
    public void updatePreviewRect(Rect rect) {
        mPreviewRect = rect;

        final RelativeLayout.LayoutParams clGuideParams = (RelativeLayout.LayoutParams) mViewBinding.compositionGuideLayout.getLayoutParams();
        clGuideParams.width = rect.width();
        clGuideParams.height = rect.height();

        clGuideParams.topMargin = rect.top;
        clGuideParams.setMarginStart(rect.left);
        mViewBinding.compositionGuideLayout.setLayoutParams(clGuideParams);

        // Uses the target view's current width and height. Example: a rect 1080 wide and a view
        // 100 wide give 490. If the view has not been laid out yet, its size is 0 and the result
        // is the rect's centre.
        float centerX = (rect.width() - mViewBinding.targetComposition.getWidth()) / 2.0f;
        float centerY = (rect.height() - mViewBinding.targetComposition.getHeight()) / 2.0f;
        mTargetCompositionCenter = PointFFactory.create(centerX, centerY);
    }

    /**
     * Read only by moveCurrentComposition, so it must be set before commands 1, 4 or 7 arrive.
     */
    public void updateTranslateMatrix(Matrix translateMatrix) {
        mTranslateMatrix = translateMatrix;
    }
}
