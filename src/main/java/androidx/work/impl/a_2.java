/*
 * Defers one static call until call() runs, picking among eleven targets by an int selector and
 * casting three stored Object slots to the types that target needs. Two constructors fill the
 * slots. One takes the selector second and stores its later arguments in c then d. The other takes
 * a String for d and the selector last. Whatever the chosen target returns or throws becomes the
 * result of call().
 */
package androidx.work.impl;

import android.util.Pair;

import com.google.common.util.concurrent.SimpleTimeLimiter;
import com.samsung.android.sdk.scs.ai.text.category.DocumentCategoryClassifier;
import com.samsung.android.sdk.scs.ai.text.entity.BasicEntityExtractor;
import com.samsung.android.sdk.scs.ai.text.phrase.KeyPhraseExtractor;
import com.samsung.android.sdk.scs.ai.text.reminder.ReminderEntityExtractor;
import com.samsung.vcore.sum.core.channel.ReceiveChannelRouter;
import com.samsung.vcore.sum.core.filter.MediaMuxerFilter;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.core.message.ResponseHolder;
import com.samsung.vcore.sum.core.service.LocalServiceProxy;
import com.samsung.vcore.sum.core.service.RemoteServiceProxy;
import com.samsung.vcore.sum.core.types.MediaType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;

public final class a_2 implements Callable {
    // Selects which target call this callable makes; b..d hold its arguments.
    public final int a;

    public final Object b;

    public final Object c;

    public final Object d;

    /**
     * In this form, slots b, c and d receive the first, second and third objects, so each value
     * must already sit in the slot its case reads.
     */
    public a_2(Object first, int kind, Object second, Object third) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final Object call() throws Exception {
        int kind = this.a;
        Object third = this.d;
        Object first = this.b;
        Object second = this.c;
        switch (kind) {
            case 0:
                return Processor.a((Processor) first, (ArrayList) second, (String) third);
            case 1:
                // Here slot c is passed first and slot b must hold a Method, unlike most cases,
                // which lead with slot b.
                return SimpleTimeLimiter.b(second, (Method) first, (Object[]) third);
            case 2:
                return DocumentCategoryClassifier.runClassify((DocumentCategoryClassifier) first, (String) third, (DocumentCategoryClassifier.ClassifyOptions) second);
            case 3:
                return DocumentCategoryClassifier.runRequest((DocumentCategoryClassifier) first, (DocumentCategoryClassifier.RequestType) second, (String) third);
            case 4:
                return KeyPhraseExtractor.runRequest((KeyPhraseExtractor) first, (KeyPhraseExtractor.RequestType) second, (String) third);
            case 5:
                return ReminderEntityExtractor.runExtract((ReminderEntityExtractor) first, (String) third, (String) second);
            case 6:
                return ReceiveChannelRouter.runReceive((ReceiveChannelRouter) first, (Integer) second, (BlockingQueue) third);
            case 7:
                // runMux takes the Pair from slot c before the filter from slot b.
                return MediaMuxerFilter.runMux((Pair) second, (MediaMuxerFilter) first, (MediaType) third);
            case 8:
                return LocalServiceProxy.runRequest((LocalServiceProxy) first, (Request) second, (ResponseHolder) third);
            case 9:
                return RemoteServiceProxy.runRequest((RemoteServiceProxy) first, (Request) second, (ResponseHolder) third);
            // Any selector above 9 reaches this branch, which reads like case 5: slot d is passed
            // before slot c, and both must be Strings.
            default:
                return BasicEntityExtractor.runExtract((BasicEntityExtractor) first, (String) third, (String) second);
        }
    }

    /**
     * This overload puts the String in slot d, where cases 0, 2 through 5 and the default read
     * their text.
     */
    public a_2(Object first, String str, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.d = str;
        this.c = second;
    }
}
