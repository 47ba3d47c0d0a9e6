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

/**
 * Helpers gathered under one shrunken name. Callers name further members of it (cropper paints,
 * panorama levels ...); only the one the camera kit plugin loader calls is written here.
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
        List<String> digests = new ArrayList<>();
        SigningInfo signingInfo = info.signingInfo;
        if (signingInfo == null) {
            return digests;
        }
        Signature[] signatures = signingInfo.getApkContentsSigners();
        if (signatures == null) {
            return digests;
        }
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        for (Signature signature : signatures) {
            byte[] digest = sha256.digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xFF));
            }
            digests.add(hex.toString());
        }
        return digests;
    }
}
