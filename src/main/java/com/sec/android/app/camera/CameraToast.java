/*
 * Static factories for toasts anchored at the bottom, with a vertical offset picked by display
 * rotation. Both makeText variants also speak their text through the activity's GLContext when a
 * screen reader, the talk-back service and barge-in are all active. makeLocationToast uses a
 * custom layout and never speaks. Each toast is returned unshown, so the caller must call show().
 */
package com.sec.android.app.camera;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.glview.GLContext;

public class CameraToast {
    public static Toast makeText(Camera cameraActivity, int resId, int duration) {
        Toast toast = Toast.makeText(cameraActivity, resId, duration);
        // Rotation values 0 and 2 (natural and upside-down) give an even result and use the
        // portrait offset; 1 and 3 use the other offset.
        if((cameraActivity.getWindowManager().getDefaultDisplay().getRotation()%2) == 0){
            toast.setGravity(Gravity.BOTTOM , 0 , cameraActivity.getResources().getDimensionPixelSize(R.dimen.toast_popup_portrait_offset_y));
        } else {
            toast.setGravity(Gravity.BOTTOM, 0 ,cameraActivity.getResources().getDimensionPixelSize(R.dimen.toast_popup_offset_y));
        }

        GLContext mGLContext = cameraActivity.getGLContext();

        if(GLContext.isScreenReaderActive() && GLContext.isTalkBackServiceActive() && cameraActivity.isBargeInEnabled()){
            // Speech starts as soon as the toast is created, not when it is shown.
            mGLContext.speakTts(cameraActivity.getString(resId));
        }
        return toast;
    }

    public static Toast makeText(Camera cameraActivity, String text, int duration) {
        Toast toast = Toast.makeText(cameraActivity, text, duration);
        if((cameraActivity.getWindowManager().getDefaultDisplay().getRotation()%2) == 0){
            toast.setGravity(Gravity.BOTTOM, 0 , cameraActivity.getResources().getDimensionPixelSize(R.dimen.toast_popup_portrait_offset_y));
        } else {
            toast.setGravity(Gravity.BOTTOM, 0 , cameraActivity.getResources().getDimensionPixelSize(R.dimen.toast_popup_offset_y));
        }

        GLContext mGLContext = cameraActivity.getGLContext();

        if(GLContext.isScreenReaderActive() && GLContext.isTalkBackServiceActive() && cameraActivity.isBargeInEnabled()){
            mGLContext.speakTts(text);
        }
        return toast;
    }

    public static Toast makeLocationToast(Camera context, String text, int duration){
        // Inflated with no parent, since a toast's view is attached by the toast itself.
        View view = context.getLayoutInflater().inflate(R.layout.location_tag_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText(text);

        Toast toast = new Toast(context);
        if((context.getWindowManager().getDefaultDisplay().getRotation()%2) == 0){
            toast.setGravity(Gravity.BOTTOM , 0 , context.getResources().getDimensionPixelSize(R.dimen.toast_popup_portrait_offset_y));
        } else {
            toast.setGravity(Gravity.BOTTOM, 0 ,context.getResources().getDimensionPixelSize(R.dimen.toast_popup_offset_y));
        }

        // A toast built with the constructor has no view or text of its own, so both the duration
        // and the inflated view are set here.
        toast.setDuration(duration);
        toast.setView(view);

        return toast;
    }
}
