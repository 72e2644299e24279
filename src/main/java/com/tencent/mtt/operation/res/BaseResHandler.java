/*
 * Both methods act on the shared OperationResRequests store under this handler's getBussiness id.
 * Subclasses supply the rest of IBussinessHandler.
 */
package com.tencent.mtt.operation.res;

/**
 * The part of a business handler that every business shares: a force preview drops the
 * business's stored tasks so the previewed ones are fetched anew.
 */
public abstract class BaseResHandler implements IBussinessHandler {

    public void prepareForcePreview() {
        OperationResRequests.getInstance().resetTasks(getBussiness());
    }

    /**
     * Reads the business's task file now, instead of waiting for its first use.
     */
    public void inited() {
        OperationResRequests.getInstance().reloadTasks(getBussiness());
    }
}
