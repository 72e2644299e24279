package com.tencent.mtt.browser.share.export.socialshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.account.facade.AccountUIListener;
import com.tencent.mtt.base.account.facade.IAccountService;
import com.tencent.mtt.base.stat.facade.IUserActionStatServer;
import com.tencent.mtt.browser.file.FileProvider;
import com.tencent.mtt.browser.share.facade.ShareInfo;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.zalrovia.openmaster.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A WeChat share target (to a chat) with no WeChat app: the share asks for a sign-in first, which
 * fails, and goes on; a file goes to the apps of the device instead, and a link share fails with the
 * send-fail message.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    private static class ChatShare extends WeChatShareBase {
        @Override
        protected int getShareSource() {
            return 0;
        }

        @Override
        public String getShareTitle() {
            return "WeChat";
        }

        @Override
        public Bitmap getShareIcon() {
            return null;
        }

        @Override
        public String getShareTypeId() {
            return "1";
        }

        @Override
        public int getShareTypeCode() {
            return 1;
        }

        @Override
        public boolean canHandleIntent(Intent intent) {
            return false;
        }
    }

    /** The share leaves its share dialog showing and its user action queued until the next stat upload. */
    @After
    public void forget() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        QBContext.getInstance().getService(IUserActionStatServer.class).generateUserAcList(true, false, false);
    }

    private static void share(ShareInfo info) {
        Robolectric.buildActivity(MainActivity.class).setup();
        ChatShare target = new ChatShare();
        target.setShareInfo(info);
        target.startShare();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFileGoesToTheAppsOfTheDevice() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "report.pdf");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[16]);
        out.close();
        ShareInfo info = new ShareInfo();
        info.type = 4;
        info.title = "report.pdf";
        info.filePath = file.getPath();

        share(info);

        Intent chooser = shadowOf((Application) ContextHolder.getAppContext()).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FileProvider.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aLinkFailsWithoutWeChatAfterTheSignInFails() {
        ShareInfo info = new ShareInfo();
        info.type = 0;
        info.title = "A page";
        info.url = "https://example.org/page";
        final int[] heardCode = new int[1];
        AccountUIListener signIn = new AccountUIListener() {
            @Override
            public void onLoginSuccess() {
                heardCode[0] = 1;
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                heardCode[0] = code;
            }
        };
        IAccountService account = QBContext.getInstance().getService(IAccountService.class);
        account.addUIListener(signIn);

        share(info);
        account.removeUIListener(signIn);

        assertEquals(-7643123, heardCode[0]);
        assertEquals("Sending failed", ShadowToast.getTextOfLatestToast());
    }

    /** A chat share that keeps the text it would send. */
    private static class TextShare extends ChatShare {
        String sent;

        @Override
        protected void doShare(int type, String content, String url, Bitmap thumb, String fileUrl, Bitmap bitmap,
                Bitmap bitmapExtra, byte[] thumbData) {
            sent = content;
        }
    }

    /**
     * A text share sends its description with the link; an internal share also tags the link with
     * the share type and ends with the given words.
     */
    @Test
    public void aTextShareSendsTheDescriptionWithTheLink() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShareInfo info = new ShareInfo();
        info.type = 2;
        info.description = "Look at this";
        info.url = "https://example.org/page";
        TextShare target = new TextShare();
        target.setShareInfo(info);
        target.startShare();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Look at this https://example.org/page", target.sent);

        TextShare inner = new TextShare();
        inner.setShareInfo(info);
        inner.setShareData(1, info.url, null, "A page", null, " (shared)", null, 0);
        inner.markReady();
        assertEquals("Look at this https://example.org/page&t=1 (shared)", inner.sent);
    }
}
