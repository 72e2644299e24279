// Stand-in for the beacon SDK's event: code, parameters, outcome flag, type and app key.
package com.tencent.beacon.event.open;

import java.util.HashMap;
import java.util.Map;

public class BeaconEvent {

    final String code;
    final Map<String, String> params;
    final boolean succeed;
    final EventType type;
    final String appKey;

    private BeaconEvent(Builder b) {
        code = b.code;
        params = b.params != null ? new HashMap<String, String>(b.params) : new HashMap<String, String>();
        succeed = b.succeed;
        type = b.type;
        appKey = b.appKey;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String code;
        private Map<String, String> params;
        private boolean succeed = true;
        private EventType type = EventType.NORMAL;
        private String appKey;

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder withIsSucceed(boolean succeed) {
            this.succeed = succeed;
            return this;
        }

        public Builder withType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public BeaconEvent build() {
            return new BeaconEvent(this);
        }
    }
}
