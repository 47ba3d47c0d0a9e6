/*
 * Decodes animated WebP images with the platform ImageDecoder, from a ByteBuffer when kind is 0 or
 * an InputStream for any other kind. handles reads the header using the parser list in
 * decoders.first; for streams it also passes decoders.second as a FileSource. It accepts only
 * ANIMATED_WEBP. decode builds an ImageDecoder source and passes it, with the requested size and
 * options, to ApiCallBuilder.decodeSource.
 */
package app.decode;

import app.image.pipeline.Options;
import app.image.pipeline.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import app.pool.FileSource;

import util.PoolHolder;

import scan.file.ApiCallBuilder;

import android.graphics.ImageDecoder;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AnimatedWebpDecoder implements ResourceDecoder {
    public final ApiCallBuilder decoders;
    /**
     * Picks the input type: 0 means ByteBuffer and any other value means InputStream, so the
     * object given to handles and decode must match.
     */
    public final int kind;

    public AnimatedWebpDecoder(ApiCallBuilder openbitmapinfo, int i) {
        this.kind = i;
        this.decoders = openbitmapinfo;
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        // Starts true and is cleared for any other sniffed type, including a static WebP or an
        // unknown type.
        boolean animated = true;
        switch (this.kind) {
            case 0:
                ImageHeaderParser.ImageType bufferType = com.bumptech.glide.c_2.u((ByteBuffer) obj, (ArrayList) this.decoders.first);
                if (bufferType != ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                    animated = false;
                }
                return animated;
            default:
                InputStream inputStream = (InputStream) obj;
                ApiCallBuilder openbitmapinfo = this.decoders;
                ImageHeaderParser.ImageType streamType = com.bumptech.glide.c_2.v((ArrayList) openbitmapinfo.first, inputStream, (FileSource) openbitmapinfo.second);
                if (streamType != ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                    animated = false;
                }
                return animated;
        }
    }

    @Override
    public final Resource decode(Object obj, int i, int i2, Options options) throws IOException {
        switch (this.kind) {
            case 0:
                return ApiCallBuilder.decodeSource(ImageDecoder.createSource((ByteBuffer) obj), i, i2, options);
            default:
                // The whole stream is first read into a ByteBuffer, so both branches build the
                // decoder source from a buffer.
                ByteBuffer buffer = PoolHolder.readBuffer((InputStream) obj);
                return ApiCallBuilder.decodeSource(ImageDecoder.createSource(buffer), i, i2, options);
        }
    }
}
