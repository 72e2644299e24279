package com.tencent.mtt.base.nativeframework;

/**
 * A native page that holds a web view.
 */
public class NativeWebViewHolder {
}
