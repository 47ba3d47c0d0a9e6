/*
 * Ends a panorama shot off the UI thread: it ends the stitcher and, for a restart that saves, gets
 * the bounding rect, builds and saves the output image, then releases registered images and clears
 * stock data. Progress uses a 0 to 1000 scale kept in mProgress. A ProgressUpdator thread created
 * in onPreExecute publishes a time-based estimate steered by mProgress, so the background steps
 * publish on their own only when there is no updater. Setting mProgress to 1000 stops that thread,
 * and onPostExecute reports the finish type to the callback.
 */
package com.sec.android.app.camera.panorama360;

import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

public class FinishShootingAsync extends AsyncTask<Void, Integer, Void>{
	private final static String LOG_TAG = "Panorama360FinishShootingAsync";
	public final static int FT_RESTART = 1;
	public final static int FT_CANCEL = 2;
	private int mFinishType;
	private Panorama360Callback mPanorama360Callback = null;
	/**
	 * Written by the task thread and read by the updater thread; 1000 ends the updater loop.
	 */
	private int mProgress;
	private boolean mIsSaveImage;

	public int getProgress() {
		return mProgress;
	}
	
	private ProgressUpdator mProgressUpdator = null;
	
	public FinishShootingAsync(Panorama360Callback pc, int finish_type, boolean save_image){
		Log.d(LOG_TAG, "pc FinishShootingAsync FinishShootingAsync ");
		this.mPanorama360Callback = pc;
		this.mFinishType = finish_type;
		this.mIsSaveImage = save_image;
	}
	
	protected void onPreExecute(){
		super.onPreExecute();
		Log.d(LOG_TAG, "pc FinishShootingAsync onPreExecute ");
		mPanorama360Callback.preFinishShooting();
		// Estimated end time is now plus 1300 ms per shot plus 1000 ms; 10 shots give now + 14000
		// ms.
		mProgressUpdator = new ProgressUpdator(mPanorama360Callback, System.currentTimeMillis() + mPanorama360Callback.getShootingNum() * 1300 + 1000L);
	}

	@Override
	protected Void doInBackground(Void... params) {		
		Log.d(LOG_TAG, "pc FinishShootingAsync doInBackground mFinishType: " + mFinishType);
		
        mProgress = 0;
        if(mProgressUpdator != null) mProgressUpdator.start();

		long st_time, et_time, first_time;
		
        // stop
        first_time = System.currentTimeMillis();
        st_time = first_time;
        int ret = mPanorama360Callback.stitcherEnd();
        // On a stitcher error this returns before images are released and stock data is cleared,
        // after ending the updater. onPostExecute still calls postFinishShooting.
        if(ret != 0) {
            if(mProgressUpdator != null) endProgressUpdator();
            return null;
        }
        et_time = System.currentTimeMillis();
        Log.d(LOG_TAG, "pc FinishShootingAsync mMorphoImageStitcher.end() " + (et_time - st_time) + " : " + (et_time - first_time));
        	        
        // Only FT_RESTART can save; any other finish type just releases the registered images.
        if(mFinishType == FT_RESTART){
        	if(mIsSaveImage){
                // Each finished step adds 100; after stitcherEnd and the bounding rect the value
                // is 200, the base that updateGetImageProgress scales from.
                mProgress += 100;
                if(mProgressUpdator == null) publishProgress(new Integer[]{mProgress});
                
                // get bounding rect.
                Rect output_rect = new Rect();
                if(!isCancelled()){
                    st_time = System.currentTimeMillis();
                    ret = mPanorama360Callback.stitcherGetBound(output_rect);
                    et_time = System.currentTimeMillis();
                    Log.d(LOG_TAG, "pc FinishShootingAsync mMorphoImageStitcher.getBoundingRect() " + (et_time - st_time) + " : " + (et_time - first_time));
                    if(ret != 0) LogFilter.e(LOG_TAG, "mMorphoImageStitcher.getBoundingRect error ret:" + ret);
                    
                    mProgress += 100;
                    if(mProgressUpdator == null) publishProgress(new Integer[]{mProgress});
                }
                
                if(!isCancelled()){
                	// create
                	int[] output_image_attr = new int[4];
                    st_time = System.currentTimeMillis();
                    ret = mPanorama360Callback.stitcherCreateOutputImage(output_rect, this, output_image_attr);
                    et_time = System.currentTimeMillis();
                    Log.d(LOG_TAG, "pc FinishShootingAsync mMorphoImageStitcher.createOutputImage() " + (et_time - st_time) + " : " + (et_time - first_time));
                    if(ret != 0) LogFilter.e(LOG_TAG, "mMorphoImageStitcher.createOutputImage error ret:" + ret);
                    Log.d(LOG_TAG, "pc FinishShootingAsync doInBackground output_rect: " + output_rect.left + " " + output_rect.top + " " + output_rect.right + " " + output_rect.bottom);
                }

                // Once past the earlier cancel checks, ret holds the stitcherCreateOutputImage
                // result, so saving runs only when that call returned 0.
                if(!isCancelled()) {
	                // save
	                if(ret == 0){
	                	st_time = System.currentTimeMillis();
	                	mPanorama360Callback.saveOutputImage(output_rect, 1);
	                    et_time = System.currentTimeMillis();
	                    Log.d(LOG_TAG, "pc FinishShootingAsync saveOutputImage() " + (et_time - st_time) + " : " + (et_time - first_time));
	                }
	
	                mProgress += 100;
	                if(mProgressUpdator == null) publishProgress(new Integer[]{mProgress});
                }
                
                if(!isCancelled()) mPanorama360Callback.releaseRegisteredImages();
        	}
        }else{
            if(!isCancelled()) mPanorama360Callback.releaseRegisteredImages();
        }
        
        if(!isCancelled()) mPanorama360Callback.clearStockData();
        if(mProgressUpdator != null && !isCancelled()) endProgressUpdator();
		return null;
	}

