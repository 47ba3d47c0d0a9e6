/*
 * Shows the data-use security dialog in a Robolectric activity and checks the message text it
 * displays. It then presses the dialog's negative button and expects the hosting activity to be
 * finishing.
 */
package camera.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.interfaces.CameraDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraDialogFragmentTest {

    @Test
    public void denyingTheInformationSecurityDialogClosesTheActivity() throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment added below
        // attaches to a running activity and can show its dialog.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CameraDialogFragment fragment = CameraDialogFragment.newInstance(
                CameraDialogManager.DialogId.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG, null, null);
        // commitNow runs the transaction before returning, so the dialog and its message view
        // exist when the assertion reads them.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "dlg").commitNow();
        // its warning, through the mapper's binding
        assertEquals(activity.getString(R.string.using_data_warning_dialog, activity.getString(R.string.app_name)),
                ((TextView) fragment.getDialog().findViewById(R.id.message)).getText().toString());
        DeviceFirmware.install(activity.getApplication()); // the dialog's log reads the features, as CameraApplication has them

        ((AlertDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Work the click posts to the main looper only runs when the looper is idled, so the
        // finishing check has to come after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
