package start;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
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
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the program (README): launches the manifest's launcher, the activity that handles
 * -Dstart.file, or -Dstart.activity; opens -Dstart.url in it; does the steps of -Dstart.steps and writes each screen as NN.png and NN.txt.
 * -Dstart.program=legacy starts the older program under its own manifest and resources (LegacyRunner).
 */
@RunWith(LegacyRunner.Chosen.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<IntentForResult> requests = new ArrayList<>();
    private Application app;
    private File screens;
    private int screen;
    private Set<Thread> hostThreads;
    private String url;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        screens = new File(System.getProperty("screens.dir", "target/screens"));
        screens.mkdirs();
        for (File f : screens.listFiles((dir, name) -> name.matches("\\d+\\.(png|txt)"))) {
            f.delete();
        }
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            shadowOf(app).grantPermissions(permissions);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(), Environment.MEDIA_MOUNTED);
        if (!"legacy".equals(property("start.program"))) {
            Robolectric.setupContentProvider(MediaIndex.class, "media");
        }
        if (property("start.sdcard") != null) {
            copy(new File(property("start.sdcard")).toPath(), Environment.getExternalStorageDirectory().toPath());
        }
        hostThreads = Thread.getAllStackTraces().keySet();
        url = property("start.url");
        if ("legacy".equals(property("start.program"))) {
            LegacyHost.sandboxFlagOff();
        }
        launch(launchIntent(), null);
        settle(500);
        write("start");
        String steps = property("start.steps");
        for (String step : steps == null ? new String[0] : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            } else if (stack.isEmpty()) {
                fail("the program has closed; cannot do \"" + step + "\"");
            }
            System.out.println("== step: " + step);
            long wait = 500;
            if (step.startsWith("click:")) {
                click(find(step.substring(6)), false);
            } else if (step.startsWith("longclick:")) {
                click(find(step.substring(10)), true);
            } else if (step.startsWith("type:") && step.indexOf('=') > 0) {
                View view = find(step.substring(5, step.indexOf('=')));
                if (!(view instanceof EditText)) {
                    fail(step + ": the view is no EditText but " + view.getClass().getName());
                }
                ((EditText) view).setText(step.substring(step.indexOf('=') + 1));
            } else if (step.equals("back")) {
                back();
            } else if (step.startsWith("wait:")) {
                wait = Long.parseLong(step.substring(5).trim());
            } else {
                fail("unknown step \"" + step + "\" (click:X, longclick:X, type:ID=TEXT, back, wait:MS)");
            }
            settle(wait);
            write(step);
        }
    }

    private static String property(String name) {
        String value = System.getProperty(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private Intent launchIntent() {
        if (property("start.activity") != null) {
            return new Intent(Intent.ACTION_MAIN).setClassName(app, property("start.activity"));
        } else if (property("start.file") == null) {
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        File file = new File(property("start.file")).getAbsoluteFile();
        if (!file.isFile()) {
            fail("no file " + file);
        }
        String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
    }

    /** Builds and sets up the activity that the intent names or that the manifest resolves it to. */
    private void launch(Intent intent, IntentForResult request) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent,
                    intent.hasCategory(Intent.CATEGORY_LAUNCHER) ? 0 : PackageManager.MATCH_DEFAULT_ONLY);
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
            fail("the " + (stack.isEmpty() ? "launcher " : "activity ") + name + " is not in the build yet");
        }
        System.out.println("== start " + name + " for " + intent.toUri(0));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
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

    /** Presses back as a user does: a showing dialog gets the key first, else the activity. */
    private void back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                dialogs.get(i).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                dialogs.get(i).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            }
        }
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Runs the main looper until the program's threads (those started since the launch) have all
     * been waiting, or in a native call, twice in a row; at most until end (real time).
     */
    private void awaitBackground(long end) throws InterruptedException {
        List<String> busy = new ArrayList<>();
        for (int idle = 0; idle < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            busy.clear();
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                Thread.State state = e.getKey().getState();
                StackTraceElement[] stack = e.getValue();
                if (!hostThreads.contains(e.getKey()) && (state == Thread.State.BLOCKED
                        || state == Thread.State.RUNNABLE && stack.length > 0 && !stack[0].isNativeMethod())) {
                    busy.add(e.getKey().getName());
                }
            }
            idle = busy.isEmpty() ? idle + 1 : 0;
        }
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
        boolean changed = true;
        long end = System.currentTimeMillis() + 20000;
        for (int round = 0; changed && round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(round == 0 ? ms : 0));
            awaitBackground(end);
            stack.forEach(controller -> LegacyHost.currentActivity(controller.get()));
            changed = false;
            IntentForResult next;
            while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                launch(next.intent, next);
                changed = true;
            }
            if (url != null && !stack.isEmpty() && roots().size() == 1) {
                System.out.println("== open " + url);
                new FunctionWindowParams(url).setEntry(true).load();
                url = null;
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (!activity.isFinishing()) {
                    continue;
                }
                System.out.println("== finished " + activity.getClass().getName());
                boolean wasTop = i == stack.size() - 1;
                if (wasTop) {
                    stack.get(i).pause().stop();
                }
                stack.remove(i).destroy();
                IntentForResult request = requests.remove(i);
                if (i > 0 && request != null && request.requestCode >= 0) {
                    shadowOf(stack.get(i - 1).get()).receiveResult(request.intent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
            }
        }
    }

    /** The windows shown: the showing dialogs, latest first, then the current activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private View find(String x) {
        for (View root : roots()) {
            View view = find(root, x.trim());
            if (view != null) {
                return view;
            }
        }
        fail("no visible view \"" + x + "\"; the screen shows:\n" + dump());
        return null;
    }

    private static View find(View view, String x) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        } else if (x.equals(idName(view)) || view instanceof TextView && x.contentEquals(((TextView) view).getText())) {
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

    /** Clicks the view or its nearest clickable parent; a row of a list is clicked as the list's item. */
    private static void click(View view, boolean longClick) {
        View v = view;
        while (!(longClick ? v.isLongClickable() : v.isClickable()) && v.getParent() instanceof View) {
            if (!longClick && v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
        v = (longClick ? v.isLongClickable() : v.isClickable()) ? v : view;
        if (longClick) {
            v.performLongClick();
        } else {
            v.performClick();
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    private String dump() {
        StringBuilder out = new StringBuilder();
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            out.append(i == roots.size() - 1 ? "# " + top().getClass().getName() : "# dialog").append('\n');
            dump(roots.get(i), 0, out);
        }
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        out.append("  ".repeat(depth)).append(name.isEmpty() ? view.getClass().getName() : name).append(' ').append(idName(view));
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            dump(((ViewGroup) view).getChildAt(i), depth + 1, out);
        }
    }

    /** Writes NN.png (the activity, with its dialogs drawn over it) and NN.txt, and prints the text. */
    private void write(String after) throws IOException {
        File png = new File(screens, String.format("%02d.png", screen));
        File txt = new File(screens, String.format("%02d.txt", screen++));
        String text = "# the program has closed\n";
        if (!stack.isEmpty()) {
            List<View> roots = roots();
            View decor = roots.get(roots.size() - 1);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            for (int i = roots.size() - 2; i >= 0; i--) {
                View dialog = roots.get(i);
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
                canvas.restore();
            }
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            text = dump();
        }
        Files.write(txt.toPath(), text.getBytes(StandardCharsets.UTF_8));
        System.out.println("== screen " + txt + " after " + after + "\n" + text);
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        System.out.println("== copied " + from + " to " + to);
    }
}
