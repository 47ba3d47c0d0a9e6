/*
 * Casts the stored target and each accepted value to the types its action index expects, then
 * makes one call with the pair. Index 0 copies a Bundle into an Intent. Indexes 1 and 2 hand the
 * pair to a static helper. Every other index goes to the picture-saved dispatch.
 */
package com.sec.android.app.camera;

import android.content.Intent;
import android.os.Bundle;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraGenericEvent;
import com.sec.android.app.camera.interfaces.ContentData;

import java.util.function.Consumer;

// Applies the action selected by the action index, using the target and the accepted value.
public final class ActionConsumer implements Consumer {
    public final int action;
    public final Object target;

    public ActionConsumer(Object target, int action) {
		this.action = action;

		this.target = target;
	}

	@Override // java.util.function.Consumer
	public final void accept(Object value) {
        int i = this.action;
		Object obj = this.target;
        switch(i) {
           // The received Bundle's extras are merged into the target Intent; a value of any other
           // type throws ClassCastException at the cast.
           case 0:
               ((Intent)obj).putExtras(((Bundle)value));
               return;
            case 1:
               Camera.playHapticPattern(((CameraContext.HapticPattern)obj), ((HapticManager)value));
               return;
            case 2:
               CameraGenericEventHandler.notifyGenericListener(((CameraGenericEvent.EventId)obj), ((CameraGenericEvent.EventListener)value));

               return;
            // Negative and out-of-range indexes also land here, so for them the target must be
            // ContentData.
            default:
               CameraGenericEventHandler.dispatchPictureSaved(((ContentData)obj), ((CameraContext.PictureSavingEventListener)value));

        }
	}
}
