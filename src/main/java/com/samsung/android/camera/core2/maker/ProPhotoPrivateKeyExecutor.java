/*
 * Dispatches a private key value to the pro photo maker. The value is cast to Integer, Boolean, a
 * DNG linear compression mode or FilterInfo, as the classId fixed at construction requires.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.container.FilterInfo;

/** Applies a private key value to the pro photo maker; classId selects the key. */
public final class ProPhotoPrivateKeyExecutor implements MakerBase.PrivateKeyExecutor {
    public final int classId;
    public final ProPhotoMaker maker;

    public ProPhotoPrivateKeyExecutor(ProPhotoMaker proPhotoMaker, int i) {
        this.classId = i;
        this.maker = proPhotoMaker;
    }

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.classId) {
            case 0:
                ProPhotoMaker.applyFirstIntegerKey(this.maker, (Integer) obj);
                break;
            case 1:
                ProPhotoMaker.applyFirstBooleanKey(this.maker, (Boolean) obj);
                break;
            case 2:
                ProPhotoMaker.applySecondBooleanKey(this.maker, (Boolean) obj);
                break;
            case 3:
                ProPhotoMaker.applyThirdBooleanKey(this.maker, (Boolean) obj);
                break;
            case 4:
                ProPhotoMaker.applyDngLinearCompressionModeKey(this.maker, (PrivateMetadata.DngLinearCompressionMode) obj);
                break;
            case 5:
                // Case 5 is the only one that calls an instance method, setFilterInfo, directly on
                // the stored maker instead of going through a static applier.
                this.maker.setFilterInfo((FilterInfo) obj);
                break;
            // classId 6 and any value outside 0 to 5 use the second integer key, so the value here
            // must be an Integer.
            default:
                ProPhotoMaker.applySecondIntegerKey(this.maker, (Integer) obj);
                break;
        }
    }
}
