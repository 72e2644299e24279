package com.tencent.mtt.base.res;

public class ResourceUtils extends com.tencent.mtt.base.resource.ResourceUtils {
}
