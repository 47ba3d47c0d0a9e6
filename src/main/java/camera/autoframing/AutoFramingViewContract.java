/*
 * View contract for auto framing; it adds nothing to PresentableView.
 */
package camera.autoframing;

import app.camera.settings.PresentableView;

public interface AutoFramingViewContract extends PresentableView {
}
