package keyscreen;

import keyevent.KeyEventHandler;

/**
 * Declares no members, so KeyEventHandler can have no method left for it to implement.
 */
public final class PlaceholderListener implements KeyEventHandler {
}
