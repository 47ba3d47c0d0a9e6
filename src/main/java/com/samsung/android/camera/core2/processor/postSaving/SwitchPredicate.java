package com.samsung.android.camera.core2.processor.postSaving;

import com.samsung.android.camera.core2.device.BackInvokedCallback;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.sum.core.DebugUtils;
import com.samsung.android.sum.core.types.nn.NNFW;
import com.sec.android.app.camera.filter.FilterStorage;
import com.sec.android.app.camera.interfaces.FilterManager;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.Map;
import java.util.function.Predicate;

import app.qrcode.result.BackInvokedCallback;

/**
 * A {@link java.util.function.Predicate} that holds several predicate bodies
 * and runs the one chosen by the selector.
 *
 * @param selector A cardinal number to choose how to branch the body.
 * @param operand A pre-bound parameter for {@link java.util.function.Predicate#test(Object)} method.
 */
public record SwitchPredicate(String operand, int selector) implements Predicate {
    @Override
    public boolean test(Object t) {
        // The selector fixes both the branch and the type t must have. A mismatched argument
        // throws ClassCastException at the cast.
        return switch (selector) {
            case 0:
                yield PostSavingStateManagerGroup.matchesLastPathSegment(operand, (SavingInfoContainer.SavingInfo) t);
            case 1:
                yield DebugUtils.SumDebugLevel.matches(operand, (DebugUtils.SumDebugLevel) t);
            case 2:
                // operand is the text searched and t the part looked for, the reverse of the usual
                // predicate direction.
                yield operand.contains((String) t);
            case 3:
                yield NNFW.matchesEntry(operand, (Map.Entry) t);
            case 4:
                yield FilterStorage.matchesTitle(operand, (FilterManager.Filter) t);
            case 5:
                yield Resolution.matchesString(operand, (Resolution) t);
            case 6:
                yield Resolution.matchesFps(operand, (Resolution) t);
            case 7:
                // True when operand begins with t, so t is the prefix.
                yield operand.startsWith((String) t);
            default:
                // Every selector outside 0..7 lands here and expects a BackInvokedCallback,
                // matched on its name.
                yield ((BackInvokedCallback) t).name().equals(operand);
            };
    }
}
