/*
 * Turns DAO calls into AsyncOperations and hands each one to a single background thread. execute
 * runs the call, stores its result or throwable, reports failures and marks the operation
 * completed. Callers keep the returned operation to wait on or subscribe to.
 */
package com.tencent.mtt.common.dao.async;

import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.async.AsyncOperation.OperationType;
import com.tencent.mtt.common.dao.ext.DaoReporter;
import com.tencent.mtt.common.dao.ext.DaoSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues DAO operations of one session; they run one after another, in the order queued, on a
 * background thread shared by all async sessions. A failed operation keeps what it threw and is
 * reported.
 */
public class AsyncSession {
    /**
     * Static, so one worker thread serves every AsyncSession, and operations from different
     * sessions also run one at a time in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final AbstractDaoSession daoSession;

    public AsyncSession(AbstractDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public AsyncOperation insert(Object entity) {
        return enqueue(OperationType.Insert, entity.getClass(), entity);
    }

    public AsyncOperation insertOrReplace(Object entity) {
        return enqueue(OperationType.InsertOrReplace, entity.getClass(), entity);
    }

    public AsyncOperation update(Object entity) {
        return enqueue(OperationType.Update, entity.getClass(), entity);
    }

    public AsyncOperation delete(Object entity) {
        return enqueue(OperationType.Delete, entity.getClass(), entity);
    }

    public AsyncOperation deleteAll(Class<?> entityClass) {
        return enqueue(OperationType.DeleteAll, entityClass, null);
    }

    public AsyncOperation loadAll(Class<?> entityClass) {
        return enqueue(OperationType.LoadAll, entityClass, null);
    }

    private AsyncOperation enqueue(OperationType type, Class<?> entityClass, Object parameter) {
        // The stack trace is captured only when the setting asks for it.
        Exception creatorStacktrace = DaoSettings.needSessionTrackCreatorStacktrace() ? new Exception("AsyncOperation was created here") : null;
        // The DAO is looked up on the calling thread, so an unregistered class throws DaoException
        // here and nothing is queued.
        final AsyncOperation operation = new AsyncOperation(type, daoSession.getDao(entityClass), parameter, creatorStacktrace);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(operation);
            }
        });
        return operation;
    }

    static void execute(AsyncOperation operation) {
        try {
            switch (operation.type) {
                case Insert:
                    operation.result = operation.dao.insert(operation.getParameter());
                    break;
                case InsertOrReplace:
                    operation.result = operation.dao.insertOrReplace(operation.getParameter());
                    break;
                case Update:
                    // Update, Delete and DeleteAll leave result null.
                    operation.dao.update(operation.getParameter());
                    break;
                case Delete:
                    operation.dao.delete(operation.getParameter());
                    break;
                case DeleteAll:
                    operation.dao.deleteAll();
                    break;
                case LoadAll:
                    operation.result = operation.dao.loadAll();
                    break;
                default:
                    // Reached for any type not handled above, for example QueryList; the exception
                    // is caught below, so the operation ends failed.
                    throw new UnsupportedOperationException("Unsupported operation: " + operation.type);
            }
        } catch (Throwable t) {
            // Catching Throwable keeps errors from escaping to the worker thread. The failure is
            // stored for getThrowable and sent to DaoReporter, together with the queuing stack
            // trace if one was captured.
            operation.throwable = t;
            DaoReporter.notifyAsyncOperationFailed(operation, t, operation.creatorStacktrace);
        }
        // Runs both after success and after a caught failure, so waiters and subscribers are
        // released in either case.
        operation.setCompleted();
    }
}
