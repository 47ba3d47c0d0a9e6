/*
 * Binds an Android context to a remote service over a pair of Messengers and tracks which numbered
 * services the client has registered with it. Open only starts the bind. The connection arrives
 * later in onServiceConnected, which creates the outgoing and reply Messengers and notifies the
 * listener; nothing can be sent before that. While at least one service is registered, an inner
 * Handler re-sends an extend-expiration message for each registered service every interval, and it
 * stops when the count drops to zero or on Close. Replies land in handleMessage, where the info
 * message is cached for the size getters and everything else goes to the listener, and one
 * reentrant lock serializes all of this state.
 */
package com.samsung.android.library.MultiverseClient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extends Handler so this object itself receives the service's replies; the no-argument Handler
 * constructor ties it to the Looper of the thread that creates the client, so that thread must
 * have one.
 */
public class CGMvClient extends Handler implements ServiceConnection
{
    /**
     * Guards every field below; it is reentrant because methods call each other while holding it,
     * e.g. Open calls Close, and ServiceRegister calls both SendMessage overloads.
     */
    protected ReentrantLock             m_cLock = new ReentrantLock();
    /**
     * The Context given to Open, cast to the listener; it is also used to unbind, and its class
     * name is the payload of outgoing messages. Null means closed.
     */
    protected IGMvListener              m_iMvListener = null;
    /**
     * Messenger to the service; non-null only between onServiceConnected and a disconnect or
     * Close, and every send is dropped while it is null.
     */
    protected Messenger                 m_cTxMessenger = null;
    /**
     * Wraps this Handler and travels as replyTo on each outgoing message so the service can
     * answer.
     */
    protected Messenger                 m_cRxMessenger = null;
    /**
     * Indexed by service number 0 to EG_MV_SERVICE_NUM-1; m_s32SvcRegisteredCount counts its true
     * entries.
     */
    protected boolean[]                 m_pbSvcRegistered = new boolean[CGMvSystem.EG_MV_SERVICE_NUM];
    protected int                       m_s32SvcRegisteredCount = 0;
    /**
     * Timer for extend-expiration rounds; it is non-null exactly while the registered count is
     * above zero.
     */
    protected Handler                   m_cExpirationHandler = null;
    /**
     * Last copy of the info message's int array; Close does not clear it.
     */
    protected int[]                     m_ps32Info = null;
    
    // ------------------------------------------------------------------------------------------
    // OPEN
    // ------------------------------------------------------------------------------------------
    public boolean Open(Context cClientContext)
    {
        boolean                         bResult = false;

        m_cLock.lock();

        // Releases any earlier binding and registrations first, so Open can be called again on the
        // same client.
        Close();
        
        // The context must implement IGMvListener, or this cast throws ClassCastException.
        m_iMvListener = (IGMvListener)cClientContext;
        
        // BIND_ABOVE_CLIENT is always set; BIND_AUTO_CREATE is added only when the context's class
        // has one specific name, so for any other caller this bind does not start the service and
        // the connection comes only once the service is running.
        if (cClientContext.bindService(new Intent(CGMvSystem.DG_MV_SERVICE_NAME), this, 
                                       (cClientContext.getClass().getName().equals("com.samsung.android.app.StudyMultiverse.CGMvStudyActivity") ? Context.BIND_AUTO_CREATE : 0) | Context.BIND_ABOVE_CLIENT) == true)
        {
            for (int s32Count = 0; s32Count < CGMvSystem.EG_MV_SERVICE_NUM; s32Count++)
            {   
                m_pbSvcRegistered[s32Count] = false;
            }
            
            m_s32SvcRegisteredCount = 0;
            
            // True means the bind was accepted, not that the service is connected; wait for
            // IOnServiceConnected before registering.
            bResult = true;
        }
        else
        {
            CGMvSystem.SDebugPrintError("CGMvClient::Open() - bindService() was failed!");
        }
        
        m_cLock.unlock();

        return (bResult);
    }
    
