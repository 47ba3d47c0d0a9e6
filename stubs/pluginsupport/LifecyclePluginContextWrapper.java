package pluginsupport;

import android.content.ContextWrapper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stands in for the camera kit SDK's plugin context with a lifecycle (the AR-lens SDK no registry
 * serves): a plugin context that also exposes the host's lifecycle.
 */
public class LifecyclePluginContextWrapper extends ContextWrapper implements LifecycleOwner {
    private final LifecycleOwner lifecycleOwner;

    public LifecyclePluginContextWrapper(PluginContextWrapper context, LifecycleOwner lifecycleOwner) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleOwner.getLifecycle();
    }
}
