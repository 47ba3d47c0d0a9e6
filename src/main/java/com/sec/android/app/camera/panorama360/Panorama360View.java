/*
 * Double-buffers per-frame panorama preview data between a producer and the GL draw loop, and
 * renders it through a Panorama360Callback. pvSetRenderInfo fills one of two RenderInfo slots and
 * flips the slot index, while pvRenderPreview reads the other slot, runs attach once per new
 * frame, renders, and reports status and timings to the listener. onDraw chooses the path each
 * frame from the reset flag, render enable, background blank mode and preview mode. mSyncObj
 * guards mode, rotation and animation state; mRenderInfoID guards the slot index; each slot's
 * mLock guards its contents.
 */
package com.sec.android.app.camera.panorama360;

import android.opengl.GLES20;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;

import java.util.ArrayList;

public class Panorama360View extends TwGLView {

	private static final String LOG_TAG = "Panorama360View";

	private static final boolean DEBUG = false;
	
	/**
	 * One-element arrays so attach can write status back; they keep their values across frames, so
	 * frames without new data still report the last status.
	 */
	private int[] mAttachStatus = new int[1];
	private int[] mIsShootable = new int[1];
	
	public Object mSyncObj = new Object();
	
	/**
	 * Per-frame report handed to the listener; mImageID starts at -1 and is passed to the render
	 * call after attach has had the chance to fill the result.
	 */
	public class ResultInfo {
		public byte[] image;
		public int mIsStootable;
		public int mAttachStatus;
		public long mAttachTime;
		public float[] mGyroCorrectionValue;
		public int mStopThres;
		public long mCount;
		public long mSetRenderInfoTime;
		public long mFrameInterval;
		public long mRQRenderToOnDrawFrame;
		public long mODFToOPF;
		public long mRenderTime;
		public int mImageID;
		public int mPreviewID;
		public String save_path;
		public ResultInfo(){
			mIsStootable = 0;
			mAttachStatus = 0;
			mImageID = -1;
		}
	}
	
	/**
	 * render_count counts only frames that carried new data; mPrevTimestamp of 0 means no such
	 * frame has been drawn yet.
	 */
	private long render_count = 0, mPrevTimestamp = 0;
	
	/**
	 * Two slots; mRenderInfoID[0] is the slot the next pvSetRenderInfo writes, and the reader
	 * takes the other one.
	 */
	private RenderInfo[] mRenderInfo;
	private int[] mRenderInfoID;
	private Panorama360ViewEventListener mListener;
	private Panorama360Callback mPanorama360Callback;
	private int mPreviewMode;
	private int mRotation;
	public static final int PANORAMA_PREVIEW = 0;
	public static final int PANORAMA_POSTVIEW = 1;

	private boolean mAnimationEnable = false;
	private int mAnimationType = -1;
	private int mAnimationProgress = 0;
	private long mStartAnimationTime = 0;
	
	public static final int DRAW_BACKGROUND_MODE_FULL_DRAW = 0;
	public static final int DRAW_BACKGROUND_MODE_DRAW_READY = 1;
	public static final int DRAW_BACKGROUND_MODE_BG_DRAW = 2;

	public static final int MSG_FINISH_RENDER_PREVIEW = 0;
	public static final int MSG_REQUEST_SET_POSTVIEW_DATA = 1;
	public static final int MSG_REQUEST_REREGISTER_TEXTURE = 2;
	public static final int MSG_REQUEST_SHOWMODE_PRECESSED = 256;
	public static final int MSG_REQUEST_SHOWMODE_FINISH = 257;
	public static final int MSG_REQUEST_SHOW_UNDO = 258;
	public static final int MSG_REQUEST_SHOW_HELPTEXT = 259;
	public static final int MSG_REQUEST_SHOW_HELPTARGETTEXT = 260;
	public static final int MSG_REQUEST_SHOWMODE_INIT = 261;
	public static final int MSG_REQUEST_SHOW_TOO_FAST = 262;
	public static final int MSG_REQUEST_HIDE_TOO_FAST = 263;
	public static final int MSG_REQUEST_HIDE_ONPROCESSED = 264;
	public static final int MSG_REQUEST_POST_EXECUTE_FINISH_ASYNC = 265;
	
	private int mOrientation = -1;
	
	private boolean mRenderEnable = false;
	private boolean mResetCalled = false;

	private int mDrawBgBlankMode;

	public interface Panorama360ViewEventListener {
		public void onRenderPreview(ResultInfo result);
	}
	
