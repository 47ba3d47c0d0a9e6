/*
 * Supplies the pooling base with DirectBuffer instances: new ones come from DirectBuffer.allocate,
 * and discarded ones are freed through DirectBuffer.release.
 */
package com.samsung.android.camera.core2.util;

import android.content.Context;

import androidx.annotation.NonNull;

public class DirectBufferPool extends BufferPoolBase<DirectBuffer> {
    private static final String TAG = "DirectBufferPool";

    @Override
    public String getTag() {
        return TAG;
    }

    public DirectBufferPool(@NonNull Context context) {
        super(context);
    }

    public DirectBufferPool(@NonNull Context context, int maxBufferCount) {
        super(context, maxBufferCount);
    }

    @Override
    public DirectBuffer allocBuffer(int sizeOfBuffer) {
        // A size of zero or less throws IllegalArgumentException from allocate's positive check.
        return DirectBuffer.allocate(sizeOfBuffer);
    }

    @Override
    public void releaseBuffer(@NonNull DirectBuffer directBuffer) {
        directBuffer.release();
    }
}
