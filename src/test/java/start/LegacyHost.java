/*
 * Static helpers that adjust Robolectric state so an ActivityGroup-based host can launch its tabs.
 * The first replaces the sandbox feature flags and must run before any tab activity is launched.
 * The second copies the LocalActivityManager's current activity into the shadows after a tab has
 * started.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import org.robolectric.util.ReflectionHelpers;

/** Two gaps of the Robolectric host that the older program's tab host (an ActivityGroup) runs into. */
public final class LegacyHost {
    private LegacyHost() {
    }

    /**
     * android-all 15 has sandboxActivitySdkBasedContext on, so ActivityThread.performLaunchActivity asks
     * SdkSandboxActivityAuthority with a system context that Robolectric does not have when a
     * LocalActivityManager starts a tab's activity: the flag is set off.
     */
    public static void sandboxFlagOff() {
        // Wrapping the real implementation keeps every other flag at its real value, so only the
        // sandbox flag is overridden.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // Flags reads this static field, so the fake takes effect for every later check in the
        // same runtime, not just the next launch.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    /**
     * ShadowActivityGroup answers getCurrentActivity(), and ShadowActivity getParent(), from fields of their
     * own: they are given the LocalActivityManager's current activity and the group that hosts it.
     */
    public static void currentActivity(Activity activity) {
        // Activities that are not groups are left untouched.
        if (activity instanceof ActivityGroup) {
            ActivityGroup group = (ActivityGroup) activity;
            Activity current = group.getLocalActivityManager().getCurrentActivity();
            shadowOf(group).setCurrentActivity(current);
            // A group with no tab started yet has a null current activity; its shadow is then
            // cleared and no parent is set.
            if (current != null) {
                shadowOf(current).setParent(group);
            }
        }
    }
}
