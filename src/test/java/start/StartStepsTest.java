/*
 * Builds a fixture card holding a three-page PDF and two blank PNGs, then points the Start run at
 * it through system properties and runs Start once in a nested JUnitCore before any test. The
 * tests only read the numbered text dumps and one PNG that the run leaves in screens.dir. So they
 * depend on how many dumps the steps produce before the screens they check: 3, 6, 8 and 12. The
 * system properties are copied before the run and put back after it, so the card, screens and
 * steps settings do not outlast this class.
 */
package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import javax.imageio.ImageIO;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.JUnitCore;

/**
 * The start command (README) run once: a 3-page PDF on the card is opened from the SD-card tab and swiped up and down,
 * then a picture beside it, swiped left.
 */
public class StartStepsTest {
    /**
     * A ClassRule rather than a Rule, because the folder must already exist when the static start
     * method creates folders in it; it is deleted after the last test.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set once by start and read by text and aSwipeScrollsThePages; every dump the tests check
     * lies in it.
     */
    private static File screens;

    @BeforeClass
    public static void start() throws Exception {
        File card = tmp.newFolder("card");
        try (PDDocument doc = new PDDocument()) {
            for (int i = 1; i <= 3; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.beginText();
                    // Bold 72-point text leaves enough black pixels for the count in
                    // aSwipeScrollsThePages to pass.
                    cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 72);
                    // The origin is bottom-left, and a default PDPage is US Letter, 612 x 792
                    // points, so y = 600 puts the baseline 192 points below the top edge, in the
                    // upper part of the page.
                    cs.newLineAtOffset(80, 600);
                    cs.showText("Page " + i);
                    cs.endText();
                }
            }
            doc.save(new File(card, "three.pdf"));
        }
        for (String name : new String[] {"a", "b"}) {
            // The images stay all black, since TYPE_INT_RGB starts at zero; only their names are
            // checked, through "2/2  b.png".
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(card, name + ".png"));
        }
        screens = tmp.newFolder("screens");
        // The copy is taken before the three settings below, so the finally block can restore the
        // state exactly as it was before.
        Properties properties = (Properties) System.getProperties().clone();
        System.setProperty("start.sdcard", card.getPath());
        System.setProperty("screens.dir", screens.getPath());
        System.setProperty("start.steps", "click:Agree;click:SD card;click:three.pdf;wait:1000;swipe:PdfPageView#1@up;wait:1000;"
                + "swipe:PdfPageView#1@down;wait:1000;back;click:a.png;wait:1000;swipe:DragOutViewPager#1@left");
        try {
            // The failures are only printed, not asserted, so a broken run shows up in the tests
            // below as a missing or mismatched dump.
            System.out.println(new JUnitCore().run(Start.class).getFailures());
        } finally {
            System.setProperties(properties);
        }
    }

    private static String text(int screen) throws Exception {
        // For example, screen 3 reads "03.txt" from the screens folder, decoded as UTF-8.
        return new String(Files.readAllBytes(new File(screens, String.format("%02d.txt", screen)).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aDocumentFromTheProgramsListIsNoneFromAnotherApp() throws Exception {
        // The dump itself is the failure message, so a mismatch shows the whole screen.
        assertTrue(text(3), text(3).startsWith("# com.zalrovia.openmaster.thirdcall.ThirdCallActivity\n"));
        assertFalse(text(3), text(3).contains("# dialog"));
    }

    /**
     * The reader scrolls its pages by its own touch handling (the swipe clear of the page indicator's seek bar): a swipe
     * up flings to the last page, a swipe down back to the first, whose text (black) is drawn below the title bar; the
     * page counter follows once the fling has ended.
     */
    @Test
    public void aSwipeScrollsThePages() throws Exception {
        assertTrue(text(6), text(6).contains("\"3 / 3\""));
        assertTrue(text(8), text(8).contains("\"1 / 3\""));
        BufferedImage png = ImageIO.read(new File(screens, "08.png"));
        int dark = 0;
        // The scan covers the second quarter of the height across the full width; for an
        // 800-pixel-high image, that is rows 200 to 399.
        for (int y = png.getHeight() / 4; y < png.getHeight() / 2; y++) {
            for (int x = 0; x < png.getWidth(); x++) {
                Color color = new Color(png.getRGB(x, y));
                // A pixel counts as dark only when all three channels are below 64, so grey
                // anti-aliasing and coloured chrome mostly fall outside the count.
                dark += color.getRed() < 64 && color.getGreen() < 64 && color.getBlue() < 64 ? 1 : 0;
            }
        }
        assertTrue(dark > 100);
    }

    /** The picture viewer opened from the SD-card tab turns to the next picture of the folder on a swipe left. */
    @Test
    public void aSwipeLeftShowsTheNextPicture() throws Exception {
        assertTrue(text(12), text(12).contains("\"2/2  b.png\""));
    }
}
