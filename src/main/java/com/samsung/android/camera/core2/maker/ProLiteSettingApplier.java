/*
 * Applies one private setting to a ProLitePhotoMaker, with kind picking watermark enable, the
 * non-destruction toggle or filter info.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FilterInfo;

public final class ProLiteSettingApplier implements MakerBase.PrivateKeyExecutor {
    public final int kind;
    public final ProLitePhotoMaker maker;

    @Override // com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor
    public final void apply(Object obj) {
        switch (this.kind) {
            case 0:
                ProLitePhotoMaker.setWatermarkEnabled(this.maker, (Boolean) obj);
                return;
            case 1:
                ProLitePhotoMaker.invokeNonDestructionEnableToggle(this.maker, (Boolean) obj);
                return;
            // Kind 2 and any unlisted value set the filter through the maker's instance method,
            // while the first two kinds go through static helpers that take the maker explicitly.
            default:
                this.maker.setFilterInfo((FilterInfo) obj);
                return;
        }
    }

    public ProLiteSettingApplier(ProLitePhotoMaker proLitePhotoMaker, int kind) {
        this.kind = kind;
        this.maker = proLitePhotoMaker;
    }
}
