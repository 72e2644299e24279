package com.tencent.common.manifest;

public interface IPreLoadable {
    void preload();
}
