package com.tencent.mtt.base.res;

public class ResourceHelper extends ResourceUtils {
}
