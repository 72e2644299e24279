package com.tencent.mtt.operation.res;

/**
 * Load state of an operation's resource, held beside it in a display record.
 */
public class OperationResourceState {
}