    // ------------------------------------------------------------------------------------------
    // CLOSE
    // ------------------------------------------------------------------------------------------
    public void Close()
    {
        m_cLock.lock();

        for (int s32Count = 0; s32Count < CGMvSystem.EG_MV_SERVICE_NUM; s32Count++)
        {   
            m_pbSvcRegistered[s32Count] = false;
        }
        
        m_s32SvcRegisteredCount = 0;
        
        if (m_cExpirationHandler != null)
        {
            // Cancels the pending extend-expiration round before dropping the timer.
            m_cExpirationHandler.removeMessages(0);
            m_cExpirationHandler = null;
        }

        if (m_iMvListener != null)
        {
            // Before onServiceConnected, or after onServiceDisconnected, m_cTxMessenger is null,
            // so no UNREGISTER_ALL is sent, but the binding is still released.
            SendMessage(CGMvSystem.EG_MV_ID_UNREGISTER_ALL, 0, 0, "D0", m_iMvListener.getClass().getName());
            ((Context)m_iMvListener).unbindService(this);
            m_iMvListener = null;
        }
        
        m_cTxMessenger = null;
        
        // Discards messages already queued on this Handler, so nothing received before Close is
        // handled afterwards.
        removeCallbacksAndMessages(null);
        
        m_cRxMessenger = null;

        m_cLock.unlock();
    }

    // ------------------------------------------------------------------------------------------
    // onServiceConnected
    // ------------------------------------------------------------------------------------------
    @Override
    public void onServiceConnected(ComponentName cCn, IBinder iBinder) 
    {
        m_cLock.lock();
        
        // Outgoing messages go to the service's binder, and replies come back to this Handler
        // through m_cRxMessenger.
        m_cTxMessenger = new Messenger(iBinder);
        m_cRxMessenger = new Messenger(this);

        if (m_iMvListener != null)
        {
            // Called with the lock held; because the lock is reentrant, the listener may call
            // ServiceRegister from here.
            m_iMvListener.IOnServiceConnected();
        }
        
        m_cLock.unlock();
    }

    // ------------------------------------------------------------------------------------------
    // onServiceDisconnected
    // ------------------------------------------------------------------------------------------
    @Override
    public void onServiceDisconnected(ComponentName cCn) 
    {
        m_cLock.lock();

        if (m_iMvListener != null)
        {
            // The listener hears of the loss before Close clears the registrations and nulls it.
            m_iMvListener.IOnServiceDisconnected();
        }
        
        // Cleared before Close() so Close skips sending to a service that is already gone, while
        // still unbinding.
        m_cTxMessenger = null;
        
        Close();
        
        m_cLock.unlock();
    }
    
    // ------------------------------------------------------------------------------------------
    // handleMessage
    // ------------------------------------------------------------------------------------------
    @Override
    public void handleMessage(Message cMsg)
    {
        m_cLock.lock();
        
        switch (cMsg.what)
        {
            // The info array is copied and cached for the Get methods instead of being forwarded.
            case CGMvSystem.EG_MV_ID_INFO:
                {
                    int[]                   ps32Data = cMsg.getData().getIntArray("D0");
                    
                    m_ps32Info = Arrays.copyOf(ps32Data, ps32Data.length);
                }break;
                
            default:
                {
                    if (m_iMvListener != null)
                    {
                        // Every other ID, including the per-service data IDs, goes to the listener
                        // with the D0 int array, which is null if the service sent none.
                        m_iMvListener.IOnDataReceived(cMsg.what, cMsg.getData().getIntArray("D0"));
                    }
                }break;
        }
    
        m_cLock.unlock();
    }
    
    // ------------------------------------------------------------------------------------------
    // SendMessage
    // ------------------------------------------------------------------------------------------
    public void SendMessage(int iWhat, int iArg1, int iArg2, String cKeyStr, String cDataStr)
    {
        Message                         cMsg;
        
        m_cLock.lock();

        // Does nothing until connected.
        if (m_cTxMessenger != null)
        {
            cMsg = Message.obtain(null, iWhat, iArg1, iArg2);
            
            if (cMsg != null)
            {
                // Replies to this message come back to handleMessage.
                cMsg.replyTo = m_cRxMessenger;
                cMsg.getData().putString(cKeyStr, cDataStr);

                try
                {
                    m_cTxMessenger.send(cMsg);
                }
                catch (RemoteException cError)
                {
                    // A failed send is only logged, and the caller is not told.
                    CGMvSystem.SDebugPrintError("m_cTxMessenger was failed!");
                }
            }
        }
        
        m_cLock.unlock();
    }
    
    /**
     * Sends the listener's class name as the D0 string; does nothing after Close, when the
     * listener is null.
     */
    public void SendMessage(int eId, int iArg1, int iArg2)
    {
        m_cLock.lock();

        if (m_iMvListener != null)
        {
            SendMessage(eId, iArg1, iArg2, "D0", m_iMvListener.getClass().getName());
        }

        m_cLock.unlock();
    }
    
