// Stand-in for the beacon SDK's start-up config: which device ids it may collect.
package com.tencent.beacon.event.open;

public class BeaconConfig {

    final boolean collectImei;
    final boolean collectMac;
    final boolean collectAndroidId;
    final boolean collectProcessInfo;

    private BeaconConfig(Builder b) {
        collectImei = b.collectImei;
        collectMac = b.collectMac;
        collectAndroidId = b.collectAndroidId;
        collectProcessInfo = b.collectProcessInfo;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean collectImei;
        private boolean collectMac;
        private boolean collectAndroidId;
        private boolean collectProcessInfo;

        public Builder collectIMEIEnable(boolean enable) {
            collectImei = enable;
            return this;
        }

        public Builder collectMACEnable(boolean enable) {
            collectMac = enable;
            return this;
        }

        public Builder collectAndroidIdEnable(boolean enable) {
            collectAndroidId = enable;
            return this;
        }

        public Builder collectProcessInfoEnable(boolean enable) {
            collectProcessInfo = enable;
            return this;
        }

        public BeaconConfig build() {
            return new BeaconConfig(this);
        }
    }
}
