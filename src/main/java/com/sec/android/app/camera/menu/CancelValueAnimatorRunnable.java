/*
 * Captures a ValueAnimator and cancels it on run, so the cancel can be queued as a task.
 */
package com.sec.android.app.camera.menu;

import android.animation.ValueAnimator;

final class CancelValueAnimatorRunnable implements Runnable
{
	private final ValueAnimator animator;
	
	private CancelValueAnimatorRunnable(ValueAnimator valueAnimator)
	{
		animator = valueAnimator;
	}
	
	/**
	 * The private constructor leaves this factory as the only way in.
	 */
	static Runnable create(ValueAnimator valueAnimator)
	{
		return new com.sec.android.app.camera.menu.CancelValueAnimatorRunnable(valueAnimator);
	}

	public void run()
	{
		animator.cancel();
	}
}
