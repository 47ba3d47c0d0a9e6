/*
 * Holder that ignores its inputs and always returns ResultData(2, null, true) from createResult.
 */
package app.sync;

import app.data.ResultData;

public final class DefaultHolder extends Holder {
    public DefaultHolder(String name, Lock2 lock) {
        super(name, lock);
    }

    @Override
    public final ResultData createResult(Object item, String token) {
        return new ResultData(2, null, true);
    }
}
