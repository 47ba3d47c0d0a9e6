/*
 * Kinds of scanned page image, each with a fixed id and a draft flag. Ids 0–3 form the ORIGINAL
 * family with the flag false, and ids 4–7 form the DRAFT family with it true.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public enum ScanImageType {
    ORIGINAL(0, false),
    ORIGINAL_CROPPED(1, false),
    ORIGINAL_MODIFIED(2, false),
    ORIGINAL_FILTER_NONE(3, false),
    DRAFT(4, true),
    DRAFT_MODIFIED(5, true),
    DRAFT_FILTER_NONE(6, true),
    DRAFT_VIEW_ORIGINAL(7, true);

    private final int mId;
    private final boolean mIsDraftImage;

    ScanImageType(int i, boolean z) {
        this.mId = i;
        this.mIsDraftImage = z;
    }

    public final int getId() {
        return this.mId;
    }

    public final boolean isDraftImage() {
        return this.mIsDraftImage;
    }
}
