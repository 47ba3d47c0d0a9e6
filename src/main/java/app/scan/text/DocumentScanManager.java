/*
 * Finds the document scan fragment in the Camera activity's fragment layout container to report
 * whether it is visible, and closes it by popping the support fragment back stack. The view model
 * comes from a ViewModelProvider scoped to the activity, built through
 * DocumentScanViewModelFactory. The fragment is looked up by container id on each call rather than
 * kept in a field.
 */
package app.scan.text;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.camera.feature.ScanEventHandler;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

/**
 * Manages the document scan fragment shown in the Camera activity.
 */
public final class DocumentScanManager {

	public final Camera activity;
	public final ScanEventHandler callbacks;
	public final DocumentScanViewModel viewModel;
	public boolean documentScanActive;

	public DocumentScanManager(Camera activity, ScanEventHandler callbacks) {
		this.activity = activity;
		this.callbacks = callbacks;
		this.viewModel = new ViewModelProvider(activity, new DocumentScanViewModelFactory()).get(DocumentScanViewModel.class);
	}

	/** Closes the document scan fragment and returns to camera view. */
	public final void finishFragment() {
		Log.i("DocumentScanManager", "finishDocumentScanFragment");
		if (getDocumentScanFragment() != null) {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			// Popping after state is saved makes FragmentManager throw IllegalStateException, so
			// the close is skipped then.
			if (!fragmentManager.isStateSaved()) {
				fragmentManager.popBackStack();
			}
		}
	}

	public final Fragment getDocumentScanFragment() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
	}

	public final boolean isDocumentScanVisible() {
		return getDocumentScanFragment() != null && getDocumentScanFragment().isVisible();
	}
}
