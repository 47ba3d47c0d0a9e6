/*
 * Routes items from streams or callbacks into PostProcessor, with one Consumer class standing in
 * for eight operations picked by kind. Each accepted object is cast to the type its operation
 * needs. The producer's element type must therefore match the chosen kind: recovery sequences,
 * post-process requests, saving-info containers, boxed sequence numbers or process requests.
 */
package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;

import java.util.function.Consumer;

public final class PostProcessorSequenceConsumer implements Consumer {
    public final int kind;
    public final PostProcessor processor;

    public PostProcessorSequenceConsumer(PostProcessor postProcessor, int i) {
        this.kind = i;
        this.processor = postProcessor;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PostProcessor.startRecoverySequence(this.processor, (RecoveryProcessManager.RecoveryProcessSequence) obj);
                return;
            case 1:
                PostProcessor.processRequest(this.processor, (PostProcessRequest) obj);
                return;
            case 2:
                PostProcessor.handleSavingInfo(this.processor, (SavingInfoContainer) obj);
                return;
            case 3:
                // Unboxing with intValue means a null Integer throws NullPointerException here.
                PostProcessor.removeSequence(this.processor, ((Integer) obj).intValue());
                return;
            case 4:
                PostProcessor.dispatchRequest(this.processor, (PostProcessRequest) obj);
                return;
            case 5:
                PostProcessor.cancelRequest(this.processor, (PostProcessRequest) obj);
                return;
            case 6:
                PostProcessor.submitProcessRequest(this.processor, (ProcessRequest) obj);
                return;
            // Any kind outside 0 to 6 treats the item as a SavingInfoContainer for the extra
            // saving infos update.
            default:
                PostProcessor.updateExtraSavingInfos(this.processor, (SavingInfoContainer) obj);
                return;
        }
    }
}
