package app.scan.text;

import com.sec.android.app.camera.scanner.single.TextExtractionView;

import app.lanlara.TextExtractionAsyncTask;

/**
 * Holds a text extraction view together with its extraction task.
 */
public final class TextExtractionState {
    public final TextExtractionView view;
    public final TextExtractionAsyncTask callbacks;

    /**
     * Both references are stored as given, with no null check, and never change.
     */
    public TextExtractionState(TextExtractionView view, TextExtractionAsyncTask callbacks) {
        this.view = view;
        this.callbacks = callbacks;
    }
}
