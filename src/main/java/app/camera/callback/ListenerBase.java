/*
 * Holds the listeners of one engine callback and delivers to them by posting a task to the
 * engine's UI thread. A subclass picks one of two modes through supportsRegistration: when true,
 * registerListener and unregisterListener add and remove listeners; when false, setListener keeps
 * at most one. Calling a method of the other mode throws InvalidOperationException.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.exception.InvalidOperationException;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public abstract class ListenerBase
{
    public final CommonEngine context;
    public final MakerHolder config;
    /**
     * Copy-on-write lets the UI thread iterate while other threads change the list; each iteration
     * sees a snapshot.
     */
    public final CopyOnWriteArrayList listeners;

    public ListenerBase(CommonEngine context, MakerHolder config)
    {
        this.listeners = new CopyOnWriteArrayList<>();
        this.context = context;
        this.config = config;
    }

    public final void unregisterListener(Object listener)
    {
        if (!supportsRegistration())
        {
            throw new InvalidOperationException("unregisterListener is not supported");
        }
        this.listeners.remove(listener);
    }

    public boolean supportsRegistration()
    {
        // Registration is off by default; subclasses that allow it override this.
        return false;
    }

    public final void forEachListener(Consumer consumer)
    {
        if (this.listeners.size() > 0)
        {
            this.listeners.forEach(consumer);
        }
    }

    public final void dispatch(Consumer consumer)
    {
        // With no listeners nothing is posted; the list is read again when the task runs, so a
        // listener added or removed meanwhile is reflected.
        if (this.listeners.size() > 0)
        {
            Runnable task = () -> forEachListener(consumer);
            CommonEngine sum = (CommonEngine) this.context;
            sum.postToUiThread(task);
        }
    }

    public final void registerListener(Object listener)
    {
        if (!supportsRegistration())
        {
            throw new InvalidOperationException("registerListener is not supported.");
        }
        // Duplicates are ignored, so a listener is called once per dispatch.
        if (!this.listeners.contains(listener))
        {
            this.listeners.add(listener);
        }
    }

    public final void setListener(Object listener)
    {
        if (supportsRegistration())
        {
            throw new InvalidOperationException("setListener is not supported");
        }
        // Clearing first means setListener(null) leaves no listener.
        this.listeners.clear();
        if (listener != null)
        {
            this.listeners.add(listener);
        }
    }
}
