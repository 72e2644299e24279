/*
 * Replaces ShadowActivity.showDialog while keeping its dialog cache. It reads the shadow's private
 * dialogForId map and, if the id is missing, makes the dialog through the activity's own
 * onCreateDialog, calls create() and stores it. On every show it then calls onPrepareDialog,
 * records the id as lastShownDialogId and shows the dialog. LegacyRunner installs it only for the
 * older program.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Activity.showDialog as the platform does it: the dialog made by onCreateDialog is created (its
 * content views put in) before onPrepareDialog looks them up. ShadowActivity skips that step; the
 * older program's dialogs (rename, new folder, …) fill their views in onPrepareDialog.
 */
@Implements(Activity.class)
public class ShadowManagedDialogActivity extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle bundle) {
        // The map is shared with ShadowActivity through its private field, so a dialog made once
        // is reused on later shows of the same id.
        Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            // onCreateDialog is protected, so it is called by reflection. A null result means the
            // activity makes no dialog for that id, and showDialog answers false.
            dialog = ReflectionHelpers.callInstanceMethod(activity, "onCreateDialog",
                    ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, bundle));
            if (dialog == null) {
                return false;
            }
            dialog.create();
            // Stored only after create() returns, so a dialog that throws while creating is not
            // cached.
            dialogs.put(id, dialog);
        }
        ReflectionHelpers.callInstanceMethod(activity, "onPrepareDialog", ClassParameter.from(int.class, id),
                ClassParameter.from(Dialog.class, dialog), ClassParameter.from(Bundle.class, bundle));
        // Set so that Robolectric's lastShownDialogId reads the same as after the stock shadow.
        ReflectionHelpers.setField(ShadowActivity.class, this, "lastShownDialogId", id);
        dialog.show();
        return true;
    }
}
