package com.samsung.android.camera.core2.container;

import android.net.Uri;

import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.nio.file.Path;
import java.util.Arrays;

public final class DraftImageFileInfo extends RecordBase {
    public final Uri uri;
    public final Path imagePath;
    public final Path thumbnailPath;
    public final Path draftPath;

    public DraftImageFileInfo(Uri uri, Path path, Path path2, Path path3) {
        this.uri = uri;
        this.imagePath = path;
        this.thumbnailPath = path2;
        this.draftPath = path3;
    }

    @Override
    public final boolean equals(Object obj) {
        // Exact class match, so null or any other type is unequal.
        if (obj != null && DraftImageFileInfo.class == obj.getClass()) {
            DraftImageFileInfo otherDraftImageFileInfo = (DraftImageFileInfo) obj;
            return Arrays.equals(new Object[]{this.uri, this.imagePath, this.thumbnailPath, this.draftPath}, new Object[]{otherDraftImageFileInfo.uri, otherDraftImageFileInfo.imagePath, otherDraftImageFileInfo.thumbnailPath, otherDraftImageFileInfo.draftPath});
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields in the same order that equals compares, so equal objects
        // always hash equally. Null fields are allowed here and in equals.
        return (Arrays.hashCode(new Object[]{this.uri, this.imagePath, this.thumbnailPath, this.draftPath}) * 31) + DraftImageFileInfo.class.hashCode();
    }

    @Override
    public final String toString() {
        // Component labels, in the same order as the values below
        String fieldNames = "a;b;c;d";
        Object[] args = new Object[]{this.uri, this.imagePath, this.thumbnailPath, this.draftPath};
        // Labels pair with args by index, so any added field needs a label too. More labels than
        // values would throw.
        String[] attrs = fieldNames.length() == 0 ? new String[0] : fieldNames.split(";");
        StringBuilder sb = new StringBuilder();
        sb.append("DraftImageFileInfo");
        sb.append("[");
        for (int i = 0; i < attrs.length; i++) {
            sb.append(attrs[i]);
            sb.append("=");
            sb.append(args[i]);
            // The separator goes only between entries.
            if (i != attrs.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
