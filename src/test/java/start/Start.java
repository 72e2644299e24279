/*
 * Drives one run of the program as a single Robolectric test. start() prepares permissions,
 * storage and the media index, and launches the first activity. Then, for each step, it performs a
 * click, touch, swipe, text entry or key, lets the program settle, and writes a numbered screen.
 * The class keeps its own activity stack, with parallel request and asker lists, because
 * Robolectric starts no activity by itself. settle() turns each started intent into a launch,
 * hands results back to whoever asked, and tears finished activities down with a device's
 * lifecycle order. Views are found by text, id or class index across the shown windows.
 */
package start;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Starts the program (README): launches the manifest's launcher, the activity that handles
 * -Dstart.file (sent by -Dstart.caller), or -Dstart.activity (with -Dstart.action and -Dstart.type), with the extras of
 * -Dstart.extras; opens -Dstart.url in it; does the steps of -Dstart.steps and writes each screen as NN.png and NN.txt,
 * with the result that the activity started first finishes with.
 * -Dstart.program=legacy starts the older program under its own manifest and resources (LegacyRunner).
 */
@RunWith(LegacyRunner.Chosen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.ShownPopupWindow.class)
public class Start {
    /**
     * Activity controllers in start order, the last one on top. requests and askers keep the same
     * index for each activity: launch adds to all three and settle removes from all three
     * together.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The request that started each activity, null for the first one. A null request marks the
     * activity whose result is written on the screen.
     */
    private final List<IntentForResult> requests = new ArrayList<>();
    /** For each activity of the stack started by a tab host's activity, that activity's id in the host. */
    private final List<String> askers = new ArrayList<>();
    private Application app;
    private File screens;
    /**
     * Number of the next screen, also the NN of its files: 0 gives 00.png and 00.txt.
     */
    private int screen;
    /**
     * Threads alive just before the launch. awaitBackground ignores them, so only threads the
     * program starts can count as busy.
     */
    private Set<Thread> hostThreads;
    /**
     * Set to null once the URL is opened, so it is opened only once.
     */
    private String url;
    /**
     * How many of the application's shown toasts have already been written. write adds only the
     * newer ones.
     */
    private int toastsShown;
    /** The result that the activity started first has finished with, for the next screen. */
    private String result;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        screens = new File(System.getProperty("screens.dir", "target/screens"));
        screens.mkdirs();
        // Old numbered screens are deleted first so a shorter run leaves no stale ones. Other
        // files in the folder stay.
        for (File f : screens.listFiles((dir, name) -> name.matches("\\d+\\.(png|txt)"))) {
            f.delete();
        }
        // Every permission the manifest requests is granted, so the program never waits on a
        // permission prompt.
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            shadowOf(app).grantPermissions(permissions);
        }
        // Both the default state and the state of the storage directory are set to mounted, since
        // the program may ask either.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(), Environment.MEDIA_MOUNTED);
        // The legacy run registers the index in Card.beforeTest instead, after its card is chosen.
        if (!"legacy".equals(property("start.program"))) {
            Robolectric.setupContentProvider(MediaIndex.class, "media");
        }
        if (property("start.sdcard") != null) {
            // Seeds the card with a copy of a folder before the launch, so the program sees the
            // files at its first listing.
            copy(new File(property("start.sdcard")).toPath(), Environment.getExternalStorageDirectory().toPath());
        }
        // Snapshot taken just before the launch. Any thread not in it is taken to be the
        // program's.
        hostThreads = Thread.getAllStackTraces().keySet();
        url = property("start.url");
        if ("legacy".equals(property("start.program"))) {
            LegacyHost.sandboxFlagOff();
        }
        // The first activity has no request, which makes its result the one settle records.
        launch(extras(launchIntent()), null);
        // The first screen gets 500 ms of looper time, the same as a step's default wait.
        settle(500);
        write("start");
        String steps = property("start.steps");
        // Steps are split on semicolons, so no step text can contain one. Blank steps are skipped.
        for (String step : steps == null ? new String[0] : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            } else if (stack.isEmpty()) {
                fail("the program has closed; cannot do \"" + step + "\"");
            }
            System.out.println("== step: " + step);
            long wait = 500;
            // The coordinate form is tried first because click:X@10,20 also starts with click:.
            // For example, longclick:Open@10,90 touches Open at 10% across and 90% down, held for
            // a long press.
            Matcher at = Pattern.compile("(long)?click:(.+)@(\\d+),(\\d+)").matcher(step);
            // Any direction word other than the four fails to match and ends at the unknown-step
            // failure.
            Matcher swipe = Pattern.compile("swipe:(.+)@(left|right|up|down)").matcher(step);
            if (at.matches()) {
                touch(find(at.group(2)), at.group(1) != null, Integer.parseInt(at.group(3)), Integer.parseInt(at.group(4)));
            } else if (swipe.matches()) {
                swipe(find(swipe.group(1)), swipe.group(2));
            } else if (step.startsWith("click:")) {
                click(find(step.substring(6)), false);
            } else if (step.startsWith("longclick:")) {
                click(find(step.substring(10)), true);
            } else if (step.startsWith("type:") && step.indexOf('=') > 0) {
                // The id runs from after type: to the first =, so the text itself may contain =
                // signs: type:name=a=b puts a=b into name.
                View view = find(step.substring(5, step.indexOf('=')));
                if (!(view instanceof EditText)) {
                    fail(step + ": the view is no EditText but " + view.getClass().getName());
                }
                ((EditText) view).setText(step.substring(step.indexOf('=') + 1));
            } else if (step.equals("back")) {
                key(KeyEvent.KEYCODE_BACK);
            } else if (step.equals("menu")) {
                key(KeyEvent.KEYCODE_MENU);
            } else if (step.startsWith("wait:")) {
                // wait:MS only sets how long this step's settle runs the looper.
                wait = Long.parseLong(step.substring(5).trim());
            } else {
                fail("unknown step \"" + step + "\" (click:X, longclick:X, swipe:X@left, type:ID=TEXT, back, menu, wait:MS)");
            }
            // Every step, wait included, ends with a settle and a screen.
            settle(wait);
            write(step);
        }
    }

    private static String property(String name) {
        String value = System.getProperty(name);
        // A blank property counts as unset, and a set value is trimmed.
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private Intent launchIntent() {
        if (property("start.activity") != null) {
            Intent intent = new Intent(property("start.action") != null ? property("start.action") : Intent.ACTION_MAIN);
            // setType also clears the intent's data, which does not matter here because none is
            // set. When start.type is absent the type stays unset.
            return intent.setClassName(app, property("start.activity")).setType(property("start.type"));
        } else if (property("start.file") == null) {
            // Limited to the program's own package, so resolution picks the program's launcher.
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        File file = new File(property("start.file")).getAbsoluteFile();
        if (!file.isFile()) {
            fail("no file " + file);
        }
        // The extension is the text after the last dot, lowercased: Book.EPUB gives epub. A name
        // with no dot uses the whole name.
        String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
    }

    /** Puts -Dstart.extras (NAME=VALUE,…; a whole number as an int, else a string) into the intent. */
    private static Intent extras(Intent intent) {
        String extras = property("start.extras");
        for (String extra : extras == null ? new String[0] : extras.split(",")) {
            // Each extra is split at its first =, so a value may hold further = signs but no
            // commas. For example, page=3,title=a gives the int 3 and the string a.
            String name = extra.substring(0, extra.indexOf('=')).trim();
            String value = extra.substring(extra.indexOf('=') + 1).trim();
            if (value.matches("-?\\d+")) {
                intent.putExtra(name, Integer.parseInt(value));
            } else {
                intent.putExtra(name, value);
            }
        }
        return intent;
    }

    /** Builds and sets up the activity that the intent names or that the manifest resolves it to. */
    private void launch(Intent intent, IntentForResult request) {
        // An explicit component is used as is. Otherwise the package manager resolves the intent.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            // Launcher intents resolve with no flags. Others use MATCH_DEFAULT_ONLY, which only
            // matches filters with the default category, as startActivity does.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent,
                    intent.hasCategory(Intent.CATEGORY_LAUNCHER) ? 0 : PackageManager.MATCH_DEFAULT_ONLY);
            // Only the first launch fails the test. Later, an unhandled intent is logged and
            // dropped, so the caller gets no result.
            if (info == null && stack.isEmpty()) {
                fail("no activity in the manifest handles " + intent.toUri(0));
            } else if (info == null) {
                System.out.println("== no activity in the program handles " + intent.toUri(0));
                return;
            }
            name = info.activityInfo.name;
        }
        Class<? extends Activity> cls = null;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // fail throws, so cls is never used while null.
            fail("the " + (stack.isEmpty() ? "launcher " : "activity ") + name + " is not in the build yet");
        }
        System.out.println("== start " + name + " for " + intent.toUri(0));
        // Robolectric does not keep which of a tab host's activities asked; the one showing did.
        askers.add(!stack.isEmpty() && top() instanceof ActivityGroup
                ? ((ActivityGroup) top()).getLocalActivityManager().getCurrentId() : null);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // Its referrer is the app that starts it, as Android has it (Robolectric names "referrer"): the program, or
        // for -Dstart.file -Dstart.caller, by default the system's Files app.
        if (request != null || property("start.file") != null) {
            ReflectionHelpers.setField(controller.get(), "mReferrer", request != null ? app.getPackageName()
                    : property("start.caller") != null ? property("start.caller") : "com.android.documentsui");
        }
        // The order a device follows: the old top pauses, the new activity goes through create,
        // start and resume, and only then the old top stops.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        controller.setup();
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).stop();
        }
        stack.add(controller);
        requests.add(request);
    }

    /**
     * Presses a key as a user does: the window on top gets it (a popup, the menu, a dialog), else the
     * activity's window, which hands a key that the activity leaves (the menu key) to its panels.
     */
    private void key(int code) {
        // roots() lists the latest shown window first, so a dialog or popup takes the key before
        // the activity.
        View window = roots().get(0);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /**
     * Runs the main looper until the program's threads (those started since the launch) have all
     * been waiting, or in a native call other than file or zip work (java.io, java.util.zip, as a
     * save writing its file), twice in a row; at most until end (real time).
     */
    private void awaitBackground(long end) throws InterruptedException {
        List<String> busy = new ArrayList<>();
        // Two clean checks in a row are needed, since a thread may wait only briefly between
        // tasks. Any busy check resets the count to 0.
        for (int idle = 0; idle < 2 && System.currentTimeMillis() < end; ) {
            // Each pass first runs due main-thread work, since background threads often wait on
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            busy.clear();
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                Thread.State state = e.getKey().getState();
                StackTraceElement[] stack = e.getValue();
                // A program thread counts as busy when it is BLOCKED on a lock, or RUNNABLE in
                // Java code or in a java.io or java.util.zip native call. A thread RUNNABLE in any
                // other native method counts as waiting, and WAITING and TIMED_WAITING threads
                // never count.
                if (!hostThreads.contains(e.getKey()) && (state == Thread.State.BLOCKED
                        || state == Thread.State.RUNNABLE && stack.length > 0 && (!stack[0].isNativeMethod()
                        || stack[0].getClassName().startsWith("java.io.")
                        || stack[0].getClassName().startsWith("java.util.zip.")))) {
                    busy.add(e.getKey().getName());
                }
            }
            idle = busy.isEmpty() ? idle + 1 : 0;
        }
        // Hitting the time limit only prints the busy thread names, and the run goes on.
        if (!busy.isEmpty()) {
            System.out.println("== still busy: " + busy);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper for ms milliseconds and waits (20 s of real time at most) for the program's
     * threads, then follows the activities started and finished.
     */
    private void settle(long ms) throws InterruptedException {
        // Each round may launch or finish activities, whose own start-up then needs another round.
        // Rounds continue until one changes nothing, up to 20.
        boolean changed = true;
        // One deadline covers all rounds, so waiting on threads takes at most about 20 s of real
        // time per settle.
        long end = System.currentTimeMillis() + 20000;
        for (int round = 0; changed && round < 20; round++) {
            // Only the first round advances the clock by ms. Later rounds run only what is already
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(round == 0 ? ms : 0));
            awaitBackground(end);
            stack.forEach(controller -> LegacyHost.currentActivity(controller.get()));
            changed = false;
            IntentForResult next;
            // Only the top activity's started intents are read. Each launch becomes the new top,
            // so its own requests are picked up in the same loop.
            while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                launch(next.intent, next);
                changed = true;
            }
            // A size of 1 means no dialog or popup is shown, only the activity's window.
            if (url != null && !stack.isEmpty() && roots().size() == 1) {
                System.out.println("== open " + url);
                new FunctionWindowParams(url).setEntry(true).load();
                url = null;
                changed = true;
            }
            // Walks from the top down so that removing index i leaves the lower indexes valid.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (!activity.isFinishing()) {
                    continue;
                }
                System.out.println("== finished " + activity.getClass().getName());
                // Only the top activity is paused here, since those below were already paused and
                // stopped when they were covered.
                boolean wasTop = i == stack.size() - 1;
                if (wasTop) {
                    stack.get(i).pause();
                }
                ActivityController<? extends Activity> finished = stack.remove(i);
                IntentForResult request = requests.remove(i);
                String asker = askers.remove(i);
                // Only the first activity (the one with no request) records a result, and only if
                // it set a code other than CANCELED or a result intent.
                if (request == null && (shadowOf(activity).getResultCode() != Activity.RESULT_CANCELED
                        || shadowOf(activity).getResultIntent() != null)) {
                    result = result(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                // A negative requestCode marks a start that expects no result, and a first
                // activity has nothing below it to receive one.
                if (i > 0 && request != null && request.requestCode >= 0) {
                    // A tab host (ActivityGroup) hands the result to its activity that asked, while that is there.
                    Activity to = stack.get(i - 1).get();
                    // asker is non-null only when the activity below was an ActivityGroup, so the
                    // cast holds. If the host no longer has that tab, the host itself receives the
                    // result.
                    if (asker != null && ((ActivityGroup) to).getLocalActivityManager().getActivity(asker) != null) {
                        to = ((ActivityGroup) to).getLocalActivityManager().getActivity(asker);
                    }
                    shadowOf(to).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                // as on a device, the activity beneath shows again before the finished one stops
                if (wasTop && !stack.isEmpty()) {
                    // restart runs onRestart and onStart before resume brings the activity back on
                    // top.
                    stack.get(stack.size() - 1).restart().resume();
                }
                if (wasTop) {
                    finished.stop();
                }
                // Every finished activity is destroyed, while stop runs only for the one that was
                // on top.
                finished.destroy();
                changed = true;
            }
        }
    }

    /** The windows shown: dialogs, popups and menus, latest first, then the current activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // The window manager lists windows in the order they were added, so reading from the end
        // puts the latest first.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            // Hidden windows and activity windows are left out here. Only the current top
            // activity's decor view is added, last.
            if (windows.get(i).isShown() && type(windows.get(i)) != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                roots.add(windows.get(i));
            }
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private static int type(View window) {
        // Every window added through the window manager carries WindowManager.LayoutParams, so the
        // cast holds for these roots.
        return ((WindowManager.LayoutParams) window.getLayoutParams()).type;
    }

    /**
     * The view named x: CLASS#N is the Nth visible view of that class in the screen's text; else the first
     * with the text, id name or id number x, dialogs and popups first, the lists scrolled to it if need be.
     */
    private View find(String x) {
        x = x.trim();
        List<View> roots = roots();
        // For example, TextView#2 is the second visible TextView. Roots are walked from the
        // activity up to the latest window, the order the dump prints, so N counts the same way as
        // the screen text. A non-matching class or an out-of-range N falls through to the search
        // below, which looks for the literal text.
        Matcher indexed = Pattern.compile("(.+)#(\\d+)").matcher(x);
        if (indexed.matches()) {
            List<View> views = new ArrayList<>();
            for (int i = roots.size() - 1; i >= 0; i--) {
                visible(roots.get(i), views);
            }
            views.removeIf(view -> !name(view).equals(indexed.group(1)));
            int n = Integer.parseInt(indexed.group(2));
            if (n >= 1 && n <= views.size()) {
                return views.get(n - 1);
            }
        }
        // A plain search runs across all roots before any scrolling, so a view already on screen
        // is found without moving a list.
        for (View root : roots) {
            View view = find(root, x);
            if (view != null) {
                return view;
            }
        }
        for (View root : roots) {
            View view = scrollTo(root, x);
            if (view != null) {
                return view;
            }
        }
        // fail throws, so the return is never reached.
        fail("no visible view \"" + x + "\"; the screen shows:\n" + dump());
        return null;
    }

    private static View find(View view, String x) {
        // A hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        } else if (x.equals(idName(view)) || view.getId() != View.NO_ID && x.equals(String.valueOf(view.getId()))
                || view instanceof TextView && x.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), x);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void visible(View view, List<View> out) {
        // Invisible and gone views are left out together with all their children, as in the dump.
        if (view.getVisibility() == View.VISIBLE) {
            out.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                visible(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Scrolls each visible list under view through its rows until one of them shows x. */
    private static View scrollTo(View view, String x) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        } else if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            // Each position is selected and the list is laid out again at its current size, so the
            // rows for that position exist as children. The search stops at the first position
            // that shows x and leaves the list scrolled there.
            for (int position = 0; position < list.getCount(); position++) {
                list.setSelection(position);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                View found = find(list, x);
                if (found != null) {
                    return found;
                }
            }
        }
        // After this view's own rows, its children are searched, so lists deeper in the tree are
        // reached too.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollTo(((ViewGroup) view).getChildAt(i), x);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks as a touch on the view does: the nearest of it and its parents that is clickable (long-clickable) takes
     * the click, a row of a list goes to the list's item click listener (long click: its item long-click listener,
     * else its context menu); where the view that takes the click has no click listener, or none takes it, the
     * view gets a touch.
     */
    private static void click(View view, boolean longClick) {
        // Walks up only while the parent is a View, so the root view itself is never checked.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (longClick && v.isLongClickable()) {
                v.performLongClick();
                return;
            } else if (!longClick && v.isClickable()) {
                // A clickable view without a listener stops the walk, so a parent's listener is
                // not used. The click becomes a touch instead, which reaches the view's own touch
                // handling.
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    return;
                }
                break;
            } else if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                if (!longClick) {
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else if (list.isLongClickable()) {
                    list.showContextMenuForChild(v);
                }
                return;
            }
        }
        // Falls back to a touch at the view's centre.
        touch(view, longClick, 50, 50);
    }

    /**
     * A touch on the view at x%, y% of its width and height: down, then up (held as long as a long press
     * takes for a long click).
     */
    private static void touch(View view, boolean hold, int xPercent, int yPercent) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For a view at x=100 that is 200 wide, xPercent 10 gives x=120.
        float x = at[0] + view.getWidth() * xPercent / 100f;
        float y = at[1] + view.getHeight() * yPercent / 100f;
        long down = SystemClock.uptimeMillis();
        // Sent to the root view so the event goes down through the tree, parents' intercepts
        // included, as a screen touch would.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            // Advancing the looper clock past the tap and long-press timeouts lets the long-press
            // callback fire before the up.
            shadowOf(Looper.getMainLooper()).idleFor(
                    Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A finger drawn across the middle of the view the way named (left: from 70% of its width to 30%, clear of the bars
     * that readers lay over their pages' edges), in ten moves of 10 ms: fast enough to fling.
     */
    private static void swipe(View view, String way) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int dx = way.equals("left") ? -1 : way.equals("right") ? 1 : 0;
        int dy = way.equals("up") ? -1 : way.equals("down") ? 1 : 0;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            // The offset runs from -0.2 to +0.2 of the size, times the direction. For left, i=0
            // gives 0.5+0.2, that is 70%, and i=10 gives 0.5-0.2, that is 30%. A direction of 0
            // keeps that axis at 50%.
            float x = at[0] + view.getWidth() * (0.5f + dx * (i * 0.04f - 0.2f));
            float y = at[1] + view.getHeight() * (0.5f + dy * (i * 0.04f - 0.2f));
            if (i > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // Event 0 is DOWN, events 1 to 9 are MOVE and event 10 is UP. Event times step by 10
            // ms to match the clock advanced above.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, x, y, 0));
        }
    }

    private static String name(View view) {
        String name = view.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so they show their full name.
        return name.isEmpty() ? view.getClass().getName() : name;
    }

    private static String idName(View view) {
        try {
            // A view with no id shows as -. An id with no resource entry throws and is shown as
            // its number.
            return view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }

    private String dump() {
        StringBuilder out = new StringBuilder();
        List<View> roots = roots();
        // Printed bottom up: the activity first and the latest window last.
        for (int i = roots.size() - 1; i >= 0; i--) {
            int type = type(roots.get(i));
            // The last root is always the activity. Other windows are labelled by type:
            // TYPE_APPLICATION as dialog, an attached dialog as menu, and anything else as popup.
            out.append(i == roots.size() - 1 ? "# " + top().getClass().getName()
                    : type == WindowManager.LayoutParams.TYPE_APPLICATION ? "# dialog"
                    : type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG ? "# menu" : "# popup").append('\n');
            dump(roots.get(i), 0, out);
        }
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(name(view)).append(' ').append(idName(view));
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            dump(((ViewGroup) view).getChildAt(i), depth + 1, out);
        }
    }

    /**
     * Writes NN.png (the activity, with its dialogs and popups drawn over it where the window manager puts them)
     * and NN.txt with the toasts shown since the last screen, and prints the text.
     */
    private void write(String after) throws IOException, InterruptedException {
        File png = new File(screens, String.format("%02d.png", screen));
        // screen is incremented here, once per write, so the PNG and the text share one number.
        File txt = new File(screens, String.format("%02d.txt", screen++));
        // With no activity left, only this text plus any result and toasts is written, and no PNG.
        String text = "# the program has closed\n";
        if (!stack.isEmpty()) {
            // A frame first, as the device draws one at each change, and more while a view asks for one (at most 3): what
            // a view starts as it draws (a reader renders the pages in view, an ended fling sets its page) shows on the screen.
            for (int frame = 0; frame < 3 && (frame == 0 || roots().stream().anyMatch(View::isDirty)); frame++) {
                // These passes draw into throwaway bitmaps. Only the final drawing below goes to
                // the file.
                for (View window : roots()) {
                    // A size of 0 is raised to 1, since createBitmap rejects zero dimensions.
                    window.draw(new Canvas(Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1),
                            Bitmap.Config.ARGB_8888)));
                }
                awaitBackground(System.currentTimeMillis() + 20000);
            }
            List<View> roots = roots();
            View decor = roots.get(roots.size() - 1);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            for (int i = roots.size() - 2; i >= 0; i--) {
                View window = roots.get(i);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                // A dim darkens everything drawn so far: dimAmount 0.6 gives black at alpha 153.
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                Rect frame = new Rect();
                // Places the window in the bitmap by its gravity and x, y offsets. For example, a
                // CENTER window 200 wide on a 480-wide screen lands at left 140.
                Gravity.apply(params.gravity, window.getWidth(), window.getHeight(),
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, frame);
                canvas.save();
                canvas.translate(frame.left, frame.top);
                window.draw(canvas);
                canvas.restore();
            }
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            text = dump();
        }
        // A result is written once, on the first screen after its activity finished.
        if (result != null) {
            text += result;
            result = null;
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            // The toast text is read from the shadow's private text field.
            text += "# toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text") + "\n";
        }
        Files.write(txt.toPath(), text.getBytes(StandardCharsets.UTF_8));
        System.out.println("== screen " + txt + " after " + after + "\n" + text);
    }

    /** The result's line on the screen: its code, then the intent's data, type and extras. */
    private static String result(int code, Intent intent) {
        String line = "# result: " + (code == Activity.RESULT_OK ? "RESULT_OK" : code == Activity.RESULT_CANCELED ? "RESULT_CANCELED"
                : String.valueOf(code));
        if (intent != null) {
            line += ", data " + intent.getData() + ", type " + intent.getType();
            // Extras are sorted by key so the line is the same on every run.
            for (String key : intent.getExtras() == null ? Set.<String>of() : new TreeSet<>(intent.getExtras().keySet())) {
                line += ", extra " + key + "=" + intent.getExtras().get(key);
            }
        }
        return line + "\n";
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Relativized through a string so that the target path is built in the target's
                // file system.
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    // Files already on the card are overwritten. Files.walk visits a folder before
                    // its contents, so each directory exists before its files are copied.
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        System.out.println("== copied " + from + " to " + to);
    }

    /** Robolectric's PopupWindow shadow keeps a shown popup out of the window manager: it is put there, as the platform does. */
    @Implements(PopupWindow.class)
    public static class ShownPopupWindow {
        @RealObject
        private PopupWindow popup;

        @Implementation
        protected void invokePopup(WindowManager.LayoutParams params) {
            // Calls the real PopupWindow.invokePopup, which adds the popup's view to the window
            // manager, so roots() and write() see the popup.
            reflector(PopupWindowReflector.class, popup).invokePopup(params);
        }
    }

    @ForType(PopupWindow.class)
    interface PopupWindowReflector {
        @Direct
        void invokePopup(WindowManager.LayoutParams params);
    }
}
