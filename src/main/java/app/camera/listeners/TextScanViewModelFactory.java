/*
 * Returns a new TextScanViewModel whatever class is requested, through its int constructor,
 * because reflective creation cannot call the private no-argument one.
 */
package app.camera.listeners;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class TextScanViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    @Override // androidx.lifecycle.ViewModelProvider.NewInstanceFactory, androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls) {
        return new TextScanViewModel(0);
    }
}
