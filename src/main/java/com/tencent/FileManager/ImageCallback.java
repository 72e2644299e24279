/*
 * Declares ImageCallback, an interface with no methods, so implementing it adds no obligations.
 */
package com.tencent.FileManager;

public interface ImageCallback {
}
