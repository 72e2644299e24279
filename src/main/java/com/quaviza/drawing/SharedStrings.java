/*
 * Parses the shared string part with VTD-XML and serves items by index without parsing them all up
 * front. load reads the bytes and counts, then buildIndex records the first si of each 500-item
 * chunk. getItem answers from the cache, from the table of added strings, or by walking on from
 * the matching chunk start. The read helpers step into a child and climb back, so the cursor ends
 * where it began. addString numbers new strings after the last index, and save hands the navigator
 * to the table.
 */
package com.quaviza.drawing;

import com.IxraNia.SheetListener;
import com.quaviza.opc.ElementNode;
import com.quaviza.sheet.modify.CellModification;
import com.quaviza.sheet.modify.StringSink;
import com.quaviza.sheet.modify.StringTable;
import com.quaviza.spreadsheet.style.StyleColor;
import com.quaviza.text.rich.RunProperties;
import com.quaviza.text.rich.StyledText;
import com.quaviza.text.rich.Text;
import com.quaviza.text.rich.TextRun;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathParseException;
import com.ximpleware.XPathEvalException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reads and updates the shared string table part of a spreadsheet.
 */
public class SharedStrings implements StringSink {
	private VTDGen vtdGen = null;
	VTDNav nav = null;
	private AutoPilot autoPilot = null;

	private final String emptyXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<sst xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" count=\"0\" uniqueCount=\"0\"></sst>";

	/**
	 * Both stay -1 until the sst attributes are read; buildIndex then resets totalCount to the
	 * number of si elements it found.
	 */
	private int totalCount = -1;
	private int uniqueCount = -1;
	private StringTable table = new StringTable();

	private SheetListener reader = null;

	private final int chunkSize = 500;
	/**
	 * Index of the last item, parsed or added, which addString increments to number the next
	 * string.
	 */
	private int lastIndex = -1;
	/**
	 * ChunkCache keeps insertion order and drops the oldest entry past 500, so an added string may
	 * leave the cache but still remains in table.
	 */
	LinkedHashMap cache = new ChunkCache(this, chunkSize + 1, 0.75f, false); // recently read or added items
	
	private HashMap chunks = new HashMap();
	
	public SharedStrings(SheetListener rdr) {
		reader = rdr;
	}

