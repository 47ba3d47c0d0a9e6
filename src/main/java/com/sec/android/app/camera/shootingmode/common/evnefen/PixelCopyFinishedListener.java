/*
 * Receives the result code of an asynchronous PixelCopy and passes it, together with the bitmap
 * and rect captured at construction, to one of three handlers. Selectors 0 and 1 go to
 * IntelligentPresenter post-scan handlers, and any other value goes to PreviewManagerImpl.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.PixelCopy;

import com.sec.android.app.camera.preview.PreviewManagerImpl;

public final class PixelCopyFinishedListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final int selector;
    public final Object target;
    public final Bitmap bitmap;
    public final Rect rect;

    public PixelCopyFinishedListener(Object obj, Bitmap bitmap, Rect rect, int i) {
        this.selector = i;
        this.target = obj;
        this.bitmap = bitmap;
        this.rect = rect;
    }

    @Override // android.view.PixelCopy.OnPixelCopyFinishedListener
    public final void onPixelCopyFinished(int i) {
        switch (this.selector) {
            case 0:
                IntelligentPresenter.invokeMultiPostScanImageCopied((IntelligentPresenter) this.target, this.bitmap, this.rect, i);
                return;
            case 1:
                IntelligentPresenter.invokePostScanImageCopied((IntelligentPresenter) this.target, this.bitmap, this.rect, i);
                return;
            default:
                PreviewManagerImpl.handlePixelCopy((PreviewManagerImpl) this.target, this.bitmap, this.rect, i);
                return;
        }
    }
}
