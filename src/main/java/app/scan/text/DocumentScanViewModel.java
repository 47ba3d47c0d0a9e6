/*
 * Holds document scan state, loading, error and a delivered Intent as four LiveData holders.
 * publishIntent uses setValue, so it must be called on the main thread. The public constructor
 * ignores its int argument.
 */
package app.scan.text;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel holding document scan UI state as LiveData.
 */
public class DocumentScanViewModel extends ViewModel {
	public final MutableLiveData stateData = new MutableLiveData<>();
	public final MutableLiveData loadingData = new MutableLiveData<>();
	public final MutableLiveData errorData = new MutableLiveData<>();

	public final MutableLiveData intentData = new MutableLiveData<>();

	public DocumentScanViewModel(int i) {
		this();
	}

	private DocumentScanViewModel() {}

	public final void publishIntent(Intent newIntent) {
		intentData.setValue(newIntent);
	}
}
