/*
 * Tests candidate paths against a fixed base path through FileUtils. Mode 0 uses
 * isLegacyPppDirectory and any other mode uses isUnderLegacyCameraDirectory, with the base path
 * passed first in both.
 */
package com.samsung.android.camera.core2.util;

import java.nio.file.Path;
import java.util.function.Predicate;

public final class PathPredicate implements Predicate {
    public final int mode;
    public final Path path;

    public PathPredicate(Path path, int mode) {
        this.mode = mode;
        this.path = path;
    }

    @Override
    public final boolean test(Object candidate) {
        int mode = this.mode;
        Path basePath = this.path;
        // The cast runs before the switch, so a candidate that is not a Path fails in every mode.
        Path candidatePath = (Path) candidate;
        switch (mode) {
            case 0:
                return FileUtils.isLegacyPppDirectory(basePath, candidatePath);
            default:
                return FileUtils.isUnderLegacyCameraDirectory(basePath, candidatePath);
        }
    }
}
