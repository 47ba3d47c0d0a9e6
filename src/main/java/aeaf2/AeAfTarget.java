/*
 * Holds an AE/AF view and an integer mode fixed at construction, with no behaviour of its own.
 */
package aeaf2;

import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;

public final class AeAfTarget {

	public final int mode;
	public final AeAfView view;

    public AeAfTarget(AeAfView view, int type) {
		this.mode = type;
		this.view = view;
    }

}
