package zoom;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.ViewPropertyAnimator;

import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;



import com.sec.android.app.camera.shootingmode.night.NightSelectTimeIndicator.SelectTimeButtonEventListener;




import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * One Consumer whose work is chosen by action. obj must have the type that the chosen case casts
 * to, or a ClassCastException follows. (Actions 4, the maker reconnect, and 5, the slow storage
 * stop, belong to their one builders app.recording2.RecordingStateTask and
 * app.recording3.SessionEventHandler, as do 6, 7 and 8, the recorder callback's stopped, released
 * and ready calls; 23 and 24, the duration ticks, to
 * calnelia.duration.CalneLiaDurationSliderView; 25, 26 and 29, which detached the other version's
 * settings screens' listeners, to app.settings' AdvancedIntelligentOptionsFragment and ApvFragment;
 * 16 and 17, the food colour tune drag, to app.daltano.SlideDotTouchListener. 10, 11, 13, 14 and
 * 15, the other slider's fling and accessibility steps, were built only by the for-good app.zoom2
 * ZoomSlider: ZoomView, the slider's scroll listener, holds the fling start and end itself. Action 20,
 * built by nothing, released the for-good app.camera.device.InstallCallbackHolder's latch, so it was cut.)
 */
public final class ViewHolderCallbackConsumer implements Consumer {
    public final int action;

    public ViewHolderCallbackConsumer(int i) {
        action = i;
    }

    @Override
    public void accept(Object obj) {
        switch (action) {
            // Cases 0 to 2 do the same thing: cancel the item view's property animation.
            case 0:
                ((RecyclerView.ViewHolder) obj).itemView.animate().cancel();
                return;
            case 1:
                ((RecyclerView.ViewHolder) obj).itemView.animate().cancel();
                return;
            case 2:
                ((RecyclerView.ViewHolder) obj).itemView.animate().cancel();
                return;
            case 3:
                ((ViewPropertyAnimator) obj).cancel();
                return;
            case 9:
                ((SparseIntArray) obj).clear();
                return;
            case 12:
                ((SparseIntArray) obj).clear();
                return;
            case 18:
                ((SpringAnimation) obj).cancel();
                return;
            case 19:
                ((ArrayList) obj).clear();
                return;
            case 21:
                // The night select-time indicator opened: the built night view's listener sends the
                // visibility event and restarts the indicator's delayed hide.
                ((SelectTimeButtonEventListener) obj).onShow();
                return;
            case 22:
                ((SelectTimeButtonEventListener) obj).onHide();
                return;
            case 27:
                Preference preference3 = (Preference) obj;
                preference3.setOnPreferenceClickListener(null);
                return;
            case 28:
                Preference preference4 = (Preference) obj;
                preference4.setOnPreferenceChangeListener(null);
                return;
            default:
                Preference preference5 = (Preference) obj;
                preference5.setOnPreferenceChangeListener(null);
                return;
        }
    }
}
