/*
 * Lays out the password entry screen: a top page and an input page, a number pad, four progress
 * dots and a shake container. initViews finds these views after inflation. Text, title-resource
 * and delete-visibility setters apply to both pages, while the pad, the dots and the click
 * listener belong only to the input page. setInputController must be called before
 * setInputCallback, and onTouchEvent consumes each touch that reaches it.
 */
package com.tencent.mtt.browser.file.crypto.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.browser.file.crypto.PasswordInputCallback;

import java.util.ArrayList;
import java.util.List;

public class SecretPageInputView extends LinearLayout {
    protected SecretInputPageBaseView topPage;
    protected SecretInputPageBaseView inputPage;
    private PanelNumberViewGroup numberPanel;
    /**
     * Holds dot_1 to dot_4 in order, so getDotCount is 4 when the input page exists and 0
     * otherwise.
     */
    protected List<View> dotViews = new ArrayList<View>();
    /**
     * Stays null until setInputController is called, and setInputCallback dereferences it.
     */
    protected SecretInputController inputController;
    protected LinearLayout shakeContainer = null;
    protected Activity activity = null;

    public SecretPageInputView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecretPageInputView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void initViews() {
        topPage = (SecretInputPageBaseView) this.findViewById(R.id.top_page);
        inputPage = (SecretInputPageBaseView) this.findViewById(R.id.input_page);
        if (inputPage != null) {
            numberPanel = (PanelNumberViewGroup) inputPage.findViewById(R.id.number_panel);
            // A missing dot id adds null here, and setDotSelected then fails for that index.
            dotViews.add(inputPage.findViewById(R.id.dot_1));
            dotViews.add(inputPage.findViewById(R.id.dot_2));
            dotViews.add(inputPage.findViewById(R.id.dot_3));
            dotViews.add(inputPage.findViewById(R.id.dot_4));
            shakeContainer = (LinearLayout) inputPage.findViewById(R.id.shake_container);
        }
        // Clears the message on both pages right after lookup.
        setMessage("");
    }

    public void setTitleResId(int resid) {
        if (inputPage != null) {
            inputPage.setInputTextResId(resid);
        }
        if (topPage != null) {
            topPage.setInputTextResId(resid);
        }
    }

    /**
     * index must be in the range 0 to getDotCount()-1. A selected dot gets the dot_selected
     * background and any other dot gets dot_normal.
     */
    public void setDotSelected(int index, boolean selected) {
        View view = dotViews.get(index);
        if (selected) {
            if (DeviceUtils.getSdkVersion() >= 16) {
                view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.dot_selected));
            } else {
                view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.dot_selected));
            }
        } else {
            if (DeviceUtils.getSdkVersion() >= 16) {
                view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.dot_normal));
            } else {
                view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.dot_normal));
            }
        }
    }

    public void setActivity(Activity act) {
        activity = act;
    }

    public void setClickListener(OnClickListener listener) {
        if (inputPage != null)
            inputPage.setClickListener(listener);
    }

    public void setInputCallback(PasswordInputCallback callback) {
        inputController.setInputCallback(callback);
    }

    public void setNumberListener(NumberPadListener listener) {
        if (numberPanel != null)
            numberPanel.setListener(listener);
    }

    public void setInputController(SecretInputController controller) {
        inputController = controller;
        if (inputPage != null) {
            // The controller also serves as the input page's NumberPadListener for delete taps.
            // Digit taps reach the pad through setNumberListener instead.
            inputPage.setInputListener(inputController);
        }
    }

    public void setTitle(String text) {
        if (inputPage != null) {
            inputPage.setTitle(text);
        }
    }

    public int getDotCount() {
        return dotViews.size();
    }

    /**
     * Deselects every dot. For example, with four dots it calls setDotSelected with false for
     * indexes 0 to 3, whatever the argument is.
     */
    public void resetDots(int index) {
        for (int i = 0; i < getDotCount(); i++) {
            setDotSelected(i, false);
        }
    }

    public void setHint(String text) {
        if (inputPage != null) {
            inputPage.setHintText(text);
        }
    }

    public void playShakeAnimation() {
        if (shakeContainer != null) {
            // The animation is loaded again on each call and plays on the container that wraps the
            // input area.
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.shake);
            shakeContainer.startAnimation(animation);
        }
    }

    public void setDeleteVisibility(int visibility) {
        if (inputPage != null)
            inputPage.setViewVisibility(R.id.delete_button, visibility);
        if (topPage != null)
            topPage.setViewVisibility(R.id.delete_button, visibility);
    }

    public void setMessage(String text) {
        if (inputPage != null) {
            inputPage.setInputText(text);
        }
        if (topPage != null) {
            topPage.setInputText(text);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes any touch the children did not handle, so it does not reach
        // views behind this screen.
        return true;
    }

}
