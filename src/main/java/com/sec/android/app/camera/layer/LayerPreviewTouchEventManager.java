/*
 * Routes preview touch events to a list of layer touch listeners and lets the first one that
 * claims a gesture keep it. The constructor registers the pinch-zoom, scale up/down and general
 * gesture managers in that order, ahead of any listener added later, so they are asked first. When
 * a listener returns true it captures every remaining event until the next ACTION_DOWN, and all
 * other listeners receive a cancel. setScaleEventListener chooses which of the two scale managers
 * is active, and getScaleGestureDetector follows that choice.
 */
package com.sec.android.app.camera.layer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.layer.listener.LayerFlingEventListener;
import com.sec.android.app.camera.layer.listener.LayerScaleEventListener;
import com.sec.android.app.camera.layer.listener.LayerScaleUpDownEventListener;
import com.sec.android.app.camera.layer.listener.LayerScaleZoomEventListener;
import com.sec.android.app.camera.layer.listener.LayerScrollEventListener;
import com.sec.android.app.camera.layer.listener.LayerTouchEventListener;

import java.util.ArrayList;
import java.util.Iterator;

public class LayerPreviewTouchEventManager {
    private static final String TAG = LayerPreviewTouchEventManager.class.getSimpleName();

    /**
     * Listeners in asking order; duplicates are kept, so a listener added twice is asked twice per
     * event.
     */
    private final ArrayList<LayerTouchEventListener> mTouchEventListenerAdapter;
    private PreviewGestureManager mPreviewGestureManager;
    /**
     * Listener that claimed the current gesture; null until one claims it, and reset at each
     * ACTION_DOWN.
     */
    private LayerTouchEventListener mConsumeLayerTouchEventListener;
    private PreviewScaleUpDownGestureManager mPreviewScaleUpDownGestureManager;
    private PreviewScaleZoomGestureManager mPreviewScaleZoomGestureManager;

    public LayerPreviewTouchEventManager(CameraContext cameraContext, Engine engine) {
        // Builds the three default gesture managers; the second constructor accepts them
        // ready-made.
        this(new PreviewScaleZoomGestureManager(cameraContext, engine),
                new PreviewScaleUpDownGestureManager(cameraContext), new PreviewGestureManager(cameraContext));
    }

    public LayerPreviewTouchEventManager(PreviewScaleZoomGestureManager scaleZoomGestureManager,
                                  PreviewScaleUpDownGestureManager scaleUpDownGestureManager, PreviewGestureManager previewGestureManager) {
        mTouchEventListenerAdapter = new ArrayList<>();

        mPreviewScaleZoomGestureManager = scaleZoomGestureManager;
        mPreviewScaleUpDownGestureManager = scaleUpDownGestureManager;
        mPreviewGestureManager = previewGestureManager;

        registerTouchEventListener(mPreviewScaleZoomGestureManager);
        registerTouchEventListener(mPreviewScaleUpDownGestureManager);
        registerTouchEventListener(mPreviewGestureManager);
    }

    /**
     * After this the three manager fields are null, so any later scale, fling, scroll or
     * orientation call throws NullPointerException; listeners registered from outside are dropped
     * too.
     */
    public void clear() {
        mPreviewScaleZoomGestureManager.clear();
        mPreviewScaleZoomGestureManager = null;
        mPreviewScaleUpDownGestureManager.clear();
        mPreviewScaleUpDownGestureManager = null;

        mPreviewGestureManager.clear();
        mPreviewGestureManager = null;

        mTouchEventListenerAdapter.clear();
    }

    public ScaleGestureDetector getScaleGestureDetector() {
        // Returns the zoom detector while zoom mode is started and otherwise falls back to the
        // up/down detector.
        if (mPreviewScaleZoomGestureManager.isStarted()) {
            return mPreviewScaleZoomGestureManager.getScaleGestureDetector();
        } else {
            return mPreviewScaleUpDownGestureManager.getScaleUpDownGestureDetector();
        }
    }

    public ScaleGestureDetector getScaleUpDownGestureDetector() {
        return mPreviewScaleUpDownGestureManager.getScaleUpDownGestureDetector();
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with no owner, so every listener is asked again.
            mConsumeLayerTouchEventListener = null;
        }

        if (mConsumeLayerTouchEventListener != null) {
            // While a listener owns the gesture, only it sees the event and its result is returned
            // unchanged.
            return mConsumeLayerTouchEventListener.onLayerTouchEvent(event);
        }

        Iterator<LayerTouchEventListener> iterator = mTouchEventListenerAdapter.iterator();
        while (iterator.hasNext()) {
            LayerTouchEventListener listener = iterator.next();

            // The first listener returning true wins and those after it are not asked. Example:
            // with listeners A, B, C, if B returns true, C never sees the event; then A and C both
            // receive a cancel.
            if (listener.onLayerTouchEvent(event)) {
                mConsumeLayerTouchEventListener = listener;
                sendCancelEvent(event);
                break;
            }
        }

        // Returns true whether or not any listener claimed the event.
        return true;
    }

    public void registerTouchEventListener(LayerTouchEventListener listener) {
        // A null listener is logged and ignored rather than added.
        if (listener == null) {
            Log.e(TAG, "registerKeyEventListener parameter is null.");
            return;
        }

        mTouchEventListenerAdapter.add(listener);
    }

    public void setFlingEventListener(LayerFlingEventListener listener) {
        mPreviewGestureManager.setFlingEventListener(listener);
    }

    public void setOrientation(int orientation) {
        mPreviewGestureManager.setOrientation(orientation);
    }

    public void setScaleEventListener(LayerScaleEventListener listener) {
        // A LayerScaleUpDownEventListener selects up/down scaling; any other value, including
        // null, is cast to LayerScaleZoomEventListener, so a listener of neither type throws
        // ClassCastException. The outgoing manager is stopped before the other starts.
        if (listener instanceof LayerScaleUpDownEventListener) {
            mPreviewScaleZoomGestureManager.stop();
            mPreviewScaleUpDownGestureManager.start();
            mPreviewScaleUpDownGestureManager.setScaleUpDownEventListener((LayerScaleUpDownEventListener) listener);
        } else {
            mPreviewScaleUpDownGestureManager.stop();
            mPreviewScaleZoomGestureManager.start();
            mPreviewScaleZoomGestureManager.setLayerScaleZoomEventListener((LayerScaleZoomEventListener) listener);
        }
    }

    public void setScrollEventListener(LayerScrollEventListener listener) {
        mPreviewGestureManager.setScrollEventListener(listener);
    }

    public void unRegisterTouchEventListener(LayerTouchEventListener listener) {
        // Removes only the first match, so a listener added twice stays registered once.
        mTouchEventListenerAdapter.remove(listener);
    }

    private void sendCancelEvent(MotionEvent event) {
        // This changes the caller's own event object, so after onTouchEvent returns its action
        // reads ACTION_CANCEL; the owning listener has already seen it with its original action.
        event.setAction(MotionEvent.ACTION_CANCEL);

        mTouchEventListenerAdapter.forEach(listener -> {
            if (!mConsumeLayerTouchEventListener.equals(listener)) {
                listener.onLayerTouchEvent(event);
            }
        });
    }
}
