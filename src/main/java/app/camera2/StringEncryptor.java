/*
 * Turns a string into a log-ready form by XORing its bytes with the app signature and
 * Base64-encoding the result. A one-character prefix comes from the debuggable flag, which is set
 * once from Build.TYPE.
 */
package app.camera2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.Base64;

public abstract class StringEncryptor {

    public static final boolean debuggable;

    static {
        String type = Build.TYPE;
        boolean isDebug;

        if ("".equals(type) || "userdebug".equals(type)) {
            isDebug = true;
        } else {
            isDebug = false;
        }
        debuggable = isDebug;
    }

    /**
     * Null or empty input is returned unchanged, and a null signature gives an empty string. The
     * key is capped at 128 characters and reused cyclically, so with a 2-byte key, plaintext bytes
     * 0, 1 and 2 use key bytes 0, 1 and 0. The output is the prefix, the Base64 text, then a
     * space.
     */
    public static String encrypt(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }

        final String key = PackageUtil.getAppSignature(context.getApplicationContext());
        if (key == null) {
            Log.w("StringEncryptor", "encrypt: key is null");
            return "";
        }

        final String actualKey = key.length() > 128 ? key.substring(0, 128) : key;

        byte[] plainBytes = value.getBytes(Charset.defaultCharset());
        byte[] keyBytes = actualKey.getBytes(Charset.defaultCharset());
        byte[] encryptedData = new byte[plainBytes.length];

        for (int i = 0; i < plainBytes.length; i++) {
            encryptedData[i] = (byte) (plainBytes[i] ^ keyBytes[i % keyBytes.length]);
        }

        String prefix = debuggable ? "0" : "1";
        String encoded = Base64.getEncoder().encodeToString(encryptedData);
        return new StringBuilder().append(prefix).append(encoded).append(" ").toString();
    }
}
