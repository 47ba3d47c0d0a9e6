/*
 * One object serves two callbacks that share three fields. run() reads them as a canvas scope, an
 * int and a BiMapper. invoke() reads them as two PositionInfo values and an int, plus the listener
 * argument. The constructor used decides which callback is valid; calling the other one fails at
 * its casts.
 */
package androidx.compose.remote.creation.dsl;

import androidx.compose.remote.creation.RemoteComposeWriterInterface;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

import functions.BiMapper;

/**
 * Merged lambda: run() forwards a canvas scope, an int and an action to RcCanvasScopeImpl;
 * invoke() forwards two position infos and a listener to SimpleBasePlayer.
 */
public final class i implements RemoteComposeWriterInterface, ListenerSet.Event {
    public final Object b;
    public final int a;
    public final Object c;

    /**
     * Use this constructor only when run() will be called.
     */
    public i(RcCanvasScopeImpl scope, int kind, BiMapper action) {
        this.b = scope;
        this.a = kind;
        this.c = action;
    }

    @Override
    public void invoke(Object listener) {
        // Field b holds the old position and c the new one, matching the argument order of the
        // second constructor.
        Player.PositionInfo oldPosition = (Player.PositionInfo) b;
        Player.PositionInfo newPosition = (Player.PositionInfo) c;
        Player.Listener playerListener = (Player.Listener) listener;
        SimpleBasePlayer.F(a, oldPosition, newPosition, playerListener);
    }

    @Override
    public void run() {
        // Valid only if the object was built with the RcCanvasScopeImpl constructor.
        RcCanvasScopeImpl scope = (RcCanvasScopeImpl) b;
        BiMapper action = (BiMapper) c;
        RcCanvasScopeImpl.u(scope, a, action);
    }

    /**
     * Stores the reason in a, so invoke passes it to SimpleBasePlayer.F ahead of both positions.
     */
    public i(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        this.a = reason;
        this.b = oldPosition;
        this.c = newPosition;
    }
}
