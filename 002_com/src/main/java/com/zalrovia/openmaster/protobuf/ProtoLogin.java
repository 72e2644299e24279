package com.zalrovia.openmaster.protobuf;

/**
 * The messages exchanged with the app's server, in protobuf style: immutable messages made by
 * builders.
 */
public final class ProtoLogin {

    private ProtoLogin() {
    }

    public static final class UpdateMessage {
        private final int newVersionCode;
        private final String versionName;
        private final String updateContent;
        private final String apkUrl;

        private UpdateMessage(Builder b) {
            newVersionCode = b.newVersionCode;
            versionName = b.versionName;
            updateContent = b.updateContent;
            apkUrl = b.apkUrl;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getNewVersionCode() {
            return newVersionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public static final class Builder {
            private int newVersionCode;
            private String versionName = "";
            private String updateContent = "";
            private String apkUrl = "";

            public Builder setNewVersionCode(int v) {
                newVersionCode = v;
                return this;
            }

            public Builder setVersionName(String v) {
                versionName = v;
                return this;
            }

            public Builder setUpdateContent(String v) {
                updateContent = v;
                return this;
            }

            public Builder setApkUrl(String v) {
                apkUrl = v;
                return this;
            }

            public UpdateMessage build() {
                return new UpdateMessage(this);
            }
        }
    }
}
