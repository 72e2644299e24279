/*
 * A contract for turning special urls and contact data into actions outside the page: calls,
 * dialing, mail, SMS, saving contacts, intent urls, barcode scans and unknown schemes. It also
 * recognizes dispatch activities and keeps a user block list, which clearUserBlockList empties.
 */
package com.tencent.mtt.businesscenter.facade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Handles the schemes that open other apps or system screens (tel:, mailto:, intent: …).
 */
public interface IExternalDispatchServer {

    Intent attatchDispatchActivityInfo(Intent intent);
    void doBarcodeScan(Bundle params);
    void doCall(String uphone);
    void doDial(String uphone);
    void doHandleIntentUrl(String intentUrl);
    void doMailTo(String uemail);
    boolean doPtLogin(String url);
    void doSamsungApps(String url);
    void doSaveContact(String uphone);
    void doSaveContactEmail(String email);
    void doSendSms(String uphone);
    void doUnknownScheme(String url);
    void doUnknownScheme(String pageUrl, String url, int jsCaller);
    void doUnknownSchemeNoDlg(String pageUrl, String url, int jsCaller);
    boolean isDisPatchActivity(Activity activity);
    void clearUserBlockList();
}
