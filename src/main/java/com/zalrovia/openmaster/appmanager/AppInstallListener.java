/*
 * Has one callback without arguments, so it carries no data about which app changed.
 */
package com.zalrovia.openmaster.appmanager;

/**
 * Told when an app was installed or removed, so that lists which show what is installed filter
 * their files again.
 */
public interface AppInstallListener {

    void onFilterDataReady();
}
