/*
 * Switches a Robolectric runner to the older program. When legacy() holds, it reads the build
 * properties from a separate resource, adds the dialog shadow to the configured shadows, and uses
 * the Card lifecycle, which gives each test its own external storage and registers the media
 * index. Otherwise each hook returns what RobolectricTestRunner gives. Each hook asks legacy()
 * again, so a subclass such as Chosen can decide from a system property. Card keeps the paths it
 * made in fields from beforeTest until afterTest, which deletes them.
 */
package start;

import android.os.Environment;
import com.tencent.common.utils.FileUtils;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs a test under the older program's own manifest and resource apk (src/legacy), which the pom
 * names in com/tencent/FileManager/test_config.properties; the app's tests keep com/android/tools/test_config.properties.
 */
public class LegacyRunner extends RobolectricTestRunner {
    public LegacyRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Every overridden hook asks this. Here it always answers true, so using LegacyRunner directly
     * always runs the older program.
     */
    protected boolean legacy() {
        return true;
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        if (!legacy()) {
            return super.getBuildSystemApiProperties();
        }
        // The properties come only from this resource. A missing resource makes
        // getResourceAsStream return null, so load throws the NullPointerException caught below,
        // which becomes an IllegalStateException naming the file.
        Properties properties = new Properties();
        try (InputStream in = LegacyRunner.class.getResourceAsStream("/com/tencent/FileManager/test_config.properties")) {
            properties.load(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no com/tencent/FileManager/test_config.properties on the test class path", e);
        }
        return properties;
    }

    /**
     * The older program's dialogs are filled in onPrepareDialog: ShadowManagedDialogActivity creates them first. The
     * configured shadows (robolectric.properties, @Config) stay.
     */
    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] shadows = super.getExtraShadows(method);
        if (!legacy()) {
            return shadows;
        }
        // Copies the configured shadows into an array one slot longer. For example, two configured
        // shadows give an array of three whose last entry is ShadowManagedDialogActivity.
        Class<?>[] withDialogs = Arrays.copyOf(shadows, shadows.length + 1);
        withDialogs[shadows.length] = ShadowManagedDialogActivity.class;
        return withDialogs;
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        // Card replaces the default lifecycle only for the older program.
        return legacy() ? Card.class : super.getTestLifecycleClass();
    }

    /**
     * The older program is written for a card at /mnt/sdcard (its DataManager prefixes "/mnt" to a path that lacks
     * it, its folder bar names the folder under /mnt the root, its FTP server reaches the card by the link /sdcard): each
     * test gets a new card /mnt/sdcard-NNN and its link /sdcard-NNN where the machine lets them be made, removed after the test, else a card in Robolectric's temp folder (not its own
     * card, external-cache, which the program takes for a cache folder and leaves its music and videos out). The
     * host's media index (MediaIndex) lists the card's pictures, music and videos.
     */
    public static class Card extends DefaultTestLifecycle {
        /**
         * Both fields stay null when /mnt refuses the directory, so afterTest removes only what
         * beforeTest managed to make.
         */
        private Path card;
        private Path link;

        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            try {
                // The suffix comes from createTempDirectory. If making the link fails afterwards,
                // the catch below points external storage at the temp folder instead, and this
                // directory is still removed in afterTest.
                card = Files.createTempDirectory(Paths.get("/mnt"), "sdcard-");
                ShadowEnvironment.setExternalStorageDirectory(card);
                // The link sits at the root under the card's own name: for a card /mnt/sdcard-123
                // it is /sdcard-123.
                link = Files.createSymbolicLink(Paths.get("/").resolve(card.getFileName()), card);
            } catch (IOException e) {
                ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().create("sdcard"));
                System.out.println("== no card under /mnt (" + e + "); the card is " + Environment.getExternalStorageDirectory());
            }
            // Registered after the card is chosen. The provider reads Environment's directory at
            // each query, so either card works.
            Robolectric.setupContentProvider(MediaIndex.class, "media");
        }

        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            // The link is deleted before the card. File.delete on a symbolic link removes the
            // link, not its target.
            if (link != null && !link.toFile().delete()) {
                System.out.println("== could not remove the link " + link);
            }
            // A failed removal only prints a line, so the test result does not change.
            if (card != null && !FileUtils.delete(card.toFile())) {
                System.out.println("== could not remove the card " + card);
            }
        }
    }

    /** The start harness's runner: the older program when -Dstart.program=legacy. */
    public static class Chosen extends LegacyRunner {
        public Chosen(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected boolean legacy() {
            // An unset or blank property, or any trimmed value other than legacy, keeps the stock
            // runner.
            return "legacy".equals(System.getProperty("start.program", "").trim());
        }
    }
}
