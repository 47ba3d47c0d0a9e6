/*
 * Picks its behavior from the int kind given at construction. Kind 5 parses the stored string as a
 * Uri and asks the incoming object for that image's thumbnail, wrapped in an Optional. Any other
 * kind passes "/storage/", the stored string and the incoming string to b.concatThree.
 */
package com.samsung.android.camera.core2.node.aiHighRes.samsung;

import android.net.Uri;

import androidx.compose.animation.b;

import app.camera.settings.MediaReady;


import java.util.Optional;
import java.util.function.Function;

import app.latestmedia.LatestMediaProvider;

public final class DispatchingFunction implements Function {
    public final int i;
    public final String value;

    public DispatchingFunction(String str, int i) {
        this.i = i;
        this.value = str;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.i) {
            // Kinds 0 to 4 are gone: nothing built them, and each only called a helper declared
            // nowhere.
            case 5:
                MediaReady mediaReady = (MediaReady) obj;
                Uri parse = Uri.parse(this.value);
                return Optional.ofNullable(((LatestMediaProvider) mediaReady).getImageThumbnail(parse));
            default:
                String str = (String) obj;
                return b.concatThree("/storage/", this.value, str);
        }
    }
}
