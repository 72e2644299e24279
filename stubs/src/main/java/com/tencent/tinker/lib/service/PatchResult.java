// Stands in for the hot-patch SDK's result of applying a patch: whether it worked, and the
// error and result code where it did not.
package com.tencent.tinker.lib.service;

public class PatchResult {
    public boolean isSuccess;
    public Throwable e;
    public int resultCode;

    @Override
    public String toString() {
        return "PatchResult{isSuccess=" + isSuccess + ", resultCode=" + resultCode + ", e=" + e + "}";
    }
}
