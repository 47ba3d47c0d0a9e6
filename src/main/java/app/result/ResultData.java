package app.result;

import java.util.ArrayList;

/**
 * What a multi-page scan save wrote: one PDF, or the saved images in page order.
 */
public final class ResultData {
    public final boolean pdfMode;
    public final ArrayList<String> savedFiles;

    public ResultData(boolean pdfMode, ArrayList<String> savedFiles) {
        this.pdfMode = pdfMode;
        this.savedFiles = savedFiles;
    }

    /** The PDF's path; null when images were saved, or when nothing was. */
    public String getPdfPath() {
        return pdfMode && !savedFiles.isEmpty() ? savedFiles.get(0) : null;
    }

    /** The saved images' paths; null when a PDF was saved. */
    public ArrayList<String> getImagePaths() {
        return pdfMode ? null : savedFiles;
    }
}
