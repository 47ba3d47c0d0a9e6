/*
 * Gives a single read API over either a camera2 MeteringRectangle or a SecMeteringRect. The
 * constructor rejects any other object, including null, because instanceof fails for both types
 * and an IllegalArgumentException is thrown. Every getter can therefore assume one of the two
 * types and branch with instanceof.
 */
package app.camera.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.container.SecMeteringRect;

public final class MeteringRectWrapper {
    public final Object meteringRect;

    public MeteringRectWrapper(Object meteringRect) {
        if (!(meteringRect instanceof MeteringRectangle) && !(meteringRect instanceof SecMeteringRect)) {
            throw new IllegalArgumentException("meteringRect should be MeteringRectangle or SecMeteringRect");
        }
        this.meteringRect = meteringRect;
    }

    public final int getHeight() {
        Object rect = this.meteringRect;
        return rect instanceof MeteringRectangle ? ((MeteringRectangle) rect).getHeight() : ((SecMeteringRect) rect).height;
    }

    /**
     * Despite the name, this returns the metering weight, not a size.
     */
    public final int getWeight() {
        Object rect = this.meteringRect;
        return rect instanceof MeteringRectangle ? ((MeteringRectangle) rect).getMeteringWeight() : ((SecMeteringRect) rect).weight;
    }

    public final Rect getRect() {
        Object rect = this.meteringRect;
        if (rect instanceof MeteringRectangle) {
            return ((MeteringRectangle) rect).getRect();
        }
        // width and height are added to x and y, as getWidth and getHeight read them. For example,
        // (10,20,30,40) gives Rect(10,20,40,60).
        SecMeteringRect secMeteringRect = (SecMeteringRect) rect;
        return new Rect(secMeteringRect.x, secMeteringRect.y, secMeteringRect.width + secMeteringRect.x, secMeteringRect.height + secMeteringRect.y);
    }

    public final int getWidth() {
        Object rect = this.meteringRect;
        return rect instanceof MeteringRectangle ? ((MeteringRectangle) rect).getWidth() : ((SecMeteringRect) rect).width;
    }
}
