/*
 * View model holding two live-data channels, one for status and one for a value such as the
 * current processing step.
 */
package app.scan.crop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ScanViewModel extends ViewModel {
    public final MutableLiveData statusData;
    public final MutableLiveData valueData;

    /**
     * The int argument is ignored; both constructors give the same empty channels.
     */
    public ScanViewModel(int i) {
        this();
    }

    private ScanViewModel() {
        this.statusData = new MutableLiveData();
        this.valueData = new MutableLiveData();
    }
}
