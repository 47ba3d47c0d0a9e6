package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers gathered under one shrunken name. Callers name further members of it (cropper paints,
 * panorama levels ...); only the one the camera kit plugin loader calls is written here, with the
 * digest helper that it shares with the quick-share provider's signature check.
 */
public final class d {

    private d() {
    }

    /**
     * The SHA-256 digests of the package's signing certificates, as upper-case hex, in the order
     * the package manager gives them (the form the plugin loader matches its known signers in).
     */
    public static List<String> i(Context context, String packageName)
            throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        PackageInfo info = context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
        List<byte[]> certificates = new ArrayList<>();
        SigningInfo signingInfo = info.signingInfo;
        Signature[] signatures = signingInfo == null ? null : signingInfo.getApkContentsSigners();
        if (signatures != null) {
            for (Signature signature : signatures) {
                certificates.add(signature.toByteArray());
            }
        }
        List<String> digests = new ArrayList<>();
        for (String digest : sha256Hex(certificates)) {
            digests.add(digest.toUpperCase(Locale.ROOT));
        }
        return digests;
    }

    /** The SHA-256 digest of each input, as lower-case hex, in the inputs' order. */
    public static List<String> sha256Hex(List<byte[]> inputs) throws NoSuchAlgorithmException {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        List<String> digests = new ArrayList<>(inputs.size());
        for (byte[] input : inputs) {
            // digest() resets the instance, so each input gets its own hash.
            byte[] digest = sha256.digest(input);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            digests.add(hex.toString());
        }
        return digests;
    }
}
