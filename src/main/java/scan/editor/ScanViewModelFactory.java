/*
 * Answers every ViewModel request with a fresh ScanViewModel, whatever class is asked for.
 */
package scan.editor;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory class providing ScanViewModel instance.
 */
final public class ScanViewModelFactory extends ViewModelProvider.NewInstanceFactory {
  @Override
  public final ViewModel create(Class modelClass) {
    return new ScanViewModel(0);
  }
}
