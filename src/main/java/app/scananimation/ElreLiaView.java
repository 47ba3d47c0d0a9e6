package app.scananimation;

import app.camera.settings.IndexListener;
import app.camera.settings.PresentableView;

/**
 * View side of the scan animation that also listens for index changes.
 */
public interface ElreLiaView
        extends PresentableView, IndexListener {

    /**
     * Sets multi-scan mode.
     *
     * @param elreLiaMode True if multi-scan mode.
     */
    void setElreLiaMode(boolean elreLiaMode);
}
