/*
 * Reports processing progress from a ScanFileManager to listeners. Kind 0 takes a list of
 * listeners and applies a kind 1 notifier to each one, and kind 1 calls onProcessorProgressed with
 * the manager's processed count and total count.
 */
package app.scanfile;


import java.util.ArrayList;
import java.util.function.Consumer;

import elrelia.save.ProcessorProgressListener;

public final class SizeNotifier implements Consumer
{
    public final int kind;
    public final ScanFileManager manager;

    public SizeNotifier(ScanFileManager manager, int i)
    {
        this.kind = i;
        this.manager = manager;
    }

    @Override
    public final void accept(Object object)
    {
        switch(kind)
        {
            case 0:
                ArrayList scanFileList = (ArrayList) object;
                ScanFileManager manager = this.manager;
                // Each nested notifier shares this manager, so every listener in the list reads
                // the same manager's counts.
                scanFileList.forEach(new SizeNotifier(manager, 1));
                return;
            default:
                ProcessorProgressListener listener = (ProcessorProgressListener) object;
                ScanFileManager manager2 = this.manager;
                // counterE is the processed count (updateProcessingCount logs it as "processed").
                int processedCount = manager2.counterE;
                // Both numbers are read again for each listener rather than once per list.
                int count = manager2.getCount();
                ((ProcessorProgressListener)listener).onProcessorProgressed(processedCount, count);
                return;
        }
    }
}
