/*
 * Picks one of thirty static operation readers by the int fixed in field a and hands it the
 * WireBuffer and the list unchanged. Construction sets the selector once, and each later read call
 * uses it to run one reader and return. The object holds no other state, so one instance can serve
 * any number of reads for its operation kind.
 */
package androidx.compose.remote.core;

import androidx.compose.remote.core.operations.ConditionalOperations;
import androidx.compose.remote.core.operations.DrawCircle;
import androidx.compose.remote.core.operations.FloatFunctionCall;
import androidx.compose.remote.core.operations.FloatFunctionDefine;
import androidx.compose.remote.core.operations.HapticFeedback;
import androidx.compose.remote.core.operations.Header;
import androidx.compose.remote.core.operations.IdLookup;
import androidx.compose.remote.core.operations.ImageAttribute;
import androidx.compose.remote.core.operations.ParticlesCreate;
import androidx.compose.remote.core.operations.ParticlesLoop;
import androidx.compose.remote.core.operations.PathAppend;
import androidx.compose.remote.core.operations.PathCombine;
import androidx.compose.remote.core.operations.PathCreate;
import androidx.compose.remote.core.operations.PathTween;
import androidx.compose.remote.core.operations.Rem;
import androidx.compose.remote.core.operations.SoundData;
import androidx.compose.remote.core.operations.SoundExpression;
import androidx.compose.remote.core.operations.TextAttribute;
import androidx.compose.remote.core.operations.TextLength;
import androidx.compose.remote.core.operations.TextMeasure;
import androidx.compose.remote.core.operations.TimeAttribute;
import androidx.compose.remote.core.operations.TouchExpression;
import androidx.compose.remote.core.operations.layout.CanvasOperations;
import androidx.compose.remote.core.operations.layout.ImpulseOperation;
import androidx.compose.remote.core.operations.layout.ImpulseProcess;
import androidx.compose.remote.core.operations.layout.managers.Custom;
import androidx.compose.remote.core.operations.matrix.MatrixConstant;
import androidx.compose.remote.core.operations.matrix.MatrixExpression;
import androidx.compose.remote.core.operations.matrix.MatrixVectorMath;
import androidx.compose.remote.core.semantics.CoreSemantics;

import java.util.List;

// Forwards reading to the operation selected by the id given at construction.
public final class e implements CompanionOperation {
    /**
     * Final selector read by the switch. Ids 0 to 28 each map to one reader, and anything else
     * maps to ConditionalOperations.
     */
    public final int a;

    /**
     * Returns nothing itself. Whatever a reader adds to the list or takes from the buffer is that
     * reader's doing, not this method's.
     */
    @Override // androidx.compose.remote.core.CompanionOperation
    public final void read(WireBuffer wireBuffer, List list) {
        // Worked case: new e(6).read(buf, ops) matches case 6 and calls Header.read(buf, ops). new
        // e(0) calls IdLookup.read instead.
        switch (this.a) {
            case 0:
                IdLookup.read(wireBuffer, list);
                return;
            case 1:
                Rem.read(wireBuffer, list);
                return;
            case 2:
                MatrixConstant.read(wireBuffer, list);
                return;
            case 3:
                MatrixExpression.read(wireBuffer, list);
                return;
            case 4:
                MatrixVectorMath.read(wireBuffer, list);
                return;
            case 5:
                Custom.read(wireBuffer, list);
                return;
            case 6:
                Header.read(wireBuffer, list);
                return;
            case 7:
                TextMeasure.read(wireBuffer, list);
                return;
            case 8:
                TextLength.read(wireBuffer, list);
                return;
            // The ids are plain positions in this switch and are not compared with anything read
            // from the buffer, so the pairing of id and reader exists only here.
            case 9:
                TouchExpression.read(wireBuffer, list);
                return;
            case 10:
                PathTween.read(wireBuffer, list);
                return;
            case 11:
                PathCreate.read(wireBuffer, list);
                return;
            case 12:
                PathAppend.read(wireBuffer, list);
                return;
            case 13:
                ImpulseOperation.read(wireBuffer, list);
                return;
            case 14:
                ImpulseProcess.read(wireBuffer, list);
                return;
            case 15:
                ParticlesCreate.read(wireBuffer, list);
                return;
            case 16:
                SoundData.read(wireBuffer, list);
                return;
            case 17:
                ParticlesLoop.read(wireBuffer, list);
                return;
            case 18:
                DrawCircle.read(wireBuffer, list);
                return;
            case 19:
                FloatFunctionCall.read(wireBuffer, list);
                return;
            case 20:
                FloatFunctionDefine.read(wireBuffer, list);
                return;
            case 21:
                CanvasOperations.read(wireBuffer, list);
                return;
            case 22:
                CoreSemantics.read(wireBuffer, list);
                return;
            case 23:
                ImageAttribute.read(wireBuffer, list);
                return;
            case 24:
                TextAttribute.read(wireBuffer, list);
                return;
            case 25:
                TimeAttribute.read(wireBuffer, list);
                return;
            case 26:
                PathCombine.read(wireBuffer, list);
                return;
            case 27:
                SoundExpression.read(wireBuffer, list);
                return;
            // Last explicit id. Raising the count of cases changes which values still reach the
            // default.
            case 28:
                HapticFeedback.read(wireBuffer, list);
                return;
            // Catches 29 and up and every negative id, so new e(100) and new e(-5) both run
            // ConditionalOperations.read.
            default:
                ConditionalOperations.read(wireBuffer, list);
                return;
        }
    }

    /**
     * No validation: any int is stored, and one outside 0 to 28 resolves to ConditionalOperations
     * only when read is called.
     */
    public e(int i) {
        this.a = i;
    }
}
