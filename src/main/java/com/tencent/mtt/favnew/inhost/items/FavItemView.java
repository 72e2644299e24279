/*
 * Lays out one favourite as a horizontal row: a text column that takes the free width, an optional
 * picture, and a delete button. Subclasses choose the picture size and may change the info line by
 * overriding getInfoText. The delete button does nothing until both bindFavInfo and
 * setDeleteListener have been called. After that, a click sends a one-entry map from the item's
 * type to a list holding its id.
 */
package com.tencent.mtt.favnew.inhost.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.favnew.inhost.FavDeleteListener;
import com.tencent.mtt.favnew.inhost.FavTextUtils;
import com.tencent.mtt.favnew.inhost.MTT.FavInfo;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.image.WebImageView;

import java.util.ArrayList;
import java.util.HashMap;

import qb.basebusiness.R;

/**
 * One favourite of the list: its title, its source and save time, its picture when the type has
 * one (pictureSize, in dp, 0 for none), and a delete button that hands its id to the list.
 */
public class FavItemView extends LinearLayout {
    protected final QBTextView titleView;
    protected final QBTextView infoView;
    protected final WebImageView pictureView;
    private FavDeleteListener deleteListener;
    private FavInfo fav;

    public FavItemView(Context context, int pictureSize) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Pads 16 dp on the left and half that, 8 dp, on the right, with nothing above or below.
        // The same half is used for the picture margin and the button padding.
        int padding = ResourceUtils.dpToPx(16);
        setPadding(padding, 0, padding / 2, 0);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new QBTextView(context);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ResourceUtils.getColor(R.color.theme_menu_item_text));
        texts.addView(titleView);
        infoView = new QBTextView(context);
        infoView.setSingleLine();
        infoView.setTextColor(ResourceUtils.getColor(R.color.fav_item_info_text));
        texts.addView(infoView);
        // A width of 0 with weight 1 gives the text column all the width that the picture and
        // button leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        if (pictureSize > 0) {
            pictureView = new WebImageView(context);
            pictureView.setPlaceholderColorId(R.color.fav_item_picture_bg);
            // The height is three quarters of the width, in whole dp: 88 gives 88 by 66 dp, and
            // 160 gives 160 by 120 dp.
            LayoutParams params = new LayoutParams(ResourceUtils.dpToPx(pictureSize), ResourceUtils.dpToPx(pictureSize * 3 / 4));
            params.leftMargin = padding / 2;
            addView(pictureView, params);
        } else {
            // pictureView is null when pictureSize is 0 or less, and bindFavInfo checks for that.
            pictureView = null;
        }

        QBImageView deleteButton = new QBImageView(context);
        deleteButton.setImageNormalIds(R.drawable.browsermenu_btn_close);
        deleteButton.setContentDescription(ResourceUtils.getString(R.string.fav_item_delete));
        deleteButton.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before bindFavInfo or setDeleteListener does nothing.
                if (deleteListener != null && FavItemView.this.fav != null) {
                    HashMap<Integer, ArrayList<String>> ids = new HashMap<Integer, ArrayList<String>>();
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(FavItemView.this.fav.sId);
                    // The key is the type and the list holds only this id: type 2 with id x gives
                    // {2=[x]}.
                    ids.put(FavItemView.this.fav.eUserType, list);
                    deleteListener.onDelete(ids);
                }
            }
        });
        addView(deleteButton);
    }

    public void setDeleteListener(FavDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * fav must be non-null, because its fields are read at once. Rebinding replaces fav, so a
     * later delete sends the latest one.
     */
    public void bindFavInfo(FavInfo fav) {
        this.fav = fav;
        titleView.setText(FavTextUtils.getFavTitle(fav));
        infoView.setText(getInfoText(fav));
        if (pictureView != null) {
            pictureView.setUrl(fav.sIcon);
        }
    }

    /**
     * The line under the title: the source and the save time.
     */
    protected String getInfoText(FavInfo fav) {
        String time = FavTextUtils.formatFavTime(fav.iFavTime);
        // TextUtils.isEmpty treats null as empty. A source of "News" gives "News", two spaces,
        // then the time.
        return TextUtils.isEmpty(fav.sSource) ? time : fav.sSource + "  " + time;
    }
}
