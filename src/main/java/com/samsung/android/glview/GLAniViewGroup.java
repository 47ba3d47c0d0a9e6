package com.samsung.android.glview;

public abstract class GLAniViewGroup extends GLViewGroup {
	protected static final String TAG = "GLAniViewGroup";
	public static final int ANI_STOP = -1;
	public static final int ANI_PLAY = 1;	
	public static final int ANI_FINISH = 0xFFFF;
	
	protected OnProgressListener mOnProgressListener = null;
	
	public GLAniViewGroup(GLContext context, float x, float y, float width, float height) {
		super(context, x, y, width, height);
	}
	
	public void setProgressListener(OnProgressListener listener) {
		mOnProgressListener = listener;
	}
	
	public interface OnProgressListener {
		void onProgress(int value);
	}
	
	public void startCustomAnimation() {
		playAnimation(ANI_PLAY);
	}
	
	public void stopCustomAnimation() {
		playAnimation(ANI_STOP);
	}
	
	/**
	 * Only ANI_PLAY turns continuous drawing on; stop and finish turn it off. Any other value is
	 * passed through as an intermediate step.
	 */
	protected void playAnimation(int step) {
		switch(step){
		case ANI_PLAY:
			setContinuousDrawMode(true);
			setAnimationStep(ANI_PLAY);
			setAlpha(1.0f);
			break;
		case ANI_STOP:
			setAnimationStep(ANI_STOP);
			setContinuousDrawMode(false);
			break;
		case ANI_FINISH:
			setAnimationStep(ANI_FINISH);
			setContinuousDrawMode(false);
			// The listener is called only for ANI_FINISH.
			if(mOnProgressListener != null)
				mOnProgressListener.onProgress(ANI_FINISH);
			break;
		default:
			setAnimationStep(step);
			break;
		}
		
		// Marks the context dirty so the new step is drawn even without continuous mode.
		getContext().setDirty(true);
	}
	
	protected abstract void setAnimationStep(int step);
}
