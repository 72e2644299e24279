/*
 * Empty callback interface, the type of PasswordManager's callback field.
 */
package com.tencent.FileManager;

public abstract interface PwdCallBack {
}
