package app.qrcode.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.IOException;

import com.sec.android.app.camera.R;

import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feature store, which QrAction reads, needs the firmware's floating features: the stand-in
 * reads them under the device folder (DECISIONS 28).
 */
@RunWith(RobolectricTestRunner.class)
public class QrResultParserTest {
    private static final String CMC_LINK = "QR:cmc://setting?id=1";

    /**
     * What the start does: names the device's firmware folder (DECISIONS 28) and hands the
     * application context to the feature store.
     */
    @Before
    public void start() throws IOException {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
    }

    /**
     * A link-to-phone code gets the link result, subtitled with its type's main action; the error shown
     * when it fails reads the failed item's type and label.
     */
    @Test
    public void cmcLinkIsSubtitledWithItsMainActionAndItsErrorReadsTheItem() {
        Context context = RuntimeEnvironment.getApplication();
        QrResultItem item = QrResultParser.createResult(context, CMC_LINK);
        assertTrue(item instanceof DefaultLinkHandler);
        assertEquals(QrCodeType.SAMSUNG_CMC, item.actionProvider);
        assertEquals(context.getString(R.string.qrdialog_action_link_to_phone), item.subtitle);
        QrResultItem error = new ErrorTextHandler(context, QrCodeType.ERROR, item.resultData, item);
        assertEquals(context.getString(R.string.qrdialog_body_error_cmc), error.text);
        assertEquals(item.label, error.label);
    }
}
