/*
 * Activity that browses files grouped by category. It starts on a summary screen with a side list
 * of categories (layout 0x7f030007) and switches to a category screen (0x7f03000a) when
 * openCategory is called. On that screen type 1 is shown as a thumbnail grid and every other type
 * as a list. Items come from DataManager.getInstance().categories[categoryType].items as maps read
 * by "filePath" and "fileName". selectedPositions holds indexes into that list and drives one of
 * three bottom toolbars: favorites for type 5, the safe box for type 6, and the select toolbar
 * otherwise. getItemIcon hands thumbnail work to IconLoadThread with message codes 3, 4 and 5, the
 * same codes processMessage turns into iconCache entries. onResume registers the data-change
 * receiver, and onPause unregisters it and saves the collection file.
 */
package com.tencent.FileManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.FileManager.component.BottomToolbarFavorite;
import com.tencent.FileManager.component.BottomToolbarSafeBox;
import com.tencent.FileManager.component.BottomToolbarSelect;
import com.tencent.FileManager.gallery.GridViewSpecial;
import com.tencent.FileManager.gallery.GridViewSpecial$DrawAdapter;
import com.tencent.FileManager.gallery.GridViewSpecial$Listener;
import com.tencent.FileManager.gallery.IImage;
import com.tencent.FileManager.gallery.IImageList;
import com.tencent.FileManager.gallery.ImageLoader;
import com.tencent.FileManager.network.UpdateManager;
import com.tencent.FileManager.utils.Logger;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The implemented interfaces make the activity the callback target of its own views, covering list
 * state, navigation bar, image pressed state, grid drawing and grid input.
 */
public class FileCategory extends Activity implements ChildMenu, ListState, NavigationBar.NavigationBarObserver, StateImageView$StateImageObserver, GridViewSpecial$DrawAdapter, GridViewSpecial$Listener
{
    
    /**
     * The map keeps insertion order (accessOrder is false), so iterating it visits the
     * oldest-inserted paths first, and cacheIcon evicts from that end. The field is static, so the
     * cache is shared by every instance, and it is cleared whenever a category or the summary
     * screen is opened.
     */
    static Map iconCache = Collections.synchronizedMap(new LinkedHashMap(50, 0.75F, false));
    Context context;
    private DetailDialog$DetailDialogBuilder detailDialogBuilder;
    /**
     * Set to the newest activity in onCreate and never reset, so getInstance returns null until
     * the first onCreate.
     */
    private static FileCategory instance = null;
    private BottomToolbarSelect selectToolbar;
    private BottomToolbarFavorite favoriteToolbar;
    private BottomToolbarSafeBox safeBoxToolbar;
    LayoutInflater layoutInflater;
    private IntentFilter dataChangeFilter;
    private ImageLoader imageLoader;
    BaseAdapter listAdapter;
    BaseAdapter sideAdapter;
    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    private Bitmap defaultBitmap;
    public long totalSpace;
    public long freeSpace;
    GridViewSpecial gridView;
    Map currentItem;
    /**
     * listView stays null while the grid category (type 1) is shown and after showCategoryList.
     * Methods that use it therefore run only on the list screen.
     */
    ListViewBase listView = null;
    ListViewBase sideListView = null;
    /**
     * Holds Integer positions into the current category's items. Every add is guarded by a
     * contains check, so a position appears at most once.
     */
    List selectedPositions = new ArrayList();
    /**
     * Starts at -1 and is set by openCategory. It indexes DataManager's categories array and
     * categoryNameIds, so category-screen methods need it set first.
     */
    int categoryType = -1;
    /**
     * Path whose move into the safe box waits for the unlock screen. onContextItemSelected stores
     * it, and onActivityResult consumes and clears it on RESULT_OK.
     */
    private String pendingSafeBoxPath = null;
    private FileTypeProgressBar progressBar = null;
    int processedCount = 0;
    int currentLayout = 0;
    /**
     * Last storage fraction drawn. It is static, so it survives activity recreation, and
     * updateStorageInfo animates the bar only when the fraction differs from it.
     */
    private static float lastProgress = .0f;
    /**
     * Set by selectAll so the next updateSelection call leaves selectedPositions untouched and
     * only refreshes the toolbar.
     */
    private boolean skipNextSelection = false;
    List pathList = new ArrayList();
    List pathNames = new ArrayList();
    private BaseAdapter folderAdapter = new PathListAdapter(this);
    boolean selectionMode = false;
    ProgressDialog progressDialog = null;
    /**
     * Parallel to selectedIcons: both arrays have seven entries indexed by
     * GridViewHolder.iconIndex, so the normal and pressed icon of one category share an index.
     */
    int unselectedIcons[] = {0x7f020037, 0x7f020035, 0x7f02003b, 0x7f020031, 0x7f02003d, 0x7f020033, 0x7f020039};
    private int selectedIcons[] = {0x7f020036, 0x7f020034, 0x7f02003a, 0x7f020030, 0x7f02003c, 0x7f020032, 0x7f020038};
    /**
     * Indexed by categoryType to build the navigation path in openCategory, so it needs an entry
     * for every type that can be opened.
     */
    public int categoryNameIds[] = {0x7f08001f, 0x7f080021, 0x7f080020, 0x7f080022, 0x7f080023, 0x7f080027, 0x7f080026};
    public String categoryLabels[] = {"(0)", "(0)", "(0)", "(0)", "(0)", "(0)"};
    boolean scanned = false;
    private LinearLayout emptyView = null;
    private LinearLayout listContainer = null;
    private Thread scanThread = null;
    /**
     * Receives the progress messages of the delete task and the refresh message (what 1) sent by
     * showCategoryList and onResume.
     */
    Handler handler = new CategoryHandler(this);
    private BroadcastReceiver dataChangeReceiver = new DataChangeReceiver(this);
    String currentPath = null;
    NavigationBar navigationBar = null;
    /**
     * The same two Rects are reused by drawSelectionMark and drawThumbnail on every draw instead
     * of being allocated per cell, so both are only valid within a single draw call.
     */
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Grid position of the item whose context menu is open. onContextItemSelected checks it
     * against the item count, so -1 or a stale value is ignored.
     */
    int contextPosition = -1;
    AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(this);
    private View highlightedView = null;
    private boolean pressed = false;
    public View.OnClickListener selectListener = new SelectClickListener(this);
    public View.OnClickListener deleteListener = new DeleteClickListener(this);
    public View.OnClickListener moveListener = new MoveClickListener(this);
    public View.OnClickListener copyListener = new CopyClickListener(this);
    public View.OnClickListener shareListener = new ShareClickListener(this);
    public View.OnClickListener favoriteListener = new FavoriteClickListener(this);
    public View.OnClickListener cancelListener = new CancelClickListener(this);
    public View.OnClickListener safeBoxListener = new SafeBoxClickListener(this);
    /**
     * Polled by FileCategory$handleDelete between items. Setting it true stops the delete loop,
     * and the task itself resets it at both start and end.
     */
    boolean cancelDelete = false;
    DialogInterface.OnClickListener cancelDialogListener = new DeleteCancelListener(this);
    /**
     * Holds a menu item id rather than an index. sortBy matches it against the four sort ids, and
     * prepareMenu checks the item with this id. The default value is the first sort id.
     */
    int sortMode = 0x7f0b0085;
    
    public static FileCategory getInstance()
    {
        return instance;
    }
    
