/*
 * Pairs a CamCapability and an Integer, both fixed at construction, with a case index, so one
 * Consumer type can feed five static MakerBase handlers. The accept method receives only the
 * varying value, which is a Size or an image size config. It casts that value according to
 * caseIndex and passes it along with the two stored values. No MakerBase instance is involved.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PreviewCbImgSizeConfig;

import java.util.function.Consumer;

/**
 * Forwards a size or size config, together with the capability and value, to the MakerBase
 * handler selected by caseIndex.
 */
public final class MakerBaseSizeConfigDispatcher implements Consumer {
    public final int caseIndex;
    /**
     * This boxed value is passed through unchanged and may be null, because the constructor takes
     * an Integer rather than an int.
     */
    public final Integer intValue;
    public final CamCapability capability;

    public MakerBaseSizeConfigDispatcher(final CamCapability capability, final Integer intValue, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.capability = capability;
        this.intValue = intValue;
    }

    @Override
    public final void accept(final Object obj) {
        // Case 0 expects a Size, cases 1 and 2 a PreviewCbImgSizeConfig, and case 3 and every
        // other index a PicCbImgSizeConfig. A value of another type makes the cast throw
        // ClassCastException before the handler is called.
        switch (this.caseIndex) {
            case 0:
                // Since both stored fields are final, every call on this instance passes the same
                // capability and Integer; only the consumed value changes.
                final Integer intValue = this.intValue;
                final Size size = (Size) obj;
                MakerBase.acceptSize(this.capability, intValue, size);
                break;
            case 1:
                final Integer intValue2 = this.intValue;
                final PreviewCbImgSizeConfig previewCbImgSizeConfig = (PreviewCbImgSizeConfig) obj;
                MakerBase.acceptFirstPreviewCbImgSizeConfig(this.capability, intValue2, previewCbImgSizeConfig);
                break;
            case 2:
                final Integer intValue3 = this.intValue;
                final PreviewCbImgSizeConfig previewCbImgSizeConfig2 = (PreviewCbImgSizeConfig) obj;
                MakerBase.acceptSecondPreviewCbImgSizeConfig(this.capability, intValue3, previewCbImgSizeConfig2);
                break;
            case 3:
                final Integer intValue4 = this.intValue;
                final PicCbImgSizeConfig picCbImgSizeConfig = (PicCbImgSizeConfig) obj;
                MakerBase.acceptFirstPicCbImgSizeConfig(this.capability, intValue4, picCbImgSizeConfig);
                break;
            // Any index outside 0 to 3 lands here, so an out-of-range index reaches the second
            // PicCbImgSizeConfig handler instead of failing.
            default:
                final Integer intValue5 = this.intValue;
                final PicCbImgSizeConfig picCbImgSizeConfig2 = (PicCbImgSizeConfig) obj;
                MakerBase.acceptSecondPicCbImgSizeConfig(this.capability, intValue5, picCbImgSizeConfig2);
                break;
        }
    }
}
