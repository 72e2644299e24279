/*
 * Exposes the same static resource helpers under another package and adds nothing.
 */
package com.tencent.mtt.base.resources;

public class ResourceUtils extends com.tencent.mtt.base.resource.ResourceUtils {
}
