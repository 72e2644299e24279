// Stand-in for the beacon SDK's event kinds.
package com.tencent.beacon.event.open;

public enum EventType {
    NORMAL,
    REALTIME
}
