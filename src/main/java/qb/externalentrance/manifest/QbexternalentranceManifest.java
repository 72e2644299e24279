/*
 * Declares, as data for a manifest-driven module registry, which classes in this module receive an
 * event, implement extension interfaces and provide services. Every entry names its interface or
 * event and the implementing class as strings, plus a creation mode of GET or NEW. The three
 * methods share no state and build a new array on each call.
 */
package qb.externalentrance.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.Manifest;

@Manifest
public class QbexternalentranceManifest implements ModuleManifest{

    @Override
    public EventReceiverImpl[] eventReceivers() {
        // The resume event name is bound to ShortcutInstaller's onActivityResume method with
        // CreateMethod.GET, the same mode that class uses for its extension and service entries
        // below.
        return new EventReceiverImpl[] {
                new EventReceiverImpl(QbexternalentranceManifest.class, "com.tencent.mtt.boot.browser.BrowserBusiness.onActivityResume", "com.tencent.mtt.browser.intent.ShortcutInstaller", CreateMethod.GET, 0x3fffffff, "onActivityResume", "EMITER"),
        };
    }

    @Override
    public Implementation[] extensionImpl() {
        // IStatusProtocolExtension and IPreferenceReceiver each appear more than once, so one
        // interface may list several implementations. The first string array carries per-entry
        // strings such as preference type names and is empty for some entries. The second is empty
        // in every entry.
        return new Implementation[] {
                new Implementation(QbexternalentranceManifest.class, "com.tencent.mtt.common.dao.ext.IDaoExtension", CreateMethod.NEW, "com.tencent.mtt.browser.db.ShortCutPublicDaoExt", new String[] {"pub"}, new String[] {}),
                new Implementation(QbexternalentranceManifest.class, "com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension", CreateMethod.NEW, "com.tencent.mtt.browser.notification.NotificationStatusProtocolExt", new String[] {}, new String[] {}),
                new Implementation(QbexternalentranceManifest.class, "com.tencent.mtt.base.wup.facade.IPreferenceReceiver", CreateMethod.NEW, "com.tencent.mtt.browser.intent.ShortcutPreferenceReceiver", new String[] {"ANDROID_DESKTOP_BAIDU", "ANDROID_BAIDUAPP_DESKTOP_BAIDU"}, new String[] {}),
                new Implementation(QbexternalentranceManifest.class, "com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension", CreateMethod.GET, "com.tencent.mtt.browser.intent.ShortcutInstaller", new String[] {}, new String[] {}),
                new Implementation(QbexternalentranceManifest.class, "com.tencent.mtt.businesscenter.facade.IStatusProtocolExtension", CreateMethod.NEW, "com.tencent.mtt.browser.ExternalStatusProtocolExt", new String[] {}, new String[] {}),
                new Implementation(QbexternalentranceManifest.class, "com.tencent.mtt.base.wup.facade.IPreferenceReceiver", CreateMethod.NEW, "com.tencent.mtt.base.notification.NotificationPrefsReceiver", new String[] {"ANDROID_NOTIFICATION_WEATHER_FORECAST", "PREFERENCE_TYPE_NOTIFICATION_BACKGROUND", "ANDROID_NOTIFICATION_SHOW"}, new String[] {}),
        };
    }

    @Override
    public Implementation[] serviceImpl() {
        // Service entries take no string arrays, and all three use CreateMethod.GET, while five of
        // the six extension entries use NEW.
        return new Implementation[] {
                new Implementation(QbexternalentranceManifest.class, "com.tencent.mtt.browser.notification.facade.INotificationService", CreateMethod.GET, "com.tencent.mtt.browser.notification.weather.NotificationService"),
                new Implementation(QbexternalentranceManifest.class, "com.tencent.mtt.browser.desktop.facade.IFrequentVisitDataManager", CreateMethod.GET, "com.tencent.mtt.browser.desktop.FrequentVisitDataManager"),
                new Implementation(QbexternalentranceManifest.class, "com.tencent.mtt.browser.intent.facade.IShortcutInstallerService", CreateMethod.GET, "com.tencent.mtt.browser.intent.ShortcutInstaller"),
        };
    }
}
