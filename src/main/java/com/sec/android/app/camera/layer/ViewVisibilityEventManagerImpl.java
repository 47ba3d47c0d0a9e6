package com.sec.android.app.camera.layer;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A class to manage the visibility change of views.
 */
public class ViewVisibilityEventManagerImpl implements ViewVisibilityEventManager {

    /**
     * A view visibility change listeners related to each view.
     */
    private final EnumMap<ViewId, CopyOnWriteArrayList<VisibilityChangeListener>> mListenerMap = new EnumMap(ViewId.class);

    /**
     * The view ids which visible is true.
     */
    private final HashSet<ViewId> mVisibleViewIdList = new HashSet();

    /**
     * A constructor to Register all view to map that will receive view visibility change events
     */
    public ViewVisibilityEventManagerImpl() {
        // Every ViewId gets an empty list up front, so mListenerMap.get never returns null until
        // clear().
        for (ViewId viewId : ViewId.values()) {
            mListenerMap.put(viewId, new CopyOnWriteArrayList<>());
        }
    }

    // Static bridges to the private helpers, used by callback classes outside this class.
    public static boolean isVisibleLambda(ViewVisibilityEventManagerImpl impl, ViewId viewId) {
        return impl.exist(viewId);
    }

    public static void unregisterListenerLambda(ViewVisibilityEventManagerImpl impl, VisibilityChangeListener listener, ViewId viewId) {
        impl.removeListener(listener, viewId);
    }

    public static void sendViewVisibilityEventLambda(ViewId viewId, boolean visible, VisibilityChangeListener listener) {
        dispatchVisibilityChanged(viewId, visible, listener);
    }

    public static void registerListenerLambda(ViewVisibilityEventManagerImpl impl, VisibilityChangeListener listener, ViewId viewId) {
        impl.addListener(listener, viewId);
    }

    /**
     * clear resources
     */
    @Override
    public void clear() {
        // After this the lists are gone: sendViewVisibilityEvent throws, and registering or
        // unregistering any id throws NullPointerException.
        mListenerMap.clear();
        mVisibleViewIdList.clear();
    }

    private boolean exist(ViewId viewId) {
        return mVisibleViewIdList.contains(viewId);
    }

    /**
     * Gets the visibility of views.
     *
     * @param viewIdList the view id list to check the visibility
     * @return true : On screen, false : Off screen
     */
    @Override
    public boolean isVisible(Set<ViewId> viewIdList) {
        // True if any listed view is visible; an empty set gives false.
        return viewIdList.stream().anyMatch(this::exist);
    }

    private void addListener(VisibilityChangeListener listener, ViewId viewId) {
        // The list allows duplicates, so registering twice means two calls per event, and remove
        // drops only one occurrence at a time.
        mListenerMap.get(viewId).add(listener);
    }

    private static void dispatchVisibilityChanged(ViewId viewId, boolean show, VisibilityChangeListener listener) {
        listener.onVisibilityChanged(viewId, show);
    }

    /**
     * Registers view visibility change listener.
     *
     * @param viewIdList the view id list to register the listener
     * @param listener   the listener that receive events when the specified views visibility changes
     *                   Call unregisterListener Method to remove the previously registered listener from the
     *                   viewIdList.
     *                   The same listener should not be registered repeatedly in the same viewIdList, otherwise,
     *                   there is a problem that the listener is called repeatedly by the number of registrations.
     */
    @Override
    public void registerListener(Set<ViewId> viewIdList, VisibilityChangeListener listener) {
        viewIdList.forEach((viewId) -> addListener(listener, viewId));
    }

    private void removeListener(VisibilityChangeListener listener, ViewId viewId) {
        mListenerMap.get(viewId).remove(listener);
    }

    private void updateVisibleViewIdList(ViewId viewId, boolean visible) {
        if (visible) {
            mVisibleViewIdList.add(viewId);
        } else {
            mVisibleViewIdList.remove(viewId);
        }
    }

    /**
     * Sends view visibility event
     *
     * @param viewId  the view id of the view whose visibility changes
     * @param visible current visibility of the views : ture == show, false == hide
     */
    @Override
    public void sendViewVisibilityEvent(ViewId viewId, boolean visible) {
        // The visible set is kept even for views with no listeners. A null list only happens after
        // clear().
        CopyOnWriteArrayList<VisibilityChangeListener> listenerList = mListenerMap.get(viewId);
        if (mListenerMap.get(viewId) == null) {
            throw new UnsupportedOperationException("sendViewVisibilityEvent : viewId " + viewId.toString() + " is not registered");
        }

        // The visible set is updated before dispatch, so listeners calling isVisible see the new
        // state. Iteration runs over a snapshot, so listeners may unregister during dispatch.
        updateVisibleViewIdList(viewId, visible);
        listenerList.forEach((listener) -> dispatchVisibilityChanged(viewId, visible, listener));
    }

    /**
     * Unregisters view visibility change listener
     * This method should be used in pairs with the registerListener method.
     * Listeners that are not pairs will not be unregistered.
     *
     * @param viewIdList the view id list to unregister the listener from
     * @param listener   the listener that receive events when the specified views visibility changes
     */
    @Override
    public void unregisterListener(Set<ViewId> viewIdList, VisibilityChangeListener listener) {
        viewIdList.forEach((viewId) -> removeListener(listener, viewId));
    }

}
