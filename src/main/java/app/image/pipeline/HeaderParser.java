/*
 * Reads an image's type and orientation from either an InputStream or a ByteBuffer, and every
 * method may throw IOException. Both orientation methods also take a FileSource from the pool
 * package alongside the data.
 */
package app.image.pipeline;

import app.pool.FileSource;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface HeaderParser {
    ImageHeaderParser.ImageType getImageType(ByteBuffer buffer) throws IOException;
    
    ImageHeaderParser.ImageType getImageType(InputStream inputStream) throws IOException;
    
    int getOrientation(InputStream inputStream, FileSource fileSource) throws IOException;
    
    int getOrientation(ByteBuffer byteBuffer, FileSource arrayPool) throws IOException;
}
