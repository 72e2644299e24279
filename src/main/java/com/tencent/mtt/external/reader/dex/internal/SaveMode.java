/*
 * Names the user action that started a save, so the code that handles the save result can finish
 * that action.
 */
package com.tencent.mtt.external.reader.dex.internal;

/**
 * The action that started a save, so the save result can finish it.
 */
public enum SaveMode {
	NONE,
	SAVE_FOR_SEND_FILE,
	SAVEAS_FOR_SEND_FILE,
	SAVE_FOE_BACK_PRESS,
	SAVEAS_FOE_BACK_PRESS,
	SAVE_FOR_SAVE_PRESS,
	SAVEAS_FOR_SAVE_PRESS,
	SAVEAS_FOR_SHEETBTN
}
