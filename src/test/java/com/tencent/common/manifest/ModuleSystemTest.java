/*
 * Tests the module manifest: AppManifest is built from manifest class names, and each manifest
 * returns rows for event receivers, extensions and services. Rows that name absent classes, and
 * the absent manifest name, must be skipped without failing. Services are created by the row's
 * create method and then reused. Extensions are filtered by wildcard or regex against a query
 * string. EventEmiter delivers to receivers on the thread the row names. One test reads the
 * program's own manifest through AppManifest.getInstance(), so its results depend on the real
 * registered tables.
 */
package com.tencent.common.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.mtt.common.dao.ext.IDaoExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ModuleSystemTest {

    /**
     * Served by two rows, where the row naming an absent class comes before NewGreeter.
     */
    public interface IGreeter {
        String greet();
    }

    /**
     * Its only row names an absent class, so a query for it yields null.
     */
    public interface IMissing {
    }

    public interface INamed {
        String name();
    }

    /**
     * Created through a NEW row; the second query returns the same object, so the service is made
     * once and then kept.
     */
    public static class NewGreeter implements IGreeter {
        public String greet() {
            return "new";
        }
    }

    /**
     * Its constructor is private, so a GET row must reach it through getInstance(), which returns
     * INSTANCE.
     */
    public static class GetGreeter implements IGreeter {
        static final GetGreeter INSTANCE = new GetGreeter();

        private GetGreeter() {
        }

        public static GetGreeter getInstance() {
            return INSTANCE;
        }

        public String greet() {
            return "get";
        }
    }

    public static class TabNamed implements INamed {
        public String name() {
            return "tab";
        }
    }

    public static class SettingNamed implements INamed {
        public String name() {
            return "setting";
        }
    }

    /**
     * The shared instance for the GET receiver rows. It records "event:arg", the thread that
     * delivered the call, and counts down the latch. The test replaces latch before each
     * asynchronous step, which is why the field is volatile.
     */
    public static class Receiver {
        static final Receiver INSTANCE = new Receiver();
        final List<String> calls = new ArrayList<String>();
        volatile Thread thread;
        volatile CountDownLatch latch = new CountDownLatch(1);

        public static Receiver getInstance() {
            return INSTANCE;
        }

        public void onEvent(EventMessage msg) {
            calls.add(msg.eventName + ":" + msg.arg);
            thread = Thread.currentThread();
            latch.countDown();
        }
    }

    /**
     * Its row uses CreateMethod.NONE, so it receives events only while an instance is registered
     * with the emitter.
     */
    public static class SelfRegistered {
        final List<Object> args = new ArrayList<Object>();

        public void onEvent(EventMessage msg) {
            args.add(msg.arg);
        }
    }

    public static class TestManifest implements ModuleManifest {
        /**
         * Rows give the manifest class, event name, receiver class, create method, an int, the
         * method to call and the thread mode. The last row names an absent class on ev.emiter and
         * must not stop delivery to Receiver.
         */
        public EventReceiverImpl[] eventReceivers() {
            return new EventReceiverImpl[] {
                    new EventReceiverImpl(TestManifest.class, "ev.emiter", Receiver.class.getName(), CreateMethod.GET, 1, "onEvent", "EMITER"),
                    new EventReceiverImpl(TestManifest.class, "ev.main", Receiver.class.getName(), CreateMethod.GET, 1, "onEvent", "MAINTHREAD"),
                    new EventReceiverImpl(TestManifest.class, "ev.async", Receiver.class.getName(), CreateMethod.GET, 1, "onEvent", "ASYNCTHREAD"),
                    new EventReceiverImpl(TestManifest.class, "ev.self", SelfRegistered.class.getName(), CreateMethod.NONE, 1, "onEvent", "EMITER"),
                    new EventReceiverImpl(TestManifest.class, "ev.emiter", "com.example.absent.Receiver", CreateMethod.NEW, 2, "onEvent", "EMITER"),
            };
        }

        public Implementation[] extensionImpl() {
            return new Implementation[] {
                    new Implementation(TestManifest.class, INamed.class.getName(), CreateMethod.NEW, TabNamed.class.getName(), new String[] {"qb://tab/file*"}, new String[0]),
                    new Implementation(TestManifest.class, INamed.class.getName(), CreateMethod.NEW, SettingNamed.class.getName(), new String[] {"setting.*"}, new String[0]),
            };
        }

        /**
         * Rows cover an absent implementation before a real one, a GET row for Runnable whose
         * class does not implement Runnable, and an interface whose only row is absent.
         */
        public Implementation[] serviceImpl() {
            return new Implementation[] {
                    new Implementation(TestManifest.class, IGreeter.class.getName(), CreateMethod.NEW, "com.example.absent.Greeter"),
                    new Implementation(TestManifest.class, IGreeter.class.getName(), CreateMethod.NEW, NewGreeter.class.getName()),
                    new Implementation(TestManifest.class, Runnable.class.getName(), CreateMethod.GET, GetGreeter.class.getName()),
                    new Implementation(TestManifest.class, IMissing.class.getName(), CreateMethod.GET, "com.example.absent.Missing"),
            };
        }
    }

    private static AppManifest manifest() {
        // The second name is not a loadable class, so construction must skip it.
        return new AppManifest(new String[] {TestManifest.class.getName(), "com.example.absent.Manifest"});
    }

    @Test
    public void serviceIsCreatedByItsCreateMethodAndAbsentRowsAreSkipped() {
        AppManifest m = manifest();
        IGreeter greeter = m.queryService(IGreeter.class);
        assertNotNull(greeter);
        assertEquals("new", greeter.greet());
        assertSame(greeter, m.queryService(IGreeter.class));
        assertNull(m.queryService(IMissing.class));
        // a row whose class does not implement the asked interface is not served
        assertNull(m.queryService(Runnable.class));
    }

    @Test
    public void programTablesServeTheirExtensionsByFilter() {
        List<String> user = new ArrayList<String>();
        // Reads the program's own manifest, so the expectations below depend on its registered
        // user and pub tables.
        for (IDaoExtension ext : AppManifest.getInstance().queryExtensions(IDaoExtension.class, "user")) {
            user.add(ext.getClass().getName());
        }
        List<String> pub = new ArrayList<String>();
        for (IDaoExtension ext : AppManifest.getInstance().queryExtensions(IDaoExtension.class, "pub")) {
            pub.add(ext.getClass().getName());
        }
        assertTrue(user.toString(), user.contains("com.tencent.mtt.browser.db.user.FileCloudUserDaoExt"));
        assertTrue(pub.toString(), pub.contains("com.tencent.mtt.browser.db.ShortCutPublicDaoExt"));
        // The user filter must not also return the public table's extension.
        assertTrue(!user.contains("com.tencent.mtt.browser.db.ShortCutPublicDaoExt"));
    }

    @Test
    public void getRowCallsGetInstance() {
        // An empty manifest list still lets getImplInstance create by class name and create
        // method.
        AppManifest m = new AppManifest(new String[0]);
        assertSame(GetGreeter.INSTANCE, m.getImplInstance(GetGreeter.class.getName(), CreateMethod.GET));
    }

    @Test
    public void extensionsAreFilteredByWildcardAndRegex() {
        AppManifest m = manifest();
        // With no filter, both INamed rows are returned.
        assertEquals(2, m.queryExtensions(INamed.class).length);
        // The query matches the tab wildcard, because "file" is followed by other text, but not
        // "setting.*".
        INamed[] tab = m.queryExtensions(INamed.class, "qb://tab/file?from=home");
        assertEquals(1, tab.length);
        assertEquals("tab", tab[0].name());
        // "setting_page" matches the regex "setting.*"; queryExtension returns that single match.
        assertEquals("setting", m.queryExtension(INamed.class, "setting_page").name());
        assertEquals(0, m.queryExtensions(INamed.class, "qb://tab/home").length);
    }

    @Test
    public void eventReachesReceiverOnTheThreadItsRowNames() throws Exception {
        EventEmiter emiter = new EventEmiter(manifest());
        Receiver r = Receiver.INSTANCE;
        r.calls.clear();

        // An EMITER row runs synchronously on the emitting thread, so the call is already recorded
        // when emit returns.
        emiter.emit(new EventMessage("ev.emiter", "a"));
        assertEquals("ev.emiter:a", r.calls.get(0));
        assertSame(Thread.currentThread(), r.thread);

        r.latch = new CountDownLatch(1);
        // An ASYNCTHREAD row runs on another thread, so the test waits up to 5 seconds on the
        // latch before checking which thread it was.
        emiter.emit(new EventMessage("ev.async", "b"));
        assertTrue(r.latch.await(5, TimeUnit.SECONDS));
        assertTrue(r.thread != Thread.currentThread());

        final Thread mainThread = Thread.currentThread();
        r.latch = new CountDownLatch(1);
        // Emitting a MAINTHREAD event from a background thread only queues it: the latch is still
        // 1 after join, and idling the main looper then runs it on the test thread, which is
        // Robolectric's main thread.
        Thread t = new Thread(new Runnable() {
            public void run() {
                emiter.emit(new EventMessage("ev.main", "c"));
            }
        });
        t.start();
        t.join();
        assertEquals(1, r.latch.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, r.latch.getCount());
        assertSame(mainThread, r.thread);
    }

    @Test
    public void noneReceiverGetsEventsOnlyWhileRegistered() {
        EventEmiter emiter = new EventEmiter(manifest());
        SelfRegistered self = new SelfRegistered();
        // Emitted before registration, so nothing receives it.
        emiter.emit(new EventMessage("ev.self", 1));
        emiter.register("ev.self", self);
        emiter.emit(new EventMessage("ev.self", 2));
        emiter.unregister("ev.self", self);
        // Emitted after unregistering, so only the middle argument, 2, is recorded.
        emiter.emit(new EventMessage("ev.self", 3));
        assertEquals(1, self.args.size());
        assertEquals(2, self.args.get(0));
    }
}