	/**
	 * One frame of input; each use_*_mat flag records whether its 9-element matrix came with the
	 * latest write, and is_set marks a write not yet consumed.
	 */
	public class RenderInfo {
		public byte[] image;
		public double[] gr_mat;
		public double[] rv_mat;
		public double[] ac_mat;
		public ArrayList<float[]> gr_value_list;
		public boolean use_gr_mat;
		public boolean use_rv_mat;
		public boolean use_ac_mat;
		public int preview_id;
		public int use_image;
		public boolean is_set;
		public long mSetRenderInfoTime;
		public String save_path;
		public Object mLock = new Object();
		public long mSetRenderInfoStartTime;
		public long mSetRenderInfoEndTime;
		public long mOnDrawEndTime;
		public RenderInfo(int image_buff_size) {
			image = new byte[image_buff_size];
			gr_mat = new double[9];
			rv_mat = new double[9];
			ac_mat = new double[9];
			use_gr_mat = false;
			use_rv_mat = false;
			use_ac_mat = false;
			is_set = false;
		}
	}
	
	public Panorama360View(TwGLContext glContext, float initX, float initY, Panorama360Callback panorama360Callback, int preview_buffer_size) {
		super(glContext, initX, initY);
		setSize(500, 500);
		mPreviewMode = PANORAMA_PREVIEW;
		mPanorama360Callback = panorama360Callback;
		mRenderInfo = new RenderInfo[2];
		mRenderInfo[0] = new RenderInfo(preview_buffer_size);
		mRenderInfo[1] = new RenderInfo(preview_buffer_size);
		mRenderInfoID = new int[1];
	}

	@Override
	public void initSize() {
	}

	@Override
	protected boolean onLoad() {
		return true;
	}

	/**
	 * Only sets a flag; the GL reset runs on the next onDraw.
	 */
	@Override
	protected void onReset() {
		mResetCalled = true;
	}

	public void pvSetPanorama360ViewEventListener(Panorama360ViewEventListener listener){
		mListener = listener;
	};
	
	/**
	 * Picks and flips the write slot under mRenderInfoID, then fills the slot under its own lock.
	 * Example: index 0 means slot 0 is written and the index becomes 1, so the next draw reads
	 * slot 0.
	 */
	public void pvSetRenderInfo(byte[] image, ArrayList<float[]> gr_value_list, double[] gr_mat, double[] rv_mat, double[] ac_mat, int use_image, int id, String save_path){
		RenderInfo r_info;
		synchronized (mRenderInfoID) {
			r_info = mRenderInfo[mRenderInfoID[0]];
			mRenderInfoID[0] = mRenderInfoID[0] == 1 ? 0 : 1;
		}
		synchronized(r_info.mLock){
			r_info.mSetRenderInfoStartTime = System.currentTimeMillis();
			r_info.save_path = save_path;
			if(image!=null){
				// Copies the slot's full buffer length, so image must be at least the size given
				// at construction; a null image keeps the previous pixels.
				System.arraycopy(image, 0, r_info.image, 0, r_info.image.length);
			}
			if (gr_value_list != null) {
				// Shallow clone: the list is new but its float arrays are shared with the caller.
				r_info.gr_value_list = (ArrayList<float[]>) gr_value_list.clone();
			}
			
			if(gr_mat!=null){
				// Copies gr_mat.length values, so at most 9 fit; a null matrix only clears the
				// flag and leaves old values in place.
				System.arraycopy(gr_mat, 0, r_info.gr_mat, 0, gr_mat.length);
				r_info.use_gr_mat = true;
			}else{
				r_info.use_gr_mat = false;
			}
			
			if(rv_mat!=null){
				System.arraycopy(rv_mat, 0, r_info.rv_mat, 0, rv_mat.length);
				r_info.use_rv_mat = true;
			}else{
				r_info.use_rv_mat = false;
			}
			
			if(ac_mat!=null){
				System.arraycopy(ac_mat, 0, r_info.ac_mat, 0, ac_mat.length);
				r_info.use_ac_mat = true;
			}else{
				r_info.use_ac_mat = false;
			}
			
			r_info.use_image = use_image;
			// Set last so the next draw of this slot sees a complete write and runs attach once.
			r_info.is_set = true;
			r_info.preview_id = id;
			r_info.mSetRenderInfoEndTime = System.currentTimeMillis();
			r_info.mSetRenderInfoTime = r_info.mSetRenderInfoEndTime-r_info.mSetRenderInfoStartTime;
		}
	}
	
