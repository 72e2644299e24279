/*
 * Extends the secret page base with an input text, a delete button and a hint line. initViews
 * finds each of these optional children and styles it, and delete taps are forwarded to the
 * NumberPadListener set through setInputListener. Each setter does nothing when the layout lacks
 * its view.
 */
package com.tencent.mtt.browser.file.crypto.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.drawable.DrawableUtils;

public class SecretInputPageBaseView extends SecretPageBaseView {
    private TextView inputTextView;
    private NumberPadListener inputListener;
    protected TextView deleteButton;
    private TextView hintView;

    public SecretInputPageBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecretInputPageBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        inputTextView = (TextView) this.findViewById(R.id.input_text);

        if (inputTextView != null) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value that
            // getDimensionPixelSize returns.
            inputTextView.setTextSize(0, (float) MttResources.getDimensionPixelSize(R.dimen.input_text_size));
        }
        deleteButton = (TextView) this.findViewById(R.id.delete_button);
        if (deleteButton != null) {
            Drawable drawable = DrawableUtils.getDrawable(this.getContext(), R.drawable.delete_icon, true);
            deleteButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            deleteButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // inputListener is read at click time, so setInputListener can be called after
                    // inflation and still take effect.
                    if (inputListener != null) {
                        inputListener.onDeleteClick();
                    }

                }
            });
        }
        hintView = (TextView) this.findViewById(R.id.tip_text);
        if (hintView != null) {
            // The hint is sized at 16 dp, unlike the input text, which is sized in pixels.
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            hintView.setText(MttResources.getString(R.string.input_tip));
        }
    }

    public void setInputTextResId(int resId) {
        if (inputTextView != null) {
            inputTextView.setText(resId);
        }
    }

    public void setViewVisibility(int resId, int visibility) {
        // The view is looked up by id on each call, so any child id works, and an id that is not
        // found is ignored.
        View view = findViewById(resId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setInputListener(NumberPadListener listener) {
        inputListener = listener;
    }

    public void setInputText(String text) {
        if (inputTextView != null) {
            inputTextView.setText(text);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }


}
