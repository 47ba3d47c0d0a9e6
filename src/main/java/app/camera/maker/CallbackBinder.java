package app.camera.maker;

import android.os.Handler;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.MakerCallback;

import java.util.Map;

/**
 * Registers one kind of callback on the maker held in a map entry.
 */
public interface CallbackBinder {
    /**
     * The entry key is a device ID and the value is the maker. The shown implementations throw
     * NullPointerException when the value is null.
     */
    void bindCallback(Map.Entry<Integer, MakerInterface> entry, MakerCallback listener, Handler handler);
}
