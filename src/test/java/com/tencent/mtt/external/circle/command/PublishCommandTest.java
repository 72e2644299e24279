/*
 * Checks that PublishCommand and ForbiddenTypeQuery both end in their error callbacks when nobody
 * is signed in. Both callbacks append to one list, so the final assertion proves the order and
 * that neither success path ran. It runs straight after execute with no waiting, so both errors
 * must arrive synchronously.
 */
package com.tencent.mtt.external.circle.command;

import static org.junit.Assert.assertEquals;

import com.tencent.mtt.external.circle.publisher.PublishData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import qb.circle.GetUserForbiddenTypeRsp;
import qb.circle.WritePostNewRsp;

@RunWith(RobolectricTestRunner.class)
public class PublishCommandTest {

    /** Publishing a post and asking what the user may not post both stop at the session: nobody is signed in. */
    @Test
    public void publishingAndForbiddenQueryReportTheMissingSession() {
        final List<String> errors = new ArrayList<>();
        PublishData data = new PublishData();
        // The circle id is the only field set on the data.
        data.circleId = "c1";
        new PublishCommand(data, new PublishCommand.PublishCallback() {
            @Override
            public void onSuccess(int cmd, WritePostNewRsp rsp, PublishData data) {
                errors.add("success");
            }

            @Override
            public void onError(int reason, String code, String errMsg) {
                errors.add(reason + ":" + code);
            }
        }).execute();
        new ForbiddenTypeQuery("c1", "ch", "p1", new ForbiddenTypeQuery.ForbiddenTypeCallback() {
            @Override
            public void onError(int reason) {
                errors.add("forbidden " + reason);
            }

            @Override
            public void onResult(GetUserForbiddenTypeRsp rsp) {
                errors.add("result");
            }
        }).execute();
        // Reason 2 with code "not login" from the publish, then reason 2 from the query, and
        // nothing else.
        assertEquals(List.of("2:not login", "forbidden 2"), errors);
    }
}
