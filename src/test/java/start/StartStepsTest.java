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
 * The start command (README) run once: a 3-page PDF on the card is opened from the SD-card tab and swiped up.
 */
public class StartStepsTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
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
                    cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 72);
                    cs.newLineAtOffset(80, 600);
                    cs.showText("Page " + i);
                    cs.endText();
                }
            }
            doc.save(new File(card, "three.pdf"));
        }
        screens = tmp.newFolder("screens");
        Properties properties = (Properties) System.getProperties().clone();
        System.setProperty("start.sdcard", card.getPath());
        System.setProperty("screens.dir", screens.getPath());
        System.setProperty("start.steps", "click:Agree;click:SD card;click:three.pdf;wait:1000;swipe:PdfPageView#1@up");
        try {
            System.out.println(new JUnitCore().run(Start.class).getFailures());
        } finally {
            System.setProperties(properties);
        }
    }

    private static String text(int screen) throws Exception {
        return new String(Files.readAllBytes(new File(screens, String.format("%02d.txt", screen)).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aDocumentFromTheProgramsListIsNoneFromAnotherApp() throws Exception {
        assertTrue(text(3), text(3).startsWith("# com.zalrovia.openmaster.thirdcall.ThirdCallActivity\n"));
        assertFalse(text(3), text(3).contains("# dialog"));
    }

    /** The reader pages down: a swipe up turns to page 2, whose text (black) is drawn below the reader's title bar. */
    @Test
    public void aSwipeUpTurnsToPage2() throws Exception {
        assertTrue(text(4), text(4).contains("\"1 / 3\""));
        assertTrue(text(5), text(5).contains("\"2 / 3\""));
        BufferedImage png = ImageIO.read(new File(screens, "05.png"));
        int dark = 0;
        for (int y = png.getHeight() / 3; y < png.getHeight() * 2 / 3; y++) {
            for (int x = 0; x < png.getWidth(); x++) {
                Color color = new Color(png.getRGB(x, y));
                dark += color.getRed() < 64 && color.getGreen() < 64 && color.getBlue() < 64 ? 1 : 0;
            }
        }
        assertTrue(dark > 100);
    }
}
