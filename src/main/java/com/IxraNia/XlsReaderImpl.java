/*
 * Shows a spreadsheet. onCreateView stacks a tab strip (ScrollTabView) and a SheetView, both
 * driven by a fresh SheetRenderer, inside a DocumentLayout that is added to the host's
 * FrameLayout. loadDocument then opens the host's file in that renderer and reports the outcome as
 * command 19 with a status code, so onCreateView must run first. The two views and the container
 * are kept across repeated onCreateView calls and re-parented each time. handleMessage answers
 * Bundle queries from the host, the status-listener methods forward to the host, and destroy
 * finishes every part and drops the host.
 */
package com.IxraNia;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.AlvaDor.CellPool;
import com.AlvaDor.ScrollTabView;
import com.AlvaDor.SheetCache;
import com.AlvaDor.SheetRenderer;
import com.AlvaDor.SheetView;
import com.quaviza.engine.pool.ObjectPool;
import com.quaviza.openxml.sax.RowItemPool;
import com.quaviza.sheet.ErrorCodes;
import com.quaviza.ui.DocumentLayout;

import java.io.IOException;

public class XlsReaderImpl extends ReaderBase implements ReaderStatusListener {
    private SheetListener         host = null;
    private SheetRenderer document=null;
    private SheetView sheetView=null;
	private ScrollTabView toolbar=null;
    private DocumentLayout container=null;
    private FrameLayout parentLayout=null;
    /**
     * Set once the host has been notified of loading; onRelease pauses drawing only after that.
     */
    boolean loaded=false;
    /**
     * Cache path of the form cacheDir/millis.xlsx, set in loadDocument and reopened through the
     * host in loadDocument and setVisible.
     */
    private String tmpPath=null;
	private String TAG="XLSReaderImpl";
    /**
     * Converts dp to pixels with rounding, falling back to a factor of 2 when the density is 0.
     * Example: 48 dp at density 1.5 gives 72.5, truncated to 72.
     */
    public int toPx(int dp) {
        float density=host.getDensity();
        return (0.0f==density)?dp*2:(int) (density * dp + 0.5f);
    }
    public XlsReaderImpl(SheetListener host) {
        this.host = host;
		container=new DocumentLayout(this.host.getActivity());
    }

