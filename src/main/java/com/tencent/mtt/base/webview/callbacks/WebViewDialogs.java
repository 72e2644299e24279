/*
 * Shows prompt, alert and confirm dialogs for a web view and sends the user's answer back through
 * a PromptCallback or DialogCallback. Each public show method first asks canShowDialog, and if the
 * view is hidden it reports a cancel at once and shows nothing. Otherwise it builds an AlertDialog
 * through DialogBuilder, takes the title from buildDialogTitle, adds buttons and the message, and
 * connects the click and cancel listeners to the callback. All three methods return true whether
 * or not a dialog appeared.
 */
package com.tencent.mtt.base.webview.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.URLUtil;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.webview.AdBlockWebView;
import com.tencent.mtt.base.webview.common.DialogCallback;
import com.tencent.mtt.base.webview.common.PromptCallback;
import com.tencent.mtt.compat.anim.AnimHelper;
import com.tencent.mtt.view.dialog.alert.AlertDialog;
import com.tencent.mtt.view.dialog.alert.DialogBuilder;
import com.tencent.mtt.view.edittext.ui.InputView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import qb.framework.R;

public class WebViewDialogs {
    private static String buildDialogTitle(Context context, View view, String defaultUrl) {
        String url = defaultUrl;
        if (view instanceof AdBlockWebView) {
            url = ((AdBlockWebView) view).getUrl();
        }

        if (url != null && url.startsWith(defaultUrl)) {
            if (!url.equalsIgnoreCase(defaultUrl)) {
                defaultUrl = url;
            }
        }

        String title;

        // data: URLs get a fixed default title instead of showing their content.
        if (URLUtil.isDataUrl(defaultUrl)) {
            title = context.getString(R.string.x5_js_dialog_title_default);
        } else {
            try {
                URL url2 = new URL(defaultUrl);
                String host;
                // file: URLs show only the decoded last path segment, and every other scheme shows
                // the host.
                if ("file".equalsIgnoreCase(url2.getProtocol())) {

                    String filename = url2.getFile();

                    String displayName = (filename == null
                            ? ""
                            : new File(filename).getName());

                    try {
                        // A bad escape sequence leaves the undecoded name in place instead of
                        // failing the whole title.
                        displayName = URLDecoder.decode(displayName, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
                    }
                    // 文件名过长时截断显示
                    if (displayName.length() > 23) {
                        // Keeps the first and last 10 characters around "...", so a 30-character
                        // name becomes 23 characters; names of 23 or fewer characters stay whole.
                        displayName = displayName.substring(0, 10) + "..." + displayName.substring(displayName.length() - 10);
                    }
                    title = context.getString(R.string.x5_js_dialog_title_file, displayName);
                } else {
                    host = url2.getHost();
                    title = context.getString(R.string.x5_js_dialog_title_webpage, host);
                }
            } catch (MalformedURLException ex) {
                // An unparseable URL is shown as the title exactly as given.
                title = defaultUrl;
            }
        }
        return title;
    }

    /**
     * Each user action reports exactly one answer, either onConfirm with the typed text or
     * onCancel, and the callback runs before the dialog is dismissed.
     */
    public static boolean showPromptDialog(final Context context, AdBlockWebView view, String url, String message, String defaultValue, final PromptCallback callback) {
        if (!canShowDialog(view, url)) {
            callback.onCancel();
            return true;
        }

        DialogBuilder builder = new DialogBuilder();
        builder.setTitle(buildDialogTitle(context, view, url));
        builder.setPositiveButton(ResourceUtils.getString(R.string.ok), 1);
        builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), 3);

        final AlertDialog dialog = builder.create();

        if (message != null) {
            dialog.setMessage(message);
        }

        // The input starts prefilled with defaultValue, and its text is what onConfirm receives.
        final InputView input = dialog.addInput(defaultValue);

        dialog.setButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                // 100: positive button, 101: negative button
                switch (id) {
                    case 100:
                        callback.onConfirm(input.getText());
                        dialog.dismiss();
                        break;
                    case 101:
                        callback.onCancel();
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        // A cancel-style dismissal, allowed by setCancelable(true) below, skips the button
        // listener, so this listener makes sure the page still gets onCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel();
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.show();
        return true;
    }

    /**
     * Only the view's hidden state decides; a hidden view gets no dialog.
     */
    public static boolean canShowDialog(View view, String url) {
        return !AnimHelper.isHidden(view);
    }

    /**
     * There is a single OK button and the dialog cannot be cancelled, so the only way out is to
     * confirm.
     */
    public static boolean showAlertDialog(final AdBlockWebView view, String url, String message, final DialogCallback callback) {


        if (!canShowDialog(view, url)) {
            callback.onCancel();
            return true;
        }

        DialogBuilder builder = new DialogBuilder();
        builder.setTitle(buildDialogTitle(view.getContext(), view, url));

        builder.setPositiveButton(ResourceUtils.getString(R.string.ok), 1);

        final AlertDialog dialog = builder.create();

        if (message != null) {
            dialog.setMessage(message);
        }
        // onConfirm is tied to dismissal rather than to the button, so any dismiss of this dialog,
        // including one made from code, reports confirm.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callback.onConfirm();
            }

        });

        dialog.setButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case 100:

                        // Dismissing here fires the dismiss listener above, which reports
                        // onConfirm.
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });

        dialog.setCancelable(false);
        dialog.show();
        return true;
    }

    /**
     * Follows the same flow as the prompt dialog without an input field: OK reports onConfirm,
     * while Cancel or a cancel-style dismissal reports onCancel.
     */
    public static boolean showConfirmDialog(final AdBlockWebView view, String url, String message, final DialogCallback callback) {


        if (!canShowDialog(view, url)) {
            callback.onCancel();
            return true;
        }

        DialogBuilder builder = new DialogBuilder();
        builder.setTitle(buildDialogTitle(view.getContext(), view, url));

        builder.setPositiveButton(ResourceUtils.getString(R.string.ok), 1);
        builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), 3);

        final AlertDialog dialog = builder.create();

        if (message != null) {
            dialog.setMessage(message);
        }

        dialog.setButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case 100:
                        callback.onConfirm();
                        dialog.dismiss();
                        break;
                    case 101:
                        callback.onCancel();
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        // Makes sure a cancel that does not go through the buttons still reports onCancel to the
        // page.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                callback.onCancel();
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.show();
        return true;
    }



}
