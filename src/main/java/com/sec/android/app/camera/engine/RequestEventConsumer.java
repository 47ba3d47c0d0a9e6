/*
 * Wraps a RequestEventManager and a type code as a BiConsumer that forwards two Integer arguments
 * to one of the manager's static helpers.
 */
package com.sec.android.app.camera.engine;

import java.util.function.BiConsumer;

public final class RequestEventConsumer implements BiConsumer {
    public final RequestEventManager manager;
    public final int type;

    public RequestEventConsumer(RequestEventManager requestEventManager, int type) {
        this.type = type;
        this.manager = requestEventManager;
    }

    /**
     * Both arguments are cast to Integer, so other types throw ClassCastException. Type 0 clears
     * the start-preview sequence id, and every other code resets the apply-settings one.
     */
    public final void accept(Object first, Object second) {
        int type = this.type;
        Integer firstValue = (Integer) first;
        Integer secondValue = (Integer) second;
        RequestEventManager requestEventManager = this.manager;
        switch (type) {
            case 0:
                RequestEventManager.clearStartPreviewSequenceId(requestEventManager, firstValue, secondValue);
                return;
            default:
                RequestEventManager.resetApplySettingsSequenceId(requestEventManager, firstValue, secondValue);
                return;
        }
    }
}
