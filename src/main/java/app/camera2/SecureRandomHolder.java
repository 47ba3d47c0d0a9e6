/*
 * Holds one process-wide SecureRandom, created at class load, for callers to share.
 */
package app.camera2;

import java.security.SecureRandom;

public abstract class SecureRandomHolder {
    public static final SecureRandom secureRandom = new SecureRandom();
}