	/**
	 * Setting mProgress to 1000 makes the updater loop exit, so join waits for its final 1000
	 * publish; if the wait is interrupted, 1000 is published here instead.
	 */
	private void endProgressUpdator() {
		try {
			mProgress = 1000;
			mProgressUpdator.join();
		} catch (InterruptedException e) {
			publishProgress(new Integer[]{1000});
		}
	}
	
	/**
	 * Maps a fixed-point fraction, where 1<<15 (32768) stands for 1.0, onto 200 to 900; 16384
	 * gives 200 + 700 * 0.5 = 550. It locks this task, the same lock the updater holds while
	 * publishing.
	 */
	private synchronized void updateGetImageProgress(int progress){
		final double s = (double)progress/(double)(1<<15);
		mProgress = (int) (200.0 + 700.0 * s);
		Log.d(LOG_TAG, "ProgressUpdator updateGetImageProgress " + progress + " : " + mProgress);
        if(mProgressUpdator == null) publishProgress(new Integer[]{mProgress});
	}
	
	/**
	 * Runs on the UI thread and forwards only the first value, and nothing once the task is
	 * cancelled.
	 */
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		if(mPanorama360Callback != null && !isCancelled()) mPanorama360Callback.progressUpdate(progress[0]);
	}

	protected void onCancelled(){
		super.onCancelled();
		Log.d(LOG_TAG, "pc onCancelled");
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Log.d(LOG_TAG, "pc onPostExecute");
		if(mPanorama360Callback != null) mPanorama360Callback.postFinishShooting(mFinishType);
	}
	
	/**
	 * Publishes a value from elapsed time measured against the estimated end time eet, and moves
	 * eet so that value follows mProgress.
	 */
	private class ProgressUpdator extends Thread{
		private Panorama360Callback pc;
		private long st, prev_time, eet, reset_time;
		public ProgressUpdator(Panorama360Callback pc, long estimated_elapsed_time){
			this.pc = pc;
			// Starting 1 ms early makes prev_time - st, the alpha divisor in run, at least 1 while
			// the clock does not go back.
			st = System.currentTimeMillis()-1;
			eet = estimated_elapsed_time;
			reset_time = st;
		}
		@Override
		public void run() {
			prev_time = System.currentTimeMillis();
			while(mProgress < 1000 && !isCancelled()){
				try{
					final long ct = System.currentTimeMillis();
					if(ct-reset_time >= 5000){
						pc.restartInactivityTimer();
						reset_time = ct;
					}
					if(eet - ct > 0){
						// Share of estimated time used, 0 to 1000; st = 0, eet = 14000 and ct =
						// 7000 give 500.
						final long time_prog = 1000 - 1000 * (eet - ct) / (eet - st);
						// Length of this step scaled by total over elapsed time, used as the unit
						// for moving eet.
						final double alpha = (double)(ct-prev_time) * (eet-st) / (prev_time-st);
						int upper = Math.min(999, mProgress + 150);					
						Log.d(LOG_TAG, "ProgressUpdator run " + mProgress + " : " + time_prog + " : " + alpha + " : " + upper);
						// If time runs more than 150 ahead of real progress, eet moves later by
						// alpha to slow the bar; if it is only slightly ahead, eet moves later by
						// the gap times alpha / 200.
						if(upper < time_prog){
							eet += Math.ceil(alpha);
						}else if(mProgress < time_prog){
							final long new_eet = (long) (time_prog-mProgress);
							eet +=  new_eet * alpha / 200;
						}else if(mProgress-100 > time_prog){
							final double t = 0.01;
							final double r = 1.0 - ((mProgress - time_prog) * t + time_prog) / (double)(1000);
							eet += ((eet-st) * r - (eet-ct)) / (1.0 - r);
						}
						synchronized(FinishShootingAsync.this){
							FinishShootingAsync.this.publishProgress((int) Math.min(999, time_prog));
						}
						prev_time = ct;
						Thread.sleep(66);
					}
				}catch(InterruptedException e){
					Log.d(LOG_TAG, "ProgressUpdator run InterruptedException " + e.getMessage());
					break;
				}
			}
			// Ends with a 1000 publish whether the loop stopped on progress, cancel or interrupt.
			synchronized (FinishShootingAsync.this) {
				FinishShootingAsync.this.publishProgress(1000);
			}
			try {
				Thread.sleep(66);
			} catch (InterruptedException e) {
				Log.d(LOG_TAG, "ProgressUpdator run InterruptedException " + e.getMessage());
			}
		}
	}
}
