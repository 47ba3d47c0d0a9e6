package app.callback;

import android.graphics.Bitmap;
import android.util.Log;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaListener;
import elrelia.save.DeferredUpdate;
import elrelia.save.ProcessorProgressListener;

import java.util.function.Consumer;

/**
 * A single Consumer whose behaviour is chosen by selector. The meaning of first and second depends
 * on it: in case 0 they are current/total progress, in case 1 they are the original width/height.
 */
public final class ScanCallbackDispatcher implements Consumer {

    public final int first;
    public final int second;
    public final int selector;

    public ScanCallbackDispatcher(int first, int second, int selector) {

        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object obj) {

        int first_local = this.first;
        int second = this.second;
        // obj must be the type its selector expects, or the cast throws ClassCastException. Any
        // selector other than 0 to 9 takes the default branch.
        switch (this.selector) {
            case 0:

                ProcessorProgressListener progress_listener = (ProcessorProgressListener) obj;
                Log.i("ElreLiaImageSavePresenter", "onSaveProgressed current : " + first_local + ", total : " + second);
                // The progress update is posted to the presenter's handler instead of running on
                // the calling thread.
                progress_listener.presenter.handler.post(new DeferredUpdate(progress_listener, first_local, second, 1));
                break;
            case 1:
                // Case 1 only logs the original and resized sizes.
                Bitmap bitmap_resized = (Bitmap) obj;
                Log.i("ScanTask", "processScanImage resized : original " + first_local + "x" + second + ", resize " + bitmap_resized.getWidth() + "x" + bitmap_resized.getHeight());
                break;
            default:

                DralaTiaListener.DralaTiaValueChangedListener progress_listener2 = (DralaTiaListener.DralaTiaValueChangedListener) obj;
                DralaTiaContainerView.bindSliderListener(first_local, second, progress_listener2);
        }
    }
}
