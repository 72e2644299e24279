/*
 * Hosts a spreadsheet viewer inside an activity by choosing a document handler from the detected
 * file type, loading the file on a background thread, and passing the handler's events on to the
 * host through a callback listener. openBook queues one type from FileTypeDetector, and
 * startOpening turns it into a ReaderBase implementation, attaches that handler's view to the root
 * FrameLayout and starts OpenBookTask. Progress, errors and completion come back through
 * sendCommand, which moves onto the UI thread before dispatchCallback reaches the listener;
 * gesture and page callbacks are posted to the UI thread as small task objects. The running flag,
 * localMode and formatCodes are static and shared by every instance. toFinish releases the handler
 * and drops the activity and listener references, after which UI-thread posting stops.
 */
package com.IxraNia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.quaviza.sheet.ErrorCodes;
import com.tencent.mtt.external.reader.IReader;
import com.tencent.mtt.external.reader.IReaderCallbackListener;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class XLSXReader implements SheetListener, IReader {
	private String TAG = "XLSXReader";
	private String errorDetail;
	
	
	public final String version = "4.4.6";
	Activity activity = null;
	FrameLayout rootView = null;
	ReaderBase documentHandler = null;
	
	String filePath = null;
	private String fileName = null;
	private String basePath = null;
	private String libsPath = null;
	Thread loadThread = null;
	/**
	 * Static, so it is shared by all instances: openBook sets it, toFinish clears it, and
	 * isRunning reports it to whoever asks, including the load thread.
	 */
	public static AtomicBoolean running = new AtomicBoolean(false);
	private boolean finishRequested = false;
	
	boolean deleteOnFinish = false;
	
	XLSXSheetTabView sheetTabView = null;
	
	public boolean editEnabled = false;
	public boolean editLocked = false;
	
	/**
	 * Static and true from the start; openNextDocumentType reads it to pick XlsxEditableView
	 * rather than XlsxReaderImpl for xlsx files. doAction 22 with mode local sets it true again.
	 */
	public static boolean localMode = true;
	
	/**
	 * Volatile so that the null written by toFinish is seen by any thread that checks the listener
	 * before calling back.
	 */
	volatile IReaderCallbackListener callbackListener = null;
	private int openState = 1;
	/**
	 * FIFO of extension strings. queueFileType adds at most one entry per openBook call and
	 * openNextDocumentType polls it, so an empty queue means no handler can be built.
	 */
	Queue pendingTypes = new LinkedList();
	public static String xlsExtension = "xls";
	public static String xlsxExtension = "xlsx";
	public static String htmlExtension = "html";
	Toast toast = null;
	private int lastIndex = -1;
	
	@Override
	public boolean isFinishing()
	{
		// editLocked overrides editEnabled: once openDocument has run, this returns false even if
		// doAction 316 turned editing on. Otherwise it simply reports editEnabled.
		return editLocked?false:editEnabled;
	}
	
	static public boolean ready = false;
	
	
	// Built-in number format codes, keyed by format id.
	public static HashMap formatCodes = null;
	/**
	 * Builds the table lazily on the first call. Ids are strings, so getFormatCode("14") returns
	 * "yyyy/m/d", and any id outside 0 to 58 returns null.
	 */
	public static String getFormatCode(String formatId)
	{
		if(formatCodes==null)
		{
			initFormatCodes();
		}
		
		return (String)formatCodes.get(formatId);
	}
	private static void initFormatCodes()
	{
		formatCodes=new HashMap();
		formatCodes.put("0","General");
		formatCodes.put("1","0");
		formatCodes.put("2","0.00");
		formatCodes.put("3","#,##0");
		formatCodes.put("4","#,##0.00");
		formatCodes.put("5","\"￥\"#,##0;\"￥\"\\-#,##0");
		formatCodes.put("6","\"￥\"#,##0;[Red]\"￥\"\\-#,##0");
		formatCodes.put("7","\"￥\"#,##0.00;\"￥\"\\-#,##0.00");
		formatCodes.put("8","\"￥\"#,##0.00;[Red]\"￥\"\\-#,##0.00");
		formatCodes.put("9","0%");
		formatCodes.put("10","0.00%");
		formatCodes.put("11","0.00E+00");
		formatCodes.put("12","#\\ ?/?");
		formatCodes.put("13","#\\ ??/??");
		formatCodes.put("14","yyyy/m/d");
		formatCodes.put("15","d\\-mmm\\-yy");
		formatCodes.put("16","d\\-mmm");
		formatCodes.put("17","mmm\\-yy");
		formatCodes.put("18","h:mm\\ AM/PM");
		formatCodes.put("19","h:mm:ss\\ AM/PM");
		formatCodes.put("20","h:mm");
		formatCodes.put("21","h:mm:ss");
		formatCodes.put("22","yyyy/m/d\\ h:mm");
		formatCodes.put("23","\\$#,##0_);!(\\$#,##0!)");
		formatCodes.put("24","\\$#,##0_);[Red]!(\\$#,##0!)");
		formatCodes.put("25","\\$#,##0.00_);!(\\$#,##0.00!)");
		formatCodes.put("26","\\$#,##0.00_);[Red]!(\\$#,##0.00!)");

		// Ids 27 to 36 and 50 to 58 hold CJK date and time patterns, and several ids share one
		// code; for example 28, 29, 51, 53, 54 and 58 all map to m"月"d"日".
		formatCodes.put("27", "yyyy\"年\"m\"月\"");
		formatCodes.put("28", "m\"月\"d\"日\"");
		formatCodes.put("29", "m\"月\"d\"日\"");
		formatCodes.put("30", "m/d/yy");
		formatCodes.put("31", "yyyy\"年\"m\"月\"d\"日\"");
		formatCodes.put("32", "h\"时\"mm\"分\"");
		formatCodes.put("33", "h\"时\"mm\"分\"ss\"秒\"");
		formatCodes.put("34", "上午/下午h\"时\"mm\"分\"");
		formatCodes.put("35", "上午/下午h\"时\"mm\"分\"ss\"秒\"");
		formatCodes.put("36", "yyyy\"年\"m\"月\"");
		formatCodes.put("37","#,##0;\\-#,##0");
		formatCodes.put("38","#,##0;[Red]\\-#,##0");
		formatCodes.put("39","#,##0.00;\\-#,##0.00");
		formatCodes.put("40","#,##0.00;[Red]\\-#,##0.00");
		formatCodes.put("41","_ * #,##0_ ;_ * \\-#,##0_ ;_ * \"-\"_ ;_ @_");
		formatCodes.put("42","_ \"￥\"* #,##0_ ;_ \"￥\"* \\-#,##0_ ;_ \"￥\"* \"-\"_ ;_ @_");
		formatCodes.put("43","_ * #,##0.00_ ;_ * \\-#,##0.00_ ;_ * \"-\"??_ ;_ @_");
		formatCodes.put("44","_ \"￥\"* #,##0.00_ ;_ \"￥\"* \\-#,##0.00_ ;_ \"￥\"* \"-\"??_ ;_ @_");
		formatCodes.put("45","mm:ss");
		formatCodes.put("46","[h]:mm:ss");
		formatCodes.put("47","mm:ss.0");
		formatCodes.put("48","##0.0E+0");
		formatCodes.put("49","@");

		formatCodes.put("50", "yyyy\"年\"m\"月\"");
		formatCodes.put("51", "m\"月\"d\"日\"");
		formatCodes.put("52", "yyyy\"年\"m\"月\"");
		formatCodes.put("53", "m\"月\"d\"日\"");
		formatCodes.put("54", "m\"月\"d\"日\"");
		formatCodes.put("55", "上午/下午h\"时\"mm\"分\"");
		formatCodes.put("56", "上午/下午h\"时\"mm\"分\"ss\"秒\"");
		formatCodes.put("57", "yyyy\"年\"m\"月\"");
		formatCodes.put("58", "m\"月\"d\"日\"");
	}
	
	
	public XLSXReader() {
		
	}
	
	
	public String getVersion() {
		return version;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Both the old root and the new one are emptied, so only the view that the handler creates
	 * later in startOpening is shown. The cast means the argument must be a FrameLayout, or a
	 * ClassCastException is thrown.
	 */
	public void setRootView(View rootView) {
		if(this.rootView!=null)
		{
			this.rootView.removeAllViews();
		}
		
		this.rootView = (FrameLayout)rootView;
		this.rootView.removeAllViews();
	}
	
	public void setMainView(View mainView) {
	}
	
	/**
	 * Releases the previous handler before building the next one, then acquires the new one.
	 * Returns true whenever a type was polled, even if it matches none of the three extensions, so
	 * callers must check documentHandler on their own, as startOpening does.
	 */
	private boolean openNextDocumentType()
	{
		String docType = (String)this.pendingTypes.poll();
		if (docType != null) {
			if(documentHandler!=null)
			{
				documentHandler.release();
			}
			
			if (docType.equalsIgnoreCase(xlsxExtension)) {
				if(localMode)
				{
					this.documentHandler = new XlsxEditableView(this);
				}
				else
				{
					this.documentHandler = new XlsxReaderImpl(this);
				}
				
			} else if (docType.equalsIgnoreCase(xlsExtension)) {
				this.documentHandler = new XlsReaderImpl(this);
			
			} else if (docType.equalsIgnoreCase(htmlExtension)) {
				this.documentHandler = new HtmlReaderImpl(this);
			}

			if (this.documentHandler != null) {
				this.documentHandler.acquire();
			}
		}
		return docType != null;
	}
	
	/**
	 * Detector results 0, 1 and 2 queue xls, xlsx and html. Any other result queues nothing and
	 * returns false, which makes openBook report CODE_90000.
	 */
	private boolean queueFileType() {
		boolean queued = false;
		switch (FileTypeDetector.detectFileType(this.filePath)) {
		case 0:

			queued = this.pendingTypes.offer(xlsExtension);
			break;
		case 1:
			queued = this.pendingTypes.offer(xlsxExtension);
			break;

		case 2:
			queued = this.pendingTypes.offer(htmlExtension);
			break;
		}
		return queued;
	}
	
	/**
	 * Resets the per-document flags, including finishRequested, which onLoadFinished relies on. If
	 * the type is not recognised it reports CODE_90000 through command 19; otherwise it hands off
	 * to startOpening.
	 */
	public void openBook(String filePath, String fileName) {
		running.set(true);
		
		openState = 1;
		this.finishRequested = false;
		this.filePath = filePath;
		this.fileName = fileName;

		if (!queueFileType()) {
			this.sendCommand(19, null, ErrorCodes.CODE_90000);
		} else {
			startOpening();
		}
	}
	
	/**
	 * The order of steps matters. The handler gets extraParams (stored by doAction 58) as message
	 * 58 before its view is created, and it is marked alive and attached to rootView before
	 * OpenBookTask starts on its own named thread.
	 */
	final void startOpening() {
		try {
			if ((openNextDocumentType())&&(this.documentHandler!=null)) {
				this.documentHandler.handleMessage(58, this.extraParams, null);

				this.documentHandler.setAlive(true);
				documentHandler.onCreateView(rootView);
				this.documentHandler.acquire();
				this.loadThread = new Thread(new OpenBookTask(this));
				this.loadThread.setName("XLSX OpenBook Thread");
				this.loadThread.start();
			} else {
				// Reached when no type was queued, or when the polled type did not produce a
				// handler.
				this.sendCommand(19, null, ErrorCodes.CODE_90019);
			}
		} catch (Throwable e) {
			// This path shows a toast and also sends command 19.
			this.reportError(ErrorCodes.CODE_90019, "XLSXReader", e);
			this.sendCommand(19, null, ErrorCodes.CODE_90019);
		}
	}
	
	
	@Override
	public void openDocument(String shtName) {
		this.editLocked = true;
		activity.runOnUiThread(new SwitchSheetTask(this,shtName));
		
	}
	
	public void setListener(IReaderCallbackListener listener) {
		callbackListener = listener;
	}
	
	/**
	 * Derives the directory that getCacheDir returns. With libsPath "/data/x" it becomes
	 * "/data/x/EXCELReader", and a null or empty libsPath gives the relative "EXCELReader". The
	 * directory is created when it is missing.
	 */
	public void setLibsPath(String basePath, String libsPath) {
		this.basePath = basePath;
		if (libsPath != null && libsPath.length() > 0) {
			this.libsPath = libsPath+"/"+"EXCELReader";
		} else {
			this.libsPath = "EXCELReader";
		}
		File libsPathD = new File(this.libsPath);
		if (!libsPathD.exists()) {
			libsPathD.mkdirs();	
		}
	}
	
	public void addPlugin(DexClassLoader classLoader, String jarPath) {
	}
	
	/**
	 * Tears down in order: running is cleared first so that isRunning returns false to the load
	 * thread, then views are detached, the handler is stopped and released, and references are
	 * dropped. Action 5 goes straight to the listener when errorCount is above zero, because
	 * dispatchCallback never forwards type 5.
	 */
	public void toFinish() {
		long t1 = System.currentTimeMillis();
		running.set(false);
		if (rootView != null) {
			rootView.removeAllViews();
			rootView = null;
		}
		if (loadThread != null) {
		}
		if (documentHandler != null) {
			documentHandler.setAlive(false);
			documentHandler.onRelease();
			
			
			documentHandler.release();
			if(errorCount>0)
			{
				if (callbackListener != null) {
					callbackListener.callbackAction(5, null, null);
				}
			}
		}
		
		// filePath must be set here, because new File(null) throws NullPointerException.
		if(deleteOnFinish)
		{
			File file = new File(this.filePath);
			if(file!= null&&file.exists())
			{
				file.delete();
			}
		}
		activity = null;
		callbackListener = null;
		basePath = null;
		libsPath = null;
		long t2 = System.currentTimeMillis();
		
	}
	
	public void setNightMode(boolean mode) {
	}
	
	/**
	 * Requires a handler; before openBook has created one, this throws NullPointerException.
	 */
	public boolean isDocumentTop() {
		return this.documentHandler.isDocumentTop();
	}
	
	/**
	 * Input bundle from the last doAction 58. startOpening replays it to each new handler as
	 * message 58.
	 */
	Object extraParams = null;
	
	/**
	 * Counts type 2 commands that dispatchCallback sees while a listener is set; toFinish uses
	 * this count to decide whether to send action 5.
	 */
	int errorCount =0;
	@Override
	public void doAction(int id, Object input, Object output) {
		switch (id) {
		case 22:
			if(input != null && input instanceof Bundle)
			{
				Bundle bundle = (Bundle)input;
				if(bundle.containsKey("mode") &&bundle.getString("mode").equalsIgnoreCase("local"))
				{
					XlsxReaderImpl.enableLegacyBridge = true;
					localMode = true;
				}
			}
			break;
		case 10000:
			if ((output != null) && (output instanceof Bundle)) {
				((Bundle)output).putString("version", version);
			}
			break;
		case 10001:
			if ((output != null) && (output instanceof Bundle)) {
				((Bundle)output).putString("name", "XLSXReader");
			}
			break;
		// modified is written only when it is true, so an untouched output bundle means either no
		// changes or no handler.
		case 320:
			if(documentHandler != null && documentHandler.isModified())
			{
				if(output != null && output instanceof Bundle)
				{
					((Bundle)output).putBoolean("modified", true);
				}
			}
			break;
		case 58:
			if( input != null && input instanceof Bundle  && ((Bundle)input).getBoolean("extra_scroll_query_support") ) {
               if(output != null && output instanceof Bundle) {
            	   ((Bundle)output).putBoolean( "extra_supported", true );
               }
            }
            extraParams = input;
            break;
		case 312:
			if(output != null && output instanceof Bundle)
			{
				((Bundle)output).putBoolean("encryptEnabled", true);
			}
			break;
		case 316:
			if(input != null && input instanceof Bundle)
			{
				Bundle bundle = (Bundle)input;
				// enableedit can only switch editing on. The reply goes through isFinishing, so it
				// reads false once editLocked is set.
				if(bundle.containsKey("enableedit") && bundle.getBoolean("enableedit"))
				{
					this.editEnabled = true;
				}
				if(output != null && output instanceof Bundle)
				{
					((Bundle)output).putBoolean("editenabled", isFinishing());
				}
			}
			break;
		default:
			if(documentHandler!=null)
			{
				documentHandler.handleMessage( id,  input,  output);
			}
			break;
		}
	
	}
	
	@Override
	public float getZoomScale()
	{
		// Returns 2.0 when there is no activity, while getDensity returns 0 in the same case.
		if(activity==null)
		{
			return 2.0f;
		}
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
	    return dm.density;
		
	}
	

	@Override
	public String getFilePath() {
		return filePath;
	}

	@Override
	public boolean isRunning() {
		return running.get();
	}

	@Override
	public String getCacheDir() {
		return this.libsPath;
	}

	@Override
	public String getAppDir() {
		return this.basePath;
	}
	
	
	// Dispatches directly on the main thread, otherwise posts to the UI thread.
	@Override
	public void sendCommand(int type, Object arg1, Object arg2) {
		// Off the main thread with no activity, for example after toFinish, the command is dropped
		// silently, and any exception here is swallowed.
		try {
			if(Looper.myLooper() == Looper.getMainLooper())
			{
				dispatchCallback(type, arg1, arg2);
			}
			else if(this.activity != null)
			{
				this.activity.runOnUiThread(new ReaderActionTask(this, type, arg1, arg2));
			}	
		}
		catch (Exception e) {
		}
	}
	/**
	 * Does nothing without a listener and never forwards type 5. For type 19 with a nonzero code
	 * other than 90021, 90014 and 90012, it first sends a toast carrying errorDetail, then empties
	 * errorDetail so the next error cannot reuse it. For example, code 90019 with no detail gives
	 * errmsg "NOTIFY_ERRORCODE". For type 19, arg2 must be an Integer, or the ClassCastException
	 * is caught and printed.
	 */
	public void dispatchCallback(int type, Object arg1, Object arg2) {
		try {
			if(this.callbackListener != null)
			{
				if(2 == type)
				{
					errorCount++;
				}
				if (5 != type) {
					// Error codes other than the ignored ones are also reported with details.
					if ((19 == type) && (((Integer)arg2).intValue() != 0) 
							&& (((Integer) arg2).intValue() != ErrorCodes.CODE_90021)
							&& (((Integer) arg2).intValue() != ErrorCodes.CODE_90014)
							&& (((Integer) arg2).intValue() != ErrorCodes.CODE_90012)) {
						if ((this.errorDetail == null) || (this.errorDetail.length() == 0)) {
							this.errorDetail = "NOTIFY_ERRORCODE";
						}
						showToast(((Integer)arg2).intValue(), this.errorDetail);
						this.errorDetail = "";
					}
					this.callbackListener.callbackAction(type, arg1, arg2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The posted task is created only when both the activity and the listener exist, so the event
	 * is dropped after toFinish. The scroll, tap, notifyLoaded and setVisible methods below follow
	 * the same pattern.
	 */
	@Override
	public void onScaleBegin(float val)
	{
		if(activity!=null&&callbackListener!=null)
		{
			try {
				 activity.runOnUiThread(new ScaleBeginTask(this,val));

			 }
			 catch (Exception e) {
			 }
		}
		
	}
	@Override
	public void onScaleEnd(float val)
	{
		if(activity!=null&&callbackListener!=null)
		{
			try {
				 activity.runOnUiThread(new ScaleEndTask(this,val));

			 }
			 catch (Exception e) {
			 }
		}
		
	}
	
	@Override
	public void onScrollBegin(float val)
	{
		if(activity!=null&&callbackListener!=null)
		{
			try {
				 activity.runOnUiThread(new ScrollBeginTask(this,val));

			 }
			 catch (Exception e) {
			 }
		}
		
	}
	@Override
	public void onScroll(float val)
	{
		if(activity!=null&&callbackListener!=null)
		{
			try {
				 activity.runOnUiThread(new ScrollTask(this,val));

			 }
			 catch (Exception e) {
			 }
		}
		
	}
	@Override
	public void onScrollEnd(float val)
	{
		if(activity!=null&&callbackListener!=null)
		{
			try {
				 activity.runOnUiThread(new ScrollEndTask(this,val));

			 }
			 catch (Exception e) {
			 }
		}
		
	}
	
	@Override
	public void onSingleTap(int x, int y)
	{
		if(activity!=null&&callbackListener!=null)
		{
			try {
				 activity.runOnUiThread(new SingleTapTask(this,x,y));

			 }
			 catch (Exception e) {
			 }
		}
		
	}
	
	@Override
	public void notifyLoaded()
	{
		if(activity!=null&&callbackListener!=null)
		{
			try {
				 activity.runOnUiThread(new EncryptionCheckTask(this));

			 }
			 catch (Exception e) {
			 }
		}
	}
	@Override
	public void setVisible(boolean visible)
	{
		if(activity!=null&&callbackListener!=null)
		{
			try {
				activity.runOnUiThread(new PasswordResultTask(this,visible));

			 }
			 catch (Exception e) {
			 }
		}
		
	}
	
	@Override
	public float getDensity()
	{
		if(activity==null)
		{
			return 0;
		}
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
	    return dm.density;
		
	}
	
	@Override
	public Activity getActivity()
	{
		return activity;
	}
	
	@Override
	public int getWidth() {
		if(activity==null)
		{
			return 0;
		}
		else
		{
			// Uses the width of the default display in pixels, not the width of rootView.
			return activity.getWindowManager().getDefaultDisplay().getWidth();
		}
	}
	@Override
	public int getHeight() {
		if(activity==null)
		{
			return 0;
		}
		else
		{
			return activity.getWindowManager().getDefaultDisplay().getHeight();
		}
	}
	
	// Describes the first 32 bytes of the file for error reports.
	private String dumpFileInfo(String fileName)
	{
		try (FileInputStream fs = new FileInputStream(fileName))
		{
			byte[] read = new byte[32];
			// ret can be below 32, or -1 for an empty file, but the whole 32-byte buffer is
			// hex-dumped. A 10-byte file therefore gives "len:10|hexstr:" followed by 10 real
			// bytes and 22 zero bytes.
			int ret = fs.read(read, 0, read.length);
			String hexString = org.apache.poi.util.HexDump.toHex(read);
			return "len:"+ret+"|hexstr:"+ hexString;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return "dumpFileInfo Failed";
	}
	
	/**
	 * The file dump is stored before command 19 is sent, so dispatchCallback's toast carries it
	 * instead of the placeholder. For the codes that dispatchCallback skips, errorDetail is not
	 * cleared and stays for the next error.
	 */
	@Override
	public void finishWithError(int erroCode) {
		errorDetail = dumpFileInfo(this.getFilePath());
		
		this.sendCommand(19, null, erroCode);
	}
	@Override
	public void reportError(int errorCode, String tag, Throwable throwable) {
		String errMsg;
		try
		{
			errMsg = getErrorMessage(throwable);
			String msg = tag + ":" + errMsg;
			
			showToast(errorCode, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void showToast(int errorCode, String message)
	{
		try {
			String formatMsg = message.replace("\n\t", " ");			
			formatMsg = formatMsg.replace("\n", " ");

			Bundle bundle = new Bundle();
			bundle.putInt("errcode", errorCode);
			bundle.putString("errmsg", formatMsg);
			if (this.callbackListener != null)
			{
				this.callbackListener.callbackAction(210, bundle, null);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onLoadFinished() {
		// Command 12 is sent at most once per document. openBook resets the flag.
		if (!this.finishRequested) {
			this.finishRequested = true;
			this.sendCommand(12, null, null);
		}
	}
	@Override
	public String getErrorMessage(Throwable throwalbe) {
		String error = "";
		StringWriter sw;

		sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwalbe.printStackTrace(pw);
		
		error = sw.toString();
		
		return error;
	}
	
	@Override
	public void openPage(SheetSelectionListener selectionListener,Map pages,int initialSelection) {
		try {
			this.activity.runOnUiThread(
					new SheetTabUpdateTask(this,selectionListener,pages,initialSelection));
		}
		catch (Exception e) {
		}
		
	}
	
	@Override
	public void applyPageStyle(String rowStyle, int formatType,int alignStyle, boolean active) {
		if (this.documentHandler != null) {
			this.documentHandler.applyPageStyle(rowStyle,  formatType, alignStyle, active);
		}
	}
	
	@Override
	public void onPause()
	{
		if (this.documentHandler != null) {
			this.documentHandler.onPause();
		}
	}

	/**
	 * applyOptions and saveState both pass the bundle on as command 100; onGestureEvent below uses
	 * command 50.
	 */
	@Override
	public void applyOptions(Bundle opts) {
		sendCommand(100, opts, null);
	}

	@Override
	public void saveState(Bundle opts) {
		sendCommand(100, opts, null);
	}

	@Override
	public void onGestureEvent(Bundle bundle) {
		sendCommand(50, bundle, null);
	}

	@Override
	public void onError(int errCode, String message) {
		showToast(errCode, message);
	}

	@Override
	public void onError(int errCode, String message, Throwable error) {
		reportError(errCode, message, error);
	}

	@Override
	public String formatException(Throwable error) {
		return getErrorMessage(error);
	}

	@Override
	public void onProgress() {
		ReaderBase.checkAlive();
	}
	

}
