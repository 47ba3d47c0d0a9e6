/*
 * Routes the decoding of one operation from a WireBuffer to one of thirty static read methods,
 * chosen by the int held in field a. The field is final and set only in the constructor, so each
 * instance always dispatches to the same reader and can be reused for every read of that kind. The
 * buffer and the list go unchanged to the chosen reader, and this class itself neither reads from
 * the buffer nor touches the list.
 */
package androidx.compose.remote.core;

import androidx.compose.remote.core.operations.BitmapTextMeasure;
import androidx.compose.remote.core.operations.ColorTheme;
import androidx.compose.remote.core.operations.ComponentValue;
import androidx.compose.remote.core.operations.DataDynamicListFloat;
import androidx.compose.remote.core.operations.DataMapLookup;
import androidx.compose.remote.core.operations.DrawArc;
import androidx.compose.remote.core.operations.DrawBitmap;
import androidx.compose.remote.core.operations.DrawBitmapFontTextOnPath;
import androidx.compose.remote.core.operations.DrawBitmapTextAnchored;
import androidx.compose.remote.core.operations.DrawContent;
import androidx.compose.remote.core.operations.DrawToBitmap;
import androidx.compose.remote.core.operations.FontData;
import androidx.compose.remote.core.operations.MatrixFromPath;
import androidx.compose.remote.core.operations.ParticlesCompare;
import androidx.compose.remote.core.operations.PathExpression;
import androidx.compose.remote.core.operations.RootContentBehavior;
import androidx.compose.remote.core.operations.ShaderData;
import androidx.compose.remote.core.operations.Skip;
import androidx.compose.remote.core.operations.TextSubtext;
import androidx.compose.remote.core.operations.TextTransform;
import androidx.compose.remote.core.operations.UpdateDynamicFloatList;
import androidx.compose.remote.core.operations.WakeIn;
import androidx.compose.remote.core.operations.layout.managers.CoreText;
import androidx.compose.remote.core.operations.layout.managers.ImageLayout;
import androidx.compose.remote.core.operations.layout.managers.StateLayout;
import androidx.compose.remote.core.operations.layout.managers.TextLayout;
import androidx.compose.remote.core.operations.layout.managers.TextStyle;
import androidx.compose.remote.core.operations.loom.PatternArgument;
import androidx.compose.remote.core.operations.loom.PatternBlock;
import androidx.compose.remote.core.operations.loom.PatternForEach;

import java.util.List;

// Forwards reading to the operation selected by the id given at construction.
public final class d implements CompanionOperation {
    /**
     * Selector for read, fixed at construction. Values 0 to 28 pick a named reader, and every
     * other int, negative ones included, picks WakeIn.
     */
    public final int a;

    /**
     * Every case returns right after its call, so exactly one reader runs per call and no case
     * falls through into the next.
     */
    @Override // androidx.compose.remote.core.CompanionOperation
    public final void read(WireBuffer wireBuffer, List list) {
        // Example: new d(5).read(buf, ops) matches case 5 and runs DrawArc.read(buf, ops), while
        // new d(3) would run DrawContent.read with the same arguments.
        switch (this.a) {
            case 0:
                TextLayout.read(wireBuffer, list);
                return;
            case 1:
                ImageLayout.read(wireBuffer, list);
                return;
            case 2:
                StateLayout.read(wireBuffer, list);
                return;
            case 3:
                DrawContent.read(wireBuffer, list);
                return;
            case 4:
                ComponentValue.read(wireBuffer, list);
                return;
            case 5:
                DrawArc.read(wireBuffer, list);
                return;
            case 6:
                PatternArgument.read(wireBuffer, list);
                return;
            case 7:
                DataMapLookup.read(wireBuffer, list);
                return;
            case 8:
                DrawBitmap.read(wireBuffer, list);
                return;
            case 9:
                ShaderData.read(wireBuffer, list);
                return;
            case 10:
                RootContentBehavior.read(wireBuffer, list);
                return;
            case 11:
                MatrixFromPath.read(wireBuffer, list);
                return;
            case 12:
                PathExpression.read(wireBuffer, list);
                return;
            case 13:
                PatternBlock.read(wireBuffer, list);
                return;
            case 14:
                ParticlesCompare.read(wireBuffer, list);
                return;
            case 15:
                DataDynamicListFloat.read(wireBuffer, list);
                return;
            case 16:
                UpdateDynamicFloatList.read(wireBuffer, list);
                return;
            case 17:
                Skip.read(wireBuffer, list);
                return;
            case 18:
                // The switch never checks the id against the buffer contents, so a wrong id makes
                // a different reader consume the same bytes.
                CoreText.read(wireBuffer, list);
                return;
            case 19:
                TextStyle.read(wireBuffer, list);
                return;
            case 20:
                TextTransform.read(wireBuffer, list);
                return;
            case 21:
                ColorTheme.read(wireBuffer, list);
                return;
            case 22:
                TextSubtext.read(wireBuffer, list);
                return;
            case 23:
                BitmapTextMeasure.read(wireBuffer, list);
                return;
            case 24:
                PatternForEach.read(wireBuffer, list);
                return;
            case 25:
                DrawBitmapFontTextOnPath.read(wireBuffer, list);
                return;
            case 26:
                DrawBitmapTextAnchored.read(wireBuffer, list);
                return;
            case 27:
                FontData.read(wireBuffer, list);
                return;
            // 28 is the highest explicit id, and the switch covers 0 to 28 without gaps.
            case 28:
                DrawToBitmap.read(wireBuffer, list);
                return;
            // Reached for 29 and above and for any negative value, so d(29) and d(-1) both run
            // WakeIn.read. Any value given its own case stops reaching this branch.
            default:
                WakeIn.read(wireBuffer, list);
                return;
        }
    }

    /**
     * Stores the selector only. Nothing checks the range, so an out-of-range id is accepted here
     * and sent to the default reader when read is called.
     */
    public d(int i) {
        this.a = i;
    }
}
