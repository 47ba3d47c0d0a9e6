/*
 * Holds one Uri and three file Paths as an immutable value, comparing and hashing all four
 * components in declaration order and printing each under a label.
 */
package com.samsung.android.camera.core2.container;

import android.net.Uri;

import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.nio.file.Path;
import java.util.Arrays;

public final class DraftImageFileInfo extends RecordBase {
    public final Uri secMpUri;
    public final Path realDraftImageFile;
    public final Path fakeDraftImageFile;
    public final Path resultImageFile;

    public DraftImageFileInfo(Uri secMpUri, Path realDraftImageFile, Path fakeDraftImageFile, Path resultImageFile) {
        this.secMpUri = secMpUri;
        this.realDraftImageFile = realDraftImageFile;
        this.fakeDraftImageFile = fakeDraftImageFile;
        this.resultImageFile = resultImageFile;
    }

    @Override
    public final boolean equals(Object obj) {
        // Requires an exact class match rather than instanceof, so null or any other class returns
        // false.
        if (obj != null && DraftImageFileInfo.class == obj.getClass()) {
            DraftImageFileInfo otherDraftImageFileInfo = (DraftImageFileInfo) obj;
            // Arrays.equals compares element by element with null-aware equality, so two instances
            // whose matching fields are both null still compare equal.
            return Arrays.equals(new Object[]{this.secMpUri, this.realDraftImageFile, this.fakeDraftImageFile, this.resultImageFile}, new Object[]{otherDraftImageFileInfo.secMpUri, otherDraftImageFileInfo.realDraftImageFile, otherDraftImageFileInfo.fakeDraftImageFile, otherDraftImageFileInfo.resultImageFile});
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal instances always share the same class hash, so combining it with the field hash
        // keeps hashCode consistent with equals.
        return (Arrays.hashCode(new Object[]{this.secMpUri, this.realDraftImageFile, this.fakeDraftImageFile, this.resultImageFile}) * 31) + DraftImageFileInfo.class.hashCode();
    }

    @Override
    public final String toString() {
        // Component labels, in the same order as the values below
        String fieldNames = "a;b;c;d";
        Object[] args = new Object[]{this.secMpUri, this.realDraftImageFile, this.fakeDraftImageFile, this.resultImageFile};
        // The loop reads args by label index, so the label list must never be longer than the four
        // values.
        String[] attrs = fieldNames.length() == 0 ? new String[0] : fieldNames.split(";");
        StringBuilder sb = new StringBuilder();
        sb.append("DraftImageFileInfo");
        sb.append("[");
        for (int i = 0; i < attrs.length; i++) {
            sb.append(attrs[i]);
            sb.append("=");
            sb.append(args[i]);
            // The separator is skipped after the last pair, producing DraftImageFileInfo[a=…, b=…,
            // c=…, d=…].
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