    /**
     * Divides by 1024 per unit step and keeps two decimals. For example, 500 gives "500B", 1536
     * gives "1.50KB" and 5242880 gives "5.00 MB". The MB and GB patterns end with a space and the
     * KB pattern does not. Negative sizes fall into the byte branch, and the math runs in float,
     * so very large values lose precision.
     */
    public static String formatSize(long size)
    {
        String s = new String();
        if (size < 1024L)
        {
            s = Long.toString(size) + "B";
            return s;
        }
        if (size < 1048576L)
        {
            s = (new DecimalFormat("#0.00")).format((float)size / 1024F) + "KB";
            return s;
        }
        // 0x40000000 is 1073741824 bytes, one binary gigabyte; sizes from there up are reported in
        // GB.
        if (size < 0x40000000L)
        {
            s = (new DecimalFormat("#0.00 ")).format(((float)size / 1024F) / 1024F) + "MB";
            return s;
        } else
        {
            s = (new DecimalFormat("#0.00 ")).format(((float)size / 1024F) / 1024F / 1024F) + "GB";
            return s;
        }
    }
    
    private void cacheIcon(String path, Drawable drawable)
    {
        // when the cache is full, drop the ten oldest entries
        synchronized (iconCache)
        {
        // The check, the eviction and the put happen under one lock on the map, so another thread
        // cannot push the map past 100 entries between them.
        if (iconCache.size() >= 100)
        {
            Iterator iterator = iconCache.values().iterator();
            for (int i = 0; iterator.hasNext() && i < 10; i++)
            {
                iterator.next();
                iterator.remove();
            }
        
        }
        // A LinkedHashMap in insertion order keeps an existing key's old position when it is put
        // again. Removing the key first makes a re-cached path the newest entry, so it is evicted
        // last.
        iconCache.remove(path);
        iconCache.put(path, drawable);
        }
    }
    
    /**
     * Switches on the select toolbar and hides the other two. anySelected enables the first four
     * buttons, and allSelected sets the select-all toggle.
     */
    private void enterSelectMode(boolean anySelected, boolean allSelected)
    {
        selectionMode = true;
        favoriteToolbar.hide();
        safeBoxToolbar.hide();
        selectToolbar.setButtonsHidden(false);
        selectToolbar.setFirstFourEnabled(anySelected);
        selectToolbar.toggleSelectState(allSelected);
    }
    
    /**
     * Does nothing outside selection mode, so a selection change after exitSelectMode cannot make
     * the toolbar reappear.
     */
    private void updateSelectToolbar(boolean anySelected, boolean allSelected)
    {
        if (selectionMode)
        {
            selectToolbar.setFirstFourEnabled(anySelected);
            selectToolbar.toggleSelectState(allSelected);
        }
    }
    
    /**
     * The favorites counterpart of enterSelectMode: only the favorites toolbar is shown, and
     * allSelected sets its favorited state.
     */
    final void enterFavoriteMode(boolean anySelected, boolean allSelected)
    {
        selectionMode = true;
        safeBoxToolbar.hide();
        favoriteToolbar.show();
        favoriteToolbar.setFirstEnabled(anySelected);
        favoriteToolbar.setFavorited(allSelected);
        selectToolbar.hide();
    }
    
