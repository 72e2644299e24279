/*
 * Three public fields and no logic; all start at zero or null.
 */
package com.tencent.mtt.operation;

/**
 * One operation banner: its id, its picture and the page that a click on it opens.
 */
public class OperationBit {
    public int operationId;
    public String imageUrl;
    public String pageUrl;
}
