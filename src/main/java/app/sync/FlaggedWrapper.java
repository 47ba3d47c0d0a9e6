/*
 * Wrapper whose createWithFlag ignores the flag and always returns ResultData(2,
 * EmptyListHolder.instance, false), pairing the shared empty list with false.
 */
package app.sync;

import app.data.ResultData;
import functions.NoArgFunction;
import app.list.EmptyListHolder;

public final class FlaggedWrapper extends Wrapper {
    public FlaggedWrapper(Holder holder, NoArgFunction function) {
        super(holder, function);
    }

    @Override
    public final ResultData createWithFlag(boolean flag) {
        return new ResultData(2, EmptyListHolder.instance, false);
    }
}