    // ------------------------------------------------------------------------------------------
    // ServiceRegister / ServiceUnregister
    // ------------------------------------------------------------------------------------------
    // Message IDs per service: 100 + service * 10 + (0: register, 1: unregister, 2: extend expiration)
    public boolean ServiceRegister(int eService)
    {
        boolean                         bResult;
        
        m_cLock.lock();

        // eService must be 0 to 15, or the array access throws. A service that is already
        // registered returns true without sending again.
        if (m_pbSvcRegistered[eService] == true)
        {
            bResult = true;
            
            m_cLock.unlock();
        }
        else if (m_cTxMessenger == null)
        {
            // Not yet connected: nothing is recorded, so the caller may retry later.
            bResult = false;
            
            CGMvSystem.SDebugPrintError("ServiceRegister() - Not Connected Yet! Try Again Later!!");
            
            m_cLock.unlock();
        }
        else
        {
            bResult = true;
            
            // Register ID, e.g. service 9 gives 9*10+100 = 190.
            SendMessage(eService * 10 + 100, 0, 0);
            
            m_pbSvcRegistered[eService] = true;
            m_s32SvcRegisteredCount++;
            
            // Only the first registration creates the timer; later registrations are picked up by
            // its loop over the array. The timer is bound to the calling thread's Looper.
            if (m_cExpirationHandler == null)
            {
                // Periodically extends the expiration of every registered service
                m_cExpirationHandler = 
                        new Handler()
                        {
                            public void handleMessage(Message cMsg)
                            {
                                m_cLock.lock();
                                
                                for (int s32Count = 0; s32Count < CGMvSystem.EG_MV_SERVICE_NUM; s32Count++)
                                {
                                    if (m_pbSvcRegistered[s32Count] == true)
                                    {
                                        // Extend ID, e.g. service 9 gives 192; one is sent for
                                        // each registered service every round.
                                        SendMessage(s32Count * 10 + 102, 0, 0);
                                    }
                                }

                                // Reschedules only while something is registered;
                                // ServiceUnregister and Close also remove the pending message.
                                if (m_s32SvcRegisteredCount > 0)
                                {
                                    m_cExpirationHandler.sendEmptyMessageDelayed(0, CGMvSystem.DG_MV_CLIENT_GARBAGE_COLLECTION_INTERVAL_MS);
                                }
                            
                                m_cLock.unlock();
                            }
                        };
                        
                // The first round goes out at once, then one follows every
                // DG_MV_CLIENT_GARBAGE_COLLECTION_INTERVAL_MS (2000 ms).
                m_cExpirationHandler.sendEmptyMessage(0);
            }

            m_cLock.unlock();
        }

        return (bResult);
    }

    public void ServiceUnregister(int eService)
    {
        m_cLock.lock();

        // Unregistering a service that is not registered does nothing.
        if (m_pbSvcRegistered[eService] == true)
        {
            // Unregister ID, e.g. service 9 gives 191; if disconnected, the send is dropped but
            // the local state is still cleared.
            SendMessage(eService * 10 + 101, 0, 0);
            
            m_pbSvcRegistered[eService] = false;
            m_s32SvcRegisteredCount--;
            
            // When the last service is removed, the timer stops.
            if (m_s32SvcRegisteredCount == 0 &&
                m_cExpirationHandler != null)
            {
                m_cExpirationHandler.removeMessages(0);
                m_cExpirationHandler = null;
            }
        }
        
        m_cLock.unlock();
    }

    // ------------------------------------------------------------------------------------------
    // GetInfo
    // ------------------------------------------------------------------------------------------
    public int GetWidth()
    {
        // Info layout read by these getters: index 1 is width, 2 height, and 3 to 6 left, top,
        // right, bottom; every getter returns 0 before the first info message.
        return ((m_ps32Info == null ? 0 : m_ps32Info[1]));
    }
    
    public int GetHeight()
    {
        return ((m_ps32Info == null ? 0 : m_ps32Info[2]));
    }
    
    public int GetSscNum()
    {
        // Sum of the values at indices 3 to 6, e.g. {_,1080,2400,2,3,2,3} gives 10.
        return ((m_ps32Info == null ? 0 : m_ps32Info[3] + m_ps32Info[4] + m_ps32Info[5] + m_ps32Info[6]));
    }
    
    public int GetLeft()
    {
        return ((m_ps32Info == null ? 0 : m_ps32Info[3]));
    }
    
    public int GetTop()
    {
        return ((m_ps32Info == null ? 0 : m_ps32Info[4]));
    }
    
    public int GetRight()
    {
        return ((m_ps32Info == null ? 0 : m_ps32Info[5]));
    }
    
    public int GetBottom()
    {
        return ((m_ps32Info == null ? 0 : m_ps32Info[6]));
    }
}
