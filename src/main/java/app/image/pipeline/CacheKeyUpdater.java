/*
 * Callback that writes one option's key bytes and value into a digest.
 */
package app.image.pipeline;

import java.security.MessageDigest;

public interface CacheKeyUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
