/*
 * Keeps a socket connection to a WUP server and rotates through a process-wide server list when
 * connecting fails. sendData encodes a UniPacket; while disconnected it queues the packet and
 * schedules a connect on the stream-connection looper, and onConnectSuccess flushes the queue.
 * Incoming packets are decoded into UniPacket and passed to the WUPConnectionListener. The
 * listener also hears about each failed attempt and about the point where the retry budget runs
 * out. serverIndex and serverList are static, so every instance shares the current server
 * position.
 */
package com.tencent.mtt.base.wup;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.taf.UniPacket;
import com.tencent.basesupport.FLogger;
import com.tencent.common.serverconfig.IPListDataManager;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.network.ConnectionConfiguration;
import com.tencent.mtt.base.network.Packet;
import com.tencent.mtt.base.network.PacketReadObserver;
import com.tencent.mtt.base.network.StreamConnection;
import com.tencent.mtt.base.network.StreamConnectionListener;
import com.tencent.mtt.setting.SettingManager2;

import java.util.ArrayList;
import java.util.Iterator;

public class WUPStreamConnection extends StreamConnection
        implements StreamConnectionListener, PacketReadObserver, IWUPConnection
{
    /**
     * Shared cursor into serverList; switchServer advances it and wraps to 0.
     */
    public static int serverIndex = 0;
    private static final String TAG = "WupStreamConnection";
    private static ArrayList<String> serverList = null;
    public int singleRetryCount = 1;
    /**
     * Evaluated at construction while singleRetryCount is still 1, so it is 5; later changes to
     * singleRetryCount do not alter it.
     */
    private final int MAX_RETRY_COUNT = singleRetryCount * 5;

    public int mStartServer = 0;
    private int mMaxRetryCount = MAX_RETRY_COUNT;
    /**
     * Failures across all servers, compared with mMaxRetryCount; reset sets its starting value.
     */
    public int mFailedCount = 0;
    /**
     * Failures on the current server; the connection moves on once this reaches the configured
     * reconnect times.
     */
    public int mSingleFailedCount = 0;

    public boolean mIsCanceled = false;
    /**
     * Packets waiting for a connection; access is guarded by synchronizing on the list itself.
     */
    private final ArrayList<Packet> mPenndingPacket;
    private Handler mHandler = null;

    private BrowserExecutorSupplier.BackgroundRunable mConnectRunnable = null;
    private WUPConnectionListener mListener = null;
    private boolean mIsNeedPenndingAll = true;
    private String mCustomServer = null;
    private String mProtocolClassNamePrefs = null;
    public byte mFromWhere = 0;

    public WUPStreamConnection()
    {
        // The list is filled once per process; the default server is always appended last, so the list
        // is never empty after this block.
        if (serverList == null)
        {
            serverList = IPListDataManager.getInstance(ContextHolder.getAppContext())
                    .getServerList("2");
            if (serverList == null)
            {
                serverList = new ArrayList<String>();
            }

            serverList.add(getDefaultServer());
        }
        // Retry budget: with 3 servers and singleRetryCount 1 this is min(5, 3) = 3 failures
        // before giving up.
        mMaxRetryCount = Math.min(MAX_RETRY_COUNT, serverList.size() * singleRetryCount);

        String server = getServer();
        // Remembers the shared index this connection started from.
        mStartServer = serverIndex;
        String host = getServerHost(server);
        int port = getServerPort(server);
        ConnectionConfiguration config = new ConnectionConfiguration(host, port, 4);
        // Connect timeout is 10 s. The reconnect times value equals singleRetryCount, and
        // onConnectFailed uses it as the threshold for switching server.
        config.setConnectTimeout(10000);
        config.setReconnectTimes(singleRetryCount);
        setConfiguration(config);

        // Registers this object for connection events and incoming packets, so both kinds of
        // callback arrive here.
        setConnectionListener(this);
        setCustomNeedHeadLen(true);
        addReadObserver(this);

        mPenndingPacket = new ArrayList<Packet>();
    }

    /**
     * The WUP server that the setting key_wup_server_url names (this machine unless set), as
     * host:port.
     */
    private static String getDefaultServer()
    {
        Uri uri = Uri.parse(SettingManager2.getInstance().getString(WUPTaskProxy.KEY_SERVER_URL,
                WUPTaskProxy.DEFAULT_SERVER_URL));
        return uri.getHost() + ":" + (uri.getPort() > 0 ? uri.getPort() : 80);
    }

    private void decodeData(byte[] data)
    {
        long start = System.currentTimeMillis();
        FLogger.d(TAG, "decodeData: ");
        
        // An empty body is reported as an error without attempting to decode it.
        if (data == null || data.length < 1)
        {
            notifyReceiveError();
            return;
        }
        
        UniPacket wup = new UniPacket();

        if (!TextUtils.isEmpty(mProtocolClassNamePrefs))
        {
            wup.setProtocolClassNamePrefs(mProtocolClassNamePrefs);
        }

        try
        {
            wup.setEncodeName("UTF-8");
            wup.decode(data);
            
            long end = System.currentTimeMillis();
            FLogger.d(TAG, "decodeData ustime: " + (end - start));
        }
        catch (Exception e)
        {
            // A decode failure is reported as a receive error, and no data is delivered.
            notifyReceiveError();
            return;
        }

        notifyReceiveData(wup);
    }

    /**
     * For example "h:8080" gives "h"; an empty or null input gives null.
     */
    private static String getServerHost(String server)
    {
        String host = null;
        if (StringUtils.isEmpty(server) == false)
        {
            String[] splitArray = server.split(":");
            if (splitArray != null && splitArray.length > 0)
            {
                host = splitArray[0];
            }
        }

        return host;
    }

    /**
     * Returns -1 when the port is absent or not numeric; for example "h:abc" gives -1.
     */
    private static int getServerPort(String server)
    {
        int port = -1;
        if (StringUtils.isEmpty(server) == false)
        {
            String[] splitArray = server.split(":");
            if (splitArray != null && splitArray.length > 1)
            {
                try
                {
                    port = Integer.parseInt(splitArray[1]);
                }
                catch (NumberFormatException e)
                {
                }
            }
        }

        return port;
    }

    /**
     * Wraps to 0 past the end; with an empty list the index stays at 0.
     */
    private void switchServer()
    {
        int size = 0;
        if (serverList != null)
        {
            size = serverList.size();
        }
        serverIndex++;
        if (serverIndex >= size)
        {
            serverIndex = 0;
        }

        FLogger.d(TAG, "switchServer: " + serverIndex);
    }

    /**
     * Re-reads getServer after a switch, so the next connect targets the new host and port while
     * keeping the timeout and the other settings.
     */
    private void updateConfing()
    {
        String server = getServer();
        String host = getServerHost(server);
        int port = getServerPort(server);
        ConnectionConfiguration config = getConfiguration();
        config.setHost(host);
        config.setPort(port);
        setConfiguration(config);
    }

    /**
     * Drops the listener and sets mIsCanceled, so onConnectFailed stops scheduling reconnects;
     * reset clears the flag but does not restore the listener.
     */
    public void cancel()
    {
        mIsCanceled = true;
        mListener = null;
        setConnectionListener(null);
    }

    /**
     * Does nothing when already connected. Each call removes the previously scheduled attempt, so
     * this instance has at most one pending connect runnable, run on the stream-connection looper
     * after delayTime ms.
     */
    public void connectServer(long delayTime)
    {
        if (isConnected())
        {
            return;
        }

        if (mHandler == null)
        {
            mHandler = new Handler(BrowserExecutorSupplier
                    .getStreamConnLooper());
        }

        if (mConnectRunnable != null && mHandler != null)
        {
            mHandler.removeCallbacks(mConnectRunnable);
        }

        mConnectRunnable = new BrowserExecutorSupplier.BackgroundRunable()
        {
            @Override
            public void doRun()
            {
                try
                {
                    // Checks again, because the connection may have come up during the delay.
                    if (!WUPStreamConnection.this.isConnected())
                    {
                        WUPStreamConnection.this.connect();
                    }
                }
                catch (Exception e)
                {
                }
            }
        };

        if (mHandler != null)
        {
            mHandler.postDelayed(mConnectRunnable, delayTime);
        }
    }

    /**
     * Cancels first so no further callbacks or reconnects happen. disconnect runs on a new thread,
     * so this method returns without waiting for it.
     */
    public void disConnectServer()
    {
        cancel();
        if (isConnected())
        {
            new Thread()
            {
                @Override
                public void run()
                {
                    WUPStreamConnection.this.disconnect();
                }
            }.start();

        }
    }

    public String getServer()
    {
        String strServer = getDefaultServer();
        if (!TextUtils.isEmpty(mCustomServer))
        {
            strServer = mCustomServer;
        }
        else if ((serverList != null) && (serverList.size() > 0) && (serverIndex < serverList.size()))
        {
            strServer = serverList.get(serverIndex);
        }

        if (StringUtils.isEmpty(strServer))
        {
            strServer = getDefaultServer();
        }
        else if (strServer.startsWith("http://"))
        {
            strServer = strServer.substring("http://".length());
        }

        return strServer;
    }

    public void notifyAllServerFail()
    {
        if (mListener != null)
        {
            mListener.onAllServerFail();
        }
    }

    public void notifyConnectFail(Exception e, int retryServerIndex)
    {
        if (mListener != null)
        {
            mListener.onConnectionFail(e, retryServerIndex);
        }
    }

    public void notifyReceiveData(UniPacket packet)
    {
        if (mListener != null)
        {
            mListener.onReceiveData(packet);
        }
    }

    public void notifyReceiveError()
    {
        if (mListener != null)
        {
            mListener.onReceiveDataError();
        }
    }

    /**
     * Each failure counts toward both counters. With a budget of 3 and one try per server,
     * failures 1 and 2 each switch server and retry after 1 s, and the listener gets the new
     * index. Failure 3 calls onAllServerFail, then onConnectionFail with index -1, and stops
     * retrying.
     */
    @Override
    public void onConnectFailed(Exception ex)
    {
        FLogger.d(TAG, "onConnectFailed:" + serverIndex);
        mSingleFailedCount++;
        mFailedCount++;

        if (mFailedCount >= mMaxRetryCount)
        {
            notifyAllServerFail();

            notifyConnectFail(ex, -1);
        }
        else
        {
            if (mSingleFailedCount >= getConfiguration().getReconnectTimes())
            {
                mSingleFailedCount = 0;
                switchServer();
            }

            notifyConnectFail(ex, serverIndex);

            if (!mIsCanceled)
            {
                // The configuration must be updated before reconnecting, or the retry would reach
                // the old host again.
                updateConfing();

                connectServer(1000);
            }
        }

    }

    /**
     * Sends the queued packets in order under the same lock sendData uses, then empties the queue.
     */
    public void onConnectSuccess()
    {
        FLogger.d(TAG, "onConnectSuccess");
        synchronized (mPenndingPacket)
        {
        	Iterator<Packet> iter = mPenndingPacket.iterator();
        	while(iter.hasNext())
        	{
        		Packet p = iter.next();
                FLogger.d(TAG, "sendPendingPacket");
                sendPacket(p);
        	}

            mPenndingPacket.clear();
        }
        
    }

    public void packetReceived(Packet packet)
    {
        byte[] data = packet.toByte();
        if (data == null || data.length < 1)
        {
            notifyReceiveError();
        }
        else
        {
            decodeData(data);
        }

    }

    /**
     * Allows reuse after cancel. startFailCount lets the caller carry earlier failures over;
     * mSingleFailedCount is left as it was.
     */
    public void reset(int startFailCount)
    {
        mIsCanceled = false;
        mFailedCount = startFailCount;
    }

    /**
     * When not connected, the connect is scheduled first and the packet is then queued under the
     * lock. When mIsNeedPenndingAll is false, only the newest packet is kept.
     */
    public void sendData(UniPacket wup)
    {
        byte[] data = wup.encode();
        Packet packet = new Packet(data);

        if (isConnected())
        {
            sendPacket(packet);
        }
        else
        {
            connectServer(0);
            synchronized (mPenndingPacket)
            {
                if (mIsNeedPenndingAll)
                {
                    mPenndingPacket.add(packet);
                }
                else
                {
                    mPenndingPacket.clear();
                    mPenndingPacket.add(packet);
                }
            }

        }
    }

    public void setCustomServer(String server)
    {
        mCustomServer = server;
    }

    @Override
    public void setFromWhere(byte value)
    {
        mFromWhere = value;

    }

    @Override
    public void setIsNeedPenddingAll(boolean isNeed)
    {
        mIsNeedPenndingAll = isNeed;
    }

    @Override
    public void setProtocolClassNamePrefs(String prefs)
    {
        mProtocolClassNamePrefs = prefs;
    }

    @Override
    public void setWupConnectionListener(WUPConnectionListener listener)
    {
        mListener = listener;
    }

    /**
     * Accepts lengths from 1 to 10,239,999 bytes, since 10*1024*1000 is excluded; zero and
     * negative lengths are refused.
     */
    @Override
    public boolean shouldReceivePacketWithLength(int packetLength)
    {
        boolean isAccept = false;
        if (packetLength > 0 && packetLength < 10 * 1024 * 1000)
        {
            isAccept = true;
        }
        return isAccept;
    }
    
}
