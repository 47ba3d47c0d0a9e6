package com.samsung.android.camera.core2.node.aiHighRes.samsung;

import android.net.Uri;

import androidx.compose.animation.b;

import app.camera.settings.MediaReady;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.descriptor.PluginDescriptor;
import com.samsung.vcore.sum.core.descriptor.PluginDescriptorPair;
import com.samsung.vcore.sum.core.filter.MediaParserFilter;
import com.samsung.vcore.sum.core.types.Version;

import java.util.Optional;
import java.util.function.Function;

import app.latestmedia.LatestMediaProvider;

/**
 * Function whose behaviour is picked by i and whose captured argument is value; apply casts its
 * input to the type the chosen branch expects, so a mismatched input throws ClassCastException.
 */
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
            case 0:
                return SecAiHighResNodeBase.lambdaBuildJpegCamCapability(this.value, (CamCapability) obj);
            case 1:
                return Def.c(this.value, (String) obj);
            case 2:
                return PluginDescriptorPair.e(this.value, (PluginDescriptor) obj);
            case 3:
                return MediaParserFilter.f(obj, this.value);
            case 4:
                return Version.a(this.value, (String) obj);
            case 5:
                MediaReady mediaReady = (MediaReady) obj;
                Uri parse = Uri.parse(this.value);
                // A null thumbnail gives an empty Optional rather than null.
                return Optional.ofNullable(((LatestMediaProvider) mediaReady).getImageThumbnail(parse));
            // Any i outside 0 to 5 lands here.
            default:
                String str = (String) obj;
                return b.p("/storage/", this.value, str);
        }
    }
}
