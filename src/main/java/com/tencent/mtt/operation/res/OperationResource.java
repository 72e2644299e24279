/*
 * Each callback is an empty default; the class is abstract though it declares no abstract method.
 */
package com.tencent.mtt.operation.res;

/**
 * Callbacks of an operation (bubble, cover, red dot) shown to the user; override the ones needed.
 */
public abstract class OperationResource {

    public void onShow() {
    }

    public void onHide() {
    }

    public void onClose() {
    }
}
