/*
 * Built once per process through getInstance, it collects three row lists from the module table
 * classes: services, extensions and event receivers, deduplicated across tables. Queries pick rows
 * by interface name and an optional filter, then get the object through getImplInstance.
 * getImplInstance keeps the first object made for a class and shares it across every row naming
 * that class. EventEmiter reads receiver rows through receiversOf and uses the same
 * getImplInstance. The lists are filled only in the constructor and only read afterwards.
 */
package com.tencent.common.manifest;

import android.util.Log;

import com.tencent.common.manifest.annotation.CreateMethod;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Reads the module tables ({@link ModuleManifest} classes) and creates the implementations they
 * name. A row whose class is not in the program is skipped.
 */
public class AppManifest {
    private static final String TAG = "AppManifest";

    /**
     * Tables are loaded in this order, which sets the row order and so which service or first
     * extension a query returns.
     */
    static final String[] MANIFESTS = {
            "qb.framework.manifest.QbframeworkManifest",
            "qb.basebusiness.manifest.QbbasebusinessManifest",
            "qb.business.manifest.QbbusinessManifest",
            "qb.file.manifest.QbfileManifest",
            "qb.externalentrance.manifest.QbexternalentranceManifest",
            "com.tencent.FileManager.manifest.M49623Manifest",
    };

    private static AppManifest sInstance = null;

    private final List<Implementation> mServices = new ArrayList<Implementation>();
    private final List<Implementation> mExtensions = new ArrayList<Implementation>();
    private final List<EventReceiverImpl> mReceivers = new ArrayList<EventReceiverImpl>();
    /**
     * Objects made so far, keyed by implementation class name; accessed only inside the
     * synchronized getImplInstance.
     */
    private final Map<String, Object> mInstances = new HashMap<String, Object>();

    public static synchronized AppManifest getInstance() {
        if (sInstance == null) {
            sInstance = new AppManifest(MANIFESTS);
        }
        return sInstance;
    }

    /**
     * A table that cannot be loaded or instantiated is logged and skipped, so the rest still load.
     * The seen set spans all tables, so a row repeated in a later table is dropped.
     */
    public AppManifest(String[] manifestClassNames) {
        Set<String> seen = new HashSet<String>();
        for (String name : manifestClassNames) {
            ModuleManifest manifest;
            try {
                manifest = (ModuleManifest) Class.forName(name).newInstance();
            } catch (Throwable e) {
                Log.w(TAG, "manifest not loaded: " + name, e);
                continue;
            }
            addManifest(manifest, seen);
        }
    }

    private void addManifest(ModuleManifest manifest, Set<String> seen) {
        EventReceiverImpl[] receivers = manifest.eventReceivers();
        if (receivers != null) {
            for (EventReceiverImpl r : receivers) {
                // Keys carry a kind prefix, so the same interface and class pair can be both an
                // extension and a service without one hiding the other.
                if (seen.add("E|" + r.eventName + "|" + r.receiverClassName + "|" + r.methodName)) {
                    mReceivers.add(r);
                }
            }
        }
        Implementation[] extensions = manifest.extensionImpl();
        if (extensions != null) {
            for (Implementation impl : extensions) {
                if (seen.add("X|" + impl.interfaceName + "|" + impl.implClassName)) {
                    mExtensions.add(impl);
                }
            }
        }
        Implementation[] services = manifest.serviceImpl();
        if (services != null) {
            for (Implementation impl : services) {
                if (seen.add("S|" + impl.interfaceName + "|" + impl.implClassName)) {
                    mServices.add(impl);
                }
            }
        }
    }

    /**
     * Returns the first row in table order whose object is of the asked type. A row whose object
     * cannot be made, or is of another type, is passed over; null means none.
     */
    public <T> T queryService(Class<T> service) {
        for (Implementation impl : mServices) {
            if (impl.interfaceName.equals(service.getName())) {
                Object obj = getImplInstance(impl.implClassName, impl.createMethod);
                if (service.isInstance(obj)) {
                    return service.cast(obj);
                }
            }
        }
        return null;
    }

    public <T> T[] queryExtensions(Class<T> extension) {
        return queryExtensions(extension, null);
    }

    /**
     * Returns each matching row's object once, in table order; two rows naming one class give one
     * object, since getImplInstance shares it. The array has the asked component type at runtime
     * and is empty, not null, when nothing matches.
     */
    @SuppressWarnings("unchecked")
    public <T> T[] queryExtensions(Class<T> extension, Object filter) {
        List<T> result = new ArrayList<T>();
        for (Implementation impl : mExtensions) {
            if (!impl.interfaceName.equals(extension.getName()) || !matches(impl, filter)) {
                continue;
            }
            Object obj = getImplInstance(impl.implClassName, impl.createMethod);
            if (extension.isInstance(obj) && !result.contains(obj)) {
                result.add(extension.cast(obj));
            }
        }
        return result.toArray((T[]) Array.newInstance(extension, result.size()));
    }

