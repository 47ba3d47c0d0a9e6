/*
 * A Predicate over Views whose visibility test is chosen by kind: 0 uses
 * NormalKeyScreenView.isViewVisible, and any other kind uses ResizableKeyScreenView.isViewVisible.
 * The argument is cast to View, so other types throw ClassCastException.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.view.View;

import java.util.function.Predicate;

public final class ViewPredicate implements Predicate {

    public final int kind;

    public ViewPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        View view = (View) obj;
        switch (i) {
            case 0:
                return NormalKeyScreenView.isViewVisible(view);
            default:
                return ResizableKeyScreenView.isViewVisible(view);
        }
    }
}
