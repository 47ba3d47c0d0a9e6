/*
 * Shows GPS status with two stacked images: child 0 for connected, and child 1 as the second frame
 * of a blink while connecting. setGPS stops any running blink and then shows child 0, starts a
 * Timer that alternates the two children every 900 ms, or hides both. clear stops the timer before
 * removing the children. The timer task and the start and stop methods share mTimer under the
 * indicator's own lock.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.Timer;
import java.util.TimerTask;

public class TwGLGPSIndicator extends TwGLViewGroup {
	protected static final String TAG = "TwGLGPSIndicator";
	

	public static final int GPS_CONNECTED = 0;
	public static final int GPS_CONNECTING = 1;
	public static final int GPS_DISCONNECTED = 2;
	
	private Timer mTimer = null;
	
	
	public TwGLGPSIndicator(TwGLContext context, float anchorX, float anchorY) {
		super(context, anchorX, anchorY);
		
		TwGLImage gpsIndicator = new TwGLImage(context, 0,0, R.drawable.camera_indicator_gps_connection_on);
		addView(gpsIndicator);
		gpsIndicator = new TwGLImage(context, 0, 0, R.drawable.camera_indicator_gps_connection_01);
		addView(gpsIndicator);
		
		// Both images start hidden until the first setGPS call.
		for (int i=0; i<2; i++){
			getView(i).setVisibility(TwGLView.INVISIBLE, false);
		}
	}
	
	public void setGPS(int gpsState){
		// Values outside 0 to 2 are ignored and leave the display as it was.
		if (gpsState < GPS_CONNECTED || gpsState > GPS_DISCONNECTED){
			return;
		}
		
		try{
			// Stopping first means that leaving the connecting state always ends the blink.
			StopGPSAnimation();
			switch(gpsState){
			case GPS_CONNECTED:
				Log.secV(TAG, "setGPS = GPS_CONNECT");
				getView(GPS_CONNECTED + 0).setVisibility(TwGLView.VISIBLE);
				getView(GPS_CONNECTED + 1).setVisibility(TwGLView.INVISIBLE, false);
				break;
				
			case GPS_CONNECTING:
				Log.secV(TAG, "setGPS = GPS_CONNECTING");
				StartGPSAnimation();
				break;
				
			case GPS_DISCONNECTED:
				Log.secV(TAG, "setGPS = GPS_DISCONNECT");
				getView(GPS_CONNECTED + 0).setVisibility(TwGLView.INVISIBLE, false);
				getView(GPS_CONNECTED + 1).setVisibility(TwGLView.INVISIBLE, false);
				break;
			}
		} catch (IndexOutOfBoundsException ioobException){
		}
	}

	// Alternates between the two GPS images while connecting
	private class ConnectTimerTask extends TimerTask{
		int mCnt = 0;
		public void run(){
			synchronized (TwGLGPSIndicator.this){
				// A run that was already waiting when StopGPSAnimation cleared mTimer sees null
				// here and changes nothing.
				if (mTimer == null){
					return;
				}
				// The first run sets mCnt to 1 and shows child 1, and the next run shows child 0.
				mCnt = (mCnt+1)%2;
				for (int i=0; i<2; i++){
					getView(i).setVisibility(TwGLView.INVISIBLE, false);
				}
				getView(GPS_CONNECTED + mCnt).setVisibility(TwGLView.VISIBLE);
			}
		}
	}

	private synchronized void StartGPSAnimation(){
		if (mTimer != null){
			StopGPSAnimation();	
		}
		
		mTimer = new Timer();
		// A delay of 0 shows the first frame at once, then one frame every 900 ms.
		mTimer.schedule(new ConnectTimerTask(), 0, 900);
	}

	private synchronized void StopGPSAnimation(){
		if (mTimer != null){
			mTimer.cancel();
			mTimer.purge();
			mTimer =null;
		}
	}

	@Override
	public void clear(){
		// The timer is stopped first so its task stops calling getView before the children are
		// cleared.
		StopGPSAnimation();
		super.clear();
	}
}
