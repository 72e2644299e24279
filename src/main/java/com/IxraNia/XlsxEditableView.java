/*
 * Editable spreadsheet reader that builds its view tree on demand and routes host commands to the
 * workbook model. onCreateView lazily creates the provider, a toolbar 48 dp high and the sheet
 * view, sizes both from the listener, and re-parents them into the container. loadDocument parses
 * the file, reports the result as command 19 and shows the toolbar on success, so onCreateView
 * must run first. handleMessage turns host messages into edits, title-height changes, saves and
 * view updates, and destroy tears everything down.
 */
package com.IxraNia;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.Gravity;

import com.quaviza.ui.DocumentLayout;
import com.quaviza.xlsx.archive.view.EditableSheetView;
import com.quaviza.xlsx.archive.view.SheetTabBar;
import com.quaviza.drawing.WorkBookProvider;
import com.quaviza.sheet.ErrorCodes;
import com.quaviza.sheet.ServiceException;

/**
 * Editable sheet view: a DocumentLayout holding a toolbar and the sheet view, driven by a
 * WorkBookProvider.
 */
public class XlsxEditableView extends ReaderBase
{
    /**
     * The container is built from the listener's activity, so the listener must be non-null and
     * hold an activity at construction.
     */
    public XlsxEditableView(SheetListener listener) {
        this.listener = listener;
        this.container = new DocumentLayout(this.listener.getActivity());
    }

