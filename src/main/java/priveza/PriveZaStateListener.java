/*
 * Adds nothing to PresentableView; PriveZaController casts its instance to PriveZaView to hide it.
 */
package priveza;

import app.camera.settings.PresentableView;

public interface PriveZaStateListener extends PresentableView {
}
