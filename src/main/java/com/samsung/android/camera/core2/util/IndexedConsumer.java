/*
 * Pairs the stored operand with each accepted argument and routes both to a step chosen by kind.
 * Kind 0 goes to DirectBuffer.notifyBufferReleased, 1 to BasketCollector.collectItem on an
 * ArrayList and 2 to QuramResizer.updateImageSize. Any other kind removes the argument from the
 * operand as a Set.
 */
package com.samsung.android.camera.core2.util;

import android.util.Size;

import java.util.ArrayList;
import java.util.Set;
import java.util.function.Consumer;

public final class IndexedConsumer implements Consumer {
	public final int kind;
	public final Object operand;

	public IndexedConsumer(Object object, int kind) {
		this.kind = kind;
		this.operand = object;
	}

	@Override
	public final void accept(Object obj) {
		int n = this.kind;
		Object v = this.operand;
		switch (n) {
			case 0: {
				DirectBuffer.notifyBufferReleased((DirectBuffer)v, (DirectBuffer.BufferReleasedCallback)obj);
				return;
			}
			case 1: {
				BasketCollector.collectItem((ArrayList)v, (BasketCollector.Item)obj);
				return;
			}
			case 2: {
				QuramResizer.updateImageSize((Size)v, (ImageInfo)obj);
				return;
			}
		}
		((Set)v).remove((UniqueThread)obj);
	}
}
