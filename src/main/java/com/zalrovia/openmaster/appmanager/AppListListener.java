/*
 * One callback that receives the changed items as a raw, untyped List.
 */
package com.zalrovia.openmaster.appmanager;

import java.util.List;

public interface AppListListener {
    void onListChanged(List items);
}
