package qb.foundation.streamsocket;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_RELEASE = true;
  public static final boolean IS_FINAL_RELEASE = true;
  public static final boolean DISCARD_PUSH_LOG = false;
  public static final String APPLICATION_ID = "qb.foundation.streamsocket";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FLEXLAYOUT_NAMESPACE = "com.tencent.qb.foundation.streamsocket";
}
