/*
 * Adapts a ByteBuffer GIF decoder to InputStream sources. Method a accepts a stream only when the
 * header parsers report GIF, and b reads the whole stream into memory and passes it to the wrapped
 * decoder with the requested size and options.
 */
package gif;

import gif.b;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import p0.h0_2;

public final class StreamGifDecoder implements n0.m {
    public final b decoder;
    public final ArrayList parsers;
    public final a6.e arrayPool;

    public StreamGifDecoder(ArrayList parsers, b decoder, a6.e arrayPool) {
        this.parsers = parsers;
        this.decoder = decoder;
        this.arrayPool = arrayPool;
    }

    @Override // n0.m
    public final boolean a(Object source, n0.k options) throws IOException {
        InputStream inputStream = (InputStream) source;
        // With the disable-animation option set, the stream is refused without its header ever
        // being read.
        if (!((Boolean) options.c(GifOptions.disableAnimation)).booleanValue()) {
            return com.bumptech.glide.e.X(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
        }
        return false;
    }

    @Override // n0.m
    public final h0_2 b(Object source, int width, int height, n0.k options) {
        byte[] bytes;
        InputStream inputStream = (InputStream) source;
        // The stream is copied in 16384-byte chunks until read returns -1; a 40000-byte GIF takes
        // three reads of 16384, 16384 and 7232 bytes before end of stream.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byteArrayOutputStream.flush();
                    bytes = byteArrayOutputStream.toByteArray();
                    break;
                }
            }
        } catch (IOException e) {
            // A read failure is logged at level 5 (Log.WARN) and b returns null instead of
            // throwing, so bytes already read are dropped.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            bytes = null;
        }
        if (bytes == null) {
            return null;
        }
        return this.decoder.b(ByteBuffer.wrap(bytes), width, height, options);
    }
}
