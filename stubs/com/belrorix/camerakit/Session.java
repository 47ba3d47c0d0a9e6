package com.belrorix.camerakit;

import android.view.ViewStub;
import com.belrorix.camerakit.lenses.LensesComponent;
import java.io.Closeable;
import java.util.function.Consumer;

/**
 * Stands in for the camera kit SDK's session (the AR-lens SDK no registry serves; a host has no
 * lens engine): a session gives its image processor and its lenses component and is closed when
 * done. A session is built by the plugin's builder. Only what the fun mode manager calls is here.
 */
public interface Session extends Closeable {

    ImageProcessor getProcessor();

    LensesComponent getLenses();

    @Override
    void close();

    interface Builder {
        Builder attachTo(ViewStub viewStub, boolean withPreview);

        Builder configureLenses(Consumer<LensesComponent.Builder> configure);

        Builder handleErrorsWith(Consumer<Throwable> handler);

        Session build();
    }
}
