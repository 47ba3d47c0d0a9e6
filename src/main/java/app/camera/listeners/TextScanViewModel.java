/*
 * Holds the text scan inputs as LiveData: the preview bitmap, its rect, an untyped list and the
 * crop intent. Each is empty until a caller sets it.
 */
package app.camera.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TextScanViewModel extends ViewModel {
    public final MutableLiveData<Bitmap> bitmap;
    public final MutableLiveData<Intent> cropIntent;
    public final MutableLiveData list;
    public final MutableLiveData<Rect> rect;

    private TextScanViewModel() {
        this.bitmap = new MutableLiveData<>();
        this.rect = new MutableLiveData<>();
        this.list = new MutableLiveData<>();
        this.cropIntent = new MutableLiveData<>();
    }

    /**
     * The int is ignored. It gives the factory an accessible constructor.
     */
    public TextScanViewModel(int i) {
        this();
    }
}
