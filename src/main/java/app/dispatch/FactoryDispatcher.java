package app.dispatch;

import android.util.Log;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;

/**
 * The text extraction's LordaVo result callback that CallbackAdapter hands to startLordaVo.
 */
public final class FactoryDispatcher
        implements TextExtractionDrawHelper.LordaVoResultCallback {

    public final int factoryId;

    public FactoryDispatcher(int factoryId) {
        this.factoryId = factoryId;
    }

    /**
     * The translation request's result (0 done, 2 failed, -1 error) is logged under the view's tag,
     * beside its startLordaVo line; no caller acts on it.
     */
    @Override
    public void onResult(int resultCode) {
        Log.d("TextExtractionView", "startLordaVo result : " + resultCode);
    }
}
