package com.quaviza.sheet.modify;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XMLModifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModificationLogTest {

	private static CellWriter newCell(int row, int column, String value) {
		CellWriter writer = new CellWriter();
		writer.rowIndex = row;
		writer.columnIndex = column;
		writer.defaultType = "s";
		writer.value = value;
		return writer;
	}

	@Test
	public void newCellsOfOneRowGoInTogether() throws Exception {
		String sheet = "<worksheet><sheetData>"
				+ "<row r=\"2\"><c r=\"A2\" t=\"s\"><v>0</v></c></row>"
				+ "<row r=\"6\"><c r=\"A6\" t=\"s\"><v>1</v></c></row>"
				+ "</sheetData></worksheet>";
		ModificationLog log = new ModificationLog();
		log.noteCell(2, 1);
		log.noteCell(6, 1);
		log.record(newCell(4, 3, "5"));
		log.record(newCell(2, 3, "3"));
		log.record(newCell(4, 2, "4"));
		log.record(newCell(2, 2, "2"));

		VTDGen gen = new VTDGen();
		gen.setDoc(sheet.getBytes("UTF-8"));
		gen.parse(false);
		VTDNav nav = gen.getNav();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		log.save(out, nav, new XMLModifier(nav));

		assertEquals("<worksheet><sheetData>"
				+ "<row r=\"2\"><c r=\"A2\" t=\"s\"><v>0</v></c>"
				+ "<c r=\"B2\" t=\"s\"><v>2</v></c>\n<c r=\"C2\" t=\"s\"><v>3</v></c>\n</row>"
				+ "<row r=\"4\"><c r=\"B4\" t=\"s\"><v>4</v></c>\n<c r=\"C4\" t=\"s\"><v>5</v></c>\n</row>"
				+ "<row r=\"6\"><c r=\"A6\" t=\"s\"><v>1</v></c></row>"
				+ "</sheetData></worksheet>", out.toString("UTF-8"));
	}
}
