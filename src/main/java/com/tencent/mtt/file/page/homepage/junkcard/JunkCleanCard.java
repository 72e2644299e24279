package com.tencent.mtt.file.page.homepage.junkcard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.file.page.homepage.cards.HomepageCard;

public class JunkCleanCard extends HomepageCard
{
    JunkCleanView cardView;
    /**
     * Once set, onUrlChanged ignores every later URL, including its callFrom statistics, because
     * the whole parameter block sits under this check.
     */
    private boolean animationPlayed = false;

    @Override
    public int getCardHeight()
    {
        return ResourceUtils.dpToPx(80);
    }

    @Override
    public View createView(Context context)
    {
        // Repeated calls return the same view, and onViewCreated runs only for the first one.
        if (this.cardView == null)
        {
            this.cardView = new JunkCleanView(page);
            onViewCreated(cardView);
        }
        return cardView;
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onUrlChanged(String url, Bundle bundle)
    {
        if (TextUtils.isEmpty(url)) return;
        if (!url.startsWith("qb://tab/file")) return;
        if (!animationPlayed)
        {
            String animation = UrlUtils.getDataFromQbUrl(url, "animation");
            String target = UrlUtils.getDataFromQbUrl(url, "target");
            String callFrom = UrlUtils.getDataFromQbUrl(url, "callFrom");
            // All four checks must pass. If the view does not exist yet, nothing is scheduled and
            // the flag stays false, so a later URL can still arm the animation.
            if (!TextUtils.isEmpty(animation) && "junkClean".equals(target) && cardView != null && animation.equals("cardAnimation"))
            {
                animationPlayed = true;
                // The one-second delay runs on the view's own message queue.
                cardView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        cardView.playHighlightAnimation();
                    }
                }, 1000);
            }
            if (!TextUtils.isEmpty(callFrom))
            {
                if (callFrom.equals("FT_JKB"))
                {
                    StatManager.getInstance().userBehaviorStatistics("BMSA2002");
                    StatManager.getInstance().userBehaviorStatistics("BMSA2004_1");
                }
                else if (callFrom.equals("AZ") || callFrom.equals("XZ"))
                {
                    StatManager.getInstance().userBehaviorStatistics("BMRB089");
                }
                else if (callFrom.equals("FL_JUNK"))
                {
                    StatManager.getInstance().userBehaviorStatistics("BMRB110");
                }
            }
        }
    }

    @Override
    public void onActive()
    {
        // Shown again once the page over the tab closes: the view is attached again and shows what
        // the scans and cleans left meanwhile.
        super.onActive();
        if (cardView != null)
        {
            cardView.registerListeners();
        }
    }

    @Override
    public void onDeactive()
    {
        // Opening a page over the tab detaches the view from scanner and skin updates, so it stops
        // reacting to scans, cleans and skin changes until the tab shows again.
        super.onDeactive();
        if (cardView != null)
        {
            cardView.unregisterListeners();
        }
    }
}
