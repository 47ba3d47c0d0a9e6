/*
 * Runnable that either sends a new-picture or new-video broadcast for a Uri, or starts the second
 * phase of the bounce animation on a View. The constructor used decides which, because the View
 * constructor fixes the selector at 2.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.net.Uri;
import android.view.View;

public final class UriOrAnimationRunnable implements Runnable {
    public final int selector;
    public final Context context;
    public final Object target;

    /**
     * Selector 0 sends the picture broadcast and 1 sends the video one.
     */
    public UriOrAnimationRunnable(Context context, Uri uri, int selector) {
        this.selector = selector;
        this.context = context;
        this.target = uri;
    }

    public UriOrAnimationRunnable(View view, Context context) {
        this.selector = 2;
        this.target = view;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                BroadcastUtil.sendNewPictureIntentBroadcast(this.context, (Uri) this.target);
                return;
            case 1:
                BroadcastUtil.sendNewVideoIntentBroadcast(this.context, (Uri) this.target);
                return;
            default:
                ViewPropertyAnimatorHelper.startSecondBounceAnimation((View) this.target, this.context);
                return;
        }
    }
}
