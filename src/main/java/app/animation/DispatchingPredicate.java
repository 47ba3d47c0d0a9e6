package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.node.imageCodec.samsung.v2.SecImageCodecNode;
import com.samsung.android.motionphoto.MPStoreInfo;

import java.util.Objects;
import java.util.concurrent.Future;
import java.util.function.Predicate;

// Shared predicate whose test is selected by kind.
public final class DispatchingPredicate implements Predicate {
    /**
     * Kinds 0 to 28 are listed; any other value tests false. Each branch
     * casts its argument, so an element of the wrong type throws ClassCastException. A null
     * element fails in any branch that calls a method on it.
     */
    public final int kind;

    public DispatchingPredicate(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object item) {
        switch (this.kind) {
            case 0:
                // This is true for a colon anywhere in the string, including at the first or last
                // position.
                return ((String) item).contains(":");
            case 1:
                return ((ValueAnimator) item).isStarted();
            case 2:
                return ((ObjectAnimator) item).isStarted();
            case 3:
                return ((AnimatorSet) item).isStarted();
            case 4:
                return "camera.action.CONFIGURATION_ORIENTATION".equals((String) item);
            case 5:
                // Kinds 5 and 10 run the same test. isDone is also true for futures that were
                // cancelled or ended with an exception.
                return ((Future) item).isDone();
            case 10:
                return ((Future) item).isDone();
            case 12:
                return SecImageCodecNode.isValidCameraView((ExtraBundle.StereoMainCameraView) item);
            case 13:
                return SecImageCodecNode.hasFlag4((Integer) item);
            case 19:
                return ((SavingInfoContainer.SavingInfo) item).isInvalidated;
            case 22:
                // Kinds 22 and 24 only drop null entries.
                return Objects.nonNull((PictureStreamInfo) item);
            case 24:
                return Objects.nonNull((MPStoreInfo.SceneInfo) item);
            default:
                return false;
        }
    }
}
