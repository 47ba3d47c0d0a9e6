/*
 * Hand-built Kotlin suspend lambda: invoke asks create for a fresh copy bound to the
 * MutablePreferences receiver, then runs invokeSuspend, which writes the value immediately and
 * never suspends.
 */
package camera.widget;

import androidx.datastore.preferences.core.MutablePreferences;

import com.sec.android.app.camera.setting.launcherwidget.CameraWidget;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Stores a string value under CameraWidget.stateKey in the widget preferences.
 */
public final class WidgetPrefsWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receiver assigned by create on the copy that runs; left null on the instance create is
     * called on.
     */
    public Object preferences;
    public final String value;

    /**
     * Arity 2 matches Function2: the preferences receiver plus the continuation.
     */
    public WidgetPrefsWriter(String value, Continuation completion) {
        super(2, completion);
        this.value = value;
    }

    /**
     * Copies value into a new instance so each invocation has its own receiver.
     */
    @Override
    public final Continuation create(Object preferences, Continuation completion) {
        WidgetPrefsWriter instance = new WidgetPrefsWriter(value, completion);
        instance.preferences = preferences;
        return (Continuation) instance;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((WidgetPrefsWriter) this.create((MutablePreferences) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences prefs = (MutablePreferences) preferences;
        CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the write is skipped.
        kotlin.ResultKt.throwOnFailure(result);
        prefs.set(CameraWidget.stateKey, value);
        return Unit.INSTANCE;
    }
}