	@Override
    public void onCreateView(FrameLayout parentLayout) {
		// A new renderer is made on every call, while sheetView and toolbar below are reused if
		// they exist, so a reused sheetView is wired to the new renderer with setCellCallback.
		document=new SheetRenderer();
		document.setStatusListener(this);
	 	// Static field, so the 48 dp tab height applies to every ScrollTabView.
	 	ScrollTabView.itemHeight=toPx(48);
		if(sheetView==null) {
			sheetView=new SheetView(host.getActivity(),document,host.getZoomScale());
			sheetView.setListener(host);
			document.setCellCallback(sheetView);
			FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER_HORIZONTAL);
			// The bottom margin equals the tab height, so the sheet stops where the bottom-aligned
			// tab strip begins.
			viewParams.bottomMargin = Math.round(ScrollTabView.itemHeight);
			sheetView.setLayoutParams(viewParams);
		}else{
			document.setCellCallback(sheetView);
			FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) sheetView.getLayoutParams();
			viewParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
			viewParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
			viewParams.bottomMargin = Math.round(ScrollTabView.itemHeight);
			sheetView.setLayoutParams(viewParams);
		}
		// Example: a host height of 1920 with a 132 px tab strip leaves 1788 px for the sheet.
		sheetView.setViewSize(host.getWidth(), host.getHeight()-Math.round(ScrollTabView.itemHeight));

		if(null==toolbar){
			toolbar=new ScrollTabView(host.getActivity(), document);
			FrameLayout.LayoutParams toolbarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(ScrollTabView.itemHeight),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			toolbar.setLayoutParams(toolbarParams);
		}else{
			FrameLayout.LayoutParams toolbarParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
			toolbarParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
			toolbarParams.height=Math.round(ScrollTabView.itemHeight);
			toolbar.setLayoutParams(toolbarParams);
		}
		toolbar.setBufferSize(host.getWidth(), Math.round(ScrollTabView.itemHeight));
		toolbar.density = host.getZoomScale();
		this.parentLayout=parentLayout;
		// ViewGroup.addView rejects a child that already has a parent, so views kept from an
		// earlier call must be detached first.
		detachFromParent(toolbar);
		detachFromParent(sheetView);
		detachFromParent(container);
		container.addView(toolbar);
		container.addView(sheetView);
		parentLayout.addView(container);
		// Tab selections in the strip are delivered to the sheet view.
		toolbar.setOnTabSelectListener(sheetView);

    }
	/**
	 * loaded is set only while a host is present, so a call after destroy changes nothing.
	 */
	public void notifyLoaded() {
		if(host!=null){
			host.notifyLoaded();
			loaded=true;
		}
	}
	/**
	 * Reports a password check; a package decrypted with the password is then opened.
	 */
	public void setVisible(boolean visible) {
		// Becoming visible while the renderer still has pending work reopens the temporary .xlsx
		// through the host.
		if(host!=null){
			host.setVisible(visible);
			if(visible&&document!=null&&document.hasPendingWork()){
				host.openDocument(tmpPath);
			}
		}
	}
    @Override
    public void onRelease() {
		if(loaded&&document!=null){
			document.pauseDrawing();
		}
    }
	public void reportError(int errCode,String message,Throwable error){
		host.reportError(errCode,message,error);

	}

	/**
	 * Unknown message IDs are ignored; each handled case checks its Bundle parameters' types
	 * before using them.
	 */
	@Override
	public void handleMessage(int msg, Object param1, Object param2){
		switch(msg){
			// Passes extra_title_height to the container and, when asked about scroll support with
			// an output Bundle, answers extra_supported = true.
			case 58:{
				if(null!=param1&&param1 instanceof Bundle){
					Bundle inBundle=(Bundle) param1;
					if(null!=container){
						if(inBundle.containsKey("extra_title_height")){
							int titleHeight=inBundle.getInt("extra_title_height");
							container.setTitleHeight(titleHeight);
						}
					}
					//检查是否支持显示滚动条
					if (inBundle.containsKey("extra_scroll_query_support") && null != param2 && param2 instanceof Bundle) {
						Bundle outBundle = (Bundle) param2;
						outBundle.putBoolean("extra_supported", true);
					}//Finished querying scroll bar display status
				}
				break;
			}case 309: {//验证密码是否正确
				// When the renderer's isSheetReady is true, the password is checked but no result
				// is written. Otherwise a valid password resumes drawing, and the outcome goes
				// into validpass in the output Bundle.
				if(null!=param1&&(param1 instanceof Bundle)) {
					String pass=((Bundle) param1).getString("pwd");
					if (null != document) {
						if (document.isSheetReady()) {
							document.isValidPath(pass);
						} else {
							boolean validpass = document.isValidPath(pass);
							if (validpass) {
								document.resumeDrawing();
							}
							if (null != param2 && (param2 instanceof Bundle)) {
								Bundle outBundle = (Bundle) param2;
								outBundle.putBoolean("validpass", validpass);
							}
						}
					}
				}
				break;
			} case 312: {
				// encryptEnabled is true whenever a renderer exists, whatever the file.
				if(null!=param2&&param2 instanceof Bundle){
					Bundle outBundle=(Bundle) param2;
					outBundle.putBoolean("encryptEnabled", (null==document?false:true));
				}
				break;
			}
		}
	}

	@Override
    public void loadDocument() {
		// The millisecond timestamp gives each load its own file name.
		tmpPath=host.getCacheDir() + "/" + System.currentTimeMillis() + ".xlsx";
		// OutOfMemoryError and IOException are caught before Throwable so they map to their own
		// codes, CODE_90024 and CODE_90021. Anything else becomes CODE_90027 and is also reported.
		try {
			document.openDocument(host.getFilePath());
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
			host.sendCommand(19,null,ErrorCodes.CODE_90024);
			return;
		} catch (IOException ioError) {
			ioError.printStackTrace();
			host.sendCommand(19,null,ErrorCodes.CODE_90021);
			return;
		} catch(Throwable exp){
			host.sendCommand(19,null,ErrorCodes.CODE_90027);
			host.reportError(ErrorCodes.CODE_90027,TAG,exp);
			return;
		}
		try {
			// Three outcomes follow. If isSheetReady, the temp path goes to setPassword and is
			// reopened through the host when work is pending; otherwise status -100 is sent. If
			// the document is not loaded, CODE_90027 is sent. Otherwise the tabs are laid out and
			// success (0) is sent, unless the host has stopped running, which gives CODE_90001.
			if(document.isSheetReady()){
				document.setPassword(tmpPath);
				if(document.hasPendingWork()){
					host.openDocument(tmpPath);
				}else{
					host.sendCommand(19,null,-100);
				}
			}else if(!document.isLoaded()){
				host.sendCommand(19,null,ErrorCodes.CODE_90027);
			}else{
				toolbar.layoutItems();
				if(!host.isRunning()) {
					host.sendCommand(19, null, ErrorCodes.CODE_90001);
					return;
				}
				host.sendCommand(19, null, 0);
				host.onLoadFinished();
			}
		}catch(Exception exp){
			host.sendCommand(19,null,ErrorCodes.CODE_90027);
			host.reportError(ErrorCodes.CODE_90027,TAG,exp);
		}
    }

	/**
	 * Finishes the container, tabs, sheet view and renderer in that order, then calls the static
	 * clear methods of the four cache and pool classes. The host is dropped last, so any later
	 * call that needs host or document fails.
	 */
	@Override
	public void destroy() {
		if(container!=null){
			container.destroy();container=null;
		}
		if(toolbar!=null){
			if(null!=parentLayout){
				parentLayout.removeView(toolbar);
			}
			toolbar.toFinish();toolbar=null;
		}
		if(sheetView!=null){
			if(null!=parentLayout){
				parentLayout.removeView(sheetView);
			}
			sheetView.toFinish();sheetView = null;
		}
		parentLayout=null;
		if (document != null) {
			document.toFinish();
			document = null;
		}
		SheetCache.clear();
		CellPool.clear();
		ObjectPool.clear();
		RowItemPool.clear();
		host = null;
	}
	/**
	 * Returns false once destroy has cleared the container.
	 */
	@Override
	public boolean isDocumentTop(){
		return (container!=null?container.isDocumentTop():false);
	}
}