    /**
     * Replaces whatever is in container 0x7f0b0023 with either a thumbnail grid (type 1) or a
     * multi-choice list. Each view is wired to this activity for clicks, state and context menus.
     */
    private void setupContent(int type)
    {
        if (categoryType == 1)
        {
            LinearLayout layoutcontainer = (LinearLayout)layoutInflater.inflate(0x7f030009, null);
            gridView = (GridViewSpecial)layoutcontainer.getChildAt(0);
            LinearLayout linearlayout = (LinearLayout)findViewById(0x7f0b0023);
            linearlayout.removeAllViews();
            linearlayout.addView(layoutcontainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            gridView.setListener(this);
            gridView.setOnCreateContextMenuListener(new GridContextMenuListener(this));
            // The loader is created once and kept across reopenings of the grid. showCategoryList
            // stops it and sets it to null, and the next grid opening creates a new one.
            if (imageLoader == null)
            {
                imageLoader = new ImageLoader(getContentResolver(), handler);
            }
            initGrid();
        } else
        {
            LinearLayout layoutcontainer = (LinearLayout)layoutInflater.inflate(0x7f03000b, null);
            listView = (ListViewBase)layoutcontainer.getChildAt(0);
            LinearLayout linearlayout = (LinearLayout)findViewById(0x7f0b0023);
            linearlayout.removeAllViews();
            linearlayout.addView(layoutcontainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            listView.setItemsCanFocus(true);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // The adapter is built for the current categoryType, so opening another category
            // always replaces it here.
            listAdapter = new CategoryItemAdapter(this, categoryType);
            listView.setAdapter(listAdapter);
            listView.setListState(this);
            registerForContextMenu(listView);
            bindListClick();
        }
    }
    
    private void updateFavoriteToolbar(boolean anySelected, boolean allSelected)
    {
        if (selectionMode)
        {
            favoriteToolbar.setFirstEnabled(anySelected);
            favoriteToolbar.setFavorited(allSelected);
        }
    }
    
    /**
     * The shared item list is sorted in place, so positions held in selectedPositions refer to the
     * new order afterwards. sortMode is stored even for an unknown id, and an unknown id leaves
     * the order as it was.
     */
    final void sortBy(int sortId)
    {
        sortMode = sortId;
        switch (sortId)
        {
            case 0x7f0b0085:
                Collections.sort(DataManager.getInstance().categories[categoryType].items, new FileCategory$ComparatorName(this));
                break;
            case 0x7f0b0086:
                Collections.sort(DataManager.getInstance().categories[categoryType].items, new FileCategory$ComparatorSize(this));
                break;
            case 0x7f0b0087:
                Collections.sort(DataManager.getInstance().categories[categoryType].items, new FileCategory$ComparatorTime(this));
                break;
            case 0x7f0b0088:
                Collections.sort(DataManager.getInstance().categories[categoryType].items, new FileCategory$ComparatorType(this));
                break;
            default:
                break;
        }
    }
    
    /**
     * The safe-box counterpart of enterSelectMode: the safe-box toolbar is shown, and the other
     * two are hidden.
     */
    final void enterSafeBoxMode(boolean anySelected, boolean allSelected)
    {
        selectionMode = true;
        safeBoxToolbar.show();
        safeBoxToolbar.setFirstPairEnabled(anySelected);
        safeBoxToolbar.setTogglePairVisible(allSelected);
        selectToolbar.hide();
        favoriteToolbar.hide();
    }
    
    /**
     * Used only in grid mode: gridView must be non-null, and the grid is redrawn to show the new
     * check mark.
     */
    private void toggleSelection(int position)
    {
        updateSelection(!selectedPositions.contains(Integer.valueOf(position)), position);
        gridView.invalidate();
    }
    
    private void updateSafeBoxToolbar(boolean anySelected, boolean allSelected)
    {
        if (selectionMode)
        {
            safeBoxToolbar.setFirstPairEnabled(anySelected);
            safeBoxToolbar.setTogglePairVisible(allSelected);
        }
    }

	/**
	 * Writes "total / free" through a format string resource and sets the usage bar to the used
	 * fraction.
	 */
	final void updateStorageInfo()
	{	

		TextView textview = (TextView)findViewById(R.id.storageInfo);
		String s = getResources().getString(0x7f08002a);
		Object args[] = new Object[2];
		args[0] = formatSize(totalSpace);
		args[1] = formatSize(freeSpace);
		textview.setText(String.format(s, args));
		textview.invalidate();

		progressBar = (FileTypeProgressBar)findViewById(0x7f0b0013);
		// Used fraction = (total - free) / total. For example, 8 GB total with 2 GB free gives
		// 0.75. With totalSpace 0 the double division yields NaN instead of throwing.
		float f = (float)((double)(totalSpace - freeSpace) / totalSpace);
		// The second argument is true only when the fraction changed since the last call,
		// including a call from an earlier activity instance, because lastProgress is static.
		progressBar.setProgress(f, lastProgress != f);
		lastProgress = f;
	}
    
    private void initSideList()
    {
        sideListView = (ListViewBase)findViewById(0x7f0b0017);
        sideAdapter = new CategorySummaryAdapter(this, this);
        sideListView.setAdapter(sideAdapter);
        // The old views were replaced by setContentView, so any remembered highlighted view is
        // dropped.
        highlightedView = null;
        sideListView.setListState(this);
        sideListView.setOnItemClickListener(itemClickListener);
        Button button = (Button)findViewById(0x7f0b0016);
        button.setOnClickListener(new FtpButtonClickListener(this));
    }
    
    /**
     * The grid is stopped before its list, draw adapter and loader are swapped, and started again
     * afterwards. categories[1] serves as the grid's IImageList.
     */
    private void initGrid()
    {
        gridView.stop();
        gridView.setImageList((IImageList)DataManager.getInstance().categories[1]);
        gridView.setDrawAdapter(this);
        gridView.setImageLoader(imageLoader);
        gridView.start();
    }

    /**
     * Uses emptyView and listContainer, which openCategory looks up, so it may only run after
     * openCategory has set them.
     */
    final void updateEmptyView()
	{
		if (DataManager.getInstance().categories[categoryType].items.size() > 0)
		{
			listContainer.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else
		{
			listContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
    
    /**
     * Returns to the summary screen and frees category-screen resources: selection, icon cache,
     * image loader and grid list.
     */
    final void showCategoryList()
    {
        setContentView(0x7f030007);
        initSideList();
        currentLayout = 0x7f030007;
        selectedPositions.clear();
        iconCache.clear();
        Message message = new Message();
        // Message 1 is the same message onResume sends on the summary screen after a scan.
        message.what = 1;
        handler.sendMessage(message);
        if (imageLoader != null)
        {
            imageLoader.stop();
            imageLoader = null;
        }
        if (gridView != null)
        {
            gridView.stop();
            ((IImageList)DataManager.getInstance().categories[1]).close();
            gridView = null;
        }
        // currentLayout was assigned the summary layout a few steps earlier, so this branch always
        // runs. The FTP button label follows whether the FTP server is running.
        if (currentLayout == 0x7f030007)
        {
            Button button = (Button)findViewById(0x7f0b0016);
            FtpUI ftpui = FtpUI.getInstance();
            if (ftpui != null && ftpui.isServerRunning())
            {
                button.setText(0x7f0800a8);
            } else
            {
                button.setText(0x7f080005);
            }
        }
        // Clearing these makes refreshList a no-op on the summary screen.
        listView = null;
        listAdapter = null;
    }
    
    /**
     * Clears the selection but does not redraw; callers that need the check marks removed call
     * refreshList afterwards.
     */
    final void exitSelectMode()
    {
        selectionMode = false;
        selectToolbar.hide();
        favoriteToolbar.hide();
        safeBoxToolbar.hide();
        selectedPositions.clear();
    }
    
    /**
     * Adds every position from 0 to count - 1 that is not already selected. The grid count is used
     * for type 1 and the list count otherwise.
     */
    final void selectAll()
    {
        int i;
        if (categoryType == 1)
        {
            for (i = 0; i < gridView.getCount(); i++)
            {
                if (!selectedPositions.contains(Integer.valueOf(i)))
                {
                    selectedPositions.add(Integer.valueOf(i));
                }
            }
        } else
        {
            for (i = 0; i < listView.getCount(); i++)
            {
                if (!selectedPositions.contains(Integer.valueOf(i)))
                {
                    selectedPositions.add(Integer.valueOf(i));
                }
            }
        }
        refreshList(false);
        // The flag is set after the refresh, so the next updateSelection call keeps the full
        // selection and only updates the toolbar state.
        skipNextSelection = true;
    }
    
    final void clearSelection()
    {
        // Removing the list from itself empties it; the views are then redrawn without check
        // marks.
        selectedPositions.removeAll(selectedPositions);
        refreshList(false);
    }

    private void loadCheckIcons()
    {
        if(checkedDrawable == null)
            checkedDrawable = getResources().getDrawable(0x7f0200d0);
        if(uncheckedDrawable == null)
            uncheckedDrawable = getResources().getDrawable(0x7f0200d2);
    }
    
    /**
     * The fallback bitmap is decoded on the first call and reused on every later call.
     */
    public Bitmap getDefaultThumbnail(IImage iimage)
    {
        if(defaultBitmap == null)
            defaultBitmap = BitmapFactory.decodeResource(getResources(), 0x7f020050);
        return defaultBitmap;
    }
    
    /**
     * Returns the icon for a path. pressedVariant picks the pressed variant. loadNow forces
     * thumbnails to be built on the calling thread; otherwise a loader thread is started and the
     * generic icon is returned for now. Each uncached call without loadNow starts another thread,
     * even for the same path.
     */
    public Drawable getItemIcon(String path, Context context1, boolean pressedVariant, boolean loadNow)
    {
    	Drawable d;
    	Message message;
    	
    	// Safe-box entries (type 6) never get a thumbnail; the icon comes only from the file type
    	// of the path.
    	if(categoryType == 6)
    	{
    		int fileType = FileUtil.getFileCategory(path);
    		return getResources().getDrawable(FileUtil.getFileIconRes(fileType, pressedVariant)); 
    	}
    	
    	// Directories get the folder icon. pressedVariant chooses between the pressed and normal
    	// folder resources.
    	if(new File(path).isDirectory())
    	{
    		d = getResources().getDrawable(pressedVariant ? 0x7f020065 : 0x7f020066);
    		return d;
    	}
    	
    	// Only file categories 1, 2 and 9 have per-file thumbnails; every other category takes the
    	// default branch.
    	int fileType = FileUtil.getFileCategory(path);
    	
    	// thumbnails come from the cache, or are loaded now or in the background
    	switch(fileType)
    	{
    		case 1:
    			d = (Drawable)iconCache.get(path);
    			if(d == null)
    			{
    				// With loadNow the thumbnail is built on the calling thread and returned
    				// without being cached. Otherwise a thread is started and the generic icon is
    				// returned, because d is still null.
    				if(loadNow)
    				{
    					d = FileUtil.getImageThumbnailDrawable(path, 160, getContentResolver());
    					break;
    				}
    				message = new Message();
    				message.what = 3;
    				message.obj = path;
    				(new IconLoadThread(this, message)).start();
    			}
    			break;
    		case 2:
    			d = (Drawable)iconCache.get(path);
    			if(d == null)
    			{
    				if(loadNow)
    				{
    					// The synchronous video thumbnail is built at size 160. The background
    					// path in processMessage builds it at 40.
    					d = FileUtil.getVideoThumbnailDrawable(path, 160, getContentResolver());
    					break;
    				}
    				message = new Message();
    				message.what = 4;
    				message.obj = path;
    				(new IconLoadThread(this, message)).start();
    			}
    			break;
    		case 9:
	    		Drawable d2 = (Drawable)iconCache.get(path);
	    		d = d2;
	    		if(d2 == null)
	    		{
	    			if(loadNow)
	    			{
	    				d = FileUtil.loadApkIcon(getResources(), path);
	    				break;
	    			}
	    			message = new Message();
	    			message.what = 5;
	    			message.obj = path;
	    			(new IconLoadThread(this, message)).start();
	    		}
	    		break;
	    	default:
	    		// Non-thumbnail types fall straight through to the generic icon below.
	    		d = null;
	    		break;
    	}
    	
    	// The fallback also covers a thumbnail builder that returned null and a path whose
    	// background load has not finished yet.
    	if(d == null)
    		d = getResources().getDrawable(FileUtil.getFileIconRes(fileType, pressedVariant));
    	return d;
		
    }
    
    /**
     * Builds and caches the thumbnail for codes 3 (image, 160), 4 (video, 40) and 5 (apk icon). It
     * returns a new message with what 2 carrying the same path. Any other code returns null.
     */
    public Message processMessage(Message message)
    {
        switch(message.what)
        {
        
        case 3: // '\003'
            String s1 = (String)message.obj;
            cacheIcon(s1, FileUtil.getImageThumbnailDrawable(s1, 160, getContentResolver()));
            Message message1 = new Message();
            message1.what = 2;
            message1.obj = s1;
            return message1;

        case 4: // '\004'
            String s = (String)message.obj;
            cacheIcon(s, FileUtil.getVideoThumbnailDrawable(s, 40, getContentResolver()));
            Message message2 = new Message();
            message2.what = 2;
            message2.obj = s;
            return message2;

        case 5: // '\005' 
            String s2 = (String)message.obj;
            cacheIcon(s2, FileUtil.loadApkIcon(getResources(), s2));
		    Message message3 = new Message();
		    message3.what = 2;
		    message3.obj = s2;
		    return message3;
        
        }
        
        return null;
    }
    
    @Override
    public void onProgressChanged(float f)
    {
    }
    
    /**
     * Switches to the category screen for type. The order matters: the layout is set first so
     * later lookups find views, and categoryType is set before setupContent, updateEmptyView and
     * sortBy index with it. Any exception is only logged, which can leave the screen partly set
     * up.
     */
    public void openCategory(int type)
    {
        try
        {
            setContentView(0x7f03000a);
            currentLayout = 0x7f03000a;
            categoryType = type;
            selectionMode = false;
            if (categoryType == 6)
            {
                // The safe box's items are reloaded before anything reads categories[6].
                DataManager.getInstance().loadSafeBox(null);
            }
            iconCache.clear();
            setupContent(categoryType);
            highlightedView = null;
            emptyView = (LinearLayout)findViewById(0x7f0b0024);
            listContainer = (LinearLayout)findViewById(0x7f0b0023);
            updateEmptyView();
            sortBy(sortMode);
            navigationBar = (NavigationBar)findViewById(0x7f0b001e);
            navigationBar.observer = this;
            // The path has the form "<root label>/<category name>". navigateUp trims it one
            // segment at a time, and showPathDialog splits it at each '/'.
            currentPath = getResources().getText(0x7f08004c).toString() + "/" + getResources().getText(categoryNameIds[categoryType]).toString();
            navigationBar.setPath(currentPath, NavigationBar.MODE_SUB);
            selectToolbar = (BottomToolbarSelect)findViewById(0x7f0b0020);
            favoriteToolbar = (BottomToolbarFavorite)findViewById(0x7f0b0021);
            safeBoxToolbar = (BottomToolbarSafeBox)findViewById(0x7f0b0022);
            selectToolbar.setClickListeners(selectListener, deleteListener, moveListener, copyListener, shareListener, cancelListener);
            favoriteToolbar.setClickListeners(favoriteListener, shareListener, cancelListener);
            // The safe-box toolbar reuses selectListener for its first button.
            safeBoxToolbar.setClickListeners(selectListener, safeBoxListener, shareListener, cancelListener);
        }
        catch(Exception e)
        {
            Logger.info("alarm", e.toString());
        }
    }

    /**
     * Draws only in selection mode. The checked or unchecked icon is placed in the cell's
     * bottom-right corner. For example, a 120×120 cell at (100, 50) with a 30×30 icon gets bounds
     * (190, 140, 220, 170).
     */
    @Override
    public void drawSelectionMark(Canvas canvas, IImage iimage, int position, int x, int y, int width, int height)
    {
        if(selectionMode)
        {
            loadCheckIcons();
            Drawable drawable = uncheckedDrawable;
            if(selectedPositions.contains(Integer.valueOf(position)))
                drawable = checkedDrawable;
            int iconWidth = drawable.getIntrinsicWidth();
            int iconHeight = drawable.getIntrinsicHeight();
            int left = x + width - iconWidth;
            int top = height - iconHeight + y;
            srcRect.set(left, top, left + iconWidth, top + iconHeight);
            drawable.setBounds(srcRect);
            drawable.draw(canvas);
        }
    }

    @Override
    public void drawThumbnail(Canvas canvas, IImage iimage, Bitmap bitmap, int x, int y, 
            int width, int height)
    {
        if(bitmap != null)
        {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int extraWidth = bitmapWidth - width;
            int extraHeight = bitmapHeight - height;
            // a bitmap only slightly larger than the cell is cropped instead of scaled
            if(extraWidth >= 0 && extraWidth < 10 && extraHeight >= 0 && extraHeight < 10)
            {
                int cropX = extraWidth / 2;
                int cropY = extraHeight / 2;
                srcRect.set(0 + cropX, 0 + cropY, bitmapWidth - cropX, bitmapHeight - cropY);
                dstRect.set(x, y, x + width, y + height);
                canvas.drawBitmap(bitmap, srcRect, dstRect, null);
            } else
            {
                // Larger overshoots and smaller bitmaps are scaled to fill the cell with the
                // bitmap-filtering paint.
                srcRect.set(0, 0, bitmapWidth, bitmapHeight);
                dstRect.set(x, y, x + width, y + height);
                canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
            }
        } else
        {
            // With no thumbnail yet, the shared default bitmap is drawn at its own size, offset
            // into the cell.
            bitmap = getDefaultThumbnail(iimage);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            srcRect.set(0, 0, bitmapWidth, bitmapHeight);
            int left = (width - bitmapWidth) / 2 + x;
            int top = (width - bitmapHeight) / 2 + y;
            dstRect.set(left, top, left + bitmapWidth, top + bitmapHeight);
            canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        }
    }

    /**
     * Applies the pressed look. On the summary screen it recolours the row and swaps to the
     * selected icon at iconIndex. On the category screen it rebuilds the name span in the pressed
     * colour and updates the icon by category type. onItemReleased reverses each step.
     */
    @Override
    public void onItemPressed(View view, int position)
    {
        if(currentLayout == 0x7f030007)
        {
            GridViewHolder gridviewholder = (GridViewHolder)view.getTag();
            gridviewholder.nameView.setTextColor(getResources().getColor(0x7f060004));
            gridviewholder.countView.setTextColor(getResources().getColor(0x7f060004));
            gridviewholder.icon.setImageResource(selectedIcons[gridviewholder.iconIndex]);
            gridviewholder.detailView.setTextColor(getResources().getColor(0x7f060004));
            view.setBackgroundResource(0x7f020097);
            pressed = true;
        } else
        {
            CategoryItemAdapter$ViewHolder viewholder = (CategoryItemAdapter$ViewHolder)view.getTag();
            viewholder.date.setTextColor(getResources().getColor(0x7f060004));
            SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder();
            SpannableString spannablestring = new SpannableString(viewholder.fileName);
            ColorStateList colorstatelist = ColorStateList.valueOf(getResources().getColor(0x7f060004));
            spannablestring.setSpan(new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(0x7f070004), colorstatelist, null), 0, spannablestring.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Rows with a sub-file count show it after the name as " (n)" in a second, separately
            // sized span.
            if(viewholder.subFileNum != null)
            {
                SpannableString spannablestring1 = new SpannableString("(" + viewholder.subFileNum + ")");
                ColorStateList colorstatelist1 = ColorStateList.valueOf(getResources().getColor(0x7f060004));
                spannablestring1.setSpan(new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(0x7f070005), colorstatelist1, null), 0, spannablestring1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablestringbuilder.append(spannablestring).append(" ").append(spannablestring1);
            } else
            {
                spannablestringbuilder.append(spannablestring);
            }
            viewholder.name.setText(spannablestringbuilder);
            if(categoryType == 5)
            {
                viewholder.icon.setImageDrawable(getItemIcon(viewholder.filePath, context, true, false));
            } else
            if(categoryType == 6)
            {
                if(viewholder.fileType == -1)
                {
                    viewholder.icon.setImageResource(0x7f020065);
                } else
                {
                    viewholder.icon.setImageResource(FileUtil.getFileIconRes(viewholder.fileType, true));
                }
            } else
            {
                int k = FileUtil.getFileCategory(viewholder.filePath);
                switch(k)
                {
                case 1:
                case 2:
                case 9:
                    // Thumbnail types 1, 2 and 9 keep their current image, so pressing a row does
                    // not discard a loaded thumbnail.
                    break;
                default:
                    viewholder.icon.setImageDrawable(getItemIcon(viewholder.filePath, context, true, false));
                    break;
                }
            }
            view.setBackgroundColor(getResources().getColor(0x7f060014));
            pressed = true;
        }
    }
    
    /**
     * Queues an Intent carrying the action and the current item's path in MessageList. currentItem
     * is set by onCreateContextMenu, so this only runs after a context menu has been opened.
     */
    void sendFileAction(String action)
    {
        Intent intent = new Intent();
        intent.putExtra(MessageList.fileActionKey, action);
        intent.putExtra(MessageList.filePathKey, currentItem.get("filePath").toString().toString());
        MessageList.addPendingIntent(intent);
    }
    
    /**
     * Opens the file in an external viewer, typing it by the extension of name. A
     * missing file is ignored without any message.
     */
    void openFile(String path, String name)
    {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        File file = new File(path);
        if(file.exists())
        {
            intent.setDataAndType(Uri.fromFile(file), FileUtil.getMimeType(FileUtil.getFileExtension(name)));
            // Request code 200 reaches onActivityResult. There a RESULT_OK with no pending
            // safe-box path is handled like any request code other than 3.
            startActivityForResult(intent, 200);
        }
    }
    
    /**
     * positions are indexes into the favorites list (categories[5]). The caller's list is sorted
     * in place.
     */
    void removeCollectionItems(List list)
    {
        // remove from the highest index down so the remaining indexes stay valid
        Collections.sort(list, new FileCategory$ComparatorList(this));
        for(int i = 0; i < list.size(); i++)
        {
            int j = ((Integer)list.get(i)).intValue();
            DataManager.getInstance().categories[5].items.remove(j);
        }

        refreshList(false);
        // The same string, files-directory path plus "collection.rs", is built in loadAllData,
        // onPause and removeFromCollection, so saves and loads use one file.
        String s = getFilesDir().getAbsolutePath() + "collection.rs";
        DataManager.getInstance().saveCollection(s);
    }
    
    /**
     * For the grid, rebuild stops it, closes and reattaches the image list, and restarts it, so a
     * sort or reload becomes visible; without rebuild the grid is only redrawn. Lists always get
     * notifyDataSetChanged, whatever the flag.
     */
    void refreshList(boolean rebuild)
    {
        if(categoryType == 1)
        {
            if(gridView != null)
                if(rebuild)
                {
                    gridView.setDataChanged(true);
                    gridView.stop();
                    ((IImageList)DataManager.getInstance().categories[1]).close();
                    gridView.setImageList((IImageList)DataManager.getInstance().categories[1]);
                    gridView.start();
                } else
                {
                    gridView.invalidate();
                }
        } else
        if(listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onCheckedChanged(boolean checked, int position)
    {
        updateSelection(checked, position);
    }
    
    /**
     * Picks the options menu by screen and content. The summary screen and empty categories share
     * 0x7f0a0001. The safe box has its own full and empty menus, and images use a different full
     * menu from other types. The full menus must contain an item with the sortMode id, because its
     * checked state is set without a null check.
     */
    @Override
    public boolean prepareMenu(Menu menu)
    {
        MenuInflater menuinflater = getMenuInflater();
        if(currentLayout == 0x7f030007)
        {
            menuinflater.inflate(0x7f0a0001, menu);
        } else
        if(categoryType == 6)
        {
            if(DataManager.getInstance().categories[6].items.size() > 0)
            {
                menuinflater.inflate(0x7f0a0003, menu);
                menu.findItem(sortMode).setChecked(true);
            } else
            {
                menuinflater.inflate(0x7f0a0004, menu);
            }
        } else
        if(DataManager.getInstance().categories[categoryType].items.size() > 0)
        {
            if(categoryType == 1)
            {
                menuinflater.inflate(0x7f0a0002, menu);
                menu.findItem(sortMode).setChecked(true);
            } else
            {
                menuinflater.inflate(0x7f0a0000, menu);
                menu.findItem(sortMode).setChecked(true);
            }
        } else
        {
            menuinflater.inflate(0x7f0a0001, menu);
        }
        return true;
    }
    
    @Override
    public boolean onMenuItemSelected(MenuItem menuitem)
    {
        int i = menuitem.getItemId();
        switch(i)
        {
        case 0x7f0b0083:
            Intent intent1 = new Intent();
            intent1.setClass(context, SearchActivity.class);
            startActivity(intent1);
            break;
        case 0x7f0b0085:
        case 0x7f0b0086:
        case 0x7f0b0087:
        case 0x7f0b0088:
            // Sorting rebuilds the view so the grid reloads its image list in the new order.
            sortBy(i);
            refreshList(true);
            break;
        case 0x7f0b008a:
            startScanTask();
            break;
        case 0x7f0b008b:
            FeedbackHandler.openFeedback(this);
            break;
        case 0x7f0b008c:
        case 0x7f0b008e:
            UpdateManager.getInstance().checkUpdate(false);
            break;
        case 0x7f0b008d:
        case 0x7f0b008f:
            showDialog(13);
            break;
        // Enters the selection mode matching the category with nothing selected, so the action
        // buttons start disabled.
        case 0x7f0b0090:
            if(categoryType == 5)
                enterFavoriteMode(false, false);
            else
            if(categoryType == 6)
                enterSafeBoxMode(false, false);
            else
                enterSelectMode(false, false);
            refreshList(false);
            break;
        case 0x7f0b0091:
            DataManager.getInstance().getPasswordManager().showSettings(context);
            break;
        default:
            break;
        }
        return true;
    }
    
    /**
     * Loads category data first, then storage figures, the favorites file and the safe-box root.
     * It runs on the calling thread.
     */
    void loadAllData()
    {
        DataManager.getInstance().loadCategories(this);
        updateFreeSpace();
        updateTotalSpace();
        String s = getApplicationContext().getFilesDir().getAbsolutePath() + "collection.rs";
        DataManager.getInstance().loadCollection(s);
        DataManager.getInstance().loadSafeBox(null);
    }
    
    @Override
    public void onItemClicked(int position)
    {
        // Only the grid category reacts here; the position is bounds-checked against the current
        // items.
        if(categoryType == 1 && position >= 0 && position < DataManager.getInstance().categories[categoryType].items.size())
        {
            Map map = (Map)DataManager.getInstance().categories[categoryType].items.get(position);
            String s = (String)map.get("filePath");
            if(selectionMode)
            {
                toggleSelection(position);
            } else
            {
                gridView.setPressedPosition(position);
                try
                {
                    // The path doubles as the name, so the MIME type comes from the path's
                    // extension. Any exception from starting the viewer shows a toast instead of
                    // crashing.
                    openFile(s, s);
                }
                catch(Exception exception)
                {
                    Toast.makeText(context, 0x7f08003d, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    
    @Override
    public void onItemReleased(View view, int position)
    {
        if(currentLayout == 0x7f030007)
        {
            GridViewHolder gridviewholder = (GridViewHolder)view.getTag();
            gridviewholder.nameView.setTextColor(getResources().getColor(0x7f060002));
            gridviewholder.countView.setTextColor(getResources().getColor(0x7f060003));
            gridviewholder.detailView.setTextColor(getResources().getColor(0x7f060003));
            gridviewholder.icon.setImageResource(unselectedIcons[gridviewholder.iconIndex]);
            view.setBackgroundColor(getResources().getColor(0x7f060000));
            pressed = false;
        } else
        {
            CategoryItemAdapter$ViewHolder viewholder = (CategoryItemAdapter$ViewHolder)view.getTag();
            viewholder.date.setTextColor(getResources().getColor(0x7f060003));
            SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder();
            SpannableString spannablestring = new SpannableString(viewholder.fileName);
            ColorStateList colorstatelist = ColorStateList.valueOf(getResources().getColor(0x7f06000c));
            spannablestring.setSpan(new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(0x7f070004), colorstatelist, null), 0, spannablestring.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(viewholder.subFileNum != null)
            {
                SpannableString spannablestring1 = new SpannableString("(" + viewholder.subFileNum + ")");
                ColorStateList colorstatelist1 = ColorStateList.valueOf(getResources().getColor(0x7f06000d));
                spannablestring1.setSpan(new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(0x7f070005), colorstatelist1, null), 0, spannablestring1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablestringbuilder.append(spannablestring).append(" ").append(spannablestring1);
            } else
            {
                spannablestringbuilder.append(spannablestring);
            }
            viewholder.name.setText(spannablestringbuilder);
            if(categoryType == 5)
            {
                viewholder.icon.setImageDrawable(getItemIcon(viewholder.filePath, context, false, false));
            } else
            if(categoryType == 6)
            {
                if(viewholder.fileType == -1)
                {
                    viewholder.icon.setImageResource(0x7f020066);
                } else
                {
                    viewholder.icon.setImageResource(FileUtil.getFileIconRes(viewholder.fileType, false));
                }
            } else
            {
                int k = FileUtil.getFileCategory(viewholder.filePath);
                switch(k)
                {
                case 1:
                case 2:
                case 9:
                    break;
                default:
                    viewholder.icon.setImageResource(FileUtil.getFileIconRes(k, false));
                    break;
                }
            }
            view.setBackgroundColor(getResources().getColor(0x7f060000));
            pressed = false;
        }
    }
    
    @Override
    public void onStateChanged(boolean flag)
    {
    }
    
    /**
     * Central selection update for both check boxes and grid taps. It adds or removes position
     * unless a pending skip from selectAll consumes this call. For lists it enters or leaves the
     * category's selection mode by count, and it then refreshes the toolbar. For example, with 3
     * items and 3 selected, both anySelected and allSelected are true.
     */
    public void updateSelection(boolean selected, int position)
    {
        boolean flag1 = true;
        if(skipNextSelection)
        {
            skipNextSelection = false;
        } else
        {
            if(selected)
            {
                if(!selectedPositions.contains(Integer.valueOf(position)))
                    selectedPositions.add(Integer.valueOf(position));
            } else
            if(selectedPositions.contains(Integer.valueOf(position)))
                selectedPositions.remove(new Integer(position));
            // Grid selection does not enter or exit a mode here. The grid enters selection mode
            // through the menu and leaves it through back or exitSelectMode.
            if(categoryType != 1)
                if(selectedPositions.size() > 0)
                {
                    if(categoryType == 5)
                        enterFavoriteMode(flag1, false);
                    else
                    if(categoryType == 6)
                        enterSafeBoxMode(flag1, false);
                    else
                        enterSelectMode(flag1, false);
                } else
                {
                    exitSelectMode();
                }
        }
        int j = selectedPositions.size();
        boolean anySelected;
        boolean allSelected;
        if(j > 0)
            anySelected = flag1;
        else
            anySelected = false;
        // All is selected only when the selection count equals the item count, so an empty
        // category with no selection also counts as all selected.
        if(j == DataManager.getInstance().categories[categoryType].items.size())
            allSelected = flag1;
        else
            allSelected = false;
        if(categoryType == 5)
            updateFavoriteToolbar(anySelected, allSelected);
        else
        if(categoryType == 6)
            updateSafeBoxToolbar(anySelected, allSelected);
        else
            updateSelectToolbar(anySelected, allSelected);
    }
    
    /**
     * When the media store is available the data is loaded synchronously and scanned is set.
     * Otherwise the LoadAllDataTask is started, and scanned is not set here.
     */
    public void startLoading()
    {
        scanThread = new LoadAllDataTask(this);
        if(FileUtil.isMediaStoreAvailable(getContentResolver()))
        {
            loadAllData();
        	updateStorageInfo();
            scanned = true;
        } else
        {
            scanThread.start();
        }
    }
    
    @Override
    public void onItemLongClicked(int position)
    {
        // A long press toggles selection only for the grid in selection mode. Otherwise it acts
        // like a click, which does nothing outside the grid.
        if(selectionMode && categoryType == 1)
            toggleSelection(position);
        else
            onItemClicked(position);
    }

    public void updateFreeSpace()
    {
        StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long l = statfs.getBlockSize();
        // Block size is a long, so the product is computed in long. For example, 4096 × 1000000
        // blocks gives 4096000000, which would overflow an int.
        freeSpace = l * (long)statfs.getAvailableBlocks();
    }
    
    public void updateTotalSpace()
    {
        StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long l = statfs.getBlockSize();
        totalSpace = l * (long)statfs.getBlockCount();
    }

    /**
     * Every listed type, 0 to 7, starts the same CategoryScanTask. Any other value, including the
     * initial -1, starts nothing.
     */
    void startScanTask()
    {    	
    	switch (categoryType) {
        	case 0:
            	new CategoryScanTask(this).start();
                break;
    		case 1:
            	new CategoryScanTask(this).start();
                break;    
		     case 2:
	            new CategoryScanTask(this).start();
	            break;
	        case 3:
	        case 4:
	        case 7:
	            new CategoryScanTask(this).start();
	            break;   
	        case 5:
	            new CategoryScanTask(this).start();
	            break;   
	        case 6:
	        	new CategoryScanTask(this).start();
	            break;        
    	}
    }
    
    public void bindListClick()
    {
        listView.setOnItemClickListener(new ListItemClickListener(this));
    }
    
    void openSdCardUI()
    {
        // The activity must be hosted by a FileManager parent, because the cast assumes it.
        FileManager filemanager = (FileManager)getParent();
        filemanager.switchTo("SDCardUI", SDCardUI.class);
    }
    

    /**
     * Removes only the first favorite whose path equals the current item's, then redraws and saves
     * the favorites file.
     */
    void removeFromCollection()
    {
        for(int i = 0; i < DataManager.getInstance().categories[5].items.size(); i++)
            if(((Map)DataManager.getInstance().categories[5].items.get(i)).get("filePath").equals(currentItem.get("filePath")))
            {
                DataManager.getInstance().categories[5].items.remove(i);
                break;
            }

        refreshList(false);
        String s = getFilesDir().getAbsolutePath() + "collection.rs";
        DataManager.getInstance().saveCollection(s);
    }
    
    @Override
    public void navigateUp()
    {
        // Inside the safe box below its root, going up reloads the parent folder and drops the
        // last segment of the breadcrumb path, keeping both one level in step; for example, "/a/b"
        // becomes "/a". Everywhere else it returns to the summary screen.
        if(categoryType == 6 && !SafeBoxHandle.getInstance().isAtRoot())
        {
            String s = SafeBoxHandle.getInstance().getCurrentPath();
            String s1 = s.substring(0, s.lastIndexOf("/"));
            DataManager.getInstance().loadSafeBox(s1);
            currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
            navigationBar.setPath(currentPath, NavigationBar.MODE_SUB);
            sortBy(sortMode);
            selectedPositions.clear();
            exitSelectMode();
            listAdapter.notifyDataSetChanged();
        } else
        {
            showCategoryList();
        }
    }
    
    /**
     * Fills pathList with each ancestor of currentPath, outermost first, and pathNames with their
     * last segments indented two spaces per level. For example, "Root/Images/x" gives ["Root",
     * "Root/Images"] and ["Root", "  Images"]. currentPath itself is not listed.
     */
    @Override
    public void showPathDialog()
    {
        pathList.clear();
        pathNames.clear();
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(currentPath);
        // collect every parent path, outermost first
        do
        {
            int i = stringbuilder.lastIndexOf("/");
            if(i == -1)
                break;
            String s = stringbuilder.substring(0, i);
            pathList.add(0, s);
            stringbuilder.delete(i, stringbuilder.length());
        } while(true);
        for(int j = 0; j < pathList.size(); j++)
        {
            StringBuilder stringbuilder1 = new StringBuilder();
            for(int k = 0; k < j; k++)
                stringbuilder1.append("  ");

            // For the outermost entry lastIndexOf returns -1, so substring starts at 0 and the
            // whole entry is shown.
            int l = ((String)pathList.get(j)).lastIndexOf("/");
            StringBuilder stringbuilder2 = stringbuilder1.append(((String)pathList.get(j)).substring(l + 1, ((String)pathList.get(j)).length()));
            pathNames.add(stringbuilder2.toString());
        }

        // Dialog 14 lists pathNames through folderAdapter, which onPrepareDialog refreshes before
        // each showing.
        showDialog(14);
    }

    @Override
    public boolean isSelectMode()
    {
        return selectionMode;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only RESULT_OK acts. Any other result leaves a pending safe-box path in place for a
        // later RESULT_OK.
        switch(resultCode)
        {
        default:
            break;
        
        // A pending safe-box move, queued while waiting for unlock, takes priority and is cleared
        // once it starts.
        case RESULT_OK:
            if (pendingSafeBoxPath != null) {
                Integer ainteger[] = new Integer[3];
                ainteger[0] = null;
                ainteger[1] = null;
                ainteger[2] = null;
                (new DataManager$MoveToSafeBox(pendingSafeBoxPath, this)).execute(ainteger);
                pendingSafeBoxPath = null;
                break;
            }
            // Without a pending move, a successful result for any request code other than 3
            // reopens the safe box category.
            if (requestCode != 3) {
                openCategory(6);
                break;
            }
            break;
        }
    }

    /**
     * First resolves the item the menu was opened on. For the grid that is contextPosition, and an
     * out-of-range value consumes the event without acting. For a list it is the adapter position.
     * The dialog items read currentItem instead of this map.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuitem)
    {
        Map map;
        if(categoryType == 1)
        {
            if(contextPosition < 0 || contextPosition >= DataManager.getInstance().categories[categoryType].items.size())
                return true;
            map = (Map)DataManager.getInstance().categories[categoryType].items.get(contextPosition);
        } else
        {
            AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo = (AdapterView.AdapterContextMenuInfo)menuitem.getMenuInfo();
            map = (Map)DataManager.getInstance().categories[categoryType].items.get(adaptercontextmenuinfo.position);
        }
        switch (menuitem.getItemId()) {
            case 18:
                showDialog(7);
                break;

            // Copy, cut and removal from the safe box only queue an action; the SD card screen is
            // then opened to carry it out.
            case 13:
                sendFileAction(MessageList.fileCopyKey);
                openSdCardUI();
                break;
            case 14:
                sendFileAction(MessageList.fileCutKey);
                openSdCardUI();
                break;
            case 15:
                ArrayList arrayList = new ArrayList();
                arrayList.add((String)map.get("filePath"));
                FileUtil.shareFiles(arrayList, this);
                break;
            case 16:
                showDialog(5);
                break;
            case 17:
                showDialog(6);
                break;
            case 19:
                removeFromCollection();
                Toast.makeText(context, 0x7f080084, Toast.LENGTH_SHORT).show();
                break;
            case 20:
                sendFileAction(MessageList.removeSafeboxKey);
                openSdCardUI();
                break;
            case 21:
                // Adding a path that is already a favorite only shows a toast; no duplicate entry
                // is added.
                if (DataManager.getInstance().isInCollection((String)map.get("filePath"))) {
                    Toast.makeText(context, 0x7f080029, Toast.LENGTH_SHORT).show();
                    break;
                }
                DataManager.getInstance().addCollectionEntry(this, (String)map.get("filePath"));
                Toast.makeText(context, 0x7f080028, Toast.LENGTH_SHORT).show();
                break;
            case 22:
                // The move starts at once only if a password has already been entered in this
                // session. Otherwise the unlock screen is requested and the path is kept until
                // onActivityResult.
                if (DataManager.getInstance().getPasswordManager().isPasswordCollected()) {
                    Integer ainteger2[] = new Integer[3];
                    ainteger2[0] = null;
                    ainteger2[1] = null;
                    ainteger2[2] = null;
                    new DataManager$MoveToSafeBox((String)map.get("filePath"), this).execute(ainteger2);
                    break;
                }
                DataManager.getInstance().getPasswordManager().requestUnlock(this);
                pendingSafeBoxPath = (String)map.get("filePath");
                break;
            default:
                break;
        }
        return true;
    }
    
    @Override
    public void onCreate(Bundle bundle)
    {
        // The theme must be set before super.onCreate and setContentView, or the views are created
        // with the default theme.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        super.onCreate(bundle);
        setContentView(0x7f030007);
        context = this;
        dataChangeFilter = new IntentFilter();
        dataChangeFilter.addAction("com.android.my.action.nofityDataChange");
        currentLayout = 0x7f030007;
        // DataManager is initialised before the password manager and before loading, since both go
        // through it.
        DataManager.getInstance().init(getApplicationContext());
        instance = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        DataManager.getInstance().initPasswordManager(this);
        // Resetting the collected flag means each launch asks for the password again before the
        // first move into the safe box.
        DataManager.getInstance().getPasswordManager().setPasswordCollected(false);
        // Pending MessageList items are discarded only on a fresh start, not when the activity is
        // recreated from saved state.
        if(bundle == null)
        {
            MessageList.drainPendingItems();
        }
        layoutInflater = LayoutInflater.from(this);
        startLoading();
        initSideList();
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo)
    {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        // No context menu is built in selection mode. Otherwise the long-pressed item is stored in
        // currentItem for the dialogs and sendFileAction.
        if(!selectionMode)
        {
            int i = ((AdapterView.AdapterContextMenuInfo)contextmenuinfo).position;
            currentItem = (Map)DataManager.getInstance().categories[categoryType].items.get(i);
            contextmenu.setHeaderTitle(currentItem.get("fileName").toString());
            // Favorites get only the remove entry (19). The safe box gets 17 and 20. Other
            // categories get 19 or 21 depending on whether the item is already a favorite, then
            // the rest in fixed order. Each id matches a case in onContextItemSelected.
            if(categoryType == 5)
            {
                contextmenu.add(0, 19, 0, 0x7f080030);
                return;
            }
            if(categoryType == 6)
            {
                contextmenu.add(0, 17, 0, 0x7f080013);
                contextmenu.add(0, 20, 1, 0x7f080091);
            } else
            {
                if(DataManager.getInstance().isInCollection(currentItem.get("filePath").toString()))
                    contextmenu.add(0, 19, 0, 0x7f080030);
                else
                    contextmenu.add(0, 21, 0, 0x7f080027);
                contextmenu.add(0, 13, 1, 0x7f08000d);
                contextmenu.add(0, 14, 2, 0x7f08000f);
                contextmenu.add(0, 15, 3, 0x7f080010);
                contextmenu.add(0, 16, 4, 0x7f080011);
                contextmenu.add(0, 17, 5, 0x7f080013);
                contextmenu.add(0, 22, 6, 0x7f080094);
                contextmenu.add(0, 18, 7, 0x7f080014);
            }
        }
    }
    
    /**
     * The platform creates each dialog once per id. Content that changes per item, such as details
     * and path entries, is filled in onPrepareDialog. Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        switch (id) {
            default:
                dialog = null;
                break;
            case 6:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setPositiveButton(0x7f080016, new ConfirmDeleteListener(this));
                builder1.setNegativeButton(0x7f080017, null);
                builder1.setTitle(0x7f080053);
                dialog = builder1.create();
                break;
            case 5:
                LayoutInflater renameLayout = LayoutInflater.from(this);
                View view = renameLayout.inflate(0x7f03001e, null);
                AlertDialog.Builder renameBuilder = new AlertDialog.Builder(this);
                renameBuilder.setTitle(0x7f080015);
                renameBuilder.setView(view);
                renameBuilder.setPositiveButton(0x7f080016, new RenameConfirmListener(this, view));
                renameBuilder.setNegativeButton(0x7f080017, null);
                dialog = renameBuilder.create();
                dialog.setOnShowListener(new RenameDialogShowListener(this, view));
                break;

            case 7:
                // The builder is kept in a field because onPrepareDialog fills it for each showing
                // of dialog 7.
                detailDialogBuilder = new DetailDialog$DetailDialogBuilder(this);
                dialog = detailDialogBuilder.create();
                break;
            case 12:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                DialogInterface.OnClickListener dialogclicklistener1 = new FolderPickListener(this);
                builder.setTitle(0x7f080075);
                builder.setPositiveButton(0x7f080016, dialogclicklistener1);
                builder.setNegativeButton(0x7f080017, null);
                dialog = builder.create();
                break;
            case 13:
                dialog = AboutDialog.create(this);
                break;
            case 14:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("选择路径");
                DialogInterface.OnClickListener onclicklistener = new PathSelectListener(this);
                builder2.setAdapter(folderAdapter, onclicklistener);
                dialog = builder2.create();
                break;
        }
        return dialog;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // On the category screen, back first leaves selection mode and otherwise goes up one
        // level. On the summary screen it finishes the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK)
            if(currentLayout == 0x7f03000a)
            {
                if(selectionMode)
                {
                    selectedPositions.clear();
                    exitSelectMode();
                    refreshList(false);
                } else
                {
                    navigateUp();
                }
                return true;
            } else
            {
                finish();
                return true;
            }
        else
            return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Stops background image work and the grid list, dismisses the progress dialog, unregisters
     * the receiver registered in onResume, and saves the favorites file. Any selection on the
     * category screen is dropped.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if(imageLoader != null)
            imageLoader.stop();
        if(progressDialog != null)
            progressDialog.dismiss();
        if(gridView != null)
        {
            gridView.stop();
            ((IImageList)DataManager.getInstance().categories[1]).close();
        }
        unregisterReceiver(dataChangeReceiver);
        String s = getApplicationContext().getFilesDir().getAbsolutePath() + "collection.rs";
        DataManager.getInstance().saveCollection(s);
        if(currentLayout == 0x7f03000a)
        {
            selectedPositions.clear();
            exitSelectMode();
        }
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog)
    {
        switch (id) {
            default:
                break;
            case 14:
                folderAdapter.notifyDataSetChanged();
                break;
            case 8:
                TextView textView = (TextView)dialog.findViewById(0x7f0b0034);
                textView.setText(getResources().getString(0x7f080068));
                textView.setGravity(Gravity.CENTER);
                break;
            case 7:
                // Fills the details dialog from currentItem. The icon is built synchronously
                // (loadNow true) because the dialog is shown immediately.
                File file = new File(currentItem.get("filePath").toString());
                String shownPath = currentItem.get("filePath").toString();
                Drawable drawable = getItemIcon(currentItem.get("filePath").toString(), context, false, true);
                if(drawable != null)
                    detailDialogBuilder.setIconDrawable(drawable);
                String filePath = currentItem.get("filePath").toString();
                int slash = filePath.lastIndexOf("/");
                // The shown path is the parent folder only when the slash is not the first
                // character. For example, "/sdcard/a.txt" shows "/sdcard", while "/a.txt" shows
                // the full path.
                if(slash > 0)
                    shownPath = filePath.substring(0, slash);
                detailDialogBuilder.setPathText(shownPath);
                detailDialogBuilder.setNameText(currentItem.get("fileName").toString(), TextUtils.TruncateAt.START);
                detailDialogBuilder.setSizeText(formatSize(FileUtil.calculateSize(filePath)));
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(file.lastModified());
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                detailDialogBuilder.setTimeText(simpledateformat.format(calendar.getTime()));
                detailDialogBuilder.setTitle(currentItem.get("fileName").toString());
                break;
        }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle bundle)
    {
        super.onRestoreInstanceState(bundle);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Rebuilding reloads the grid's image list, which onPause closed.
        refreshList(true);
        // The summary screen is refreshed on resume only after data has been loaded once.
        if(currentLayout == 0x7f030007 && scanned)
        {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
        if(currentLayout == 0x7f030007)
        {
            Button button = (Button)findViewById(0x7f0b0016);
            FtpUI ftpui = FtpUI.getInstance();
            if(ftpui != null && ftpui.isServerRunning())
                button.setText(0x7f0800a8);
            else
                button.setText(0x7f080005);
        }
        // Paired with unregisterReceiver in onPause, so the receiver is registered only while the
        // activity is in the foreground.
        registerReceiver(dataChangeReceiver, dataChangeFilter);
        UpdateManager.getInstance().setContext(this);
        SdcardHandler.getInstance().addListener(this);
    }
    
    @Override
    public Object onRetainNonConfigurationInstance()
    {
        // Hands the category array to the platform to keep across a configuration change.
        return DataManager.getInstance().categories;
    }
    
    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        // Removes the SD card listener that onResume adds.
        SdcardHandler.getInstance().removeListener(this);
    }

}
