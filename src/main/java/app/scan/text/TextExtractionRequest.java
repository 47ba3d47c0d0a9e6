package app.scan.text;

import android.net.Uri;

import com.sec.android.app.camera.scanner.single.TextExtractionView;

/**
 * Pairs a text extraction view with the URI of the image to extract text from.
 */
public final class TextExtractionRequest {
    public final TextExtractionView view;
    public final Uri imageUri;

    /**
     * Both fields are stored as given, with no null check, and never change.
     */
    public TextExtractionRequest(TextExtractionView view, Uri imageUri) {
        this.view = view;
        this.imageUri = imageUri;
    }
}
