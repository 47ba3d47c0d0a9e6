/*
 * Runs a GPPM task as a post-saving module, picking the task from the GPPM_TASK_MODE entry of the
 * container's extra bundle. runModule first deletes the per-capture temp directory, then looks up
 * the handler for the mode and calls it with the container. The only registered handler, for mode
 * 1, builds GppmProcessingData from the container with the watermark task and its image, EXIF,
 * thumbnail, SEF, motion photo, location and watermark data, then hands its task info to the
 * GppmProcessingManager.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.processor.gppm.GppmProcessingData;
import com.samsung.android.camera.core2.processor.gppm.GppmProcessingManager;
import com.samsung.android.camera.core2.processor.postSaving.SavingInfoContainer;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.FileUtils;

import java.util.HashMap;
import java.util.Objects;
import java.util.function.Consumer;

public class PostSavingModuleGppmTask extends PostSavingModule {
	private final GppmProcessingManager mGppmProcessingManager;
	/**
	 * Maps task-mode ints to handlers; only mode 1 is registered, in the constructor.
	 */
	private final HashMap<Integer, Consumer<SavingInfoContainer>> taskProcessorMap = new HashMap<>();

	public PostSavingModuleGppmTask(@NonNull GppmProcessingManager gppmProcessingManager) {
		mGppmProcessingManager = gppmProcessingManager;
		taskProcessorMap.put(1, this::processWatermarkTask);
	}

	private void removeTempCacheImageDirectory(Context context, ExtraBundle extras) {
		// Resolves files/post_process_temp/<name> under the app's files directory; the cast
		// requires the extra to be a String.
		FileUtils.deleteDirectory(context.getFilesDir().toPath().resolve("post_process_temp").resolve((String) extras.get(ExtraBundle.POST_PROCESS_TEMP_DIR_NAME)));
	}

	@Override
	public String getName() {
		return "PostSavingModuleGppmTask";
	}

	public void processWatermarkTask(SavingInfoContainer savingInfoContainer) {
		GppmProcessingData gppmProcessingData = new GppmProcessingData.Builder(savingInfoContainer)
				.putTaskInfo("watermark")
				.putDraftImgInfo()
				.putDstImgInfo()
				.putSrcImgInfo()
				.putSecMpId()
				.putExifInfo()
				.putThumbnailInfo()
				.putSefInfo()
				.putMotionPhotoInfo()
				.putLocationInfo()
				.putWatermarkInfo()
				.build();
		mGppmProcessingManager.run(gppmProcessingData.getTaskInfo());
	}

	@Override
	public void runModule(SavingInfoContainer savingInfoContainer) {
		ExtraBundle extras = savingInfoContainer.getExtraBundle();
		// Unboxing cast: a null extra bundle or a missing mode entry makes this line throw.
		int taskMode = (int) extras.get(ExtraBundle.GPPM_TASK_MODE);
		PLog.i(TAG, "process taskMode : " + taskMode);

		// The temp directory is deleted before dispatch, so it is gone even when the mode has no
		// handler.
		removeTempCacheImageDirectory(savingInfoContainer.getContext(), extras);
		Consumer<SavingInfoContainer> taskProcessor = taskProcessorMap.get(taskMode);
		// An unregistered mode throws NullPointerException here instead of silently doing nothing.
		Objects.requireNonNull(taskProcessor, "no taskProcessor for taskMode");
		taskProcessor.accept(savingInfoContainer);
	}
}
