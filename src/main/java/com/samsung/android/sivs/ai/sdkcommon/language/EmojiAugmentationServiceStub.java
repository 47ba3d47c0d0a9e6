/*
 * Abstract Binder base for IEmojiAugmentationService; NO_FLAGS names the zero transaction flag
 * value.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;

public abstract class EmojiAugmentationServiceStub extends Binder implements IEmojiAugmentationService {
    public static final int NO_FLAGS = 0;
}
