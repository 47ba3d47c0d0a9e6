/*
 * Wraps a native document-rectification engine in a Java object with a lifecycle of creating the
 * native instance, setting a task list, initializing it, executing one or more times, releasing
 * tasks and destroying the instance. Task lists are ArrayLists of the TASK_ constants, turned into
 * int arrays for each native call. The current list drives initialize, execute and cancel-all,
 * while a merged list of every task ever set drives release. The initialize, cancel, execute and
 * release methods first check nativeInstancePtr and give up when it is 0. Optional listeners are
 * stored under a per-call key that onNativeIntermediateResults maps back to the listener.
 */
package com.samsung.android.documentscan.v2;

import app.popup.ComposeMath;

import android.util.Log;

import androidx.room.coroutines.b;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DocumentScanRectify {
	private static final String TAG = "DocumentScanRectify";
	/**
	 * Task identifiers passed to native code as plain ints. The values are not contiguous, so code
	 * must use these constants rather than ranges or ordinals.
	 */
	public static final int TASK_DEWARP_AI = 0, TASK_SHADOW_REMOVAL = 1, TASK_DEBLUR = 2, TASK_DETECTOR_MOIRE = 40, TASK_DETECTOR_FINGER_DOGEAR = 41, TASK_DETECTOR_FINGER = 42, TASK_DETECTOR_DOGEAR = 43, TASK_ASPECT_RATIO = 44,
			TASK_TEXTLINE_STRAIGHTEN = 45, TASK_REMOVER_MOIRE = 34, TASK_REMOVER_WRINKLE = 33, TASK_REMOVER_FINGER_AND_DOGEAR = 35, TASK_REMOVER_FINGER = 36, TASK_REMOVER_DOGEAR = 37, TASK_DEWARP_CV = 16,
			TASK_FILTER_GRAY = 18, TASK_FILTER_BW = 19, TASK_FILTER_DOCUMENT = 20,
			TASK_FILTER_SCANNER_FILTER = 32, TASK_TEXT_REFLECTION = 30;
	private static final String v2api_version = "camera_vex_v2_3.3.10";
	/**
	 * Shared by all instances, so every createNativeInstance call gets a new id, even when the
	 * same object is created again after being destroyed. The id only labels log lines.
	 */
	private static final AtomicInteger idGen = new AtomicInteger(0);

	private boolean is_direct;

	static {
		Log.i(TAG, "package name : " + DocumentScanRectify.class.getName());
		Log.i(TAG, "shared date : 26-11-19 11:52:12");
		Log.i(TAG, "V2 api version = " + v2api_version);
		final String debug = "DocRectifyWrapper.camera.samsung";
		try {
			System.loadLibrary(debug);
		} catch (final UnsatisfiedLinkError e) {
			Log.w(TAG, v2api_version + "UnsatisfiedLinkError : " + e);
		}
	}

	/**
	 * Only checks that a fixed 64-bit library path exists on the system image; it neither loads
	 * nor validates the library.
	 */
	public static boolean isRectifyAvailable() {
		final File file = new File("/system/lib64/libDocRectifyWrapper.camera.samsung.so");
		final boolean rv = file.exists();
		b.logVerboseFlag(v2api_version + "DocRectifyWrapper lib is present : ", TAG, rv);
		return rv;
	}

	/**
	 * Every task method treats 0 as having no native instance. No Java code in this class ever
	 * assigns a nonzero value.
	 */
	private long nativeInstancePtr = 0;
	private native boolean nativeCreateNativeInstance();

	private native boolean nativeCreateNativeInstanceWithDirect(boolean is_direct);

	private native boolean nativeDestroyNativeInstance();

	private native boolean nativeInitializeTaskList(int[] mTaskList);
	private native boolean nativeInitializeTaskListSingleScanAnim(int[] mTaskList);

	private native boolean nativeReleaseTaskList(int[] mTaskList);

	private native boolean nativeCancelTask(int task);

	private native boolean nativeCancelTaskList(int[] mTaskList);

	private native boolean nativeExecuteTaskList(int[] mTaskList, long listenerKey, DocScanInput mDocScanInputParam, DocScanOutput mOutputRes, float[] coordArray, int coordLen);

	private native boolean nativeGetTwoPageSplitCoords(SSImage ssImage, float[] coordArray, boolean forceUpdate, BookPageCornersOutput outData);

	private String callerName = "";
	public DocumentScanRectify() {
		super();
	}

	public DocumentScanRectify(String caller) {
		super();
		this.callerName = caller;
	}

	public String getCallerName() {
		return callerName;
	}

	/**
	 * mCurrentTaskList is the list the caller passed to setTaskList, not a copy.
	 * mAllActiveTaskList is the ordered union of every list set since the last release.
	 */
	private ArrayList<Integer> mCurrentTaskList = null, mAllActiveTaskList = null;
	/**
	 * Starts at 0 and is incremented before use, so registered keys start at 1. This keeps them
	 * distinct from the -1 that execute passes when there is no listener.
	 */
	private final AtomicLong listnerIdGen = new AtomicLong(0);
	private final ConcurrentHashMap<Long, IntermediateResultListner> listners = new ConcurrentHashMap<Long, IntermediateResultListner>();
	private int instance_id = -1;

	public boolean createNativeInstance() {
		// Assigned before the native call so that the log prefix already carries the new id. The
		// no-argument form always requests concurrent mode.
		instance_id = idGen.getAndIncrement();
		Log.i(TAG, getLogPrefix() + "E createNativeInstance() called. (default : concurrent)");
		final boolean rv = nativeCreateNativeInstanceWithDirect(false);
		Log.i(TAG, getLogPrefix() + "-X createNativeInstance(), rv = " + rv);
		return rv;
	}

	public boolean createNativeInstance(boolean is_direct) {
		this.is_direct = is_direct;
		instance_id = idGen.getAndIncrement();
		Log.i(TAG, getLogPrefix() + "E createNativeInstance() called, is_direct : " + is_direct);
		final boolean rv = nativeCreateNativeInstanceWithDirect(is_direct);
		Log.i(TAG, getLogPrefix() + "-X createNativeInstance(), rv = " + rv);
		return rv;
	}

	public boolean destroyNativeInstance() {
		Log.i(TAG, getLogPrefix() + "E destroyNativeInstance() called.");
		final boolean rv = nativeDestroyNativeInstance();
		Log.i(TAG, getLogPrefix() + "-X destroyNativeInstance(), rv = " + rv);
		// Reset to -1 so that later log lines show the instance as gone.
		instance_id = -1;
		return rv;
	}

	public boolean initializeTasks() {
		Log.i(TAG, getLogPrefix() + "E Initialize() called. with task list : " + mCurrentTaskList);
		if (nativeInstancePtr == 0) {
			Log.e(TAG, getLogPrefix() + "-X Initialize(), nativeInstancePtr==0. returned.");
			return false;
		}

		// Requires setTaskList first. An empty list is rejected here rather than sent to native
		// code.
		if (mCurrentTaskList == null || mCurrentTaskList.isEmpty()) {
			Log.e(TAG, getLogPrefix() + "-X Initialize(), mTaskList is null or empty. returned.");
			return false;
		}

		final boolean rv = this.nativeInitializeTaskList(getTaskArrayFromTaskList(this.mCurrentTaskList));
		Log.i(TAG, getLogPrefix() + " nativeInitializeTaskList " + this.mCurrentTaskList + ", return : " + rv);
		Log.i(TAG, getLogPrefix() + "-X Initialize(), rv = " + rv);
		return rv;
	}

	public boolean initializeTaskListSingleScanAnim() {
		Log.i(TAG, getLogPrefix() + "E initializeTaskListSingleScanAnim called");
		
		if (nativeInstancePtr == 0) {
			Log.e(TAG, getLogPrefix() + "-X initializeTaskListSingleScanAnim, nativeInstancePtr==0. returned.");
			return false;
		}

		if (mCurrentTaskList == null || mCurrentTaskList.isEmpty()) {
			Log.e(TAG, getLogPrefix() + "-X initializeTaskListSingleScanAnim, mTaskList is null or empty. returned.");
			return false;
		}

		final boolean rv = nativeInitializeTaskListSingleScanAnim(getTaskArrayFromTaskList(this.mCurrentTaskList));
		Log.i(TAG, getLogPrefix() + "-X nativeInitializeTaskListSingleScanAnim " + this.mCurrentTaskList + " res : " + rv);
		return rv;
	}

	/**
	 * Builds the version, caller name, mode tag and instance id, for example "... camera[Concur]
	 * instanceID : 3 ". The mode tag reflects only the is_direct value last passed to
	 * createNativeInstance(boolean).
	 */
	private String getLogPrefix() {
		if(this.is_direct) {
			final StringBuilder builder = new StringBuilder(v2api_version + " ").append(callerName).append("[Direct] instanceID : ");
			return b.appendIntAndSuffixToString(instance_id, builder, " ");
		} else {
			final StringBuilder builder = new StringBuilder(v2api_version + " ").append(callerName).append("[Concur] instanceID : ");
			return b.appendIntAndSuffixToString(instance_id, builder, " ");
		}
	}

	public boolean cancelAllCurrentTaskList() {
		Log.i(TAG, getLogPrefix() + "current task list : " + mCurrentTaskList);
		if (nativeInstancePtr == 0) {
			Log.e(TAG, getLogPrefix() + "cancelTask, nativeInstancePtr==0. returned.");
			return false;
		}

		final boolean rv = nativeCancelTaskList(getTaskArrayFromTaskList(this.mCurrentTaskList));
		Log.i(TAG, getLogPrefix() + "cancel task List " + this.mCurrentTaskList + ", result : " + rv);
		return rv;
	}

	public boolean cancelTask(int taskID) {
		Log.i(TAG, getLogPrefix() + "cancelTask called. with task : " + taskID);
		if (nativeInstancePtr == 0) {
			Log.e(TAG, getLogPrefix() + "cancelTask, nativeInstancePtr==0. returned.");
			return false;
		}
		final boolean rv = nativeCancelTask(taskID);
		ComposeMath.logResult(new StringBuilder().append(getLogPrefix()).append("cancel task ").append(taskID).append(", result : "), rv, TAG);
		return rv;
	}

	/**
	 * Cancels the given tasks without changing mCurrentTaskList or mAllActiveTaskList, so a later
	 * release still covers them.
	 */
	public boolean cancelTaskList(ArrayList<Integer> cancelTaskList) {
		Log.i(TAG, getLogPrefix() + "E cancelTaskList called. with task : " + cancelTaskList);
		Log.i(TAG, getLogPrefix() + "current task list : " + mCurrentTaskList);
		if (nativeInstancePtr == 0) {
			Log.e(TAG, getLogPrefix() + "-X cancelTaskList, nativeInstancePtr==0. returned.");
			return false;
		}
		final boolean rv = nativeCancelTaskList(getTaskArrayFromTaskList(cancelTaskList));
		ComposeMath.logResult(new StringBuilder().append(getLogPrefix()).append("-X cancelTaskList").append(cancelTaskList).append(", result : "), rv, TAG);
		return rv;
	}

	public DocScanOutput execute(DocScanInput inputParam, IntermediateResultListner listner) {
		return execute(inputParam, (SSImage) null, listner);
	}

	public DocScanOutput execute(DocScanInput inputParam, SSImage outImage) {
		return execute(inputParam, outImage, null);
	}

	/**
	 * Always returns a DocScanOutput. On invalid input, a missing native instance or null corners
	 * it comes back unfilled, so callers must check is_success rather than null.
	 */
	public DocScanOutput execute(DocScanInput inputParam, SSImage outImage, IntermediateResultListner listner) {
		Log.i(TAG, getLogPrefix() + "E Execute called. with task list : " + mCurrentTaskList);
		// When the caller supplies outImage, the result is written into that same object;
		// otherwise a fresh SSImage is allocated.
		final DocScanOutput result = outImage != null ? new DocScanOutput(outImage) : new DocScanOutput(new SSImage());
		if (inputParam == null || !isValidInputImage(inputParam.ssImage)) {
			Log.e(TAG, getLogPrefix() + "Invalid input SSImage");
			return result;
		}
		// Only reached with a valid input image, so both being null cannot trigger this. Native
		// code must not read and write the same buffer.
		if (outImage == inputParam.ssImage) {
			throw new IllegalArgumentException("outImage must not reference inputParam.ssImage; input and output buffers must be separate");
		}
		if (nativeInstancePtr == 0) {
			Log.e(TAG, getLogPrefix() + "nativeInstance is null");
			return result;
		}
		if (inputParam.cornerList == null) {
			Log.e(TAG, getLogPrefix() + "inputParam.cornerList is null");
			return result;
		}
		try {
			// Stamps the current task list onto the input so that it is logged with the input and
			// copied to the result. Logging the input can allocate enough to run out of memory,
			// which is caught so that execution still proceeds.
			inputParam.task_list = mCurrentTaskList;
			Log.i(TAG, getLogPrefix() + inputParam);
		} catch (final OutOfMemoryError e) {
			Log.i(TAG, getLogPrefix() + "During logging inImage.ImageData, OOM happens.");
		}
		// Initialize outImage from input
		result.ssImage.height = inputParam.ssImage.height;
		result.ssImage.width = inputParam.ssImage.width;
		result.task_list = inputParam.task_list;
		long executeStartTime = -1;

		final long listenerKey;
		if (listner != null) {
			// A fresh key per call lets several concurrent executions keep separate listeners in
			// the shared map.
			listenerKey = listnerIdGen.incrementAndGet();
			listners.put(listenerKey, listner);
		} else {
			Log.i(TAG, getLogPrefix() + "listner is null, not set.");
			listenerKey = -1;
		}
		try {
			executeStartTime = System.currentTimeMillis();
			// The return value is ignored; success is read from result.is_success, which native
			// code is expected to set.
			nativeExecuteTaskList(getTaskArrayFromTaskList(mCurrentTaskList), listenerKey, inputParam, result, inputParam.coordArray, inputParam.coordSize);
			executeStartTime = System.currentTimeMillis() - executeStartTime;
			Log.i(TAG, getLogPrefix() + "executed task list " + mCurrentTaskList + " time : " + executeStartTime + "ms,  is_success : " + result.is_success);
		} finally {
			// Removing the listener in finally keeps the map from growing when native execution
			// throws. Keys of -1 were never stored.
			if (listenerKey >= 0) {
				listners.remove(listenerKey);
			}
			Log.i(TAG, getLogPrefix() + "-X Execute called. with task list : " + mCurrentTaskList);
		}
		return result;
	}

	public ArrayList<Integer> getTaskList() {
		return mCurrentTaskList;
	}

	public void setTaskList(ArrayList<Integer> task_list) {
		Log.i(TAG, getLogPrefix() + "E setTaskList(), set task list to " + task_list);
		// Merges through a LinkedHashSet, which keeps first-seen order and drops duplicates. For
		// example, [0, 1] followed by [1, 2] gives [0, 1, 2], while the current list becomes [1,
		// 2].
		if (this.mAllActiveTaskList == null) {
			this.mAllActiveTaskList = new ArrayList<>(task_list);
		} else {
			final Set<Integer> uniqueSet = new LinkedHashSet<>();
			uniqueSet.addAll(this.mAllActiveTaskList);
			uniqueSet.addAll(task_list);

			this.mAllActiveTaskList = new ArrayList<>(uniqueSet);
			Log.i(TAG, getLogPrefix() + "task list is merged, " + this.mAllActiveTaskList);
		}
		this.mCurrentTaskList = task_list;
		Log.i(TAG, getLogPrefix() + "-X setTaskList()");
	}

	public boolean releaseTasks() {
		Log.i(TAG, getLogPrefix() + "E ReleaseTask() called. with All task list : " + mAllActiveTaskList);
		if (nativeInstancePtr == 0) {
			Log.e(TAG, getLogPrefix() + "-X ReleaseTask(), nativeInstancePtr==0. returned.");
			return false;
		}

		if (mAllActiveTaskList == null || mAllActiveTaskList.isEmpty()) {
			Log.e(TAG, getLogPrefix() + "-X ReleaseTask(), mTaskList is null or empty. returned.");
			return false;
		}

		// Releases every task set since the last release, not just the current list. Both lists
		// are then cleared, so the next setTaskList starts a fresh union.
		final boolean rv = this.nativeReleaseTaskList(getTaskArrayFromTaskList(this.mAllActiveTaskList));
		Log.i(TAG, getLogPrefix() + "nativeReleaseTaskList " + this.mAllActiveTaskList + ", return : " + rv);

		this.mAllActiveTaskList = null;
		this.mCurrentTaskList = null;
		Log.i(TAG, getLogPrefix() + "-X ReleaseTask(), rv = " + rv);
		return rv;
	}

	/**
	 * Unboxes each element into a primitive array for JNI; a null element would throw here.
	 */
	private int[] getTaskArrayFromTaskList(java.util.ArrayList<Integer> taskList) {
		final int[] taskArray = new int[taskList.size()];
		for (int i = 0; i < taskList.size(); i++) {
			taskArray[i] = taskList.get(i);
		}
		return taskArray;
	}

	private static boolean isValidInputImage(SSImage image) {
		if (image == null || image.width <= 0 || image.height <= 0) {
			return false;
		}
		// Expects three bytes per pixel. The product is computed as long to avoid int overflow:
		// 30000 by 30000 gives 2,700,000,000, which exceeds Integer.MAX_VALUE and so cannot match
		// any Java array length.
		final long expectedBufferSize = (long) image.width * image.height * 3;
		if (expectedBufferSize > Integer.MAX_VALUE) {
			return false;
		}
		return image.ImageData != null && image.ImageData.length == expectedBufferSize;
	}

	/**
	 * Has no Java caller; it resolves the listenerKey handed to nativeExecuteTaskList. A missing
	 * key, such as -1 or one already removed after execute returned, is logged and dropped.
	 */
	@SuppressWarnings("unused")
	private void onNativeIntermediateResults(long key, DocScanOutput data) {
		final IntermediateResultListner l = listners.get(key);
		if (l == null) {
			Log.e(TAG, getLogPrefix() + "Listener is null with id : " + key);
			return;
		}
		Log.i(TAG, getLogPrefix() + "Native callback : " + data);
		l.onIntermediateResultListner(data);
	}

	public interface IntermediateResultListner {
		public void onIntermediateResultListner(DocScanOutput data);
	}
}
