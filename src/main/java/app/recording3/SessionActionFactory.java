/*
 * Builds the action for one recording command. The stored type code picks the PlaybackModeHandler
 * kind: 0 gives 3, 1 gives 0, 2 gives 1, and any other code gives 2.
 */
package app.recording3;

import app.state.StateHandler2;

import java.util.Map;

public final class SessionActionFactory {
    public final int type;

    public SessionActionFactory(int type) {
        this.type = type;
    }

    public final StateHandler2 createAction(Map map) {
        int type = this.type;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    // Reached for code 3, which is registered for RESUME_RECORDING, and for any
                    // unknown code.
                    return new PlaybackModeHandler(map, 2);
                }
                return new PlaybackModeHandler(map, 1);
            }
            return new PlaybackModeHandler(map, 0);
        }
        return new PlaybackModeHandler(map, 3);
    }
}
