// Stands in for the native MuPDF library (libmupdf.so) behind MuPDFCore: its native methods are answered by PDFBox.
package com.artifex.mupdf;

import android.graphics.Bitmap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = MuPDFCore.class, isInAndroidSdk = false)
public class ShadowMuPDFCore {
	private static final AtomicLong handles = new AtomicLong();

	private File file;
	private PDDocument document;
	private PDFRenderer renderer;
	private boolean locked;
	private int currentPage;
	private final Map<Long, AtomicBoolean> cookies = new HashMap<>();

	// the library is not loaded: this class answers its calls
	@Implementation
	protected static void __staticInitializer__() {
	}

	// read from memory: a file channel is closed by an interrupt of any thread reading through it
	// (a text-selection task cancelled by a fling), which would leave the document without content
	@Implementation
	protected synchronized long openFile(String filename) {
		destroying();
		file = new File(filename);
		try {
			setDocument(Loader.loadPDF(Files.readAllBytes(file.toPath())));
		} catch (InvalidPasswordException e) {
			locked = true;
		} catch (IOException e) {
			file = null;
			return 0;
		}
		return handles.incrementAndGet();
	}

	private void setDocument(PDDocument doc) {
		document = doc;
		renderer = new PDFRenderer(doc);
		locked = false;
		currentPage = 0;
	}

	@Implementation
	protected synchronized String fileFormatInternal() {
		byte[] head = new byte[16];
		int n;
		try (InputStream in = new FileInputStream(file)) {
			n = Math.max(in.read(head), 0);
		} catch (IOException e) {
			n = 0;
		}
		String s = new String(head, 0, n, StandardCharsets.ISO_8859_1);
		int at = s.indexOf("%PDF-");
		return at >= 0 && s.length() >= at + 8 ? "PDF " + s.substring(at + 5, at + 8) : "PDF";
	}

	@Implementation
	protected synchronized boolean isUnencryptedPDFInternal() {
		return document != null && !document.isEncrypted();
	}

	@Implementation
	protected synchronized boolean needsPasswordInternal() {
		return locked;
	}

