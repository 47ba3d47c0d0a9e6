package app.dispatch;

import android.view.View;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.util.Supplier;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.glance.session.TimeSource;
import androidx.work.ListenableWorker;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.samsung.android.vexfwk.sdk.imagetagger.VexFwkImageTagger;
import com.samsung.android.vexfwk.sdk.imagetranslator.FenveRiaImageTranslator;
import com.samsung.android.vexfwk.sdk.imgstyletransfer.VexFwkImageStyleTransfer;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkImageObjectRemover;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjRemover;
import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcr;
import com.samsung.android.vexfwk.sdk.winedetector.VexFwkWineDetector;

/**
 * One object serving many single-method interfaces. Only get, construct, getInterpolation and
 * invoke read factoryId, each for its own ids (0–5, 22–28, 12–17, 8–9). Each sends any other id to
 * its default branch, so an id meant for one method still returns a value from another.
 */
public final class FactoryDispatcher
        implements Supplier, OnApplyWindowInsetsListener, TextExtractionDrawHelper.LordaVoResultCallback, TimeSource, CallbackToFutureAdapter.Resolver, Interpolator, DoubleFunction, VisualTransformation, ObjectConstructor {

    public final int factoryId;

    public FactoryDispatcher(int factoryId) {
        this.factoryId = factoryId;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return ListenableWorker.a(completer);
    }

    @Override
    public Object construct() {
        // Ids 22 to 28 each pick a constructor; every other id gets r().
        return switch (this.factoryId) {
            case 22 -> ConstructorConstructor.p();
            case 23 -> ConstructorConstructor.c();
            case 24 -> ConstructorConstructor.j();
            case 25 -> ConstructorConstructor.a();
            case 26 -> ConstructorConstructor.h();
            case 27 -> ConstructorConstructor.b();
            case 28 -> ConstructorConstructor.l();
            default -> ConstructorConstructor.r();
        };
    }

    @Override
    public TransformedText filter(AnnotatedString annotatedString) {
        return VisualTransformation.Companion.a(annotatedString);
    }

    @Override
    public Object get() {
        // Ids 0 to 5 pick an image feature; every other id, including those used by the other
        // switches, gets the wine detector.
        return switch (this.factoryId) {
            case 0 -> VexFwkImageTagger.e();
            case 1 -> FenveRiaImageTranslator.p();
            case 2 -> ((VexFwkImageStyleTransfer.Companion) null).a();
            case 3 -> VexFwkImageObjectRemover.m();
            case 4 -> VexFwkObjRemover.e();
            case 5 -> FenveRiaImageOcr.d();
            default -> VexFwkWineDetector.e();
        };
    }

    @Override
    public float getInterpolation(float f) {
        // For example, id 12 applies Transition.a, while id 18, like any id outside 12–17, applies
        // Transition.b.
        return switch (this.factoryId) {
            case 12 -> Transition.a(f);
            case 13 -> Transition.h(f);
            case 14 -> Transition.f(f);
            case 15 -> Transition.e(f);
            case 16 -> Transition.c(f);
            case 17 -> Transition.g(f);
            default -> Transition.b(f);
        };
    }

    @Override
    public double invoke(double d) {
        // Ids 8 and 9 map to the two ColorSpaces functions; any other id uses Rgb.h.
        return switch (this.factoryId) {
            case 8 -> ColorSpaces.a(d);
            case 9 -> ColorSpaces.b(d);
            default -> Rgb.h(d);
        };
    }

    @Override
    public long markNow() {
        return TimeSource.Companion.a();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return DrawerLayout.a(view, windowInsetsCompat);
    }
}
