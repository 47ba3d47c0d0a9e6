package app.camera.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.container.SecMeteringRect;

/**
 * One read API over MeteringRectangle and SecMeteringRect. The constructor rejects null and every
 * other type, so the casts below cannot fail.
 */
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
        return rect instanceof MeteringRectangle ? ((MeteringRectangle) rect).getHeight() : ((SecMeteringRect) rect).d;
    }

    /**
     * This returns the metering weight, not a size.
     */
    public final int getWeight() {
        Object rect = this.meteringRect;
        return rect instanceof MeteringRectangle ? ((MeteringRectangle) rect).getMeteringWeight() : ((SecMeteringRect) rect).e;
    }

    public final Rect getRect() {
        Object rect = this.meteringRect;
        if (rect instanceof MeteringRectangle) {
            return ((MeteringRectangle) rect).getRect();
        }
        // c and d are read as width and height, as getWidth and getHeight do, so they are added to
        // a and b. For example, (10,20,30,40) gives Rect(10,20,40,60).
        SecMeteringRect secMeteringRect = (SecMeteringRect) rect;
        return new Rect(secMeteringRect.a, secMeteringRect.b, secMeteringRect.c + secMeteringRect.a, secMeteringRect.d + secMeteringRect.b);
    }

    public final int getWidth() {
        Object rect = this.meteringRect;
        return rect instanceof MeteringRectangle ? ((MeteringRectangle) rect).getWidth() : ((SecMeteringRect) rect).c;
    }
}
