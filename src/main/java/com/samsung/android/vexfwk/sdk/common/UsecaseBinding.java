/*
 * Ties a VexFwkUsecase to a three-argument transform and to two BiMapper callbacks, one for
 * success and one for failure. All four are set once in the constructor and never reassigned.
 */
package com.samsung.android.vexfwk.sdk.common;

import com.samsung.android.vexfwk.session.VexFwkUsecase;

import functions.BiMapper;
import kotlin.jvm.functions.Function3;

public final class UsecaseBinding {

    public final VexFwkUsecase usecase;

    public final Function3 transform;

    public final BiMapper onSuccess;

    public final BiMapper onFailure;

    public UsecaseBinding(VexFwkUsecase usecase, Function3 transform, BiMapper onSuccess, BiMapper onFailure) {
        this.usecase = usecase;
        this.transform = transform;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