	@Implementation
	protected synchronized boolean authenticatePasswordInternal(String password) {
		if (!locked) {
			return document != null;
		}
		try {
			setDocument(Loader.loadPDF(Files.readAllBytes(file.toPath()), password));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Implementation
	protected synchronized int countPagesInternal() {
		return document == null ? 0 : document.getNumberOfPages();
	}

	@Implementation
	protected synchronized void gotoPageInternal(int page) {
		currentPage = page;
	}

	// page bounds in points as shown, so a page rotated by 90 or 270 degrees swaps them
	private float[] pageSize() {
		if (document == null || currentPage < 0 || currentPage >= document.getNumberOfPages()) {
			return new float[] {0, 0};
		}
		PDPage page = document.getPage(currentPage);
		PDRectangle box = page.getCropBox();
		if (page.getRotation() % 180 != 0) {
			return new float[] {box.getHeight(), box.getWidth()};
		}
		return new float[] {box.getWidth(), box.getHeight()};
	}

	@Implementation
	protected synchronized float getMuPageWidth() {
		return pageSize()[0];
	}

	@Implementation
	protected synchronized float getMuPageHeight() {
		return pageSize()[1];
	}

	/**
	 * Renders the current page at pageW x pageH and puts the patch at (patchX, patchY) of that size
	 * into the bitmap, or into buffer when one is given. Night mode inverts the colours.
	 */
	@Implementation
	protected synchronized void drawPage(Bitmap bitmap, int[] buffer, int pageW, int pageH, int patchX, int patchY,
			int patchW, int patchH, int nightMode, long cookie) {
		AtomicBoolean aborted = cookies.get(cookie);
		// Abort is checked only before rendering starts, so an abortCookie call during
		// renderPageToGraphics does not stop that draw; MuPDF's own cookie is polled while the
		// page is being drawn.
		if (document == null || patchW <= 0 || patchH <= 0 || (aborted != null && aborted.get())) {
			return;
		}
		float[] size = pageSize();
		BufferedImage image = new BufferedImage(patchW, patchH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		try {
			g.setBackground(Color.WHITE);
			g.clearRect(0, 0, patchW, patchH);
			g.translate(-patchX, -patchY);
			renderer.renderPageToGraphics(currentPage, g, pageW / size[0], pageH / size[1]);
		} catch (IOException e) {
			return;
		} finally {
			g.dispose();
		}
		int[] pixels = image.getRGB(0, 0, patchW, patchH, null, 0, patchW);
		if (nightMode != 0) {
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = (pixels[i] & 0xff000000) | (~pixels[i] & 0x00ffffff);
			}
		}
		if (buffer != null) {
			System.arraycopy(pixels, 0, buffer, 0, Math.min(pixels.length, buffer.length));
		} else {
			bitmap.setPixels(pixels, 0, patchW, 0, 0, Math.min(patchW, bitmap.getWidth()), Math.min(patchH, bitmap.getHeight()));
		}
	}

	/**
	 * The current page's characters in page points, top-left origin, as block / line / span / char:
	 * one block, one span a line, a space char between words.
	 */
	@Implementation
	protected synchronized TextChar[][][][] text() {
		if (document == null) {
			return null;
		}
		final List<TextChar[][]> lines = new ArrayList<>();
		final List<TextChar> line = new ArrayList<>();
		try {
			PDFTextStripper stripper = new PDFTextStripper() {
				@Override
				protected void writeString(String text, List<TextPosition> positions) {
					for (TextPosition p : positions) {
						String chars = p.getUnicode();
						float w = p.getWidthDirAdj() / Math.max(chars.length(), 1);
						for (int i = 0; i < chars.length(); i++) {
							float left = p.getXDirAdj() + i * w;
							line.add(new TextChar(left, p.getYDirAdj() - p.getHeightDir(), left + w, p.getYDirAdj(), chars.charAt(i)));
						}
					}
				}

				@Override
				protected void writeWordSeparator() {
					if (!line.isEmpty()) {
						TextChar last = line.get(line.size() - 1);
						line.add(new TextChar(last.right, last.top, last.right, last.bottom, ' '));
					}
				}

				@Override
				protected void writeLineSeparator() {
					endLine(lines, line);
				}
			};
			stripper.setSortByPosition(true);
			stripper.setStartPage(currentPage + 1);
			stripper.setEndPage(currentPage + 1);
			stripper.writeText(document, new StringWriter());
		} catch (IOException e) {
			return null;
		}
		endLine(lines, line);
		return new TextChar[][][][] {lines.toArray(new TextChar[0][][])};
	}

	private static void endLine(List<TextChar[][]> lines, List<TextChar> line) {
		if (!line.isEmpty()) {
			lines.add(new TextChar[][] {line.toArray(new TextChar[0])});
			line.clear();
		}
	}

	@Implementation
	protected synchronized boolean hasOutlineInternal() {
		PDDocumentOutline outline = document == null ? null : document.getDocumentCatalog().getDocumentOutline();
		return outline != null && outline.hasChildren();
	}

	@Implementation
	protected synchronized OutlineItem[] getOutlineInternal() {
		List<OutlineItem> items = new ArrayList<>();
		if (hasOutlineInternal()) {
			addOutline(document.getDocumentCatalog().getDocumentOutline(), 0, items);
		}
		return items.toArray(new OutlineItem[0]);
	}

	// depth first, as the outline reads; an entry with no page in this document points at -1
	private void addOutline(PDOutlineNode node, int level, List<OutlineItem> items) {
		for (PDOutlineItem item : node.children()) {
			int page = -1;
			try {
				PDPage target = item.findDestinationPage(document);
				if (target != null) {
					page = document.getPages().indexOf(target);
				}
			} catch (IOException e) {
				page = -1;
			}
			items.add(new OutlineItem(level, item.getTitle(), page));
			addOutline(item, level + 1, items);
		}
	}

	@Implementation
	protected synchronized void destroying() {
		if (document != null) {
			try {
				document.close();
			} catch (IOException e) {
				// the file is given up either way
			}
		}
		document = null;
		renderer = null;
		locked = false;
	}

	@Implementation
	protected synchronized long createCookie() {
		long cookie = handles.incrementAndGet();
		cookies.put(cookie, new AtomicBoolean(false));
		return cookie;
	}

	@Implementation
	protected synchronized void destroyCookie(long cookie) {
		cookies.remove(cookie);
	}

	// an aborted cookie stays aborted: draws under it do nothing
	@Implementation
	protected void abortCookie(long cookie) {
		AtomicBoolean aborted;
		synchronized (this) {
			aborted = cookies.get(cookie);
		}
		if (aborted != null) {
			aborted.set(true);
		}
	}
}
