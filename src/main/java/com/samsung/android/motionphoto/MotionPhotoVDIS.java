/*
 * Declares a VDIS component that processes either compose info or a source and output buffer pair
 * asynchronously, and follows an owner's lifecycle as an observer.
 */
package com.samsung.android.motionphoto;

import androidx.annotation.NonNull;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.lifecycle.LifecycleObserver;
import com.samsung.vcore.sum.core.lifecycle.LifecycleOwner;
import com.samsung.vcore.sum.core.message.Response;

import java.util.concurrent.Future;

public interface MotionPhotoVDIS extends LifecycleObserver, AutoCloseable {
	/**
	 * An interface field is implicitly static final; isSupported reads
	 * StapleMotionPhotoVDIS.sIsSupported, not this constant.
	 */
	boolean sIsSupported = false;

	static boolean isSupported() {
		return StapleMotionPhotoVDIS.sIsSupported;
	}

	public void release();

	Future<Response> run(@NonNull  MPComposeInfo mpComposeInfo);

	Future<Response> run(@NonNull  MediaBuffer sourceBuffer, @NonNull MediaBuffer outBuffer);

	/**
	 * This registers the VDIS with the owner so that it receives that owner's lifecycle events.
	 */
	default void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
		lifecycleOwner.addObserver(this);
	}
}
