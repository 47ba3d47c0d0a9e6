/*
 * Holds a ValueAnimator and starts it when run, so the start can be posted as a Runnable.
 */
package com.sec.android.app.camera.menu;

import android.animation.ValueAnimator;

final class StartValueAnimatorAltRunnable implements Runnable
{
	private final ValueAnimator animator;
	
	private StartValueAnimatorAltRunnable(ValueAnimator valueAnimator)
	{
		animator = valueAnimator;
	}
	
	/**
	 * Only way to build an instance; the constructor is private.
	 */
	static Runnable create(ValueAnimator valueAnimator)
	{
		return new com.sec.android.app.camera.menu.StartValueAnimatorAltRunnable(valueAnimator);
	}

	public void run()
	{
		animator.start();
	}
}
