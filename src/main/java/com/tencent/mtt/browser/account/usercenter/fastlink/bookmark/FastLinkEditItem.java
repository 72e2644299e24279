/*
 * Builds one row view for a bookmark and sends its tap to the presenter that made it. The row's
 * look is fixed at construction by isFolder. Folders reuse BookmarkFolderItemView and other
 * bookmarks get a single-line title. The bookmark is kept so the presenter can read it back on a
 * tap.
 */
package com.tencent.mtt.browser.account.usercenter.fastlink.bookmark;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.browser.bookmark.engine.Bookmark;
import com.tencent.mtt.browser.bookmark.listitem.BookmarkFolderItemView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBFrameLayout;

import qb.basebusiness.R;

/**
 * One row of the bookmark list: a folder (a bookmark without a url) or a bookmark. A tap opens it
 * through the presenter.
 */
public class FastLinkEditItem extends QBFrameLayout
{
	private final Bookmark bookmark;

	public FastLinkEditItem(Context context, final FastLinkEditPresenter presenter, Bookmark bookmark)
	{
		super(context);
		this.bookmark = bookmark;
		// The look is chosen once: a later change to bookmark.url does not rebuild the row, but it
		// does change what isFolder answers.
		if (isFolder())
		{
			BookmarkFolderItemView folderView = new BookmarkFolderItemView(context);
			folderView.setBookmark(bookmark);
			addView(folderView);
		}
		else
		{
			QBTextView titleView = new QBTextView(context);
			titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			titleView.setPadding(ResourceUtils.getDimensionPixelSize(R.dimen.bm_his_list_item_view_left_padding), 0, 0, 0);
			titleView.setSingleLine(true);
			// Long names are cut at the end with an ellipsis rather than wrapped, so the row stays
			// one line high.
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.setTextColorNormalIds(qb.common.Colors.textNormal);
			titleView.setText(bookmark.name);
			addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(R.dimen.list_item_view_one_line_height)));
		}
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				presenter.open(FastLinkEditItem.this);
			}
		});
	}

	public Bookmark getBookmark()
	{
		return bookmark;
	}

	public boolean isFolder()
	{
		// A null url and an empty url both count as a folder.
		return TextUtils.isEmpty(bookmark.url);
	}
}
