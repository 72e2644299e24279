/*
 * Builds a link to a report page whose data parameter carries device and app details,
 * RSA-encrypted. buildReportUrl logs a statistics event and appends the result of
 * buildCommonParams. That method gathers user id, app version, OS release, model, brand, device id
 * and a network code once, caches them, then adds a fresh timestamp and encrypts through
 * RsaEncryptor.encryptParam on every call. getAppVersion, getImei and getNetworkType each catch
 * their own failures and return a fallback, so none of them makes building the link throw.
 */
package com.tencent.mtt.tencentfile.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.wup.GUIDManager;

@Deprecated
public class ReportUrlBuilder {
    /**
     * Plain-text parameters, built on the first buildCommonParams call and reused for the life of
     * the process, so later changes to network type or device id are not reflected.
     */
    private static String cachedParams = null;

    public static String buildReportUrl() {
        StatManager.getInstance().userBehaviorStatistics("testuploadlz");
        StringBuilder sbUrl = new StringBuilder("https://h5.aisee.qq.com/index?appId=YOUR_APP_ID&pid=1");
        // The encrypted value is appended as returned; when encryption fails it is null and
        // StringBuilder writes the text "null" into the link.
        appendParam(sbUrl, "data", buildCommonParams());
        return sbUrl.toString();
    }

    private static StringBuilder appendParam(StringBuilder sb, String strKey, String strValue) {
        return sb.append("&").append(strKey).append("=").append(strValue);
    }

    public static String getAppVersion() {
        // Returned unchanged when the package lookup throws.
        String versionName = "999991";
        try {
            versionName = ContextHolder.getAppContext().getPackageManager().getPackageInfo(
                    ContextHolder.getAppContext().getPackageName(), 0).versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) ContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId needs the phone-state permission; a SecurityException or a missing
                // service lands in the catch and the method returns null.
                return tm.getDeviceId();
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Maps the active connection to a code: 0 for none, unknown or error, 1 Wi-Fi, 4 LTE not
     * roaming, 3 UMTS, HSDPA or non-roaming EVDO rev 0, 2 any other mobile link. Example: LTE
     * while roaming fails the LTE test and every later one, so it reaches the final return and
     * gives 2. Non-Wi-Fi, non-mobile types such as Ethernet fall through to 0.
     */
    public static int getNetworkType() {
        int iNetworkType = 0;
        Context ctx = ContextHolder.getAppContext();
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                int subType = 0;
                int iType = networkInfo.getType();
                if (iType == ConnectivityManager.TYPE_WIFI) {
                    return 1;
                } else if (iType == ConnectivityManager.TYPE_MOBILE) {
                    subType = networkInfo.getSubtype();
                    TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

                    if (subType == TelephonyManager.NETWORK_TYPE_LTE && !tm.isNetworkRoaming()) {
                        return 4;
                    }

                    if (subType == TelephonyManager.NETWORK_TYPE_UMTS ||
                            subType == TelephonyManager.NETWORK_TYPE_HSDPA ||
                            (subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !tm.isNetworkRoaming())
                            ) {
                        return 3;
                    }

                    if (subType == TelephonyManager.NETWORK_TYPE_GPRS ||
                            subType == TelephonyManager.NETWORK_TYPE_EDGE ||
                            (subType == TelephonyManager.NETWORK_TYPE_CDMA && !tm.isNetworkRoaming())
                            ) {
                        return 2;
                    }

                    return 2;
                }
            }
        } catch (Throwable e) {
        }
        return iNetworkType;
    }

    /**
     * The plain text has the form
     * userid=..&version=..&os=..&hardware=..&brand=..&imei=..&net=2&timestamp=.. before
     * encryption. A null device id is written as "null". Because the timestamp is added on every
     * call, two calls in different milliseconds give different ciphertexts even with the cache.
     */
    private static String buildCommonParams() {
        if (cachedParams == null) {
            StringBuilder sb = new StringBuilder();

            // 1.user id
            String strUserId = GUIDManager.getInstance().getStrGuid();
            // A fixed user id stands in when the GUID is null or empty.
            if (TextUtils.isEmpty(strUserId)) {
                strUserId = "88888888";
            }
            sb.append("userid=").append(strUserId);

            // 2.version
            sb.append("&version=").append(getAppVersion());

            // 3.os
            sb.append("&os=").append(Build.VERSION.RELEASE);

            // 4.hardware
            sb.append("&hardware=").append(Build.MODEL);

            // 5.brand
            sb.append("&brand=").append(Build.BRAND);

            // 6.imei
            sb.append("&imei=").append(getImei());

            // 7.network
            sb.append("&net=").append(getNetworkType());

            cachedParams = sb.toString();
        }
        // Base64 text of the public key; RsaEncryptor decodes it into an X.509 key spec.
        String encryptKey = "MIIBIjANBgkqhkiG9w0NSQKJXNSVRL4GHMEQPhYSMBPPgswQXXhq24MQI60zrPVttfmI3mps8seS/G8i+mrsunZwaAJfHbmtO/tprwuE8ayKeUhRtdD0NFIOYBoArihhTAwlaX2Exye+8X9rWV+GmQ7BCf3pckvAcdqRRGOxmzm8eof7va2k5b5WDZZ6zAD0FqulNqb5YjLwiETAxlvrYZ3KFQBRJiMDGP7spG3T1CmYb4IgYv0XERDO4WOGZLtjPI+Jln9jVKpgs9Hwl9He/aNEDalHzNfCbO5hQd1Cs+PuAJ1EMKqLeJ/Gt4e3b67ZCaEQJfioY3ZStgugeyDdwcpSQ3GmGzAaFPEz5kN9vhTgJSv3LGrYU9Pg1DYTgp9B3PLWABBH";
        String timestamp = "&timestamp=" + System.currentTimeMillis();
        return RsaEncryptor.encryptParam(cachedParams + timestamp, encryptKey);
    }
}
