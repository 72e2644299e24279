package com.tencent.common.service.qb;

import android.os.Binder;

/**
 * A binder that one of the app's processes hands to another to call it back.
 */
public class QBService extends Binder {
}
