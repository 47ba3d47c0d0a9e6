/*
 * Wraps nine single-argument checks in one Predicate, chosen by kind. Eight of them test a Path
 * against a RecoveryProcessManager file rule, and one checks that a SceneInfo is non-null.
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.motionphoto.MPStoreInfo;

import java.nio.file.Path;
import java.util.Objects;
import java.util.function.Predicate;

public final class PathPredicate implements Predicate {
    public final int kind;

    public PathPredicate(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return RecoveryProcessManager.RecoveryProcessSequence.isTempImageDataFile((Path) obj);
            case 1:
                // Objects.nonNull lets a stream drop null SceneInfo entries; casting null
                // succeeds, so a null argument just yields false.
                return Objects.nonNull((MPStoreInfo.SceneInfo) obj);
            case 2:
                return RecoveryProcessManager.isRecoveryDataFile((Path) obj);
            case 3:
                return RecoveryProcessManager.isRecoveryFile((Path) obj);
            case 4:
                return RecoveryProcessManager.isDraftImageFile((Path) obj);
            case 5:
                return RecoveryProcessManager.isFakeDraftImageFile((Path) obj);
            case 6:
                return RecoveryProcessManager.matchesDraftImageName((Path) obj);
            case 7:
                return RecoveryProcessManager.isExtraDraftImageFile((Path) obj);
            // Any kind above 7 or below 0 lands here, so callers' kind values must stay in step
            // with these cases.
            default:
                return RecoveryProcessManager.isNotDraftImageFile((Path) obj);
        }
    }
}
