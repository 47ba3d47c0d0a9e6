/*
 * Hands the saving info of a finished capture to a consumer supplied by the caller, as this
 * module's work.
 */
package com.samsung.android.camera.core2.processor.postSaving.module;

import com.samsung.android.camera.core2.container.SavingInfoContainer;

import java.util.Optional;
import java.util.function.Consumer;

public class PostSavingModuleCallback extends PostSavingModule {
    private final Consumer<SavingInfoContainer> mSavingInfoContainerConsumer;

    public PostSavingModuleCallback(Consumer<SavingInfoContainer> savingInfoContainerConsumer) {
        mSavingInfoContainerConsumer = savingInfoContainerConsumer;
    }

    @Override
    public String getName() {
        return "PostSavingModuleCallback";
    }

    @Override
    public void runModule(SavingInfoContainer infoContainer) {
        // A non-null mExtraSavingInfoContainer inherited from PostSavingModule takes precedence
        // over the container passed in.
        SavingInfoContainer container = Optional.ofNullable(mExtraSavingInfoContainer).orElse(infoContainer);
        // A null consumer turns the module into a no-op.
        Optional.ofNullable(mSavingInfoContainerConsumer).ifPresent(consumer -> consumer.accept(container));
    }
}
