package com.belrorix.camerakit.lenses;

/**
 * Stands in for the lenses component of the third-party camera kit SDK that the fun mode uses
 * (the SDK is not in the tree and no registry serves it). Only the lens type that the app's
 * interfaces, the fun mode adapters and the plugin name is here: a lens has an id, a name, an icon
 * uri and a preview; a launch data builder is handed out by the plugin.
 */
public interface LensesComponent {

    interface Lens {
        String getId();

        String getName();

        String getIconUri();

        Preview getPreview();

        /** A lens preview; callers read it through toString(). */
        interface Preview {
        }

        /** The camera facing a lens prefers. */
        enum Facing {
        }

        /** Data handed to a lens when it is applied. */
        interface LaunchData {
            interface Builder {
            }
        }
    }
}