	/**
	 * Only 90 maps to 2; 0, 180 and 270 map to 0, and any other value leaves mRotation unchanged.
	 */
	public void pvSetPreviewRotation(int degrees){
		synchronized (mSyncObj) {
			switch(degrees){
				case 0:
					mRotation = 0;
					break;
				case 90:
					mRotation = 2;
					break;
				case 180:
					mRotation = 0;
					break;
				case 270:
					mRotation = 0;
					break;
			}
			
		}
	}

	/**
	 * A negative progress switches to time-driven animation, timed from this call.
	 */
	public void pvSetAnimationInfo(int type, int progress){
		synchronized (mSyncObj) {
			mAnimationType = type;
			mAnimationProgress = progress;
			if(mAnimationProgress<0){
				mStartAnimationTime = System.currentTimeMillis();
			}
		}
	}
	public void pvSetAnimationEnable(boolean enable){
		mAnimationEnable = enable;
	}
	
	public void pvSetRenderEnable(boolean enabled) {
		synchronized (mSyncObj) {
			mRenderEnable = enabled;
		}
	}
	
	public boolean pvGetRenderEnable() {
		return mRenderEnable;
	}
	
	public void pvSetDrawBgBlankMode(int mode) {
		// Skips unchanged modes and refuses a direct BG_DRAW to FULL_DRAW change, so after
		// pvFinishShooting full drawing resumes only via some other mode first, such as
		// DRAW_READY.
		if (mDrawBgBlankMode != mode && !(mDrawBgBlankMode == DRAW_BACKGROUND_MODE_BG_DRAW && mode == DRAW_BACKGROUND_MODE_FULL_DRAW)) {
			synchronized (mSyncObj) {
				mDrawBgBlankMode = mode;
				mPanorama360Callback.setDrawBgBlankMode(mode);
			}
		}
	}
	
	/**
	 * Maps a rotation index to degrees, 0 for unknown values; until an orientation change arrives,
	 * the context's last orientation is used.
	 */
	public int pvGetOrientation(){
		if (mOrientation < 0) {
			mOrientation = TwGLContext.getLastOrientation();
		}
		
		int deviceRotation = 0;
		
		switch (mOrientation) {
		case 1: // ROTATION_90
			deviceRotation = 90;
			break;
		case 2: // ROTATION_180
			deviceRotation = 180;
			break;
		case 3: // ROTATION_270
			deviceRotation = 270;
			break;
		default:
			break;
		}
		
		return deviceRotation;
	}
	
	@Override
	protected void onOrientationChanged(int orientation) {
		LogFilter.d(LOG_TAG, "pv onOrientationChanged orientation: " + orientation);
		super.onOrientationChanged(orientation);
		mOrientation = orientation;
	}
	
	/**
	 * Checks run in order: pending reset (nothing drawn this frame), render disabled, non-full
	 * background mode (empty preview), then preview or postview; every path leaves blending on
	 * with a premultiplied-alpha blend function.
	 */
	@Override
	protected void onDraw() {
		if(mResetCalled){
			pvReset();
			mResetCalled = false;
			
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			return;
		}

		synchronized (mSyncObj) {
			if (!mRenderEnable) {
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
				GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				
				return;
			}

		}
		
		synchronized (mSyncObj) {
			if (mDrawBgBlankMode != DRAW_BACKGROUND_MODE_FULL_DRAW) {
				pvRenderEmptyPreview();

				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
				GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				return;
			}
		}
		
		synchronized (mSyncObj) {

			if (mPreviewMode == PANORAMA_PREVIEW) {
				pvRenderPreview();
				GLES20.glEnable(GLES20.GL_BLEND);
				GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			} else if (mPreviewMode == PANORAMA_POSTVIEW) {
				pvRenderPostView();
			}

			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			GLES20.glEnable(GLES20.GL_BLEND);
		}
	}

	private void pvReset(){
		mPanorama360Callback.progressPopupRefresh();
		mPanorama360Callback.resetGL();
	}
	
	/**
	 * Counter-rotated index for the renderer: 90 gives 3, 180 gives 2, 270 gives 1, anything else
	 * 0.
	 */
	private int pvGetDeviceRotate(){
		if (mOrientation < 0) {
			mOrientation = TwGLContext.getLastOrientation();
		}
		
		int deviceRotation = 0;
		
		switch (mOrientation) {
		case 1: // ROTATION_90
			deviceRotation = 3;
			break;
		case 2: // ROTATION_180
			deviceRotation = 2;
			break;
		case 3: // ROTATION_270
			deviceRotation = 1;
			break;
		default: // ROTATION_0
			break;
		}
		
		return deviceRotation;
	}
	
