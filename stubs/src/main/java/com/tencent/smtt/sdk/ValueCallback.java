// Stands in for the web engine SDK's value callback: the answer of a script run in a page.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
