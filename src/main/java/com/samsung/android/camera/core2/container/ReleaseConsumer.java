/*
 * Releases one resource, with the kind deciding its type. The resource can be a single-use file,
 * an image buffer, a direct buffer, a map of image buffers, or a saving-info entry's image buffer.
 */
package com.samsung.android.camera.core2.container;

import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Map;
import java.util.function.Consumer;

public final class ReleaseConsumer implements Consumer {
    public final int kind;

    public ReleaseConsumer(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Kinds 0 to 3 release a SingleUseFile, kinds 4 and 5 an ImageBuffer, and kind 6 a
        // DirectBuffer. Kind 7 releases a map's values, and any other kind releases a SavingInfo's
        // buffer.
        switch (this.kind) {
            case 0:
                ExtraBundle.Key key = ExtraBundle.KEY;
                ((ExtraBundle.SingleUseFile) obj).release();
                return;
            case 1:
                ExtraBundle.Key key2 = ExtraBundle.KEY;
                ((ExtraBundle.SingleUseFile) obj).release();
                return;
            case 2:
                ExtraBundle.Key key3 = ExtraBundle.KEY;
                ((ExtraBundle.SingleUseFile) obj).release();
                return;
            case 3:
                ExtraBundle.Key key4 = ExtraBundle.KEY;
                ((ExtraBundle.SingleUseFile) obj).release();
                return;
            case 4:
                ((ImageBuffer) obj).release();
                return;
            case 5:
                ((ImageBuffer) obj).release();
                return;
            case 6:
                ((DirectBuffer) obj).release();
                return;
            // Kind 7 releases every map value as an ImageBuffer by reusing kind 4. Keys are left
            // alone and the map is not cleared, so its entries still refer to the released
            // buffers.
            case 7:
                ExtraBundle.Key key5 = ExtraBundle.KEY;
                ((Map) obj).values().forEach(new ReleaseConsumer(4));
                return;
            default:
                ((SavingInfoContainer.SavingInfo) obj).releaseImageBuffer();
                return;
        }
    }
}
