package animators;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;

import java.util.function.IntPredicate;

/**
 * kind picks the test: 0 matches emoji-related code points, 1 matches digits.
 */
public final class CodePointPredicate implements IntPredicate {
    public final int kind;

    public CodePointPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(int codePoint) {
        switch (kind) {
            case 0: // emoji, variation selector-16 and combining keycap
                // The two extra code points are listed so they are matched even where the emoji
                // checks alone would not match them.
                return UCharacter.hasBinaryProperty(codePoint, UProperty.EMOJI_PRESENTATION)
                        || UCharacter.hasBinaryProperty(codePoint, UProperty.EXTENDED_PICTOGRAPHIC)
                        || codePoint == 0xFE0F
                        || codePoint == 0x20E3;
            default: // 1: digits
                return Character.isDigit(codePoint);
        }
    }
}
