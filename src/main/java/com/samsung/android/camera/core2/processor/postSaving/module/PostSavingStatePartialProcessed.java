/*
 * Post-saving state that coordinates two calls on one capture: runDraft stores the draft image and
 * runs SEF insert, draft write, SEC MP insert, recovery-data save and the display callback, while
 * runComplete runs the GPPM task on the final image. If runComplete arrives before the draft's SEC
 * MP URI exists, it copies its buffer and bundle and waits up to ten seconds on a Condition that
 * runDraft signals. Three flags let each call see what the other did, and outcomes are reported to
 * the callback as COMPLETE or RECOVERY. Condition await and signal require the caller to hold the
 * Condition's lock.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;


import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.processor.util.storage.PostProcessDBHelper;
import com.samsung.android.camera.core2.processor.gppm.GppmProcessingManager;
import com.samsung.android.camera.core2.processor.postSaving.SavingInfoContainer;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class PostSavingStatePartialProcessed extends PostSavingState {
	private static final CLog.Tag TAG = new CLog.Tag("PostSavingStatePartialProcessed");
	/**
	 * Seconds runComplete waits for runDraft.
	 */
	private static final long DRAFT_IMAGE_WAIT_TIMEOUT_S = 10;
	private final Supplier<GppmProcessingManager> mGppmProcessingManagerSupplier;
	private final Condition mDraftCond;
	/**
	 * Set after runDraft signals, so a timed-out runComplete can tell the draft finished anyway.
	 */
	private boolean mIsRunDraftCalled;
	/**
	 * Set when runComplete gives up waiting; a later runDraft then switches to RECOVERY and
	 * returns false.
	 */
	private boolean mIsDraftImageTimeout;
	/**
	 * Set when runDraft's modules fail, so a waiting runComplete stops instead of running its
	 * task.
	 */
	private boolean mIsRecoveredFromRunDraft;

	public PostSavingStatePartialProcessed(@NonNull SavingInfoContainer savingInfoContainer,
										   @NonNull PostSavingStateChangedCallback postSavingStateChangedCallback,
										   @NonNull Condition draftCond,
										   @NonNull Supplier<GppmProcessingManager> gppmProcessingManagerSupplier) {
		super(savingInfoContainer, postSavingStateChangedCallback);
		mGppmProcessingManagerSupplier = gppmProcessingManagerSupplier;
		mDraftCond = draftCond;
		mIsRecoveredFromRunDraft = false;
	}

	@Nullable
	private ImageBuffer loadImageBufferFromDraftFile() {
		// Each missing prerequisite returns null with a warning instead of throwing.
		if (mSavingInfoContainer.getRealDraftImageFilePath() == null) {
			PLog.w(TAG, "loadImageBufferFromDraftFile is failed : RealDraftImageFilePath is null");
			return null;
		}
		if (mSavingInfoContainer.getDraftImageInfo() == null) {
			PLog.w(TAG, "loadImageBufferFromDraftFile is failed : getDraftImageInfo is null");
			return null;
		}
		File draftFile = mSavingInfoContainer.getRealDraftImageFilePath().toFile();
		if (!draftFile.exists()) {
			PLog.w(TAG, "loadImageBufferFromDraftFile is failed : draftFile is not exists");
			return null;
		}
		// The buffer is sized to the draft file's byte length and tagged with the stored draft
		// ImageInfo.
		ImageBuffer draftImageBuffer = ImageBuffer.allocate((int) draftFile.length(), mSavingInfoContainer.getDraftImageInfo());
		try {
			draftImageBuffer.put(draftFile);
			// Rewinds so readers start at position 0 rather than after the written bytes.
			draftImageBuffer.rewind();
		} catch (Exception e) {
			CLog.w(TAG, "loadImageBufferFromDraftFile is failed : " + e);
			// Released on failure so the allocated buffer is not left behind.
			draftImageBuffer.release();
			return null;
		}
		CLog.i(TAG, "loadImageBufferFromDraftFile : " + draftImageBuffer);
		return draftImageBuffer;
	}

	@Override
	public StateType getStateType() {
		return StateType.PARTIAL_PROCESSED;
	}

	@Override
	public CLog.Tag getTag() {
		return TAG;
	}

	@Override
	public void recovery() {
	}

	@Override
	public boolean runCancel(Consumer<SavingInfoContainer> callbackForResultDisplay) {
		// Always throws; this state never accepts a cancel.
		throw new UnsupportedOperationException("PostSavingStatePartialComplete cannot support runCancel");
	}

	@Override
	public boolean runComplete(ImageBuffer imageBuffer, ExtraBundle extraBundle, Consumer<SavingInfoContainer> callbackForResultDisplay) {
		PLog.i(TAG, "runComplete - gppm task mode : " + extraBundle.get(ExtraBundle.GPPM_TASK_MODE));
		boolean condResult;
		ExtraBundle extraBundle2;
		// A null URI means the draft's SEC MP insert has not happened yet, so this call must wait
		// for runDraft.
		if (mSavingInfoContainer.getSecMpUri() == null) {
			PLog.i(TAG, "runComplete - wait for %d seconds because db operation of draft image is not performed.", DRAFT_IMAGE_WAIT_TIMEOUT_S);
			ImageBuffer copiedImageBuffer = null;
			try {
				// Works on a copy, so every exit path below releases the copy and never the
				// caller's buffer.
				imageBuffer = copiedImageBuffer = ImageBuffer.createFrom(imageBuffer);
				extraBundle2 = new ExtraBundle();
				extraBundle2.values.putAll(extraBundle.values);
				// wait until runDraft signals that the draft image has been handled
				condResult = mDraftCond.await(DRAFT_IMAGE_WAIT_TIMEOUT_S, TimeUnit.SECONDS);
				// A timeout counts only if runDraft has not finished, e.g. await returns false but
				// mIsRunDraftCalled is true, so processing continues.
				if(!condResult && !mIsRunDraftCalled) {
					mIsDraftImageTimeout = true;
					PLog.i(TAG, "runComplete - the waiting time for db operation of draft image is exceeded.");
					imageBuffer.release();
					return false;
				}
			} catch (Exception e) {
				PLog.e(TAG, "runComplete - Exception : " + e.getMessage());
				// Any failure while waiting, such as an interrupt, is treated like a timeout
				// unless the draft has already been handled.
				if(!mIsRunDraftCalled) {
					mIsDraftImageTimeout = true;
				}
				if (copiedImageBuffer != null) {
					copiedImageBuffer.release();
				}
				return false;
			}
			// runDraft failed and already switched to RECOVERY, so the final image is dropped.
			if(mIsRecoveredFromRunDraft) {
				PLog.i(TAG, "runComplete - recovery has been performed on the runDraft function So return false.");
				imageBuffer.release();
				return false;
			}
		} else {
			// The draft is already in the database, so the caller's buffer and bundle are used
			// directly.
			extraBundle2 = extraBundle;
		}
		mSavingInfoContainer.setRunCompleteCalled(true);
		// The container takes the buffer and releases whatever buffer it held before.
		mSavingInfoContainer.setImageBuffer(imageBuffer);
		mSavingInfoContainer.setExtraBundle(extraBundle2);
		addModule(new PostSavingModuleGppmTask(mGppmProcessingManagerSupplier.get()));
		// condResult is reused here for the module outcome and becomes the return value.
		condResult = runModules();
		if (condResult) {
			mPostSavingStateChangedCallback.onStateChanged(StateType.COMPLETE);
		} else {
			// When the GPPM task fails, the draft written to disk is reloaded to recover from.
			ImageBuffer draftImageBuffer = loadImageBufferFromDraftFile();
			if(draftImageBuffer == null) {
				PLog.i(TAG, "runComplete - draftImageBuffer is null, so invalidate draft image from secmp db");
				// With no draft to fall back on, the SEC MP entry is invalidated and no state
				// change is sent.
				PostProcessDBHelper.invalidateSecMp(mSavingInfoContainer.getContext(), mSavingInfoContainer.getSecMpUri());
				return false;
			}
			mSavingInfoContainer.setImageBuffer(draftImageBuffer);
			mPostSavingStateChangedCallback.onStateChanged(StateType.RECOVERY);
		}
		return condResult;
	}

	@Override
	public boolean runDraft(ImageBuffer imageBuffer, ExtraBundle extraBundle, Consumer<SavingInfoContainer> callbackForResultDisplay) {
		// Replaces and releases any buffer the container already held.
		mSavingInfoContainer.setImageBuffer(imageBuffer);
		mSavingInfoContainer.setDraftImageInfo(imageBuffer.getImageInfo());
		mSavingInfoContainer.setExtraBundle(extraBundle);

		// Modules run in this order; the SEC MP insert comes after the draft write.
		addModule(new PostSavingModuleSefInsert());
		addModule(new PostSavingModuleDraftWrite());
		addModule(new PostSavingModuleSecMpInsert(true));
		addModule(new PostSavingModuleRecoveryDataSave());
		addModule(new PostSavingModuleCallback(callbackForResultDisplay));
		boolean result = runModules();
		if (result) {
			// runComplete has already timed out, so this call switches to RECOVERY and returns
			// without signalling.
			if(mIsDraftImageTimeout) {
				PLog.i(TAG, "runDraft - draft image timeout, so recovery is in progress.");
				mPostSavingStateChangedCallback.onStateChanged(StateType.RECOVERY);
				return false;
			}
		} else {
			PLog.i(TAG, "runDraft - the db operation of the draft image failed, so recovery is in progress.");
			mPostSavingStateChangedCallback.onStateChanged(StateType.RECOVERY);
			// Read by the waiting runComplete once it wakes, so it returns false instead of
			// running the task.
			mIsRecoveredFromRunDraft = true;
		}
		// Wakes a runComplete that is blocked in await; if none is waiting, the flag on the next
		// line still records that the draft finished.
		mDraftCond.signal();
		mIsRunDraftCalled = true;
		return result;
	}

	@Override
	public boolean runDraft(ExtraBundle extraBundle, Supplier<ImageBuffer> bufferSupplier, Consumer<SavingInfoContainer> callbackForResultDisplay) {
		ImageBuffer imageBuffer = bufferSupplier.get();
		boolean result = runDraft(imageBuffer, extraBundle, callbackForResultDisplay);
		// The supplier's buffer is released once runDraft returns, whatever the result.
		imageBuffer.release();
		return result;
	}
}
