/*
 * Owns one single-line text view and rewrites its whole text on each setFiles call; the
 * constructor calls setFiles(null), so the line starts with a count of zero.
 */
package com.tencent.mtt.file.pagecommon.filepick.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.tencent.common.data.FSFileInfo;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.common.QBTextView;

import java.util.ArrayList;

import qb.base.Colors;

/**
 * The line above a page's edit toolbar that names the files picked so far.
 */
public class FilePickHelper {

    private final QBTextView pickedView;

    public FilePickHelper(Context context) {
        pickedView = new QBTextView(context);
        pickedView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        pickedView.setTextColorNormalIds(Colors.primaryText);
        pickedView.setGravity(Gravity.CENTER_VERTICAL);
        pickedView.setSingleLine(true);
        // Long lists of names are cut off with an ellipsis at the end rather than wrapping.
        pickedView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = ResourceUtils.dip2px(16);
        pickedView.setPadding(padding, 0, padding, 0);
        setFiles(null);
    }

    public void setFiles(ArrayList<FSFileInfo> files) {
        // The count comes from the list size, so null and an empty list both give zero.
        StringBuilder names = new StringBuilder("已选" + (files == null ? 0 : files.size()) + "项");
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                // The first name follows a colon and each later one a comma; files a.txt and b.png
                // give the count followed by ": a.txt, b.png".
                names.append(i == 0 ? ": " : ", ").append(files.get(i).fileName);
            }
        }
        pickedView.setText(names.toString());
    }

    public View getView() {
        return pickedView;
    }

    public int getViewHeight() {
        // A fixed 40dp, not measured from the text view; the host sizes the line with it.
        return ResourceUtils.dip2px(40);
    }
}
