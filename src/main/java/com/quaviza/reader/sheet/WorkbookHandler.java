package com.quaviza.reader.sheet;

import com.quaviza.opc.ElementNode;
import com.quaviza.worksheet.Workbook;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * @ClassName WorkbookHandler
 * @Description: 当前解析sheet信息
 */

//<?xml version="1.0" encoding="UTF-8" standalone="yes"?><workbook xmlns="http://schemas.openxmlformats.org/spreadsheetml/2006/main" 
//xmlns:r="http://schemas.openxmlformats.org/officeDocument/2006/relationships"><fileVersion appName="xl" lastEdited="5" lowestEdited="5" rupBuild="9302"/>
//<workbookPr showInkAnnotation="0" autoCompressPictures="0"/><bookViews><workbookView xWindow="0" yWindow="0" windowWidth="25600" windowHeight="16000" tabRatio="500"/></bookViews>
//<sheets><sheet name="Sheet1" sheetId="10" state="hidden" r:id="rId2"/><sheet name="Sheet6" sheetId="11" r:id="rId5"/></sheets><definedNames/><calcPr calcId="120000" />
//<extLst><ext xmlns:mx="http://schemas.microsoft.com/office/mac/excel/2008/main" uri="http://schemas.microsoft.com/office/mac/excel/2008/main"><mx:ArchID Flags="2"/></ext></extLst></workbook>

public class WorkbookHandler extends ElementHandler {

	/**
	 * Only sheets gets a real handler. Everything else in workbook.xml, such as bookViews or
	 * definedNames, is skipped through a spare child.
	 */
	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("sheets")) {
			child = new SheetsHandler();
			child.begin(uri, localName, name, attributes);
		} else {
			child = getSpareChild();
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
			result = new Workbook();
	}

	@Override
	public void handleText(char[] ch, int start, int length) {

	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode node = child.getResult();
		if (node != null) {
			// Only the sheets result is stored, and results from any other child are discarded.
			// With the sample above, the hidden Sheet1 is filtered out, so sheets holds Sheet6
			// alone.
			if (localName.equalsIgnoreCase("sheets")) {
				result.putChild("sheets", node);
			}
		}
	}
}
