/*
 * Supplies the fixed prefix "ResultView" to implementers unless they override it.
 */
package app.pelvero;

import app.logging.PrefixProvider;

public interface PrefixedResultView extends PrefixProvider {
    @Override
    default String getPrefix() {
        return "ResultView";
    }
}
