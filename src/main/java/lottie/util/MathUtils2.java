/*
 * Static helpers for point addition, clamping, floor modulo and interpolation, plus one matcher
 * step that records a matching named node as a new MatchState.
 */
package lottie.util;

import android.graphics.PointF;

import java.util.ArrayList;

import common.IntentFilterFactory;
import content.NamedNode;
import match.MatchState;

public abstract class MathUtils2 {
    public static final PointF scratchPoint = new PointF();

    /**
     * When the node's name matches at index i, appends a state built from matchState2 with the
     * name added to its keys and the node attached. matchState itself is only queried.
     */
    public static void addNodeIfMatches(MatchState matchState, int i, ArrayList arrayList, MatchState matchState2, NamedNode namedNode) {
        if (matchState.matches(i, namedNode.getName())) {
            String name = namedNode.getName();
            MatchState matchState3 = new MatchState(matchState2);
            matchState3.keys.add(name);
            MatchState matchState4 = new MatchState(matchState3);
            matchState4.node = namedNode;
            arrayList.add(matchState4);
        }
    }

    public static PointF addPoints(PointF pointF, PointF pointF2) {
        return new PointF(pointF.x + pointF2.x, pointF.y + pointF2.y);
    }

    /**
     * Bounds f to [f2, f3]: clamp(5, 0, 1) gives 1 and clamp(-2, 0, 1) gives 0.
     */
    public static float clamp(float f, float f2, float f3) {
        return Math.max(f2, Math.min(f3, f));
    }

    // Floor-style modulo on the values truncated to int.
    public static int floorModFloat(float a, float b) {
        int ia = (int) a;
        int ib = (int) b;
        int q = ia / ib;
        boolean sameSign = (ia ^ ib) >= 0;
        int r = ia % ib;
        if (sameSign || r == 0) return ia - ib * q;
        // Example: a = -3.5 and b = 10 truncate to -3 and 10, so q = 0. The signs differ and r =
        // -3, so the result is -3 - 10*(-1) = 7. An ib of zero throws ArithmeticException.
        return ia - ib * (q - 1);
    }

    public static float lerp(float f, float f2, float f3) {
        return IntentFilterFactory.interpolate(f2, f, f3, f);
    }
}
