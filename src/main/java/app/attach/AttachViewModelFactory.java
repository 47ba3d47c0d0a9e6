/*
 * Supplies AttachViewModel instances to a ViewModelProvider, returning a new one whatever class is
 * requested.
 */
package app.attach;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class AttachViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    @Override
    public final ViewModel create(Class cls) {
        return new AttachViewModel();
    }
}
