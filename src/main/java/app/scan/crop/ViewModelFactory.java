/*
 * Factory that ignores the requested class and always returns a fresh ScanViewModel.
 */
package app.scan.crop;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    @Override
    public final ViewModel create(Class cls) {
        return new ScanViewModel(0);
    }
}
