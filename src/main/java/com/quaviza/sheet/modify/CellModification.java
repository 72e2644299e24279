package com.quaviza.sheet.modify;

import com.IxraNia.SheetListener;
import com.quaviza.sheet.ErrorCodes;
import com.quaviza.sheet.ServiceException;

/**
 * One edit of a cell's text. It is applied through its ModificationTarget listener, and failures go to the
 * SheetListener.
 */
public class CellModification {
	/**
	 * receives the errors raised while running this modification
	 */
	private SheetListener sheetListener = null;
	/**
	 * the listener to control this modification
	 */
	public ModificationTarget listener = null;
	/**
	 * the type of modification 
	 */
	public ModifyType modifyType = ModifyType.MODIFY_NONE;
	public int sequence = -1;
	public int columnIndex = -1;
	public int rowIndex = -1;
	public int priority = Integer.MAX_VALUE;
	public String text = null;
    /** 
     * constructor 
     * @param s: listener to report errors to
     */
    public CellModification(SheetListener s) {
    	sheetListener = s;
    }

	/**
	 * True only for non-empty text made entirely of digits, so null, "", "-5" and "1.5" give
	 * false. Character.isDigit also accepts non-ASCII digits.
	 */
	public boolean isAllDigits() {
		if (text == null || text.isEmpty())
			return false;
		for (int i = text.length()-1; i >= 0; i--) {
			if (!Character.isDigit(text.charAt(i)))
				return false;
		}
		return true;
	}
    /** 
     * set the object of ModificationTarget to control after a modification
     * @param listener: ModificationTarget to control after a modification
     */
    public void setListener(ModificationTarget listener) {
    	this.listener = listener;
    }
    
	/**
	 * run the Modification listener 
	 */
	public boolean runModification() {
		// Stays false when no listener is set or processing throws.
		boolean result = false;
		if (listener != null) {
			try {
				result = listener.process(this);
			} catch (ServiceException e) {
				e.printStackTrace();
				// Failures with CODE_90001 are printed but not reported. Any other exception is
				// reported as CODE_90019.
				if (e.errorCode != ErrorCodes.CODE_90001) {
					sheetListener.reportError(e.errorCode , e.errorMessage, e);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				sheetListener.reportError(ErrorCodes.CODE_90019 , "Process modification failed", e);
			}
		}
		return result;
	}

}
