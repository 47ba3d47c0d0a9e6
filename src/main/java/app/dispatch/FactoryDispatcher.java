package app.dispatch;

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
}
