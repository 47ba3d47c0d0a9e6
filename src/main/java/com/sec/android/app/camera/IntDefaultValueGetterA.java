/*
 * A Consumer that casts each object it gets to SemDvfsManager and passes it to
 * DvfsManager.applyQuickViewBoostHint.
 */
package com.sec.android.app.camera;

import com.samsung.android.os.SemDvfsManager;

import java.util.function.Consumer;

public final class IntDefaultValueGetterA implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        DvfsManager.applyQuickViewBoostHint((SemDvfsManager) obj);
    }
}
