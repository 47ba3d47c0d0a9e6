/*
 * Provides a ready-made decoder setup: one DECODE step on the SIMG_CODEC plugin, with the bitmap
 * option taken from the argument.
 */
package com.samsung.android.sum.solution;

import com.samsung.android.sum.core.plugin.ImgpPlugin;
import com.samsung.android.sum.core.types.ImgpType;

public class UniImgpDirector {

    public static UniImgp createDecoder(boolean asBitmap) {
        UniImgp decoder = UniImgp.newBuilder().addImgp(ImgpType.DECODE, ImgpPlugin.Type.SIMG_CODEC).asBitmap(asBitmap).build();
        return decoder;
    }
}
