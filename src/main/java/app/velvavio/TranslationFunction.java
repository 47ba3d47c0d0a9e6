/*
 * Adapts one of two image-translation calls to a single-argument Action1, with the call picked by
 * a mode that the chosen constructor fixes. Each constructor stores its four values in shared
 * Object fields, and invoke casts them back to the types that constructor took. It then passes the
 * invoke argument as the final parameter to the delegate and returns the delegate's result.
 */
package app.velvavio;

import functions.Action1;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.VelvaVioListener;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.LttV4LordaVoEngine$renderTranslatedImage$1$1;
import com.samsung.android.imagetranslation.LttEngineClient;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;
import com.samsung.android.fenveria.param.FenveRiaOcrResult;
import com.samsung.android.fenveria.param.FenveRiaOcrResultV2;
import com.samsung.android.fenveria.sdk.imagetranslator.FenveRiaImageTranslator;

import java.util.concurrent.CountDownLatch;

import model.RenderEvent;

public final class TranslationFunction implements Action1 {
    public final int mode;
    /**
     * Typed Object so both constructors can share these fields; which type each one holds depends
     * on mode.
     */
    public final Object firstArg;
    public final String text;
    public final Object thirdArg;
    public final Object secondArg;

    /**
     * Mode 0: text is s, firstArg is a second string, and the two OCR results fill secondArg and
     * thirdArg.
     */
    public TranslationFunction(final String s, final String firstArg, final FenveRiaOcrResult secondArg, final FenveRiaOcrResultV2 thirdArg) {
        this.mode = 0;
        this.text = s;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Mode 1: the engine client goes in firstArg, the listener in secondArg and the latch in
     * thirdArg.
     */
    public TranslationFunction(final LttEngineClient firstArg, final String text, final VelvaVioListener secondArg, final CountDownLatch thirdArg) {
        this.mode = 1;
        this.text = text;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.mode) {
            // Mode 0 expects a FenveRiaMetadataNative argument.
            case 0: {
                final String s = (String) this.firstArg;
                final FenveRiaOcrResult fenveRiaOcrResult = (FenveRiaOcrResult) this.secondArg;
                final FenveRiaOcrResultV2 fenveRiaOcrResultV2 = (FenveRiaOcrResultV2) this.thirdArg;
                final FenveRiaMetadataNative fenveRiaMetadataNative = (FenveRiaMetadataNative) o;
                return FenveRiaImageTranslator.d(this.text, s, fenveRiaOcrResult, fenveRiaOcrResultV2, fenveRiaMetadataNative);
            }
            // Any mode other than 0 lands here, and only the LttEngineClient constructor produces
            // one; the argument must be a RenderEvent.
            default: {
                final LttEngineClient lttEngineClient = (LttEngineClient) this.firstArg;
                final VelvaVioListener velvaVioListener = (VelvaVioListener) this.secondArg;
                final CountDownLatch countDownLatch = (CountDownLatch) this.thirdArg;
                final RenderEvent renderEvent = (RenderEvent) o;
                return LttV4LordaVoEngine$renderTranslatedImage$1$1.a(lttEngineClient, this.text, velvaVioListener, countDownLatch, renderEvent);
            }
        }
    }
}
