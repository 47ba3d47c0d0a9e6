package app.dispatch3;

import android.net.Uri;

import androidx.core.content.FileProvider;

import app.scanfile.ProcessorDispatcher;
import app.scanfile.ScanFileInfo;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;

import elrelia.save.ElreLiaImageSavePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * One step applied to each item of a scan session's list; kind picks the step and the item type.
 */
public final class ScanFileConsumer implements Consumer {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ScanFileConsumer(int kind) {
        this(kind, null, null);
    }

    public ScanFileConsumer(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void accept(Object item) {
        switch (this.kind) {
            case 1: {
                // A page being cleared: every file it holds is deleted.
                ScanFileInfo info = (ScanFileInfo) item;
                Arrays.stream(ScanImageType.values()).forEach(new ProcessorDispatcher(info, 1));
                return;
            }
            case 8: {
                // A saved image to share: its content Uri, readable by the system chooser, joins
                // the list (as the saved PDF's does).
                ElreLiaImageSavePresenter presenter = (ElreLiaImageSavePresenter) this.owner;
                android.content.Context context = presenter.activity.getApplicationContext();
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File((String) item));
                context.grantUriPermission("com.android.intentresolver", uri, 3);
                ((ArrayList) this.target).add(uri);
                return;
            }
            default:
                return;
        }
    }
}