	public void load(InputStream stream) {
		if (vtdGen == null)
			vtdGen = new VTDGen();
		byte[] content = null;
		try {
			if (stream != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[16 * 1024];
				int len;
				while ((len = stream.read(buf)) != -1)
					bos.write(buf, 0, len);
				content = bos.toByteArray();
			} else
				content = emptyXml.getBytes();
			vtdGen.setDoc(content);
			vtdGen.parse(true);
			nav = vtdGen.getNav();
			autoPilot = new AutoPilot(nav);
			autoPilot.selectXPath("/sst");
			if (-1 != autoPilot.evalXPath()) // found
			{
				String txt = readAttr("count");
				if (txt != null)
					totalCount = Integer.valueOf(txt);
				txt = readAttr("uniqueCount");
				if (txt != null)
					uniqueCount = Integer.valueOf(txt);
				table.setCounts(totalCount, uniqueCount);
			}
			buildIndex();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (com.ximpleware.EOFException e) {
			e.printStackTrace();
		} catch (com.ximpleware.EncodingException e) {
			e.printStackTrace();
		} catch (com.ximpleware.EntityException e) {
			e.printStackTrace();
		} catch (com.ximpleware.ParseException e) {
			e.printStackTrace();
		} catch (NavException e) {
			e.printStackTrace();
		} catch (XPathParseException e) {
			e.printStackTrace();
		} catch (XPathEvalException e) {
			e.printStackTrace();
		}
	};

	private int chunkOf(int n) {
		return n/chunkSize; 
	} 

	public TextRun getItem(int n) {
		TextRun je = null;
		if(nav == null)
			return je;
		if(n < 0)
			return je;
		je = (TextRun)cache.get(n);
		if(je == null) {
			// Indexes at or past the parsed count belong to strings from addString, which are
			// found in the table once evicted from the cache.
			if(n >= totalCount) {
				je = table.getItem(n);
				if(je != null)
					return je;
			}
			try {
				// For example, n = 1234 falls in chunk 2, whose walk starts at item 1000 and reads
				// 234 more siblings.
				int slot = chunkOf(n);
				ChunkIndex index = (ChunkIndex)chunks.get(slot);
				if(index != null) {
					je = index.getItemAt(n); 
					return je;
				}	
			} catch (NavException e1) {
				e1.printStackTrace();
			}
		}
		// Null when nothing is loaded, when the index is negative, or when no chunk covers it.
		return je;
	}
	
	// Remembers the first item of every chunk so that later lookups can resume from it.
	public boolean buildIndex() 
	{
		int i = 0;
		boolean ret = true;
		if(nav != null) {
			try {
				if (nav.toElement(2, "si")) {
					TextRun je = new TextRun();
					// readSiText and readRuns return the cursor to this si, so the sibling walk
					// below continues from it.
					readSiText(je);
					readRuns(je);
					ChunkIndex index = new ChunkIndex(this, je, 0, nav.getCurrentIndex());
					chunks.put(chunkOf(i), index);
					while (nav.toElement(4, "si")) {
						i++;
						// Every 500th si, such as 500 or 1000, starts a new chunk and is read in
						// full; the others are only counted.
						if ((i % chunkSize) == 0) {
							je = new TextRun();
							readSiText(je);
							readRuns(je);
							index = new ChunkIndex(this, je, i, nav.getCurrentIndex());
							chunks.put(chunkOf(i), index);
						}
					}
				} else {
					// With no si at all, totalCount becomes 0 and lastIndex -1, so the first added
					// string gets index 0.
					i = -1;
				}
				totalCount = i + 1; 
				lastIndex  = i;
			} catch (NavException e) {
				e.printStackTrace();
			}
		}
		else
			ret = false;		
		return ret;
	};

	void readSiText(TextRun je) throws NavException {
		if (nav.toElement(2, "t")) {
			Text text = new Text();
			text.value = readTextContent();
			je.putChild("t", text);
			nav.toElement(1);
		}
	};

	final void readRuns(TextRun je) throws NavException {
		// All r siblings go under one r node, created on first use, and the final climb returns to
		// si.
		if (nav.toElement(2, "r")) {
			StyledText st = new StyledText();
			readRun(st);
			ElementNode runs = je.getChild("r");
			if(runs == null) {
				runs = new ElementNode();
				je.putChild("r", runs);
			}
			runs.addChild(st);
			while (nav.toElement(4, "r")) {
				st = new StyledText();
				readRun(st);
				runs.addChild(st);
			};
			nav.toElement(1);
		}
	};

	private void readRun(final StyledText st) throws NavException {
		// t and rPr are each found by a first-child search from the run followed by a climb back,
		// so their order in the document does not matter.
		if (nav.toElement(2, "t")) {
			Text text = new Text();
			text.value = readTextContent();
			st.putChild("t", text);
			nav.toElement(1);
		}
		if (nav.toElement(2, "rPr")) {
			RunProperties rpr = new RunProperties();
			if (nav.toElement(2, "color")) {
				StyleColor clr = new StyleColor();
				String aAttribute = readAttr("auto");
				if(aAttribute != null)
					clr.putAttribute("auto", aAttribute);
				String indexedAtgtribute = readAttr("indexed");
				if (indexedAtgtribute != null)
					clr.putAttribute("indexed", indexedAtgtribute);
				String rgbAtgtribute = readAttr("rgb");
				if (rgbAtgtribute != null)
					clr.putAttribute("rgb", rgbAtgtribute);
				String themeAtgtribute = readAttr("theme");
				if (themeAtgtribute != null)
					clr.putAttribute("theme", themeAtgtribute);
				String tintAtgtribute = readAttr("tint");
				if (tintAtgtribute != null)
					clr.putAttribute("tint", tintAtgtribute);
				rpr.putChild("color", clr);
				nav.toElement(1);
			}
			// Each property is looked up as a child of rPr and skipped when absent.
			readValueElement(rpr, "rFont");
			readValueElement(rpr, "charset");
			readValueElement(rpr, "family");
			readValueElement(rpr, "b");
			readValueElement(rpr, "i");
			readValueElement(rpr, "strike");
			readValueElement(rpr, "outline");
			readValueElement(rpr, "shadow");
			readValueElement(rpr, "extend");
			readValueElement(rpr, "sz");
			readValueElement(rpr, "u");
			readValueElement(rpr, "vertAlign");
			readValueElement(rpr, "scheme");
			st.putChild("rPr", rpr);
			nav.toElement(1);
		}
	};

	private void readValueElement(final ElementNode node, String val)
			throws NavException {
		// The val attribute may be missing, as on a bare b element, leaving the value null.
		if (nav.toElement(2, val)) {
			String txt = readAttr("val");
			ElementNode e = new ElementNode();
			e.value = txt;
			node.putChild(val, e);
			nav.toElement(1);
		}
	};

	private String readAttr(String attrName) throws NavException {
		String attrVal = null;
		// getAttrVal gives -1 for an absent attribute, which becomes null here.
		int i = nav.getAttrVal(attrName);
		if (i != -1)
			attrVal = nav.toString(i);
		return attrVal;
	};

	private String readTextContent() throws NavException {
		String content = null;
		int j = nav.getText();
		if (j != -1) {
			content = nav.toString(j);
		}
		return content;
	}

	@Override
	public boolean addString(CellModification cm) {
		boolean added = false;
		// A negative priority means the cell needs no string; null or empty text sets it to -1 and
		// adds nothing.
		if(cm.priority >= 0)	{ 
			if(cm.text != null && !cm.text.isEmpty()) {
				TextRun je = new TextRun();
				Text text = new Text();
				text.value = cm.text;
				je.putChild("t", text);
				// After items 0 to 9, for example, the next added string gets index 10.
				cm.priority = ++lastIndex;
				cache.put(cm.priority, je);
				table.putString(cm.priority, cm.text);
				added = true;
			}
			else
				cm.priority = -1;
		}
		return added;
	}

	public boolean save(final OutputStream os)
			throws XPathParseException, XPathEvalException, com.ximpleware.ModifyException,
			NavException, com.ximpleware.TranscodeException, IOException {
		boolean result;
		result = table.save(os, nav, autoPilot);
		return result;
	}

	public boolean isModified() {
		return table.isModified();
	}

	public String getPartName() {
		return "xl/sharedStrings.xml";
	}
}
