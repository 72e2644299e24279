/*
 * Locks a private folder of files behind a numeric password typed on the keypad page. The page
 * either sets a new password, typed twice alike, or checks the one already stored. The choice is
 * made each time by whether a hash is stored in this page's preferences. The controller collects
 * the digits and calls back into onInputFinished. When the password is set or matched, the keypad
 * is replaced in the same root frame by a list of the folder's file names.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.tencent.common.resources.MttResources;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The secret box: the files kept in the app's private folder, shown only after its password is
 * typed on the keypad. On the first visit the password is set, typed twice alike.
 */
public class SecretBoxPage extends FunctionPageBase implements InputCallback {

    /**
     * Opened in onPageInit, so onPageInit must run before createContentView or onInputFinished,
     * since both read it.
     */
    private SharedPreferences prefs;
    private FrameLayout root;
    private SecretPageInputView inputView;
    /**
     * Holds the first of the two entries while a new password is being set, and is null at all
     * other times.
     */
    private String firstEntry;

    @Override
    public void onPageInit() {
        // The stored value under "password" is a hex hash and never the typed digits; its presence
        // alone decides whether the page is in set mode or check mode.
        prefs = context.getSharedPreferences("secret_box", Activity.MODE_PRIVATE);
    }

    private boolean hasPassword() {
        return prefs.getString("password", null) != null;
    }

    @Override
    protected View createContentView() {
        root = new FrameLayout(context);
        inputView = (SecretPageInputView) LayoutInflater.from(context).inflate(R.layout.secret_input_page, root, false);
        inputView.setActivity((Activity) context);
        // The controller is picked once, when the view is built. With a password stored, the
        // forget-aware controller is used, so a password saved later in this same view keeps the
        // plain controller.
        SecretPageController controller = hasPassword()
                ? new SecretPageForgetController(inputView) : new SecretPageController(inputView);
        inputView.setSecretPageController(controller);
        inputView.setOnNumberInputListener(controller);
        inputView.setInputListener(this);
        inputView.setPageTitle(MttResources.getString(R.string.secret_box_title));
        // The title shown matches the mode chosen just above: enter when a password exists, set
        // when not.
        inputView.setSecretTitle(hasPassword() ? R.string.secret_enter_password : R.string.secret_set_password);
        root.addView(inputView);
        return root;
    }

    @Override
    public void onInputFinished(String password) {
        // Set mode needs two entries in a row. The first is kept and the title asks for it again.
        // A matching second entry stores the hash and opens the files.
        if (!hasPassword()) {
            if (firstEntry == null) {
                firstEntry = password;
                inputView.setSecretTitle(R.string.secret_confirm_password);
            } else if (firstEntry.equals(password)) {
                prefs.edit().putString("password", hash(password)).apply();
                firstEntry = null;
                showFiles();
            } else {
                // A mismatch drops the first entry as well, so the next entry starts the two-step
                // setting over.
                firstEntry = null;
                inputView.playShakeAnimation();
                inputView.setSecretTitle(R.string.secret_password_mismatch);
            }
        } else if (hash(password).equals(prefs.getString("password", null))) {
            showFiles();
        } else {
            inputView.playShakeAnimation();
            inputView.setSecretTitle(R.string.secret_wrong_password);
        }
    }

    private void showFiles() {
        // The folder lives in the app's private files area and is created if missing, so the list
        // can open on a first visit.
        File folder = new File(context.getFilesDir(), "secret_box");
        folder.mkdirs();
        List<String> names = new ArrayList<String>();
        File[] files = folder.listFiles();
        // listFiles returns null when the folder can't be read; the list then starts empty. Only
        // the folder's direct entries are listed, folders included, by name only.
        if (files != null) {
            for (File f : files) {
                names.add(f.getName());
            }
        }
        ListView list = new ListView(context);
        list.setId(R.id.secret_file_list);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        TextView empty = new TextView(context);
        empty.setText(MttResources.getString(R.string.secret_box_empty));
        empty.setGravity(android.view.Gravity.CENTER);
        // Removing all views drops the keypad, so once the files show there is no way back to it
        // in this view.
        root.removeAllViews();
        root.addView(list);
        root.addView(empty);
        // Once set as the empty view, the text shows only while the adapter has no rows, and the
        // list is hidden in that case.
        list.setEmptyView(empty);
    }

    private static String hash(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // A fixed prefix is joined to the password before hashing, so the stored value differs
            // from a plain SHA-256 of the digits; changing the prefix would make every saved
            // password fail to match.
            byte[] digest = md.digest(("secret_box:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, so each byte gives
                // exactly two hex digits; for example -1 becomes 255 and then "ff". The 32-byte
                // digest yields 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as the digest algorithm being missing, is rethrown unchecked, so
            // callers never see a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
