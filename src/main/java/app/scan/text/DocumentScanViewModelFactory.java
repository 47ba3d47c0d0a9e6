/*
 * Returns a new DocumentScanViewModel whatever modelClass is requested, so use it only to obtain
 * that view model.
 */
package app.scan.text;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory for creating {@link DocumentScanViewModel} instances.
 */
public final class DocumentScanViewModelFactory extends ViewModelProvider.NewInstanceFactory {
	@Override
	public final ViewModel create(Class modelClass) {
		return new DocumentScanViewModel(0);
	}
}
