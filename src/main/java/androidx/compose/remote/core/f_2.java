/*
 * Dispatches the reading of a single operation to one of thirty static read methods, chosen by the
 * int stored once in field a. read checks the selector in a switch, calls the matching reader with
 * the same buffer and list it received, and returns at once. Because the selector never changes
 * after construction, an instance always reaches the same reader.
 */
package androidx.compose.remote.core;

import androidx.compose.remote.core.operations.BitmapData;
import androidx.compose.remote.core.operations.ClipPath;
import androidx.compose.remote.core.operations.ClipRect;
import androidx.compose.remote.core.operations.ColorAttribute;
import androidx.compose.remote.core.operations.ColorExpression;
import androidx.compose.remote.core.operations.DebugMessage;
import androidx.compose.remote.core.operations.DrawBitmapFontText;
import androidx.compose.remote.core.operations.DrawBitmapInt;
import androidx.compose.remote.core.operations.DrawLine;
import androidx.compose.remote.core.operations.DrawOval;
import androidx.compose.remote.core.operations.DrawPath;
import androidx.compose.remote.core.operations.DrawRect;
import androidx.compose.remote.core.operations.DrawRoundRect;
import androidx.compose.remote.core.operations.DrawText;
import androidx.compose.remote.core.operations.DrawTextAnchored;
import androidx.compose.remote.core.operations.DrawTextOnPath;
import androidx.compose.remote.core.operations.DrawTweenPath;
import androidx.compose.remote.core.operations.FloatConstant;
import androidx.compose.remote.core.operations.FloatExpression;
import androidx.compose.remote.core.operations.MatrixRestore;
import androidx.compose.remote.core.operations.MatrixRotate;
import androidx.compose.remote.core.operations.MatrixSave;
import androidx.compose.remote.core.operations.MatrixScale;
import androidx.compose.remote.core.operations.MatrixSkew;
import androidx.compose.remote.core.operations.MatrixTranslate;
import androidx.compose.remote.core.operations.PaintData;
import androidx.compose.remote.core.operations.PathData;
import androidx.compose.remote.core.operations.PlaySound;
import androidx.compose.remote.core.operations.TextFromFloat;
import androidx.compose.remote.core.operations.layout.modifiers.LayoutComputeOperation;

import java.util.List;

// Forwards reading to the operation selected by the id given at construction.
public final class f_2 implements CompanionOperation {
    /**
     * Final dispatch key. 0 to 28 name specific readers, and all other values select
     * TextFromFloat.
     */
    public final int a;

    /**
     * Exactly one reader runs per call, because each branch ends in return, and the list is passed
     * through untouched by this method.
     */
    @Override // androidx.compose.remote.core.CompanionOperation
    public final void read(WireBuffer wireBuffer, List list) {
        // Example: new f_2(14).read(buf, ops) lands on case 14 and calls PaintData.read(buf, ops).
        // new f_2(0) calls DrawLine.read.
        switch (this.a) {
            case 0:
                DrawLine.read(wireBuffer, list);
                return;
            case 1:
                DebugMessage.read(wireBuffer, list);
                return;
            case 2:
                ColorAttribute.read(wireBuffer, list);
                return;
            case 3:
                DrawOval.read(wireBuffer, list);
                return;
            case 4:
                DrawPath.read(wireBuffer, list);
                return;
            case 5:
                DrawRect.read(wireBuffer, list);
                return;
            case 6:
                DrawRoundRect.read(wireBuffer, list);
                return;
            case 7:
                DrawTextOnPath.read(wireBuffer, list);
                return;
            case 8:
                PlaySound.read(wireBuffer, list);
                return;
            case 9:
                DrawText.read(wireBuffer, list);
                return;
            case 10:
                DrawBitmapFontText.read(wireBuffer, list);
                return;
            case 11:
                DrawTweenPath.read(wireBuffer, list);
                return;
            case 12:
                DrawBitmapInt.read(wireBuffer, list);
                return;
            case 13:
                PathData.read(wireBuffer, list);
                return;
            case 14:
                PaintData.read(wireBuffer, list);
                return;
            // Ids 15 and 17 select the restore and save readers as separate instances. Each call
            // reads only the one operation its id selects, so this class does not pair them.
            case 15:
                MatrixRestore.read(wireBuffer, list);
                return;
            case 16:
                MatrixRotate.read(wireBuffer, list);
                return;
            case 17:
                MatrixSave.read(wireBuffer, list);
                return;
            case 18:
                MatrixScale.read(wireBuffer, list);
                return;
            case 19:
                LayoutComputeOperation.read(wireBuffer, list);
                return;
            case 20:
                MatrixSkew.read(wireBuffer, list);
                return;
            case 21:
                MatrixTranslate.read(wireBuffer, list);
                return;
            case 22:
                ClipPath.read(wireBuffer, list);
                return;
            case 23:
                ClipRect.read(wireBuffer, list);
                return;
            case 24:
                BitmapData.read(wireBuffer, list);
                return;
            case 25:
                FloatConstant.read(wireBuffer, list);
                return;
            case 26:
                FloatExpression.read(wireBuffer, list);
                return;
            case 27:
                DrawTextAnchored.read(wireBuffer, list);
                return;
            // Highest explicit id, with cases 0 to 28 all filled.
            case 28:
                ColorExpression.read(wireBuffer, list);
                return;
            // Any value above 28 or below 0 arrives here, so new f_2(29) and new f_2(-1) both call
            // TextFromFloat.read.
            default:
                TextFromFloat.read(wireBuffer, list);
                return;
        }
    }

    /**
     * Keeps the id as given without a range check. An out-of-range id is not rejected here but
     * falls to the default branch on read.
     */
    public f_2(int i) {
        this.a = i;
    }
}
