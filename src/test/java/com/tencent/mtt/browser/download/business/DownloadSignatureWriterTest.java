/*
 * Checks DownloadSignatureWriter.writeSignature on real zip files made in a JUnit temporary
 * folder. One test writes a small archive that already has a comment, signs it, and reopens it
 * with ZipFile. It then checks that the comment is the new signature and that the entry bytes are
 * unchanged. The other test passes plain bytes and expects an IOException.
 */
package com.tencent.mtt.browser.download.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class DownloadSignatureWriterTest {

    /**
     * Fixed content for the archive's one entry, compared byte for byte after signing.
     */
    private static final byte[] DEX = "classes".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The server's signature becomes the comment of the app's archive, which stays readable. */
    @Test
    public void signatureIsWrittenIntoTheArchiveComment() throws Exception {
        File apk = folder.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Starting with a comment shows that the signature replaces it rather than being added
            // to it.
            zip.setComment("old comment");
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(DEX);
        }

        // The signature is a plain string and must come back as the archive comment word for word.
        DownloadSignatureWriter.writeSignature(apk, "sig-123");

        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("sig-123", zip.getComment());
            // Reading the entry back proves the archive still opens and its data is intact after
            // the comment changed.
            assertArrayEquals(DEX, zip.getInputStream(zip.getEntry("classes.dex")).readAllBytes());
        }
    }

    /** A file that is no archive is refused. */
    @Test(expected = IOException.class)
    public void signatureIsRefusedForAFileThatIsNoArchive() throws Exception {
        File file = folder.newFile("broken.apk");
        // These seven bytes hold no zip end record, so the file cannot be parsed as an archive.
        Files.write(file.toPath(), DEX);
        DownloadSignatureWriter.writeSignature(file, "sig");
    }
}
