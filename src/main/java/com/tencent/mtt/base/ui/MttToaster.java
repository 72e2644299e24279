/*
 * Exposes the view layer's toaster under this package, adding nothing.
 */
package com.tencent.mtt.base.ui;

public class MttToaster extends com.tencent.mtt.view.toast.MttToaster {
}
