/*
 * Implements Transformation with two behaviours chosen by mode. Mode 0, used by the shared
 * INSTANCE, returns the incoming style unchanged. Any other mode reads the byte buffer held by the
 * style's decoder and returns a ByteArrayStyle wrapping a byte array with those bytes. The style
 * passed in must yield an ActionCallback from get(), or the cast throws.
 */
package app.filter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import app.io.CharStringInterpreter;

import buffer.BufferHolder;

import gif.ActionCallback;

import codec.PresetItem;

import image.ImageStyle;

import resource.ByteArrayStyle;

public final class ByteBufferTransformation implements Transformation {
    public final int mode;
    public static final ByteBufferTransformation INSTANCE = new ByteBufferTransformation(0);

    public ByteBufferTransformation(int i) {
        this.mode = i;
    }

    @Override
    public final ImageStyle transform(ImageStyle imageStyle, PresetItem presetItem) {
        switch (this.mode) {
            case 0:
                return imageStyle;
            default:
                // Works on a read-only view, so the decoder's own buffer keeps its position and
                // limit and cannot be written through this code.
                ByteBuffer byteBufferAsReadOnlyBuffer = ((ActionCallback) imageStyle.get()).state.loader.decoder.data.asReadOnlyBuffer();
                AtomicReference atomicReference = BufferHolder.bufferRef;
                CharStringInterpreter charStringInterpreter = null;
                if (!byteBufferAsReadOnlyBuffer.isReadOnly() && byteBufferAsReadOnlyBuffer.hasArray()) {
                    byte[] bytes = byteBufferAsReadOnlyBuffer.array();
                    int arrayOffset = byteBufferAsReadOnlyBuffer.arrayOffset();
                    int limit = byteBufferAsReadOnlyBuffer.limit();
                    charStringInterpreter = new CharStringInterpreter(bytes, arrayOffset, limit);
                }
                byte[] bytes2;
                // Reuse the backing array only when it spans the whole buffer; otherwise copy the contents.
                if (charStringInterpreter != null && charStringInterpreter.offset == 0 && charStringInterpreter.limit == ((byte[]) charStringInterpreter.stack).length) {
                    bytes2 = byteBufferAsReadOnlyBuffer.array();
                } else {
                    ByteBuffer readOnlyBuffer = byteBufferAsReadOnlyBuffer.asReadOnlyBuffer();
                    // The position is reset to 0 before the bulk get, so the copy spans indices 0
                    // up to the limit. A buffer with limit 10 yields a 10-byte array whatever its
                    // current position.
                    bytes2 = new byte[readOnlyBuffer.limit()];
                    ((Buffer) readOnlyBuffer).position(0);
                    readOnlyBuffer.get(bytes2);
                }
                return new ByteArrayStyle(bytes2);
        }
    }
}
