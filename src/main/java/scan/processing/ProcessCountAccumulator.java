/*
 * Consumer that adds processor counts into shared pending and processed counters. Mode 0 takes one
 * ProcessorInfo and increments one counter according to its state. Any other mode takes a
 * ScanFileInfo and counts its ORIGINAL_MODIFIED file, running a nested mode-0 pass over that
 * file's processors.
 */
package scan.processing;

import android.util.Pair;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import app.scanfile.ScanFileInfo;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessResult2;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;

public final class ProcessCountAccumulator implements Consumer {

	public final int mode;
	public final AtomicInteger pendingCount;
	public final AtomicInteger processedCount;

	public ProcessCountAccumulator(final AtomicInteger pendingCount, final AtomicInteger processedCount,
			final int mode) {
		this.mode = mode;
		this.pendingCount = pendingCount;
		this.processedCount = processedCount;
	}

	@Override
	public final void accept(final Object file) {
		Pair processabledCount;
		switch (this.mode) {
			case 0: {
				if (((ProcessorInfo) file).processState != ProcessResult2.NOT_PROCESSED) {
					this.processedCount.incrementAndGet();
				} else {
					this.pendingCount.incrementAndGet();
				}
				break;
			}
			default: {
				final ScanFileInfo scanFileInfo = (ScanFileInfo) file;
				// With no ORIGINAL_MODIFIED processors, all n steps count as pending; for example,
				// 3 listed processors add 4.
				final int n = scanFileInfo.getProcessorList().size() + 1;
				final ScanImageType imageType = ScanImageType.ORIGINAL_MODIFIED;
				if (scanFileInfo.getFileProcessors(imageType) == null) {
					this.pendingCount.addAndGet(n);
				} else {
					// If processors exist but the file slot is null, the pair stays null and
					// neither counter changes.
					if (scanFileInfo.files[imageType.getId()] == null) {
						processabledCount = null;
					} else {
						// count pending and processed processors of the modified original file
						final FileInfo2 fileInfo = scanFileInfo.files[imageType.getId()];
						final AtomicInteger pending = new AtomicInteger(0);
						final AtomicInteger processed = new AtomicInteger(0);
						// Fresh counters keep this file's totals apart, so they can be added to
						// the outer counters as a pair.
						fileInfo.processors.values().forEach(new ProcessCountAccumulator(pending, processed, 0));
						processabledCount = new Pair<>(pending.get(), processed.get());
					}
					if (processabledCount != null) {
						this.pendingCount.addAndGet((Integer) processabledCount.first);
						this.processedCount.addAndGet((Integer) processabledCount.second);
					}
				}
				break;
			}
		}
	}
}
