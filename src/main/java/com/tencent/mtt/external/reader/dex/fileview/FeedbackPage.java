package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.external.reader.dex.proxy.FileReaderProxy;

import qb.file.R;

/**
 * The page over the reader from which the user reports a problem with the document: its button
 * opens the feedback form.
 */
public class FeedbackPage extends FrameLayout {

	public FeedbackPage(Context context, final FileReaderProxy proxy) {
		super(context);
		setBackgroundColor(0xFFFFFFFF);
		Button send = new Button(context);
		send.setText(ResourceUtils.getString(R.string.reader_feedback));
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proxy.sendFeedback();
			}
		});
		addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
