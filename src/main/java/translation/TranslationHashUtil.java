package translation;

import android.util.Base64;

import com.sec.android.app.camera.scanner.single.util.CryptoUtil;
import com.sec.android.app.camera.util.Util;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The translation token step that the translate toggles share (app.callback.CallbackAdapter's
 * onTranslationButtonClicked and app.scan.crop.TranslationListener): both hand the access token it
 * returns, with the signing key, to TranslationTokenInfo.
 */
public final class TranslationHashUtil {

    private TranslationHashUtil() {
    }

    /**
     * Decrypts the app's translation token with the package signing key and returns the access
     * token.
     */
    public static String hashSigningKey(String signingKey) {
        final String CONFIG;
        // Debuggable builds decrypt a different encrypted token than release builds.
        if (Util.isDebuggableBinary()) {
            CONFIG = "d1HTIlcOZV8cpVzC9QVaNYnXA/QIryVPkycXxfKbz+UbQrsrlL3MLTedU8Kkmm5eSAwF07wAHnUqVNMgy7g8LODix83YIJxGafXOIDeSIqk=";
        } else {
            CONFIG = "P0C0HipbbmQWsfwmXZ3UK5rC753289dah7t3QNCD/ZYBlanV0m4oGPnqMtB6bZcafsDrXRkTHz2aD6xz4b4LMmWq1By+OiNcVWdZR5UkkaM=";
        }

        // The token is decrypted with the first 32 bytes of the package signing key as AES key.
        Cipher cipher;
        // SecretKeySpec throws IllegalArgumentException if the encoded key has fewer than 32
        // bytes. Exactly 32 bytes make an AES-256 key. The bytes depend on the default charset.
        SecretKeySpec secretKeySpec = new SecretKeySpec(signingKey.getBytes(Charset.defaultCharset()),
                0, 32, "AES");

        // Checked crypto exceptions are rethrown unchecked. Any failure from here on escapes the
        // click handler instead of quietly skipping translation.
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }

        try {
            // In CBC mode a wrong IV corrupts only the first 16-byte block of plaintext. A wrong
            // key usually fails the padding check in doFinal.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(CryptoUtil.IV));
        } catch (InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }

        byte[] doFinal;
        try {
            // A key that does not match the encrypted token normally surfaces here as
            // BadPaddingException, which becomes a RuntimeException.
            doFinal = cipher.doFinal(Base64.decode(CONFIG, Base64.DEFAULT));
        } catch (BadPaddingException e) {
            throw new RuntimeException(e);
        } catch (IllegalBlockSizeException e) {
            throw new RuntimeException(e);
        }
        // The plaintext is read with the default charset, the same charset used to build the key
        // bytes.
        return new String(doFinal, Charset.defaultCharset());
    }
}
