/*
 * Callbacks CGMvClient invokes, while holding its lock, on the Context given to Open.
 */
package com.samsung.android.library.MultiverseClient;

public interface IGMvListener
{
    public void IOnServiceConnected();
    public void IOnServiceDisconnected();
    public void IOnDataReceived(int iWhat, int[] ps32Data);
}
