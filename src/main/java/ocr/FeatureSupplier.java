/*
 * A Function0 whose fixed variant number picks one of 29 zero-argument calls into helpers such as
 * FenveRiaImageOcrV2, FenveRiaUnifiedDetector, NativeLoader, EnvUtils, Rune and VexFwkBitmap, and
 * returns that call's result unchanged. Variants 1 and 2 only force ControlSetter to load and then
 * return a constant. Any number outside 0 to 28 runs the default branch.
 */
package ocr;

import androidx.core.oneui.common.internal.device.SeslDeviceUtil;
import androidx.savedstate.compose.LocalSavedStateRegistryOwnerKt;

import app.floating.ControlSetter;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.VexImageTranslatorPool;
import com.samsung.android.app.sdk.deepsky.textextraction.util.AnimationUtil;
import com.samsung.android.app.sdk.deepsky.textextraction.util.Rune;
import com.samsung.android.vexfwk.bitmap.VexFwkBitmap;
import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2;
import com.samsung.android.vexfwk.sdk.unifiedDetector.FenveRiaUnifiedDetector;
import com.samsung.vcore.platform.jni.NativeLoader;
import com.samsung.vcore.platform.os.EnvUtils;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class FeatureSupplier implements Function0 {
    /**
     * Read on every invoke and never changed after construction, so one instance always runs the
     * same branch.
     */
    public final int variant;

    public FeatureSupplier(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        // Each case calls its helper afresh on every invoke; nothing is cached here.
        switch (this.variant) {
            case 0:
                return FenveRiaImageOcrV2.d();
            case 1:
                // Reading the static field makes sure ControlSetter is initialised.
                int i = ControlSetter.marker;
                // Variant 1 therefore always yields Boolean.FALSE, whatever value ControlSetter
                // holds.
                return Boolean.FALSE;
            case 2:
                // This is the same forced load as variant 1, but the result is Unit rather than a
                // Boolean.
                int i2 = ControlSetter.marker;
                return Unit.INSTANCE;
            case 3:
                return FenveRiaUnifiedDetector.d();
            case 4:
                return FenveRiaUnifiedDetector.e();
            case 5:
                return FenveRiaUnifiedDetector.f();
            case 6:
                return NativeLoader.a();
            case 7:
                return EnvUtils.b();
            case 8:
                return EnvUtils.c();
            case 9:
                return EnvUtils.a();
            case 10:
                return SeslDeviceUtil.a();
            case 11:
                return ((VexImageTranslatorPool.Companion) null).b();
            case 12:
                return AnimationUtil.a();
            case 13:
                return AnimationUtil.e();
            case 14:
                return Rune.l();
            case 15:
                return Rune.f();
            case 16:
                return Rune.b();
            case 17:
                return Rune.h();
            case 18:
                return Rune.c();
            case 19:
                return Rune.e();
            case 20:
                return Rune.i();
            case 21:
                return Rune.a();
            case 22:
                return Rune.j();
            case 23:
                return Rune.g();
            case 24:
                return Rune.k();
            case 25:
                return Rune.d();
            case 26:
                return Rune.m();
            case 27:
                return Rune.n();
            case 28:
                return VexFwkBitmap.a();
            default:
                // Reached by 29 and above and by negative numbers alike. For example, variant -1
                // and variant 40 both end here.
                return LocalSavedStateRegistryOwnerKt.a();
        }
    }
}
