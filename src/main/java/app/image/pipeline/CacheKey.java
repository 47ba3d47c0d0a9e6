/*
 * Contract for values that feed a message digest and must compare and hash by value, with UTF-8
 * for text.
 */
package app.image.pipeline;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();
}
