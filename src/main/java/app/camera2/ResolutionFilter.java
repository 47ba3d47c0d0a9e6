package app.camera2;

import settings.Resolution;

/**
 * Returns true for resolutions the caller should keep.
 */
public interface ResolutionFilter {
    boolean matches(Resolution resolution);
}
