/*
 * A predicate that decides whether a Resolution passes a filter.
 */
package app.camera2;

import com.sec.android.app.camera.interfaces.Resolution;

public interface ResolutionFilter {
    boolean matches(Resolution resolution);
}
