/*
 * Returns the Resolution array that matches a given AspectRatio.
 */
package app.animation;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;

public interface ItemResolver {
    Resolution[] resolveItems(AspectRatio ratio);
}
