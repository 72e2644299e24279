/*
 * Container for the secret-code entry screen. It finds a first and a second input page, and on the
 * second page the number panel, four dot indicators and the bar that holds them. The owner wires
 * it by calling setSecretPageController, which registers the controller as the page's number
 * listener and, for a forget controller, as the forget link's click handler. Progress is shown
 * with setDotState and cleared with resetDots. playShakeAnimation shakes the dot bar.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.tencent.mtt.base.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class SecretPageInputView extends LinearLayout {
    protected Activity activity = null;
    /**
     * Holds four entries after initViews when the second page exists, and none otherwise. Its size
     * is the code length that getSecretSize reports.
     */
    protected List<View> dotViews = new ArrayList<View>();
    protected SecretInputPageBaseView firstPage;
    protected SecretInputPageBaseView secondPage;
    protected SecretPageController secretPageController;
    protected LinearLayout shakeView = null;
    private PanelNumberViewGroup numberPanel;

    public SecretPageInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SecretPageInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecretPageInputView(Context context) {
        super(context);
    }

    protected void initViews() {
        firstPage = (SecretInputPageBaseView) findViewById(R.id.first_page);
        secondPage = (SecretInputPageBaseView) findViewById(R.id.second_page);

        if (secondPage != null) {
            numberPanel = (PanelNumberViewGroup) secondPage.findViewById(R.id.secret_panel);

            dotViews.add(secondPage.findViewById(R.id.secret_dot_1));
            dotViews.add(secondPage.findViewById(R.id.secret_dot_2));
            dotViews.add(secondPage.findViewById(R.id.secret_dot_3));
            dotViews.add(secondPage.findViewById(R.id.secret_dot_4));
            shakeView = (LinearLayout) secondPage.findViewById(R.id.secret_dot_bar);
        }

        // Clears any title text on both pages.
        setSecretTitle("");
    }

    /**
     * Sets every dot from index 0 to getSecretSize() - 1 to the unfilled drawable.
     */
    public void resetDots(int count) {
        for (int i = 0; i < getSecretSize(); ++i)
            setDotState(i, false);
    }

    /**
     * dot must lie between 0 and getSecretSize() - 1, or the list lookup throws. true selects the
     * secret_dot_2 drawable and false selects secret_dot_1.
     */
    public void setDotState(int dot, boolean state) {
        View dotView = this.dotViews.get(dot);

        if (state) {
            if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN)
                dotView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.secret_dot_2));
            else
                dotView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.secret_dot_2));

        } else if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN)
            dotView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.secret_dot_1));
        else
            dotView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.secret_dot_1));

    }

    public void playShakeAnimation()
    {
        // Does nothing when the layout has no dot bar.
        if (shakeView != null)
        {
            Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            shakeView.startAnimation(shakeAnimation);
        }
    }

    public Activity getActivity()
    {
        return this.activity;
    }

    public int getSecretSize()
    {
        return dotViews.size();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Consuming every touch the children leave unhandled keeps it from reaching views behind this
     * one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Shows or hides the back button on both pages at once.
     */
    public void setDeleteViewVisib(int visibility) {
        if (secondPage != null)
            secondPage.setChildVisibility(R.id.back_button, visibility);

        if (firstPage != null)
            firstPage.setChildVisibility(R.id.back_button, visibility);
    }

    /**
     * Requires setSecretPageController to have been called first, because the callback is stored
     * on the controller.
     */
    public void setInputListener(InputCallback inputCallback)
    {
        this.secretPageController.setInputCallback(inputCallback);
    }

    public void setOnExternalClickListener(View.OnClickListener listener) {
        if (secondPage != null)
            secondPage.setOnExternalClickListener(listener);
    }

    /**
     * Goes straight to the keypad, bypassing the controller and the page.
     */
    public void setOnNumberInputListener(NumberInputListener numberInputListener) {
        if (this.numberPanel != null)
            numberPanel.setOnNumberInputListener(numberInputListener);
    }

    public void setPageTitle(String pageTitle)
    {
        if (this.secondPage != null)
            secondPage.setPageTitle(pageTitle);
    }

    /**
     * The controller is passed to the second page as its NumberInputListener. Only a
     * SecretPageForgetController is also installed as the forget link's click listener, which also
     * makes that link visible.
     */
    public void setSecretPageController(SecretPageController secretPageController) {
        this.secretPageController = secretPageController;

        if (secondPage != null) {
            secondPage.setOnPanelNumberInputListener(secretPageController);

            if ((this.secretPageController instanceof SecretPageForgetController))
                secondPage.setOnForgetListener((SecretPageForgetController)this.secretPageController);
        }
    }

    public void setSecretTitle(int title_id)
    {
        if (secondPage != null)
            secondPage.setTitle(title_id);

        if (firstPage != null)
            firstPage.setTitle(title_id);
    }

    public void setSecretTitle(String title) {
        if (secondPage != null)
            secondPage.setTitle(title);

        if (firstPage != null)
            firstPage.setTitle(title);
    }
}
