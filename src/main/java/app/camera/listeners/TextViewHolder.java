package app.camera.listeners;

import com.sec.android.app.camera.scanner.single.TextExtractionView;

/**
 * Holds one TextExtractionView in a final field.
 */
public final class TextViewHolder {
    public final TextExtractionView view;

    public TextViewHolder(TextExtractionView view) {
        this.view = view;
    }
}
