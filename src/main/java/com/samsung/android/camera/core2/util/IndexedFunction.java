/*
 * Maps one argument through a helper chosen by kind, so a single class stands in for fourteen
 * different Function bodies. Kinds 0 to 12 each name one call or conversion. Any other value
 * treats the argument as a String key for Sequencer.SequenceBundle.createForKey. The caller must
 * pass the type that the chosen case casts to.
 */
package com.samsung.android.camera.core2.util;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;

import java.util.function.Function;

public final class IndexedFunction implements Function {
	public final int kind;

	public IndexedFunction(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object apply(Object obj) {
		switch (this.kind) {
			case 0:
				return CLog.convertArgument(obj);
			case 1:
				return DngUtils.readExtraBundle((ExtraBundle)obj);
			case 2:
				return ExifUtils.readExtraBundle((ExtraBundle)obj);
			case 3:
				return ((Size)obj).toString();
			case 4:
				return JpegUtils.mapExternalMetadata((ExternalJpegMetadata)obj);
			case 5:
				return JpegUtils.convertExternalMetadata((ExternalJpegMetadata)obj);
			case 6:
				return JpegUtils.extractExternalMetadata((ExternalJpegMetadata)obj);
			case 7:
				return JpegUtils.transformExternalMetadata((ExternalJpegMetadata)obj);
			case 8:
				return JpegUtils.convertLongValue((Long)obj);
			case 9:
				return JpegUtils.readExtraBundle((ExtraBundle)obj);
			case 10:
				return ResultImageSizeUtils.hasHighresUpscaleOffBit((Long)obj);
			case 11:
				return SizeUtils.getArea((Size)obj);
			case 12:
				// Builds a new Sequencer.Step from the incoming step with 0 as the second
				// argument, rather than returning the input itself.
				return new Sequencer.Step((Sequencer.Step)obj, 0);
			default:
				return Sequencer.SequenceBundle.createForKey((String)obj);
		}
	}
}
