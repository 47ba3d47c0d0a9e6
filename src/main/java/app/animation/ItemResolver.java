package app.animation;

import app.camera.settings.AspectRatio;
import app.camera.settings.Resolution;

/**
 * Supplies the resolutions to offer for the given aspect ratio.
 */
public interface ItemResolver {
    Resolution[] resolveItems(AspectRatio ratio);
}
