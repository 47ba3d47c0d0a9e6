/*
 * Tests a WeakReference against a captured surrogate object: kind 0 asks
 * MotionPhotoShareManager.refersToVDIS with a SurrogateMotionPhotoVDIS, and any other kind asks
 * refersToMaker with a SurrogateMotionPhotoMaker.
 */
package com.samsung.android.motionphoto;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final /* synthetic */ class ShareManagerRefPredicate implements Predicate {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ ShareManagerRefPredicate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.kind;
        Object target = this.target;
        // The boolean comes only from the static helper; this class adds no null or
        // cleared-reference check of its own.
        switch (i) {
            case 0:
                return MotionPhotoShareManager.refersToVDIS((SurrogateMotionPhotoVDIS) target, (WeakReference) obj);
            default:
                return MotionPhotoShareManager.refersToMaker((SurrogateMotionPhotoMaker) target, (WeakReference) obj);
        }
    }
}
