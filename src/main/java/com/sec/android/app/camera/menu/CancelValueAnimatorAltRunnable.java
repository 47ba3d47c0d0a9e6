/*
 * Holds a ValueAnimator and cancels it when run, so a cancel can be deferred as a plain Runnable.
 */
package com.sec.android.app.camera.menu;

import android.animation.ValueAnimator;

final class CancelValueAnimatorAltRunnable implements Runnable
{
	private final ValueAnimator animator;
	
	private CancelValueAnimatorAltRunnable(ValueAnimator valueAnimator)
	{
		animator = valueAnimator;
	}
	
	/**
	 * Only way to get an instance; the constructor is private.
	 */
	static Runnable create(ValueAnimator valueAnimator)
	{
		return new com.sec.android.app.camera.menu.CancelValueAnimatorAltRunnable(valueAnimator);
	}

	public void run()
	{
		animator.cancel();
	}
}
