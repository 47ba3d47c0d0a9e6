package app.camera.listeners;

import android.net.Uri;

import com.sec.android.app.camera.scanner.single.TextExtractionView;

/**
 * Pairs a TextExtractionView with a Uri. The constructor does not check either for null.
 */
public final class TextViewUriHolder {
    public final TextExtractionView view;
    public final Uri uri;

    public TextViewUriHolder(TextExtractionView view, Uri uri) {
        this.view = view;
        this.uri = uri;
    }
}
