/*
 * Stacks four recording-mode indicator images at 0, 0 and keeps at most one of them visible. All
 * start hidden. setRecordingModeStatus maps status 1 to 4 onto child index 0 to 3, shows that
 * child and hides the others.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLRecordingModeIndicator extends TwGLViewGroup {
	/**
	 * Number of images the constructor adds; both loops rely on exactly this many children.
	 */
	public static final int RECORDINGMODE_BOUNDARY = 4;

	 public TwGLRecordingModeIndicator(TwGLContext context, float x, float y) {
         super(context, x, y);

         TwGLView view;

         view = new TwGLImage(context, 0, 0, R.drawable.indicator_recording_share);
         addView(view);

         view = new TwGLImage(context, 0, 0, R.drawable.indicator_recording_slowmotion);
         addView(view);

         view = new TwGLImage(context, 0, 0, R.drawable.indicator_recording_fastmotion);
         addView(view);

         view = new TwGLImage(context, 0, 0, R.drawable.indicator_recording_dynamic);
         addView(view);

         for (int i = 0; i < RECORDINGMODE_BOUNDARY; i++) {
        	 getView(i).setVisibility(INVISIBLE, false);
		}
	 }

	 public void setRecordingModeStatus(int status) {
		 // A status outside 1 to 4 returns early and leaves the current visibility unchanged.
		 // Status 3 shows index 2, the third image added.
		 if ((status < 1) || (status > 4))
		     return;

		 // If getView throws, the exception is swallowed and the loop stops, so children after
		 // that index keep their previous visibility.
		 try {
			 for (int i = 0; i < RECORDINGMODE_BOUNDARY; i++) {
				 getView(i).setVisibility(INVISIBLE, false);
				 if (i == (status - 1)) {
					 getView(i).setVisibility(VISIBLE);
				 }
			 }
		 } catch(IndexOutOfBoundsException exception) {
		 }
	 }
}