	private void pvRenderEmptyPreview() {
		mPanorama360Callback.renderEmptyPreview(mRotation, pvGetDeviceRotate());
	}

	private void pvRenderPostView() {
		mPanorama360Callback.renderPostView();
	}

	/**
	 * Reads the slot opposite the write index, which is the one most recently written;
	 * pre_render_info is the slot written next, whose mOnDrawEndTime is the end of its last draw.
	 */
	private void pvRenderPreview() {
		RenderInfo r_info,pre_render_info;
		synchronized (mRenderInfoID) {
			int r_id = mRenderInfoID[0] == 1 ? 0 : 1;
			r_info = mRenderInfo[r_id];
			pre_render_info = mRenderInfo[mRenderInfoID[0]];
		}
		
		long pre_odf_end_time = pre_render_info.mOnDrawEndTime;

		synchronized (r_info.mLock) {
			ResultInfo result = new ResultInfo();
			// attach runs only for new data; otherwise the last image is redrawn with the stored
			// status.
			if (r_info.is_set) {
				r_info.is_set = false;
				render_count++;
				long now_time = System.currentTimeMillis();
				// No interval for the first counted frame, since there is no earlier timestamp.
				if (mPrevTimestamp != 0) {
					result.mFrameInterval = now_time - mPrevTimestamp;
				}
				mPrevTimestamp = now_time;

				result.mRQRenderToOnDrawFrame = now_time - r_info.mSetRenderInfoEndTime;
				result.mCount = render_count;
				result.mSetRenderInfoTime = r_info.mSetRenderInfoTime;
				mPanorama360Callback.attach(r_info, result, mAttachStatus, mIsShootable);
			}
			
			result.mAttachStatus = mAttachStatus[0];
			result.mIsStootable = mIsShootable[0];
			long s_time = System.currentTimeMillis();
			// While only the background is drawn, the result never reports shootable.
			if (mDrawBgBlankMode == DRAW_BACKGROUND_MODE_BG_DRAW) {
				result.mIsStootable = 0;
			}

			if (mAnimationEnable) {
				int progress = 0;
				if(mAnimationProgress<0){
					long now = System.currentTimeMillis();
					int animaionTime = 300;
					if (mAnimationType == 3) {
						animaionTime = 200;
					}
					// Progress uses a 0 to 32768 scale. After 100 ms, type 3 (200 ms, offset
					// 32768/3 = 10922) gives 16384 + 10922 = 27306, and other types (300 ms) give
					// 10922.
					progress = (int) ((now - mStartAnimationTime) * 32768 / animaionTime);
					if (mAnimationType == 3) {
						progress += 32768 / 3;
					}
					if (progress >= 32768) {
						// Once clamped, the stored progress is no longer negative, so later frames
						// take the fixed value and the timed path stops.
						progress = 32768;
						mAnimationProgress = progress;
					}
				}else{
					progress = mAnimationProgress;
				}
				
				mPanorama360Callback.renderPreviewWithAnimation(r_info.image, result.mImageID, mRotation, mAnimationType, progress, pvGetDeviceRotate());
			} else {
				mPanorama360Callback.renderPreview(r_info.image, result.mImageID, mRotation, pvGetDeviceRotate());
			}
			result.mRenderTime = System.currentTimeMillis() - s_time;
			// Set only from the second counted frame: start of this slot's write minus the end of
			// the other slot's previous draw.
			if(render_count>1){
				result.mODFToOPF = r_info.mSetRenderInfoStartTime-pre_odf_end_time;				
			}
			result.mPreviewID = r_info.preview_id;
			// The slot's own buffer, not a copy; a later write to this slot overwrites it.
			result.image = r_info.image;
			result.save_path = r_info.save_path;

			if (mListener != null) {
				mListener.onRenderPreview(result);
			}
			
			// Read as pre_odf_end_time when the other slot is drawn next.
			r_info.mOnDrawEndTime = System.currentTimeMillis();
		}
	}

	/**
	 * Switches to background-only drawing and clears the attach status reported to later frames.
	 */
	public void pvFinishShooting() {
		pvSetDrawBgBlankMode(DRAW_BACKGROUND_MODE_BG_DRAW);
		mAttachStatus[0] = 0;
	}

	/**
	 * Leaves both slots null, so no write or preview draw may follow.
	 */
	public void pvRelease() {
		int size = mRenderInfo.length;
		for (int i = 0; i < size; i++) {
			mRenderInfo[i] = null;
		}
	}
}
