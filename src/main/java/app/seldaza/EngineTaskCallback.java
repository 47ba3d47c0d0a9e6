/*
 * Adapts a one-argument callback to one of two engine handlers. Construction captures a client, an
 * engine, a bitmap, a listener and a latch, and invoke casts its argument to o_2 and forwards it
 * with all of them. Kind 0 routes to onRenderResult and any other kind to onInitResult. invoke
 * returns whatever the chosen handler returns.
 */
package app.seldaza;

import kotlin.jvm.functions.Function1;

import android.graphics.Bitmap;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.VelvaVioListener;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.LttLordaVoEngine;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.LttV4LordaVoEngine;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.LttV4LordaVoEngine$renderTranslatedImage$1$1;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.LttV5LordaVoEngine;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.LttV5LordaVoEngine$initLttEngineClient$1;
import com.samsung.android.imagetranslation.LttEngineClient;

import java.util.concurrent.CountDownLatch;

import r4.o_2;

public final class EngineTaskCallback implements Function1<Object, Object> {
    public final int kind;
    public final Bitmap bitmap;
    public final CountDownLatch latch;
    public final VelvaVioListener listener;
    public final LttLordaVoEngine lttEngine;
    public final LttEngineClient lttClient;

    /**
     * Takes kind as the last parameter, and the remaining arguments are stored as given and reused
     * on every invoke.
     */
    public EngineTaskCallback(LttEngineClient lttEngineClient, LttLordaVoEngine lttLordaVoEngine, Bitmap bitmap, VelvaVioListener velvaVioListener, CountDownLatch countDownLatch, int kind) {
        this.kind = kind;
        this.lttClient = lttEngineClient;
        this.lttEngine = lttLordaVoEngine;
        this.bitmap = bitmap;
        this.listener = velvaVioListener;
        this.latch = countDownLatch;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        LttEngineClient lttEngineClient = this.lttClient;
        Bitmap bitmap = this.bitmap;
        VelvaVioListener velvaVioListener = this.listener;
        CountDownLatch countDownLatch = this.latch;
        LttLordaVoEngine lttLordaVoEngine = this.lttEngine;
        // Cast before dispatch, so an argument that is not an o_2 throws even on the default
        // branch.
        o_2 result = (o_2) obj;
        switch (kind) {
            case 0:
                // The engine must be an LttV4LordaVoEngine for kind 0 and an
                // LttV5LordaVoEngine otherwise, or the cast throws. The latch is handed
                // on unchanged.
                return LttV4LordaVoEngine$renderTranslatedImage$1$1.onRenderResult(lttEngineClient, (LttV4LordaVoEngine) lttLordaVoEngine, bitmap, velvaVioListener, countDownLatch, result);
            // Every kind other than 0 lands here, so no value of kind is rejected.
            default:
                return LttV5LordaVoEngine$initLttEngineClient$1.onInitResult(lttEngineClient, (LttV5LordaVoEngine) lttLordaVoEngine, bitmap, velvaVioListener, countDownLatch, result);
        }
    }
}
