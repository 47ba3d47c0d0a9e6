/*
 * Holds the mutable per-capture state that post-saving states and modules pass between one
 * another: the result file, sequence id, image buffer, content values, extra bundle, draft image
 * info and paths, recovery data, the SEC MP URI and progress flags. It owns at most one
 * ImageBuffer at a time: setting a different buffer releases the previous one, and
 * clearImageBuffer releases and drops it. SEF file types are kept as a set of ints, so adding a
 * duplicate has no effect. No method synchronizes, so callers on different threads must order
 * their own access.
 */
package com.samsung.android.camera.core2.processor.postSaving;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.io.File;
import java.nio.file.Path;
import java.util.HashSet;

public class SavingInfoContainer {
	private static final CLog.Tag TAG = new CLog.Tag("SavingInfoContainer");

	private final Context context;
	private final int ppSequenceId;
	private File resultFile;
	private Uri secMpUri;
	private int recoveryDataId;
	private boolean isSecMpUpdated;
	/**
	 * Set to true by runComplete in the partial-processed state before it runs its modules.
	 */
	private boolean isRunCompleteCalled;
	private boolean isSkipSefInsert = false;
	private ImageBuffer imageBuffer;
	private ContentValues contentValues;
	/**
	 * HashSet ignores duplicates and has no defined iteration order, so the order in
	 * getSefFileTypes is unspecified.
	 */
	private final HashSet<Integer> sefFileTypeSet = new HashSet<>();
	private ExtraBundle extraBundle;
	private ImageInfo draftImageInfo;
	private Path realDraftImageFilePath;
	private Path recoveryDataFilePath;

	public SavingInfoContainer(@NonNull Context context, int ppSequenceId, @NonNull File resultFile) {
		this.context = context;
		this.ppSequenceId = ppSequenceId;
		this.resultFile = resultFile;
	}

	public void addSefFileType(int sefFileType) {
		sefFileTypeSet.add(sefFileType);
	}

	public void clearImageBuffer() {
		// The null check makes repeated calls harmless; the buffer is released exactly once and
		// then forgotten.
		if (imageBuffer != null) {
			PLog.i(TAG, "clearImageBuffer");
			imageBuffer.release();
			imageBuffer = null;
		}
	}

	public void clearSefFileTypes() {
		sefFileTypeSet.clear();
	}

	@Nullable
	public ContentValues getContentValues() {
		return contentValues;
	}

	public Context getContext() {
		return context;
	}

	@Nullable
	public ImageInfo getDraftImageInfo() {
		return draftImageInfo;
	}

	@Nullable
	public ExtraBundle getExtraBundle() {
		return extraBundle;
	}

	@Nullable
	public ImageBuffer getImageBuffer() {
		return imageBuffer;
	}

	public int getPpSequenceId() {
		return ppSequenceId;
	}

	@Nullable
	public Path getRealDraftImageFilePath() {
		return realDraftImageFilePath;
	}

	@Nullable
	public Path getRecoveryDataFilePath() {
		return recoveryDataFilePath;
	}

	public int getRecoveryDataId() {
		return recoveryDataId;
	}

	public File getResultFile() {
		return resultFile;
	}

	@Nullable
	public Uri getSecMpUri() {
		return secMpUri;
	}

	public String getSefFileTypes() {
		// Starts with a comma and appends a comma after each type, e.g. {3, 7} gives ",3,7," and
		// an empty set gives ",".
		StringBuilder builder = new StringBuilder(",");
		sefFileTypeSet.forEach(s -> {
			builder.append(s);
			builder.append(",");
		});
		return builder.toString();
	}

	public boolean isRunCompleteCalled() {
		return isRunCompleteCalled;
	}

	public boolean isSecMpUpdated() {
		return isSecMpUpdated;
	}

	public boolean isSkipSefInsert() {
		return isSkipSefInsert;
	}

	public void removeSefFileType(int sefFileType) {
		sefFileTypeSet.remove(sefFileType);
	}

	public void setContentValues(ContentValues contentValues) {
		this.contentValues = contentValues;
	}

	public void setDraftImageInfo(ImageInfo imageInfo) {
		draftImageInfo = imageInfo;
	}

	public void setExtraBundle(ExtraBundle extraBundle) {
		this.extraBundle = extraBundle;
	}

	public void setImageBuffer(@NonNull ImageBuffer imageBuffer) {
		// Without this identity check, clearImageBuffer would release the very buffer being
		// stored.
		if (this.imageBuffer == imageBuffer) {
			return;
		}
		clearImageBuffer();
		PLog.i(TAG, "setImageBuffer");
		this.imageBuffer = imageBuffer;
	}

	public void setIsSkipSefInsert(boolean isSkipSefInsert) {
		this.isSkipSefInsert = isSkipSefInsert;
	}

	public void setRealDraftImageFilePath(Path path) {
		realDraftImageFilePath = path;
	}

	public void setRecoveryDataFilePath(Path path) {
		recoveryDataFilePath = path;
	}

	public void setRecoveryDataId(int recoveryDataId) {
		this.recoveryDataId = recoveryDataId;
	}

	public void setResultFile(File resultFile) {
		this.resultFile = resultFile;
	}

	public void setRunCompleteCalled(boolean isRunCompleteCalled) {
		this.isRunCompleteCalled = isRunCompleteCalled;
	}

	public void setSecMpUpdated(boolean isSecMpUpdated) {
		this.isSecMpUpdated = isSecMpUpdated;
	}

	public void setSecMpUri(Uri uri) {
		this.secMpUri = uri;
	}

	@Override
	public String toString() {
		// Prints only identifiers and flags; the file, buffer, bundle and paths are left out.
		return "SavingInfoContainer{" +
				"ppSequenceId=" + ppSequenceId +
				", secMpUri=" + secMpUri +
				", isSecMpUpdated=" + isSecMpUpdated +
				", isRunCompleteCalled=" + isRunCompleteCalled +
				", isSkipSefInsert=" + isSkipSefInsert +
				'}';
	}
}
