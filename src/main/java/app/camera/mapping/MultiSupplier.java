package app.camera.mapping;

import android.graphics.Point;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;

import camera.dialer.DialerScale;
import camera.dialer.IndexFunction;
import filtermenu.FilterMenuState;
import filtermenu.FilterMenuV2View;

import com.samsung.android.camera.core2.local.capability.LensCapability;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Result is chosen by type at construction. Target is cast per branch, so it must match the type
 * it was built with. There are no types 2, 7 to 24 and 26: nothing builds them (they called
 * members that the camera core's nodes and filters, the libraries' classes they named, do not
 * have); they fall to the last branch. Nor type 25 (the other ElreVio client's preview-frame
 * reader): nothing built it.
 */
public final class MultiSupplier implements Supplier {
    final public int type;
    final public Object target;

    public MultiSupplier(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                ProCustomButtonController controller = (ProCustomButtonController) this.target;

                // Maps every button spec through ResultMapper type 0, giving one option item per
                // spec in the map's value order.
                return (List) controller.buttonSpecs.values().stream().map(new ResultMapper(controller, 0)).collect(Collectors.toList());
            }
            case 1:
                return new IndexFunction((DialerScale) this.target, 0);
            case 3:
                return Arrays.deepToString((Face[]) this.target);
            case 4:
                return Arrays.deepToString((Point[]) this.target);
            case 5:
                return Arrays.deepToString((String[]) this.target);
            case 6:
                return Arrays.deepToString((MeteringRectangle[]) this.target);
            case 27:
                return ((FilterMenuState) ((FilterMenuV2View) this.target).menuState);
            default:
                return LensCapability.a(((LensCapability) this.target).a.a());
        }
    }
}
