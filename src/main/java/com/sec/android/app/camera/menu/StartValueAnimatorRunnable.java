/*
 * Captures a ValueAnimator and starts it on run, letting the start be queued as a task.
 */
package com.sec.android.app.camera.menu;

import android.animation.ValueAnimator;

final class StartValueAnimatorRunnable implements Runnable
{
	private final ValueAnimator animator;
	
	private StartValueAnimatorRunnable(ValueAnimator valueAnimator)
	{
		animator = valueAnimator;
	}
	
	/**
	 * The private constructor leaves this factory as the only way in.
	 */
	static Runnable create(ValueAnimator valueAnimator)
	{
		return new com.sec.android.app.camera.menu.StartValueAnimatorRunnable(valueAnimator);
	}

	public void run()
	{
		animator.start();
	}
}
