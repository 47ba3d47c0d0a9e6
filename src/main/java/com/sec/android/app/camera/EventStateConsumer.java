/*
 * Holds an action index plus a captured target and argument, and combines them with each accepted
 * value. For indexes 0 and 1 the target is a CameraGenericEventHandler and the argument a
 * listener. Each value is an event id, so feeding several ids removes or adds that one listener
 * for each of them.
 */
package com.sec.android.app.camera;

import com.sec.android.app.camera.interfaces.CameraGenericEvent;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;

import java.util.function.Consumer;

// Actions 0 and 1 handle a generic event id, any other action a recovery state listener.
public final class EventStateConsumer implements Consumer {
    public final int action;
    public final Object target;
    public final Object argument;

    public EventStateConsumer(int action, Object target, Object argument) {
		super();
		this.action = action;

		this.target = target;
		this.argument = argument;
	}

	@Override // java.util.function.Consumer
	public final void accept(Object value) {
		 switch(this.action) {
			case 0: {
					CameraGenericEventHandler.removeGenericEventListener((CameraGenericEventHandler)this.target, (CameraGenericEvent.EventListener)this.argument, (CameraGenericEvent.EventId)value);

					return;
					}
			case 1: {
					CameraGenericEventHandler.addGenericEventListener((CameraGenericEventHandler)this.target, (CameraGenericEvent.EventListener)this.argument, (CameraGenericEvent.EventId)value);

					return;
					}
            // Here the captured pair are the old and new recovery states, and the accepted value
            // is the listener, the reverse of the roles in the two cases above.
            default: {
					CameraRecoveryManagerImpl.notifyRecoveryStateChanged((CameraRecoveryManager.State)this.target, (CameraRecoveryManager.State)this.argument, (CameraRecoveryManager.RecoveryStateChangeListener)value);
					return;
					}
		}
	}
}
