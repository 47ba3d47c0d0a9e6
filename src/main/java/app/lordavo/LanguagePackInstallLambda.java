/*
 * Runs a suspend step that takes a wrapped session result and turns it into a language pack
 * download request. A failed result is logged under the image translator's tag and rethrown
 * unchanged. Otherwise a string resource is read from the result metadata, one language pack code
 * is collected per held pack info, and the list from w_2.K0 decides between opening the download
 * screen and a direct download request. create copies the captured list and context into a fresh
 * instance and stores its argument in result, and invoke runs that copy's body at once.
 */
package app.lordavo;

import android.content.Context;

import com.samsung.android.vexfwk.imagetranslation.LanguagePackInstaller;
import com.samsung.android.vexfwk.imagetranslation.VexFwkLanguagePackInfo;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionTotalResult;
import com.samsung.android.vexfwk.sdk.imagetranslator.FenveRiaImageTranslatorV2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import ti.w_2;
import ti.x_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LanguagePackInstallLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final Context $context;
    public final List<VexFwkLanguagePackInfo> $packInfos;

    public LanguagePackInstallLambda(List<VexFwkLanguagePackInfo> list, Context context, Continuation completion) {
        super(2, completion);
        $packInfos = list;
        $context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        LanguagePackInstallLambda lambda = new LanguagePackInstallLambda($packInfos, $context, completion);
        lambda.result = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object kotlinResult, Object completion) {
        // The argument's a field is rewrapped in a new si.o before create stores it. The Unit
        // passed to invokeSuspend is only there so throwOnFailure has nothing to throw.
        return ((LanguagePackInstallLambda) create(new si.o(((si.o) kotlinResult).a), (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Object value = ((si.o) this.result).a;
        Throwable error = si.o.a(value);
        // A non-null Throwable stops the step here, so no installer is created and nothing is
        // downloaded.
        if (error != null) {
            com.samsung.android.sdk.scs.ai.core.a_2.logException("Failed to process request : ", FenveRiaImageTranslatorV2.TAG, error);
            throw rethrow(error);
        }
        // On success the value must be a FenveRiaSessionTotalResult, or this cast throws
        // ClassCastException.
        FenveRiaSessionTotalResult fenveRiaSessionTotalResult = (FenveRiaSessionTotalResult) value;
        String resource = fenveRiaSessionTotalResult.getResultMetadata().get(FenveRiaMetadataKey.STRING_RESOURCE.INSTANCE);
        // A missing string resource falls back to "translate". It is used only by the direct
        // request branch below.
        if (resource == null) {
            resource = "translate";
        }
        Collection packInfos = $packInfos;
        Collection codes = new ArrayList(x_2.r0(packInfos, 10));
        Iterator it = packInfos.iterator();
        // Codes are taken in list order, one per pack info. An empty list gives an empty code
        // list, which takes the direct request branch.
        while (it.hasNext()) {
            VexFwkLanguagePackInfo info = (VexFwkLanguagePackInfo) it.next();
            codes.add(info.getLanguagePackCode());
        }
        final String str = resource;
        List distinctCodes = w_2.K0((List) codes);
        Collection distinctCodeCollection = distinctCodes;
        // More than two packs open the download screen, fewer are requested directly
        if (distinctCodeCollection.size() > 2) {
            LanguagePackInstaller installer = new LanguagePackInstaller($context);
            ArrayList<String> uniqueCollection = new ArrayList<>();
            // goToLangPackDownload takes an ArrayList, so w_2.x1 is given distinctCodes and this
            // new empty list, which is then passed on.
            w_2.x1(distinctCodes, uniqueCollection);
            installer.goToLangPackDownload(uniqueCollection);
        } else {
            // With two codes such as "en" and "ko", they go to w_2.W0 with a "," separator, and
            // the result is requested along with the resource string.
            new LanguagePackInstaller($context).requestLangPackDownload(w_2.W0(distinctCodes, ",", null, null, null, 62), str);
        }
        return Unit.INSTANCE;
    }

    // Rethrows the failure unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T erases to Throwable, so this cast does nothing at run time and the original exception,
        // checked or not, propagates. The RuntimeException return type only lets callers write
        // throw rethrow(error); the method never returns.
        throw (T) thrown;
    }
}
