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
        private final String apkSize;

        private UpdateMessage(Builder b) {
            newVersionCode = b.newVersionCode;
            versionName = b.versionName;
            updateContent = b.updateContent;
            apkUrl = b.apkUrl;
            apkSize = b.apkSize;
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

        public boolean hasApkSize() {
            return apkSize != null;
        }

        public String getApkSize() {
            return apkSize;
        }

        public static final class Builder {
            private int newVersionCode;
            private String versionName = "";
            private String updateContent = "";
            private String apkUrl = "";
            private String apkSize;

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

            public Builder setApkSize(String v) {
                apkSize = v;
                return this;
            }

            public UpdateMessage build() {
                return new UpdateMessage(this);
            }
        }
    }

    /**
     * A folder that an app keeps its files in, relative to the root of a storage card.
     */
    public static final class AppFolderItem {
        private final String folderPath;

        private AppFolderItem(Builder b) {
            folderPath = b.folderPath;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getFolderPath() {
            return folderPath;
        }

        public static final class Builder {
            private String folderPath = "";

            public Builder setFolderPath(String v) {
                folderPath = v;
                return this;
            }

            public AppFolderItem build() {
                return new AppFolderItem(this);
            }
        }
    }

    /**
     * A user's feedback, sent in the protobuf wire form: fields 1 to 6 in order.
     */
    public static final class OpenMasterFeedback {
        private final Builder builder;

        private OpenMasterFeedback(Builder builder) {
            this.builder = builder;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getGuid() {
            return builder.guid;
        }

        public String getContactInfo() {
            return builder.contactInfo;
        }

        public String getContent() {
            return builder.content;
        }

        public int getVersionCode() {
            return builder.versionCode;
        }

        public String getChannel() {
            return builder.channel;
        }

        public String getDeviceModel() {
            return builder.deviceModel;
        }

        public byte[] toByteArray() {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            writeString(out, 1, builder.guid);
            writeString(out, 2, builder.contactInfo);
            writeString(out, 3, builder.content);
            writeVarint(out, 4 << 3);
            writeVarint(out, builder.versionCode);
            writeString(out, 5, builder.channel);
            writeString(out, 6, builder.deviceModel);
            return out.toByteArray();
        }

        private static void writeString(java.io.ByteArrayOutputStream out, int field, String value) {
            byte[] bytes = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            writeVarint(out, (field << 3) | 2);
            writeVarint(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        }

        private static void writeVarint(java.io.ByteArrayOutputStream out, long value) {
            while ((value & ~0x7FL) != 0) {
                out.write((int) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            out.write((int) value);
        }

        public static final class Builder {
            private String guid = "";
            private String contactInfo = "";
            private String content = "";
            private int versionCode;
            private String channel = "";
            private String deviceModel = "";

            public Builder setGuid(String v) {
                guid = v;
                return this;
            }

            public Builder setContactInfo(String v) {
                contactInfo = v;
                return this;
            }

            public Builder setContent(String v) {
                content = v;
                return this;
            }

            public Builder setVersionCode(int v) {
                versionCode = v;
                return this;
            }

            public Builder setChannel(String v) {
                channel = v;
                return this;
            }

            public Builder setDeviceModel(String v) {
                deviceModel = v;
                return this;
            }

            public OpenMasterFeedback build() {
                return new OpenMasterFeedback(this);
            }
        }
    }
}
