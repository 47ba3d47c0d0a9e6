/*
 * Connects a TextExtractionView to the translate-capsule click callback, so the view and its draw
 * helper switch translation mode together when the capsule is toggled.
 */
package app.scan.crop;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

import elrelia.save.MatrixChangeListener;

public final class TextExtractionDrawListener implements MatrixChangeListener, TextExtractionDrawHelper.TranslateCapsuleClickListener {
    /**
     * The single view every callback acts on; it is fixed at construction.
     */
    public final TextExtractionView view;

    public TextExtractionDrawListener(TextExtractionView textExtractionView) {
        this.view = textExtractionView;
    }

    /**
     * Keeps the view's translationMode flag and its draw helper in step; always set both together.
     */
    @Override
    public void onTranslationButtonClicked(boolean checked) {
        TextExtractionView textExtractionView = this.view;
        textExtractionView.translationMode = checked;
        textExtractionView.drawHelper.setTranslateMode(checked);
    }
}
