/*
 * BiConsumer that releases one ExtraBundle entry, given as a key and value pair: a SingleUseFile
 * value is released directly, and any other value goes to the key's own releaser, if it has one,
 * after a cast to the key's type.
 */
package com.samsung.android.camera.core2.container;

import com.samsung.android.camera.core2.util.ExtraBundle;

import com.samsung.android.camera.core2.util.PLog;

import java.util.function.BiConsumer;

public final class ResourceReleaser implements BiConsumer {
    public final ExtraBundle bundle;

    public ResourceReleaser(ExtraBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void accept(Object o0, Object o1) {
        ExtraBundle.Key key = (ExtraBundle.Key) o0;
        if (o1 instanceof ExtraBundle.SingleUseFile) {
            ExtraBundle.SingleUseFile file = (ExtraBundle.SingleUseFile) o1;
            file.release();
            return;
        }
        // Keys without a releaser leave the value untouched and log nothing; a value that does not
        // match key.type throws ClassCastException.
        if (key.releaser != null) {
            PLog.i("ExtraBundle", "releaseResource : resource(%s)", key.name);
            key.releaser.accept(key.type.cast(o1));
        }
        return;
    }
}
