/*
 * Delivers an event in two passes. First come the table rows for the event, highest priority
 * first: rows with a create method use their shared object from AppManifest, while NONE rows reach
 * registered objects that are instances of the row's class. Then registered objects not yet
 * reached get their methods annotated for this event called, on the emitting thread. Each row's
 * call runs inline, on the main thread, or on a background executor, as the row says.
 */
package com.tencent.common.manifest;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.EventReceiver;
import com.tencent.common.threadpool.BrowserExecutorSupplier;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers an {@link EventMessage} to the receivers that the module tables name for its event
 * (created by their create method, or registered by themselves for NONE), calling the method
 * named in the table on the thread that the row names.
 */
public class EventEmiter {
    private static final String TAG = "EventEmiter";

    /**
     * Lazily made and bound to AppManifest.getInstance.
     */
    private static EventEmiter sDefault = null;

    private final AppManifest mManifest;
    /**
     * Event name to receivers that registered themselves; guarded by its own monitor.
     */
    private final Map<String, List<Object>> mRegistered = new HashMap<String, List<Object>>();
    private Handler mMainHandler = null;

    public static synchronized EventEmiter getDefault() {
        if (sDefault == null) {
            sDefault = new EventEmiter(AppManifest.getInstance());
        }
        return sDefault;
    }

    EventEmiter(AppManifest manifest) {
        mManifest = manifest;
    }

    /**
     * Null arguments are ignored, and a receiver equal to one already listed is kept once.
     */
    public void register(String eventName, Object receiver) {
        if (eventName == null || receiver == null) {
            return;
        }
        synchronized (mRegistered) {
            List<Object> list = mRegistered.get(eventName);
            if (list == null) {
                list = new ArrayList<Object>();
                mRegistered.put(eventName, list);
            }
            if (!list.contains(receiver)) {
                list.add(receiver);
            }
        }
    }

    public void unregister(String eventName, Object receiver) {
        synchronized (mRegistered) {
            List<Object> list = mRegistered.get(eventName);
            if (list != null) {
                list.remove(receiver);
            }
        }
    }

    public void emit(EventMessage message) {
        if (message == null || message.eventName == null) {
            return;
        }
        AppManifest manifest = mManifest;
        List<EventReceiverImpl> rows = manifest.receiversOf(message.eventName);
        // Sorted by descending priority. Collections.sort is stable, so rows of equal priority
        // keep table order.
        Collections.sort(rows, new Comparator<EventReceiverImpl>() {
            @Override
            public int compare(EventReceiverImpl a, EventReceiverImpl b) {
                return Integer.compare(b.priority, a.priority);
            }
        });
        List<Object> registered;
        // Copied under the lock, so receivers registering or unregistering during dispatch change
        // only later emissions.
        synchronized (mRegistered) {
            List<Object> list = mRegistered.get(message.eventName);
            registered = list != null ? new ArrayList<Object>(list) : new ArrayList<Object>();
        }
        // Objects reached through rows, so the second pass skips them even if they are also
        // annotated.
        List<Object> served = new ArrayList<Object>();
        for (EventReceiverImpl row : rows) {
            Class<?> clazz = AppManifest.findClass(row.receiverClassName);
            if (clazz == null) {
                continue;
            }
            // Reaches every registered object that is an instance of the row class, subclasses
            // included.
            if (row.createMethod == CreateMethod.NONE) {
                for (Object obj : registered) {
                    if (clazz.isInstance(obj)) {
                        served.add(obj);
                        dispatch(obj, findMethod(obj.getClass(), row.methodName), row.thread, message);
                    }
                }
            } else {
                // The first emit may create the receiver here.
                Object obj = manifest.getImplInstance(row.receiverClassName, row.createMethod);
                if (obj != null) {
                    served.add(obj);
                    dispatch(obj, findMethod(obj.getClass(), row.methodName), row.thread, message);
                }
            }
        }
        for (Object obj : registered) {
            if (served.contains(obj)) {
                continue;
            }
            // Receivers without a matching row are reached only through @EventReceiver methods
            // naming this event, always called inline.
            for (Method m : annotatedMethods(obj.getClass(), message.eventName)) {
                dispatch(obj, m, EventReceiverImpl.THREAD_EMITER, message);
            }
        }
    }

    private void dispatch(final Object receiver, final Method method, String thread, final EventMessage message) {
        if (method == null) {
            Log.w(TAG, "no receiver method on " + receiver.getClass().getName() + " for " + message.eventName);
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                invoke(receiver, method, message);
            }
        };
        // A main-thread call runs at once if emit is already on the main looper; otherwise it is
        // posted, so emit may return first. An async call is always queued. Any other value runs
        // inline before emit goes on.
        if (EventReceiverImpl.THREAD_MAIN.equals(thread)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                getMainHandler().post(call);
            }
        } else if (EventReceiverImpl.THREAD_ASYNC.equals(thread)) {
            BrowserExecutorSupplier.forBackgroundTasks().execute(call);
        } else {
            call.run();
        }
    }

    private synchronized Handler getMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private static void invoke(Object receiver, Method method, EventMessage message) {
        try {
            method.setAccessible(true);
            // A one-parameter method gets the message, and any other is called with no arguments.
            // A mismatched signature fails inside invoke and is logged.
            if (method.getParameterTypes().length == 1) {
                method.invoke(receiver, message);
            } else {
                method.invoke(receiver);
            }
        } catch (InvocationTargetException e) {
            Log.e(TAG, "receiver " + method + " failed on " + message.eventName, e.getCause());
        } catch (Exception e) {
            Log.e(TAG, "cannot call " + method, e);
        }
    }

    /**
     * Walks from the class up through its superclasses. A method taking exactly EventMessage wins
     * wherever it is; otherwise the first no-argument one found, nearest class first. The result
     * is null when neither exists, which dispatch logs.
     */
    private static Method findMethod(Class<?> clazz, String name) {
        Method noArg = null;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.getName().equals(name)) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length == 1 && params[0] == EventMessage.class) {
                    return m;
                }
                if (params.length == 0 && noArg == null) {
                    noArg = m;
                }
            }
        }
        return noArg;
    }

    /**
     * Collects annotated methods, private ones included, from the class and all its superclasses,
     * whatever their parameters; invoke deals with the signature.
     */
    private static List<Method> annotatedMethods(Class<?> clazz, String eventName) {
        List<Method> result = new ArrayList<Method>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                EventReceiver ann = m.getAnnotation(EventReceiver.class);
                if (ann != null && eventName.equals(ann.eventName())) {
                    result.add(m);
                }
            }
        }
        return result;
    }
}
