/*
 * Raw Consumer that routes each accepted value to one of five static SecBeautyNode handlers. The
 * handler is picked by a selector fixed at construction, and the stored node is passed along with
 * the cast value.
 */
package com.samsung.android.camera.core2.node.beauty.samsung.v4;

import java.util.function.Consumer;

/**
 * Forwards each consumed value to one of SecBeautyNode's handlers, chosen by the selector.
 */
public final class SecBeautyNodeDispatcher implements Consumer {
    public final int selector;
    public final SecBeautyNode node;
    public SecBeautyNodeDispatcher(SecBeautyNode node, int selector) {
        this.selector = selector;
        this.node = node;
    }

    @Override
    public void accept(Object o) {
        int select = selector;
        SecBeautyNode sbn = node;
        // Selector 0 expects an int[], and every other selector expects an Integer, so a value of
        // the wrong type throws ClassCastException.
        switch (select) {
            case 0:
                SecBeautyNode.handleIntArrayValue(sbn, (int[]) o);
                break;
            case 1:
                SecBeautyNode.handleFirstIntValue(sbn, (Integer) o);
                break;
            case 2:
                SecBeautyNode.handleSecondIntValue(sbn, (Integer) o);
                break;
            case 3:
                SecBeautyNode.handleThirdIntValue(sbn, (Integer) o);
                break;
            // Any selector outside 0 to 3, including negatives, lands here.
            default:
                SecBeautyNode.handleFourthIntValue(sbn, (Integer) o);
                break;
        }
    }
}
