package start;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test under the older program's own manifest and resource apk (002_com/src/legacy), which the pom
 * names in com/tencent/FileManager/test_config.properties; the app's tests keep com/android/tools/test_config.properties.
 */
public class LegacyRunner extends RobolectricTestRunner {
    public LegacyRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    protected boolean legacy() {
        return true;
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        if (!legacy()) {
            return super.getBuildSystemApiProperties();
        }
        Properties properties = new Properties();
        try (InputStream in = LegacyRunner.class.getResourceAsStream("/com/tencent/FileManager/test_config.properties")) {
            properties.load(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no com/tencent/FileManager/test_config.properties on the test class path", e);
        }
        return properties;
    }

    /** The older program's dialogs are filled in onPrepareDialog: ShadowManagedDialogActivity creates them first. */
    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return legacy() ? new Class<?>[] {ShadowManagedDialogActivity.class} : super.getExtraShadows(method);
    }

    /** The start harness's runner: the older program when -Dstart.program=legacy. */
    public static class Chosen extends LegacyRunner {
        public Chosen(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected boolean legacy() {
            return "legacy".equals(System.getProperty("start.program", "").trim());
        }
    }
}
