package com.samsung.android.camera.core2.node.uwSuperResolution.arcsoft.v1;

import android.os.Bundle;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;
import com.sec.android.app.camera.executor.AssistantActionActivity;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

import java.util.HashMap;
import java.util.function.Consumer;

/* Shared consumer; the selector picks which static callback receives target, argument and the accepted value. */
public final class ArcUwSRCallbackDispatcher implements Consumer {
    /**
     * Fixed at construction, so an instance always routes to the same callback.
     */
    public final int selector;
    /**
     * Becomes the callback's first parameter. It is cast only when accept runs.
     */
    public final Object target;
    /**
     * Becomes the second parameter, and its type depends entirely on the selector. For example, it
     * is the parameter map for case 18 and the camera frame for case 25.
     */
    public final Object argument;

    /**
     * Nothing is checked here. A target or argument of the wrong type for the selector is stored
     * as given and fails with ClassCastException later, inside accept.
     */
    public ArcUwSRCallbackDispatcher(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The accepted value becomes the callback's third parameter. Every case returns right after
     * its call, so exactly one callback runs per accept. A null value passes every cast and
     * reaches the callback as null.
     */
    @Override
    public final void accept(Object value) {
        // The numbers mean nothing outside this table. Renumbering a case means changing every
        // construction that uses that selector. Selectors 0-16, 19-24, 26 and 27 are gone: nothing
        // built them and each only called a helper that is declared nowhere.
        switch (selector) {
            case 17:
                RecordingManagerImpl.dispatchSefUpdatePrepared((CameraId) this.target, (Engine.SefDataHolder) this.argument, (RecordingManager.RecordingManagerEventListener) value);
                return;
            case 18:
                AssistantActionActivity.handleActionBundle((AssistantActionActivity) this.target, (HashMap) this.argument, (Bundle) value);
                return;
            case 25:
                LiveThumbnailPreviewManager.updateThumbnailData((LiveThumbnailPreviewManager) this.target, (byte[]) this.argument, (int[]) value);
                return;
            case 28:
                // The view drops the item from its own adapter, the one accepted here.
                ((MoreGridListView) this.target).removeItemForDragging((CommandId) this.argument);
                return;
            // Any selector not listed above lands here, including negatives and anything above 28.
            // It is not rejected; its target, argument and value are cast to the
            // MoreLinearListView types.
            default:
                ((MoreLinearListView) this.target).removeItemForDragging((CommandId) this.argument);
                return;
        }
    }
}