    public <T> T queryExtension(Class<T> extension, Object filter) {
        T[] extensions = queryExtensions(extension, filter);
        // The first match in table order, or null.
        return extensions.length > 0 ? extensions[0] : null;
    }

    /**
     * The registered services whose implementation class is {@link IPreLoadable}.
     */
    public List<IPreLoadable> preloadables() {
        List<IPreLoadable> result = new ArrayList<IPreLoadable>();
        for (Implementation impl : mServices) {
            // The class is checked without initializing it before anything is made, so services
            // that are not IPreLoadable are not created here. An object reached through two rows
            // is listed once.
            Class<?> clazz = findClass(impl.implClassName);
            if (clazz != null && IPreLoadable.class.isAssignableFrom(clazz)) {
                Object obj = getImplInstance(impl.implClassName, impl.createMethod);
                if (obj != null && !result.contains(obj)) {
                    result.add((IPreLoadable) obj);
                }
            }
        }
        return result;
    }

    /**
     * Rows for one event in table order, unsorted; EventEmiter sorts them by priority. Names are
     * compared exactly, with no wildcards.
     */
    List<EventReceiverImpl> receiversOf(String eventName) {
        List<EventReceiverImpl> result = new ArrayList<EventReceiverImpl>();
        for (EventReceiverImpl r : mReceivers) {
            if (r.eventName.equals(eventName)) {
                result.add(r);
            }
        }
        return result;
    }

    static boolean matches(Implementation impl, Object filter) {
        if (filter == null || (impl.filters.length == 0 && impl.keys.length == 0)) {
            return true;
        }
        String value = String.valueOf(filter);
        for (String f : impl.filters) {
            if (matchFilter(f, value)) {
                return true;
            }
        }
        for (String k : impl.keys) {
            if (matchFilter(k, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A filter is an escaped regular expression ("qb\\:\\/\\/x", "setting.*") or a wildcard
     * ("qb://tab/file*", '*' for any text).
     */
    static boolean matchFilter(String filter, String value) {
        // Identical text always matches, even when the filter would be an invalid regular
        // expression.
        if (filter.equals(value)) {
            return true;
        }
        // A backslash or '.*' marks a regular expression. An invalid pattern gives false instead
        // of throwing.
        if (filter.indexOf('\\') >= 0 || filter.contains(".*")) {
            try {
                return Pattern.matches(filter, value);
            } catch (Exception e) {
                return false;
            }
        }
        StringBuilder regex = new StringBuilder();
        for (String part : filter.split("\\*", -1)) {
            if (regex.length() > 0 || filter.startsWith("*")) {
                regex.append(".*");
            }
            if (part.length() > 0) {
                regex.append(Pattern.quote(part));
            }
        }
        // Pattern.matches must cover the whole value, not just a prefix.
        return Pattern.matches(regex.toString(), value);
    }

    static Class<?> findClass(String className) {
        try {
            // Passing false loads the class without running its static initializers. Any failure,
            // including a linkage error, gives null.
            return Class.forName(className, false, AppManifest.class.getClassLoader());
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The one instance of an implementation class, made by its create method: GET calls its
     * static getInstance(), NEW its no-argument constructor, QUERY takes the instance already
     * made for another row; NONE makes nothing (such objects register themselves).
     */
    synchronized Object getImplInstance(String className, CreateMethod createMethod) {
        Object obj = mInstances.get(className);
        // A stored object wins for every create method. NONE and QUERY never create anything, so
        // they give null until some GET or NEW row has made that class.
        if (obj != null || createMethod == CreateMethod.NONE || createMethod == CreateMethod.QUERY) {
            return obj;
        }
        Class<?> clazz = findClass(className);
        if (clazz == null) {
            return null;
        }
        try {
            // getDeclaredMethod finds only a getInstance declared on this class itself. Any other
            // create method uses the declared no-argument constructor, which setAccessible lets be
            // private.
            if (createMethod == CreateMethod.GET) {
                Method get = clazz.getDeclaredMethod("getInstance");
                get.setAccessible(true);
                obj = get.invoke(null);
            } else {
                Constructor<?> c = clazz.getDeclaredConstructor();
                c.setAccessible(true);
                obj = c.newInstance();
            }
        } catch (Throwable e) {
            Log.e(TAG, "cannot create " + className + " by " + createMethod, e);
            return null;
        }
        // A null from getInstance is not stored either, so it is retried too.
        if (obj != null) {
            mInstances.put(className, obj);
        }
        return obj;
    }
}
