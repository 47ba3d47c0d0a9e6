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
 * One Consumer whose work is chosen by action. target must have the type that the chosen case
 * casts to, or a ClassCastException follows. Actions with no case of their own fall to the
 * default, which clears a Preference's change listener.
 */
public final class ViewHolderCallbackConsumer implements Consumer {
    public final int action;

    public ViewHolderCallbackConsumer(int action) {
        this.action = action;
    }

    @Override
    public void accept(Object target) {
        switch (action) {
            // Cases 0 to 2 do the same thing: cancel the item view's property animation.
            case 0:
                ((RecyclerView.ViewHolder) target).itemView.animate().cancel();
                return;
            case 1:
                ((RecyclerView.ViewHolder) target).itemView.animate().cancel();
                return;
            case 2:
                ((RecyclerView.ViewHolder) target).itemView.animate().cancel();
                return;
            case 3:
                ((ViewPropertyAnimator) target).cancel();
                return;
            case 9:
                ((SparseIntArray) target).clear();
                return;
            case 12:
                ((SparseIntArray) target).clear();
                return;
            case 18:
                ((SpringAnimation) target).cancel();
                return;
            case 19:
                ((ArrayList) target).clear();
                return;
            case 21:
                // The night select-time indicator opened: the built night view's listener sends the
                // visibility event and restarts the indicator's delayed hide.
                ((SelectTimeButtonEventListener) target).onShow();
                return;
            case 22:
                ((SelectTimeButtonEventListener) target).onHide();
                return;
            case 27:
                Preference preference3 = (Preference) target;
                preference3.setOnPreferenceClickListener(null);
                return;
            case 28:
                Preference preference4 = (Preference) target;
                preference4.setOnPreferenceChangeListener(null);
                return;
            default:
                Preference preference5 = (Preference) target;
                preference5.setOnPreferenceChangeListener(null);
                return;
        }
    }
}
