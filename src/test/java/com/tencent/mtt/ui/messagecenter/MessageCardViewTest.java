/*
 * Builds an MCMessageUI8 card, stores its encoded bytes as the extra data of a detail message and
 * binds the detail to a MessageCardView. The test then reads the title and content TextViews from
 * the view's first child group, and the jump url from the view itself. Binding the same detail
 * again after clearing the sender's icon url checks that the view clears its text and jump url
 * rather than keeping the earlier card.
 */
package com.tencent.mtt.ui.messagecenter;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.MTT.MCDetailMsg;
import com.tencent.mtt.base.MTT.MCMessage;
import com.tencent.mtt.base.MTT.MCMessageUI8;
import com.tencent.mtt.base.MTT.MCUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCardViewTest {

    /**
     * A card shows the title, content and url of the card struct that the message carries encoded;
     * a message without a sender's icon shows nothing.
     */
    @Test
    public void cardShowsTheMessagesEncodedCard() {
        MCMessageUI8 card = new MCMessageUI8();
        card.sTitle = "Weekly report";
        card.sContent = "Three files were cleaned";
        card.sJumpUrl = "qb://tab/file";
        MCDetailMsg detail = new MCDetailMsg();
        detail.stSenderInfo = new MCUserInfo();
        detail.stSenderInfo.sIconUrl = "icon.png";
        detail.stMessage = new MCMessage();
        detail.stMessage.vExtData = card.toByteArray();

        MessageCardView view = new MessageCardView(ContextHolder.getAppContext());
        view.bindData(detail);
        // In this container the title is child 0 and the content is child 2.
        ViewGroup container = (ViewGroup) view.getChildAt(0);
        assertEquals("Weekly report", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals("Three files were cleaned", ((TextView) container.getChildAt(2)).getText().toString());
        assertEquals("qb://tab/file", view.getJumpUrl());

        // Only the icon url changes and the card bytes stay the same, so the empty result comes
        // from the missing icon.
        detail.stSenderInfo.sIconUrl = "";
        view.bindData(detail);
        assertEquals("", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals("", view.getJumpUrl());
    }
}
