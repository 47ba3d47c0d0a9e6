/*
 * A Function over AbstractMap.SimpleEntry values. Kind 0 returns the entry's key cast to View, and
 * any other kind hands the whole entry to ResizableKeyScreenView.toOptionalView. An input of
 * another type throws ClassCastException.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.view.View;

import java.util.AbstractMap;
import java.util.function.Function;

public final class ViewEntryFunction implements Function {

    public final int kind;

    public ViewEntryFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        AbstractMap.SimpleEntry simpleEntry = (AbstractMap.SimpleEntry) obj;
        switch (i) {
            case 0:
                return (View) simpleEntry.getKey();
            default:
                return ResizableKeyScreenView.toOptionalView(simpleEntry);
        }
    }
}
