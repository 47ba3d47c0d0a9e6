package com.belrorix.camerakit.lenses;

import java.io.Closeable;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stands in for the lenses component of the third-party camera kit SDK that the fun mode uses
 * (the SDK is not in the tree and no registry serves it). Only the lens type that the app's
 * interfaces, the fun mode adapters and the plugin name is here: a lens has an id, a name, an icon
 * uri and a preview; a launch data builder is handed out by the plugin. The session's lenses
 * component gives a repository to query lenses, a prefetcher, and a processor that applies or
 * clears a lens; its builder takes the configurations the fun mode manager sets.
 */
public interface LensesComponent {

    Repository getRepository();

    Prefetcher getPrefetcher();

    Processor getProcessor();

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

    interface Repository {
        void get(QueryCriteria criteria, Consumer<Result> onResult);

        abstract class QueryCriteria {
            private QueryCriteria() {
            }

            /** The lenses available in the given lens groups. */
            public static final class Available extends QueryCriteria {
                private final String[] groupIds;

                public Available(String[] groupIds) {
                    this.groupIds = groupIds;
                }
            }
        }

        abstract class Result {
            private Result() {
            }

            public static final class Some extends Result {
                private final List<Lens> lenses;

                public Some(List<Lens> lenses) {
                    this.lenses = lenses;
                }

                public List<Lens> getLenses() {
                    return lenses;
                }
            }
        }
    }

    interface Prefetcher {
        Closeable run(List<Lens> lenses, Consumer<Boolean> onDone);
    }

    interface Processor {
        void apply(Lens lens, Consumer<Boolean> onApplied);

        void clear(Consumer<Boolean> onCleared);

        enum InputFrameRotationBehavior {
            ASSUME_PORTRAIT_ORIENTATION
        }

        interface Configuration {
            void setUseDeviceOrientationForFaceDetection(boolean use);

            void setInputFrameRotationBehavior(InputFrameRotationBehavior behavior);
        }
    }

    interface LoadingOverlay {
        interface Configuration {
            void setEnabled(boolean enabled);
        }
    }

    interface Hints {
        interface Configuration {
            void setEnabled(boolean enabled);

            void setView(Consumer<View.Model> view);
        }

        interface View {
            abstract class Model {
                private Model() {
                }

                /** A hint shown to the user, named by its id. */
                public static final class Displayed extends Model {
                    private final String id;

                    public Displayed(String id) {
                        this.id = id;
                    }

                    public String getId() {
                        return id;
                    }
                }
            }
        }
    }

    interface Builder {
        void dispatchTouchEventsTo(android.view.View view);

        void configureLoadingOverlay(Consumer<LoadingOverlay.Configuration> configure);

        void configureProcessor(Consumer<Processor.Configuration> configure);

        void configureHints(Consumer<Hints.Configuration> configure);
    }
}
