/*
 * Moves the preview view between layout rectangles, either at once or through a 400 ms animated
 * transition, and reports each phase to registered listeners. updatePreviewLayoutSize is the entry
 * point: it compares the view's current margins and size with the rect the preview manager gives
 * for the current resolution, resets AE/AF/AWB when they differ, and either applies the new rect
 * through the supplied consumer or animates to it. During animation every frame rewrites the
 * view's layout params and sends TRANSIT, framed by START and END. The single animator field is
 * shared by the query, cancel and update methods.
 */
package com.sec.android.app.camera.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.PreviewTransitionManager;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class PreviewTransitionManagerImpl implements PreviewTransitionManager
{
    private static final String TAG = "PreviewTransitionManager";
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final View mPreviewView;

    /**
     * Holds the most recent transition; null before the first one and after a paused transition is
     * dropped in updatePreviewLayoutSize.
     */
    private ValueAnimator mPreviewTransitAnimator;

    /**
     * A copy-on-write list lets listeners register or unregister from inside a callback without
     * breaking the forEach in progress.
     */
    private final List<PreviewTransitionStateListener> mPreviewTransitionStateListenerLists = new CopyOnWriteArrayList<>();

    private final Consumer<Rect> mSetPreviewLayoutConsumer;

    public PreviewTransitionManagerImpl(CameraContext cameraContext, Engine engine,
                                        View previewView, Consumer<Rect> setPreviewLayoutConsumer)
    {
        mCameraContext = cameraContext;
        mEngine = engine;
        mPreviewView = previewView;
        mSetPreviewLayoutConsumer = setPreviewLayoutConsumer;
    }

    private void startPreviewTransitAnimation(Rect fromRect, Rect toRect)
    {
        Log.i(TAG, "startPreviewTransitAnimation - "
                + fromRect + " to " + toRect);
        // Copies keep the caller's rects out of the animator; tempRect is reused across frames to
        // hold each interpolated value.
        Rect from = RectFactory.create(fromRect);
        Rect to = RectFactory.create(toRect);
        Rect tempRect = RectFactory.create();
        mPreviewTransitAnimator = ValueAnimator.ofObject(new RectEvaluator(), from, to).setDuration(400);
        mPreviewTransitAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        mPreviewTransitAnimator.addUpdateListener(valueAnimator ->
        {
            tempRect.set((Rect) valueAnimator.getAnimatedValue());
            updatePreviewPosition(tempRect);
            // Each listener receives fresh copies, so one listener altering its rect cannot affect
            // the view or other listeners.
            mPreviewTransitionStateListenerLists.forEach(listener ->
                    listener.onPreviewTransitionState(
                            TransitionState.TRANSIT,
                            RectFactory.create(tempRect),
                            RectFactory.create(to)
                    ));
        });
        mPreviewTransitAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationCancel(Animator animation)
            {
                super.onAnimationCancel(animation);
                // A cancel snaps the view straight to the destination so no half-way layout is
                // left behind.
                updatePreviewPosition(to);
                Log.i(TAG, "startPreviewTransitAnimation. CANCELED, toRect : " + to);
                mPreviewTransitionStateListenerLists.forEach(listener ->
                        listener.onPreviewTransitionState(
                                TransitionState.CANCEL,
                                RectFactory.create(to),
                                RectFactory.create(to)
                        ));
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                // ValueAnimator also delivers onAnimationEnd after a cancel, so END follows
                // CANCEL; it reports the size actually held by the layout params.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mPreviewView.getLayoutParams();
                int startX = params.leftMargin;
                int startY = params.topMargin;
                Rect previewLayoutRect = RectFactory.create(
                        startX,
                        startY,
                        startX + params.width,
                        startY + params.height
                );
                Log.i(TAG, "startPreviewTransitAnimation. " + TransitionState.END
                        + ", previewLayoutRect : " + previewLayoutRect);
                mPreviewTransitionStateListenerLists.forEach(listener ->
                        listener.onPreviewTransitionState(
                                TransitionState.END,
                                RectFactory.create(previewLayoutRect),
                                RectFactory.create(to)
                        )
                );
            }

            @Override
            public void onAnimationStart(Animator animation)
            {
                super.onAnimationStart(animation);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mPreviewView.getLayoutParams();
                int startX = params.leftMargin;
                int startY = params.topMargin;
                Rect previewLayoutRect = RectFactory.create(
                        startX,
                        startY,
                        startX + params.width,
                        startY + params.height
                );
                Log.i(TAG, "startPreviewTransitAnimation. " + TransitionState.START
                        + ", previewLayoutRect : " + previewLayoutRect);
                mPreviewTransitionStateListenerLists.forEach(listener ->
                        listener.onPreviewTransitionState(
                                TransitionState.START,
                                RectFactory.create(previewLayoutRect),
                                RectFactory.create(to)
                        )
                );
            }
        });
        mPreviewTransitAnimator.start();
    }

    private void updatePreviewPosition(Rect rect)
    {
        // Writes position as start margin and top margin plus explicit width and height, the form
        // the other methods read back.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mPreviewView.getLayoutParams();
        params.setMarginStart(rect.left);
        params.topMargin = rect.top;
        params.width = rect.width();
        params.height = rect.height();
        mPreviewView.setLayoutParams(params);
    }

    @Override
    public void cancelPreviewTransition()
    {
        // Cancelling a running transition fires CANCEL then END through the listener above; with
        // nothing running this does nothing.
        if (isPreviewTransitionAnimationRunning())
        {
            mPreviewTransitAnimator.cancel();
        }
    }

    @Override
    public boolean isPreviewTransitionAnimationRunning()
    {
        return (mPreviewTransitAnimator != null && mPreviewTransitAnimator.isRunning());
    }

    @Override
    public void registerPreviewTransitionStateListener(PreviewTransitionStateListener listener)
    {
        // Ignores a listener already present, so each is notified once per event.
        if (!mPreviewTransitionStateListenerLists.contains(listener))
        {
            mPreviewTransitionStateListenerLists.add(listener);
        }
    }

    @Override
    public void unregisterPreviewTransitionStateListener(PreviewTransitionStateListener listener)
    {
        mPreviewTransitionStateListenerLists.remove(listener);
    }

    @Override
    public void updatePreviewLayoutSize(boolean isTransitByUserInput)
    {
        if (isPreviewTransitionAnimationRunning())
        {
            // A user-driven change pauses the current animation so a new one can start from where
            // the view is now; any other change cancels it, which first snaps the view to the old
            // target.
            if (isTransitByUserInput)
            {
                mPreviewTransitAnimator.pause();
            } else
            {
                mPreviewTransitAnimator.cancel();
            }
        }

        // The current rect is rebuilt from the view's start and top margins plus its width and
        // height.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mPreviewView.getLayoutParams();
        Rect currentPreviewLayoutRect = RectFactory.create(
                params.getMarginStart(),
                params.topMargin,
                params.getMarginStart() + params.width,
                params.topMargin + params.height
        );
        Rect newPreviewLayoutRect = mCameraContext.getPreviewManager()
                .getPreviewLayoutRect(mCameraContext.getCurrentResolution());
        // Only a real layout change resets auto exposure, focus and white balance; an unchanged
        // rect keeps them.
        if (!currentPreviewLayoutRect.equals(newPreviewLayoutRect))
        {
            Log.i(TAG, "updatePreviewLayoutSize. preview layout should be changed.");
            mEngine.getAeAfManager().resetAeAfAwb();
        }

        // Applies the rect at once unless the change comes from user input and actually moves the
        // layout, e.g. user input with (0,0,1080,1440) becoming (0,0,1080,1920) animates, while
        // the same change from elsewhere is applied directly.
        if (!isTransitByUserInput || currentPreviewLayoutRect.equals(newPreviewLayoutRect))
        {
            if (mPreviewTransitAnimator != null && mPreviewTransitAnimator.isPaused())
            {
                // A paused animator still exists, so dropping the reference makes
                // isPreviewTransitionAnimationRunning report false; no CANCEL or END is sent for
                // it.
                mPreviewTransitAnimator = null;
            }
            mSetPreviewLayoutConsumer.accept(newPreviewLayoutRect);
            Log.i(TAG, "updatePreviewLayoutSize. " + TransitionState.NONE
                    + ", previewLayoutRect : " + newPreviewLayoutRect);
            // NONE carries the same rect as both current and target, since no transition occurs.
            mPreviewTransitionStateListenerLists.forEach(listener ->
                    listener.onPreviewTransitionState(
                            TransitionState.NONE,
                            RectFactory.create(newPreviewLayoutRect),
                            RectFactory.create(newPreviewLayoutRect)
                    )
            );
        } else
        {
            // Replaces the field with a new animator starting from the current layout; the paused
            // one is left without a reference.
            startPreviewTransitAnimation(currentPreviewLayoutRect, newPreviewLayoutRect);
        }
    }
}
