/*
 * Holds two observable values for the edit screen, the current image bitmap and the chosen
 * ProcessStep filter, both empty until set.
 */
package scan.editor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** ViewModel class for scan image and filter type. */
public class ScanViewModel extends ViewModel {
  public final MutableLiveData image;
  public final MutableLiveData filterType;

  /**
   * The int argument is ignored; it only gives the factory a public route to the private
   * constructor.
   */
  public ScanViewModel(int i) {
    this();
  }

  private ScanViewModel() {
    image = new MutableLiveData<>();
    filterType = new MutableLiveData<>();
  }
}
