/*
 * Handles a dialog button press by running one of three actions chosen by kind, ignoring which
 * button was pressed. It can run a runnable, open the system app-details settings screen for a
 * fixed package, or delete the page currently shown in an image editor's pager. After that
 * deletion, the editor closes if no pages are left.
 */
package elrelia.save;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.callback.ScanDispatchRunnable;
import app.camera.listeners.TextScanHolder;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

/**
 * kind decides how target is cast: 0 is ScanDispatchRunnable, 1 is TextScanHolder, and anything
 * else is ElreLiaImageEditActivity. A mismatched pair throws ClassCastException.
 */
public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int kind;

    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        Object object = this.target;
        switch (i) {
            case 0:
                ((ScanDispatchRunnable) object).run();
                return;
            case 1:
                TextScanHolder ths = (TextScanHolder) object;
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:com.samsung.android.visionintelligence"));
                    // If the fragment is detached, getActivity() returns null, and the resulting
                    // exception is caught below along with any failure to start the settings
                    // screen.
                    ths.fragment.getActivity().startActivity(intent);
                } catch (Exception e) {
                    Log.e("TextScanFragment", "onLiveTranslationButtonClicked: " + e.toString());
                }
                return;
            default:
                ElreLiaImageEditActivity activity = (ElreLiaImageEditActivity) object;
                // Nothing is deleted unless the list has items and the pager index is inside it,
                // so a stale index past the end is ignored.
                if (!activity.imageItems.isEmpty() && activity.viewPager.getCurrentItem() < activity.imageItems.size()) {
                    int currentItem = activity.viewPager.getCurrentItem();
                    // The scan file is removed at the same index before the list entry, so both
                    // are removed by one position.
                    activity.getScanManager().removeScanFile(activity.viewPager.getCurrentItem());
                    activity.imageItems.remove(currentItem);
                    // The adapter is notified only after the list shrinks, so it sees the new
                    // size.
                    activity.pagerAdapter.notifyItemRemoved(currentItem);
                    // The pager position is read again after the removal, so the indicator shows
                    // the page now displayed.
                    activity.updatePageIndicator(activity.viewPager.getCurrentItem());
                    if (activity.imageItems.isEmpty()) {
                        Log.d("ElreLiaImageEditActivity", "handleDeleteMenu : no more image");
                        activity.finish();
                    }
                }
                return;
        }
    }
}
