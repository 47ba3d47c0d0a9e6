package app.camera.listeners;

/**
 * Forwards a callback value to the fragment's permission handler. The value must be a Boolean, or
 * the cast throws.
 */
public final class TextScanHolder implements CameraDialogFragment {
    public final TextScanFragment fragment;

    public TextScanHolder(TextScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void invoke(Object obj) {
        this.fragment.onPermissionResult((Boolean) obj);
    }
}
