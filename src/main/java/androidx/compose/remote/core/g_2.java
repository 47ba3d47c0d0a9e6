/*
 * Runs one of twelve static operation readers, picked by the int held in field a, passing the
 * WireBuffer and list along unchanged. The selector is set once in the constructor and is final,
 * so every read on an instance goes to the same reader.
 */
package androidx.compose.remote.core;

import androidx.compose.remote.core.operations.BitmapFontData;
import androidx.compose.remote.core.operations.ColorConstant;
import androidx.compose.remote.core.operations.DataListFloat;
import androidx.compose.remote.core.operations.DataListIds;
import androidx.compose.remote.core.operations.DataMapIds;
import androidx.compose.remote.core.operations.IntegerExpression;
import androidx.compose.remote.core.operations.NamedVariable;
import androidx.compose.remote.core.operations.TextMerge;
import androidx.compose.remote.core.operations.layout.MultiClickModifier;
import androidx.compose.remote.core.operations.layout.managers.FlowLayout;
import androidx.compose.remote.core.types.BooleanConstant;
import androidx.compose.remote.core.types.IntegerConstant;

import java.util.List;

// Forwards reading to the operation selected by the id given at construction.
public final class g_2 implements CompanionOperation {
    /**
     * Selector fixed at construction: 0 to 10 pick named readers, and any other int picks
     * MultiClickModifier.
     */
    public final int a;

    /**
     * Accepts any int. Values outside 0 to 10 are not refused but are routed to the default
     * reader.
     */
    public g_2(int i) {
        this.a = i;
    }

    @Override // androidx.compose.remote.core.CompanionOperation
    public final void read(WireBuffer wireBuffer, List list) {
        // Example: new g_2(4).read(buf, ops) runs IntegerConstant.read(buf, ops). new g_2(7) runs
        // BooleanConstant.read.
        switch (this.a) {
            case 0:
                FlowLayout.read(wireBuffer, list);
                return;
            case 1:
                TextMerge.read(wireBuffer, list);
                return;
            case 2:
                NamedVariable.read(wireBuffer, list);
                return;
            case 3:
                ColorConstant.read(wireBuffer, list);
                return;
            case 4:
                IntegerConstant.read(wireBuffer, list);
                return;
            case 5:
                IntegerExpression.read(wireBuffer, list);
                return;
            case 6:
                BitmapFontData.read(wireBuffer, list);
                return;
            case 7:
                BooleanConstant.read(wireBuffer, list);
                return;
            case 8:
                DataMapIds.read(wireBuffer, list);
                return;
            case 9:
                DataListIds.read(wireBuffer, list);
                return;
            case 10:
                DataListFloat.read(wireBuffer, list);
                return;
            // Reached for 11 and above and for negatives, so g_2(11) and g_2(-1) both call
            // MultiClickModifier.read.
            default:
                MultiClickModifier.read(wireBuffer, list);
                return;
        }
    }
}