    @Override
    public void onCreateView(FrameLayout _containner) {
        // The provider and both views survive repeated onCreateView calls; later calls only
        // refresh their layout.
        if (this.sheetController == null) {
            this.sheetController = new WorkBookProvider(this.listener);
            this.sheetController.initRenderer();
        }
        float density = this.listener.getDensity();
        // Converts 48 dp to pixels with rounding: at density 2.75, 132.0 + 0.5 truncates to 132.
        // The field is static and shared by every toolbar.
        SheetTabBar.toolBarHeight = (int) ((48.0f * density) + 0.5f);
        if (this.toolBar == null) {
            this.toolBar = new SheetTabBar(this.listener.getActivity(), this.sheetController);
            // A new toolbar spans the full width, pinned to the bottom and centered horizontally.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Math.round((float) SheetTabBar.toolBarHeight), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            this.toolBar.setLayoutParams(params);
        } else {
            // A reused toolbar keeps its gravity; only width and height are refreshed from the
            // current density.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.toolBar.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = Math.round((float)SheetTabBar.toolBarHeight);
            this.toolBar.setLayoutParams(params);
        }
        if (this.sheetView == null) {
            this.sheetView = new EditableSheetView(this.listener.getActivity(), this.sheetController, density);
            // The view registers as the provider's callback right after creation, so later
            // provider events reach it.
            this.sheetController.setCallback(this.sheetView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = Math.round((float)SheetTabBar.toolBarHeight);
            this.sheetView.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.sheetView.getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            params.bottomMargin = Math.round((float)SheetTabBar.toolBarHeight);
            this.sheetView.setLayoutParams(params);
        }
        // The height excludes the toolbar: a 1920 px listener height with a 132 px toolbar gives a
        // 1788 px sheet view.
        this.sheetView.setSize(this.listener.getWidth(), this.listener.getHeight() - Math.round((float)SheetTabBar.toolBarHeight));
        this.toolBar.setSize(this.listener.getWidth(), Math.round((float)SheetTabBar.toolBarHeight));
        this.toolBar.density = density;
        // The sheet view's bottom margin keeps it off the toolbar at the bottom.
        detachFromParent(this.toolBar);
        // addView throws if a child already has a parent, so all three views go through
        // detachFromParent first; this lets onCreateView run again.
        detachFromParent(this.sheetView);
        detachFromParent(this.container);
        this.container.addView(this.toolBar);
        this.container.addView(this.sheetView);
        this.toolBar.setTarget(this.sheetView);
        // The container joins the host frame last, once it holds both children.
        _containner.addView(this.container);
    }

    @Override
    public void loadDocument() {
        int errorCode;
        try {
            // parseWorkbook yields 0 on success or an error code; a ServiceException supplies its
            // own code, and any other Throwable maps to ERROR_DEFAULT.
            errorCode = this.sheetController.parseWorkbook(this.listener.getFilePath());
        } catch (ServiceException e) {
            errorCode = e.errorCode;
        } catch (Throwable e2) {
            errorCode = ErrorCodes.ERROR_DEFAULT;
        }
        // The code goes out as command 19 in every case, before the toolbar appears; only code 0
        // shows it.
        this.listener.sendCommand(19, null, Integer.valueOf(errorCode));
        if (errorCode == 0) {
            this.toolBar.show();
        }
    }

    @Override
    public void handleMessage(int msg, Object param0, Object param1) {
        switch (msg) {
            // 318 applies a cell edit from the Bundle's row, col and text; a missing row or col
            // reads as 0.
            case 318:
                if (param0 != null && (param0 instanceof Bundle)) {
                    Bundle bundle = (Bundle)param0;
                    int row = bundle.getInt("row");
                    int col = bundle.getInt("col");
                    String text = bundle.getString("text");
                    this.sheetController.submitEdit(row, col, text);
                }
                // continues into the title-height handling below
            case 58:
                // For 318 this reads the same Bundle, so an edit Bundle may also carry
                // extra_title_height.
                if (param0 != null && (param0 instanceof Bundle)) {
                    Bundle bundle3 = (Bundle)param0;
                    if (this.container != null && bundle3.containsKey("extra_title_height")) {
                        int titleHeight = bundle3.getInt("extra_title_height");
                        this.container.setTitleHeight(titleHeight);
                    }
                    // The reply is written into the caller's param1 Bundle as extra_supported
                    // true.
                    if (bundle3.containsKey("extra_scroll_query_support") && param1 != null && (param1 instanceof Bundle)) {
                        Bundle bundle4 = (Bundle)param1;
                        bundle4.putBoolean("extra_supported", true);
                        return;
                    }
                    return;
                }
                return;
            // For 317, replaceorg defaults to true when the Bundle lacks the key, but to false
            // when no Bundle is passed.
            case 317:
                boolean replaceOrg = false;
                if (param0 != null && (param0 instanceof Bundle)) {
                    replaceOrg = ((Bundle)param0).getBoolean("replaceorg", true);
                }
                saveDocument(replaceOrg);
                return;
            // 319 hands the whole Bundle to the sheet view; any other message is ignored.
            case 319:
                if (param0 != null && (param0 instanceof Bundle)) {
                    Bundle bundle2 = (Bundle)param0;
                    this.sheetView.applyBundle(bundle2);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public boolean isModified() {
        // Must not be called after destroy, which clears the provider.
        return this.sheetController.isModified();
    }

    @Override
    public void destroy() {
        // Marks the reader not alive first, then finishes the container, toolbar, sheet view and
        // provider, nulling each so a second destroy skips them.
        setAlive(false);
        if (this.container != null) {
            this.container.destroy();
            this.container = null;
        }
        if (this.toolBar != null) {
            this.toolBar.toFinish();
            this.toolBar = null;
        }
        if (this.sheetView != null) {
            this.sheetView.toFinish();
            this.sheetView = null;
        }
        if (this.sheetController != null) {
            this.sheetController.release();
            this.sheetController = null;
        }
        this.listener = null;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void applyPageStyle(String text, int rowIndex, int colIndex, boolean enabled) {
        // Packs row, col and text, sending null text as an empty string, together with two edit
        // flags, and sends them to the host as command 222.
        Bundle data = new Bundle();
        data.putInt("row", rowIndex);
        data.putInt("col", colIndex);
        if (text == null) {
            text = "";
        }
        data.putString("text", text);
        data.putBoolean("enableedit", this.listener.isFinishing());
        data.putBoolean("activeedit", enabled);
        this.listener.sendCommand(222, data, null);
    }

    @Override
    public void onPause() {
        // Only notifies the host via command 223; no view state changes.
        this.listener.sendCommand(223, null, null);
    }

    @Override
    public boolean isDocumentTop() {
        // Returns false once destroy has cleared the container.
        if (this.container != null) {
            return this.container.isDocumentTop();
        }
        return false;
    }

    /**
     * Created in the constructor and cleared by destroy.
     */
    DocumentLayout container = null;
    SheetListener listener = null;
    /**
     * Created lazily by onCreateView; loadDocument, handleMessage and isModified require it.
     */
    WorkBookProvider sheetController = null;
    private EditableSheetView sheetView = null;
    private SheetTabBar toolBar = null;
    private final TextView.OnEditorActionListener editorActionListener = new IgnoringEditorActionListener(this);
    /**
     * The save runs on a new SaveDocumentThread, so message 317 returns at once.
     */
    protected void saveDocument(boolean replaceOrg) {
        SaveDocumentThread thread = new SaveDocumentThread(this, replaceOrg);
        thread.start();
    }
}
