package camera.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraDialogFragmentTest {

    @Test
    public void informationSecurityDialogShowsItsWarningThroughTheMappersBinding() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CameraDialogFragment fragment = CameraDialogFragment.newInstance(
                CameraDialogManager.DialogId.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG, null, null);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "dlg").commitNow();

        Dialog dialog = fragment.getDialog();
        TextView message = dialog.findViewById(R.id.message);
        assertEquals(activity.getString(R.string.using_data_warning_dialog, activity.getString(R.string.app_name)),
                message.getText().toString());
    }
}
