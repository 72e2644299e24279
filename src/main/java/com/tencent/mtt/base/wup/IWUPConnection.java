/*
 * Declares the settings a WUP connection takes: a byte source tag, a pending flag, a class name
 * prefix and the reply listener.
 */
package com.tencent.mtt.base.wup;

/**
 * A connection that carries WUP packets to the server and hands the replies to its listener.
 */
public interface IWUPConnection {
    public void setFromWhere(byte fromWhere);

    public void setIsNeedPenddingAll(boolean isNeed);

    public void setProtocolClassNamePrefs(String prefs);

    public void setWupConnectionListener(WUPConnectionListener listener);
}
