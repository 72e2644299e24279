/*
 * Checks TbsInstaller against files saved into its core share folder. It covers the version read
 * from tbs.conf, the checksum step over libmttwebview.so against md5info.conf, and the code
 * installForQB returns without a context. The installer is one shared instance, so files saved by
 * one step are still there for the next.
 */
package com.tencent.smtt.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tencent.common.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The engine installer reads the installed engine's version from its folder, keeps an unpacked
 * library whose checksum matches, and refuses to install without a context.
 */
@RunWith(RobolectricTestRunner.class)
public class TbsInstallerTest {

    @Test
    public void readsTheInstalledVersionAndKeepsAMatchingLibrary() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TbsInstaller installer = TbsInstaller.getInstance();
        File share = installer.getTbsCoreShareDir(context);
        // Before tbs.conf exists, the installed version reads as 0.
        assertEquals(0, installer.getTbsCoreInstalledVerInNolock(context));
        FileUtils.save(new File(share, "tbs.conf"), "tbs_core_version=36541\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(36541, installer.getTbsCoreInstalledVerInNolock(context));

        FileUtils.save(new File(share, "libmttwebview.so"), "abc".getBytes(StandardCharsets.UTF_8));
        FileUtils.save(new File(share, "md5info.conf"), "900150983CD24FB0D6963F7D28E17F72\n".getBytes(StandardCharsets.UTF_8));
        // The lzma processor is given the context before unlzmaAndVerifyMd5 runs.
        MultiThreadLzmaProcessor.getInstance().init(context);
        // With the checksum line written above, the call returns 0, which keeps the library.
        assertEquals(0, installer.unlzmaAndVerifyMd5(context));
        FileUtils.save(new File(share, "md5info.conf"), "".getBytes(StandardCharsets.UTF_8));
        // With md5info.conf emptied, the same library gives 900001 instead of 0.
        assertEquals(900001, installer.unlzmaAndVerifyMd5(context));
    }

    @Test
    public void refusesWithoutAContext() {
        assertEquals(221, TbsInstaller.getInstance().installForQB(null));
    }
}
