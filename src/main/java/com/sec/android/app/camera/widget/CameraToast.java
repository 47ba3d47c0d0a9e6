/*
 * Wraps an Android Toast for the camera screen: static factories create it and, unless told
 * otherwise, anchor it to the bottom with a vertical offset read from dimension resources
 * according to display rotation. Shown toasts go into one static list of weak references shared by
 * all instances, so cancelAll can dismiss every tracked toast without keeping any alive, while
 * cancel removes only this one.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class CameraToast {
    /**
     * Weak references let collected toasts drop out, and stale entries are pruned on each tracked
     * show.
     */
    private static ArrayList<WeakReference<Toast>> mToasts = new ArrayList<>();
    private Toast mToast;

    private CameraToast(Context context) {
        // The makeText factories overwrite this toast, while makeLocationToast keeps it and gives
        // it a custom view.
        mToast = new Toast(context);
    }

    public static CameraToast makeText(CameraContext cameraContext, String text, int duration) {
        return makeText(cameraContext, text, duration, false);
    }

    public static CameraToast makeText(CameraContext cameraContext, int resId, int duration) {
        return makeText(cameraContext, resId, duration, false);
    }

    public static CameraToast makeText(CameraContext cameraContext, String text, int duration, boolean isGone) {
        CameraToast toast = new CameraToast(cameraContext.getActivity());
        toast.mToast = Toast.makeText(cameraContext.getActivity(), text, duration);
        // With isGone true no gravity is set, so the Toast keeps its default position.
        if (!isGone) {
            toast.setGravity(cameraContext);
        }
        return toast;
    }

    public static CameraToast makeText(CameraContext cameraContext, int resId, int duration, boolean isGone) {
        CameraToast toast = new CameraToast(cameraContext.getActivity());
        toast.mToast = Toast.makeText(cameraContext.getActivity(), resId, duration);
        if (!isGone) {
            toast.setGravity(cameraContext);
        }
        return toast;
    }

    /**
     * Inflates location_tag_toast without attaching it to root, which only supplies layout
     * parameters, then always applies the bottom gravity, since this factory has no isGone option.
     */
    public static CameraToast makeLocationToast(CameraContext cameraContext, String text, int duration, ViewGroup root) {
        View layout = cameraContext.getActivity().getLayoutInflater().inflate(R.layout.location_tag_toast, root, false);
        ((TextView) layout.findViewById(R.id.text)).setText(text);
        CameraToast toast = new CameraToast(cameraContext.getActivity());
        toast.setGravity(cameraContext);
        toast.mToast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }

    /**
     * offsetY is a dimension resource id that setGravity resolves to pixels, not a pixel count,
     * and resizable mode is not checked here.
     */
    public static CameraToast makeText(CameraContext cameraContext, int resId, int duration, int offsetY) {
        CameraToast toast = new CameraToast(cameraContext.getActivity());
        toast.mToast = Toast.makeText(cameraContext.getActivity(), resId, duration);
        toast.setGravity(cameraContext, offsetY);
        return toast;
    }

    /**
     * Cancels each tracked toast whose reference is still live, then empties the list.
     */
    public static synchronized void cancelAll() {
        Iterator<WeakReference<Toast>> iter = mToasts.iterator();
        while (iter.hasNext()) {
            WeakReference<Toast> toast = iter.next();
            if (toast.get() != null) {
                toast.get().cancel();
            }
        }
        mToasts.clear();
    }

    public synchronized void show() {
        show(true);
    }

    /**
     * With queueing false the toast is shown untracked, so cancelAll cannot reach it.
     */
    public synchronized void show(boolean queueing) {
        if (queueing) {
            // Track the toast for cancelAll() and drop references that were already collected
            mToasts.add(new WeakReference<>(mToast));
            mToast.show();
            mToasts.removeIf(reference -> reference.get() == null);
        } else {
            mToast.show();
        }
    }

    public synchronized void cancel() {
        mToast.cancel();
        // Drops only entries pointing at this toast; cleared references stay until a later tracked
        // show prunes them.
        mToasts.removeIf(reference -> mToast.equals(reference.get()));
    }

    public void setView(View v) {
        mToast.setView(v);
    }

    public View getView() {
        return mToast.getView();
    }

    public void setDuration(int duration) {
        mToast.setDuration(duration);
    }

    private synchronized void setGravity(CameraContext cameraContext) {
        // In resizable mode no gravity is set, so the default position stays.
        if (!cameraContext.getCameraSettings().isResizableMode()) {
            // Even rotation values such as 0 or 2 take the portrait offset, while odd ones such as
            // 1 take toast_popup_offset_y.
            if (cameraContext.getDisplayRotation() % 2 == 0) {
                mToast.setGravity(Gravity.BOTTOM, 0, cameraContext.getContext().getResources().getDimensionPixelSize(R.dimen.toast_popup_portrait_offset_y));
            } else {
                mToast.setGravity(Gravity.BOTTOM, 0, cameraContext.getContext().getResources().getDimensionPixelSize(R.dimen.toast_popup_offset_y));
            }
        }
    }

    private synchronized void setGravity(CameraContext cameraContext, int offsetY) {
        mToast.setGravity(Gravity.BOTTOM, 0, cameraContext.getContext().getResources().getDimensionPixelSize(offsetY));
    }
}
