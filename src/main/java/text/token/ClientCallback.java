/*
 * Action1 that casts its argument to String and returns Identifier.fromString of it.
 */
package text.token;

import functions.Action1;

public final class ClientCallback implements Action1 {
    @Override
    public final Object invoke(Object obj) {
        return Identifier.fromString((String) obj);
    }
}
