/*
 * Extends the common MttResources unchanged, so its static members can be reached from this
 * package too.
 */
package com.tencent.mtt.base.res;

public class MttResources extends com.tencent.common.resources.MttResources {
}
