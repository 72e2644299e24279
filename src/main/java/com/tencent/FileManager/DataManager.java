/*
 * Keeps a process-wide index of files on external storage in eight category lists, numbered 0 to
 * 7. Lists 0 to 4 hold audio, image, video, documents and archives, and package files, matching
 * the groups in extensionGroups. List 5 holds the saved collection, 6 the safe box contents and 7
 * files with any other extension. Before any load or lookup, getInstance must return the single
 * object and init must fill categories and extensionCategoryMap; loadCategories then fills the
 * lists from FileUtil queries, or falls back to a recursive directory scan. Add, move and remove
 * calls keep each category's entry maps and totalSize in step under that category's lock, then
 * broadcast so the media scanner and listeners refresh.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tencent.FileManager.gallery.BaseImageList;
import com.tencent.FileManager.gallery.IImageList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataManager {

    /**
     * A group's position in this array becomes the category index for its extensions, so
     * reordering the groups renumbers categories 0 to 4.
     */
    public static String[][] extensionGroups = { { ".mp2", ".mp3", ".m4a", ".ogg",
            ".wav", ".wma", ".m3u", ".aiff", ".aac", ".amr", ".awb", ".oga",
            ".mka", ".mid", ".midi", ".xmf", ".rtttl", ".smf", ".imy", ".rtx",
            ".ota" }, { ".jpg", ".jpeg", ".bmp", ".png", ".gif", ".ico",
            ".tif", ".tiff", ".wbmp" }, { ".avi", ".asf", ".mov", ".mpeg",
            ".mpg", ".wmv", ".m4v", ".mp4", ".3gp", ".3gpp", ".3g2", ".3gpp2",
            ".mkv", ".webm", ".ts", ".asf" }, { ".doc", ".txt", ".zip",
            ".rar", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".umd", ".epub",
            ".pdf" }, { ".apk" } };
    /**
     * Filled by init with each lower-cased extension, dot included, mapped to its group index (for
     * example ".png" maps to 1). It stays null until init runs.
     */
    public Map extensionCategoryMap;
    private static DataManager instance = null;
    /**
     * Set to true by loadCategories once storage is found mounted; no code shown here sets it back
     * to false.
     */
    private static boolean mounted = false;
    private PasswordManager passwordManager = null;
    private boolean initialized = false;
    private String externalRootPath  = "/mnt/sdcard/appvendor/myroot";
    /* 用于查找指定目录名是否符合 */
    public String cacheDirNames[] = {    
        "cache", }; 
    /**
     * Matches from the last dot to the end of the string. For a full path such as "/a.d/file" it
     * matches ".d/file", which is in no group, so the file lands in category 7.
     */
    public final Pattern extensionPattern = Pattern.compile("\\.[^\\.]+$");
    public final int categoryCount = 8;
    /**
     * Holds nulls after the constructor; init must create the entries before they can be used.
     */
    public CategoryInfo[] categories;

    /**
     * The first call creates the instance; later calls return the same object.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Walks the tree depth-first and adds only files of categories 3, 4 and 7; hidden files and
     * hidden directories are skipped by the filter. Callers clear those three lists first, as
     * rescanStorage does.
     */
    private void scanDirectory(File rootFile) {
        File[] files = rootFile
                .listFiles(new DataManager$UnexpectFileFilter(this));
        int fileCategory;
        // listFiles returns null for an unreadable directory or a non-directory, and the scan then
        // stops for that branch.
        if (files == null) {
            return;
        }
        String extension;
        int t;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                scanDirectory(files[i]);
            } else {
                // A path that already has a cached media type was listed by the media queries and
                // is not added twice.
                if (FileUtil.getCachedMediaType(files[i].getPath()) != -1) {
                    continue;
                }
                fileCategory = -1;
                Matcher matcher = extensionPattern.matcher(files[i].getName());

                if (matcher.find()) {
                    extension = matcher.group(0).toLowerCase();
                    if (extensionCategoryMap.containsKey(extension)) {
                        fileCategory = (Integer) extensionCategoryMap
                                .get(extension);
                    }
                }
                // No extension, or one not in the map, means category 7. Categories 0, 1 and 2 are
                // skipped because the media-store queries in loadCategories already fill them.
                fileCategory = (fileCategory == -1) ? 7 : fileCategory;
                // 已经在其他分类搜集了，就不搜集了
                if (fileCategory == 1 || fileCategory == 2
                        || fileCategory == 0) {
                    continue;
                }
                Map entry = new HashMap();
                entry.put("fileName", files[i].getName());
                entry.put("filePath", files[i].getAbsolutePath());
                entry.put("lastModifiedTime", files[i].lastModified());
                entry.put("fileSize", files[i].length());
                t = fileCategory;
                // totalSize and items change together under the category lock, so readers that
                // take the lock see them match.
                synchronized (categories[t].lock) {

                    categories[t].totalSize += files[i].length();
                    categories[t].items.add(entry);
                }

            }
        }
    }

    /**
     * Clears result, then adds one hit per entry in every category except the collection (5) and
     * the safe box (6). The search is a case-sensitive substring test on fileName, and an empty
     * query matches every file.
     */
    public void searchFiles(String str, List result) {
        int matchIndex;
        result.clear();
        for (int i = 0; i < categoryCount; i++) {
            if (i == 6 || i == 5) {
                continue;
            }
            for (int j = 0; j < categories[i].items.size(); j++) {
                matchIndex = ((Map) categories[i].items.get(j)).get("fileName").toString().indexOf(str);
                if (matchIndex != -1) {
                    result.add(new DataManager$SearchResultSet(this,
                                    ((Map) categories[i].items.get(j)).get("fileName").toString(),
                                    ((Map) categories[i].items.get(j)).get("filePath").toString(),
                                    matchIndex));
                }
            }
        }
    }

    // 检测一个路径是否为缓存路径
    public boolean isCachePath(String path) {

        // The path is lower-cased first, so any case of "cache" anywhere in it matches;
        // "/sdcard/Cache/x" returns true.
        for (int i = 0; i < cacheDirNames.length; i++) {
            if (path.toLowerCase(Locale.CHINA).contains(cacheDirNames[i])) {
                return true;
            }
        }

        return false;
    }

    public PasswordManager getPasswordManager() {
        return passwordManager;
    }

    /**
     * Finds the entry whose filePath equals file exactly, takes it out of its category, and
     * returns it tagged with "typeIndex" so addFileEntry can re-add it. Returns null when the path
     * is not listed. The media scanner is notified in both cases.
     */
    public Map removeFile(Context context, String file) {
        int categoryType = FileUtil.getCachedMediaType(file);
        if (categoryType == -1) {
            categoryType = getTypeIndex(file);
        }
        if (categoryType == -1) {
            return null;
        }


        // The search runs without the lock, and only the size update and the removal are locked.
        for (int i =0;i< categories[categoryType].items.size();i++) {
            String filePath = (String) ((Map) categories[categoryType].items.get(i)).get("filePath");
            if (filePath == null || !filePath.equals(file)) {
                continue;
            }
            Map entry = (Map) categories[categoryType].items.get(i);
            Long size = (Long) ((Map) categories[categoryType].items.get(i)).get(
                    "fileSize");
            // For images, the cached row at the same index in the BaseImageList is dropped first,
            // so the image list and items stay aligned.
            synchronized(categories[categoryType].lock){
                
                categories[categoryType].totalSize -= size;

                // 如果是删除图片文件则把列表的缓存清除
                if (categoryType == 1 && categories[1] instanceof IImageList) {
                    ((IImageList)categories[1]).removeImageAt(i);
                }
                categories[categoryType].items.remove(i);
            }

            FileUtil.removeCachedPath(file);
            // The category is stored in the returned map so callers know where it came from; the
            // map is no longer in any list.
            entry.put("typeIndex", categoryType);
            notifyMediaScanner(context, file);
            return entry;
        }
        notifyMediaScanner(context, file);
        return null;
    }

    /**
     * Private so that getInstance is the only way to get the object. All eight slots start null
     * until init.
     */
    private DataManager() {
        categories = new CategoryInfo[categoryCount];

    }

    /**
     * Does nothing unless external storage is mounted. It needs init to have run, since it writes
     * straight into the category lists.
     */
    public void loadCategories(final Context context) {
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return;
        }
        DataManager.mounted = true;
        // The path-to-type cache is cleared before the media lists refill it, so entries from an
        // earlier load do not linger.
        FileUtil.clearPathCache();
        getInstance().categories[0].totalSize = FileUtil.listAudioFiles(
                getInstance().categories[0].items, context.getContentResolver());
        getInstance().categories[1].totalSize = FileUtil.listImageFiles(
                getInstance().categories[1].items, context.getContentResolver());
        getInstance().categories[2].totalSize = FileUtil.listVideoFiles(
                getInstance().categories[2].items, context.getContentResolver());
        long ret = FileUtil.collectCategorizedFiles(
                categories[3].items,
                categories[4].items,
                categories[7].items, 
                context.getContentResolver());
        // A result of -1 from the categorized query means lists 3, 4 and 7 are rebuilt by walking
        // the whole storage tree instead.
        if (ret == -1) {
            getInstance().rescanStorage();
        }

    }

    /**
     * Must run once before loadCategories, getTypeIndex or any list access, because it creates the
     * category objects and the extension map.
     */
    public void init(Context context) {
        for (int i = 0; i < categoryCount; ++i) {
            // Category 1 is a BaseImageList, so image removals can also clear that list's image
            // cache.
            if (i == 1) {
                categories[i] = new BaseImageList(context.getContentResolver());
            } else {
                categories[i] = new CategoryInfo();
            }
            categories[i].items = new ArrayList();
        }
        extensionCategoryMap = new HashMap();
        // Because later puts overwrite earlier ones, an extension listed twice keeps its last
        // group. ".asf" appears twice, both times in group 2.
        for (int i = 0; i < extensionGroups.length; ++i) {
            for (int j = 0; j < extensionGroups[i].length; ++j) {
                extensionCategoryMap.put(extensionGroups[i][j], i);
            }
        }
    }

    /**
     * Sticky, so a receiver that registers later still gets the last data-changed notice.
     */
    public void notifyDataChanged(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.android.my.action.nofityDataChange");
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.sendStickyBroadcast(intent);
    }

    /**
     * Asks the media scanner to rescan one path, so the system's media tables follow adds and
     * removes.
     */
    public  void notifyMediaScanner(Context context, String path){
        Uri uri = Uri.parse("file://" + path);
        Intent intent = null;
        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri);
        context.sendBroadcast(intent);
    }
    
    /**
     * Records a copy: the target is indexed if the source's category is known. For example,
     * "/sdcard/a.mp3" becomes "/mnt/sdcard/a.mp3" and gets category 0.
     */
    public void addFile(Context context, String srcPath, String targetPath) {
        int fileCategory;
        Map entry;
        String absoluteSrcPath = srcPath;
        String absoluteTargetPath = targetPath;
        if (!srcPath.startsWith("/mnt")) {
            absoluteSrcPath = "/mnt" + srcPath;
        }
        if (!targetPath.startsWith("/mnt")) {
            absoluteTargetPath = "/mnt" + targetPath;
        }
        fileCategory = getTypeIndex(absoluteSrcPath);

        if (fileCategory != -1) {
            // For audio and video the existing entry must be in the index. If it is not, entry
            // stays null and addFileEntry adds nothing.
            if ((fileCategory == 0 || fileCategory == 2)) {
                entry = findFileEntry(absoluteSrcPath);
                if (entry != null) {
                    entry.put("typeIndex", fileCategory);
                }
            } else {
                // Other categories need no stored entry; a map holding only typeIndex is enough
                // for addFileEntry to go ahead.
                entry = new HashMap();
                entry.put("typeIndex", fileCategory);
            }
            addFileEntry(context, absoluteTargetPath, entry);
        }
        notifyDataChanged(context);
    }

    /**
     * Indexes a file that exists at targetPath, building fresh fields from the file itself. source
     * only serves as a gate: when it is null nothing is added, and its contents are never copied.
     */
    public void addFileEntry(Context context, String targetPath, Map source) {
        File targetFile = new File(targetPath);
        if (!targetFile.exists() || targetFile.isDirectory()) {
            return;
        }
        int type ;
        Map entry = new HashMap();
        entry.put("fileName", targetFile.getName());
        entry.put("filePath", targetFile.getAbsolutePath());
        entry.put("lastModifiedTime", targetFile.lastModified());
        entry.put("fileSize", targetFile.length());

        if (source != null) {
            // The category comes from the target path, not from source's typeIndex, so a rename
            // that changes the extension moves the entry to another category.
            type = getTypeIndex(targetPath); 
            synchronized (categories[type].lock) {

                categories[type].totalSize += targetFile.length();
                // Inserted at index 0, so the newest file appears first in its list.
                categories[type].items.add(0, entry);
            }

            if (type == 0) {
                FileUtil.cacheEmptyEntry(targetPath);
            }
            notifyMediaScanner(context, targetPath);
        }
    }

    /**
     * Gives every path a non-null marker map, so each existing regular file is added under the
     * category of its own path. One data-changed broadcast follows the whole batch.
     */
    public void addFiles(Context context, ArrayList files) {
        for (int i = 0; i < files.size(); i++) {
            int fileCategory = getTypeIndex((String) files.get(i));
            Map entry = new HashMap();
            entry.put("typeIndex", fileCategory);
            String path = (String) files.get(i);
            if (!path.startsWith("/mnt")) {
                String absolutePath = "/mnt" + path;
            }
            addFileEntry(context, (String) files.get(i), entry);
        }
        notifyDataChanged(context);
    }

    /**
     * Both paths get the /mnt prefix. The target is indexed only if the source was found and
     * removed, so unindexed files stay unindexed.
     */
    public void moveFile(Context context, String srcPath, String targetPath) {
        Map removeFileEntry;
        String absoluteSrcPath = srcPath;
        String absoluteTargetPath = targetPath;
        if (!srcPath.startsWith("/mnt")) {
            absoluteSrcPath = "/mnt" + srcPath;
        }
        if (!targetPath.startsWith("/mnt")) {
            absoluteTargetPath = "/mnt" + targetPath;
        }
        removeFileEntry = removeFile(context, absoluteSrcPath);
        if (removeFileEntry != null) {
            addFileEntry(context, absoluteTargetPath, removeFileEntry);
        }
        notifyDataChanged(context);
    }

    // 移动数据
    public void moveFileToDir(Context context, String srcPath, String targetPath) {
        // Same steps as moveFile: the source entry is removed, and the target is indexed only when
        // a source entry existed.
        Map removeFile;
        String absoluteSrcPath = srcPath;
        String absoluteTargetPath = targetPath;
        if (!srcPath.startsWith("/mnt")) {
            absoluteSrcPath = "/mnt" + srcPath;
        }
        if (!targetPath.startsWith("/mnt")) {
            absoluteTargetPath = "/mnt" + targetPath;
        }
        removeFile = removeFile(context, absoluteSrcPath);
        if (removeFile != null) {
            addFileEntry(context, absoluteTargetPath, removeFile);
        }

        notifyDataChanged(context);
    }

    /**
     * Exact string match against collection entries; paths are not normalized here.
     */
    public boolean isInCollection(String path) {

        for (int i = 0; i < categories[5].items.size(); i++) {
            if (((Map) categories[5].items.get(i)).get("filePath").equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the path to the collection if it exists, then rewrites the collection file and
     * broadcasts a change.
     */
    public void addCollectionEntry(Context context, String path) {
        File rootPath;
        String absoluteSrcPath = path;
        if (!path.startsWith("/mnt")) {
            absoluteSrcPath = "/mnt" + path;
        }

        rootPath = Environment.getExternalStorageDirectory();
        int i =0 ;
        // Looks for the storage-root entry that loadCollection adds when the collection is empty.
        for(;i<categories[5].items.size();i++){
            if(((Map) categories[5].items.get(i)).get("filePath").equals(rootPath.getAbsolutePath())){
                break;
            }
        }
        //根路径如果只存在一个则需要删除
        if(i< categories[5].items.size()){
            // The root entry is removed only when it is the sole entry, so it does not stay beside
            // the first real entry.
            if(categories[5].items.size() == 1){
                categories[5].items.remove(i);
            }
        }
  
        File file = new File(absoluteSrcPath);
        if (file.exists()) {

            Map entry = new HashMap();
            entry.put("fileName", file.getName());
            entry.put("filePath", file.getAbsolutePath());

            // Files store a computed fileSize and directories store subFileNum, and a directory
            // that cannot be listed counts 0.
            if (!file.isDirectory()) {
                entry.put("fileSize",
                        FileUtil.calculateSize(file.getAbsolutePath()));
            } else {
                File[] subFiles = file.listFiles();
                entry.put("subFileNum", subFiles == null ? 0 : subFiles.length);
            }

            entry.put("lastModifiedTime", file.lastModified());
            categories[5].totalSize += FileUtil.getTotalSpace(file.getAbsolutePath());
            categories[5].items.add(entry);
        }
        // The whole list is written again after every add.
        saveCollection(context.getFilesDir().getAbsolutePath()
                + "collection.rs");

        notifyDataChanged(context);
    }

    /**
     * Drops the first entry whose filePath equals path. The collection file is not rewritten here.
     */
    public void removeCollectionEntry(String path) {

        for (int i = 0; i < categories[5].items.size(); i++) {
            String filePath = (String) ((Map) categories[5].items.get(i))
                    .get("filePath");
            if (filePath == null || !filePath.equals(path)) {
                continue;
            }
            Long size = (Long) ((Map) categories[5].items.get(i)).get("fileSize");
            
            synchronized(categories[5].lock){
                
                categories[5].items.remove(i);
            }
            break;
        }
    }

    /**
     * 读取收藏夹列表,文件格式: 二进制, 收藏数(4字节整形) + 每项 filepath长度(4字节整形) + filepath
     */
    public void loadCollection(String path) {
        // Reads big-endian 4-byte integers through ByteBuffer. Entries whose path no longer exists
        // are dropped, and any exception is printed and loading stops.
        FileInputStream stream;
        File file = new File(path);
        int collectoinCount = 0;
        ByteBuffer buff = null;
        File dirFile;
        
         final DataManager$UnexpectFileFilter filter = new DataManager$UnexpectFileFilter(this);
         

        // The list is rebuilt from scratch on each load.
        categories[5].items.clear();
        categories[5].totalSize = 0;
        try {
            if (file.exists()) {
                stream = new FileInputStream(file);
                // One 4-byte buffer is reused for the count and every length prefix.
                buff = ByteBuffer.allocate(4);
                stream.read(buff.array());
                collectoinCount = buff.getInt();
                if (collectoinCount > 0) {
                    for (int i = 0; i < collectoinCount; ++i) {
                        // clear() resets the position to 0; without it getInt would read past the
                        // 4 bytes and throw.
                        buff.clear();
                        if (stream.read(buff.array()) == -1) {
                            break;
                        }
                        int filepathLen = buff.getInt();
                        // The length prefix is a byte count, matching what saveCollection writes.
                        byte[] temp = new byte[filepathLen];
                        int length = stream.read(temp, 0, filepathLen);
                        // Bytes are decoded with the platform default charset, the same one
                        // getBytes used when saving.
                        dirFile = new File(new String(temp));
                        if (dirFile.exists()) {
                            Map entry = new HashMap();

                            entry.put("fileName", dirFile.getName());
                            entry.put("filePath", dirFile.getAbsolutePath());
                            entry.put("lastModifiedTime",
                                    dirFile.lastModified());

                            if (!dirFile.isDirectory()) {
                                entry.put("fileSize", FileUtil
                                        .calculateSize(dirFile.getAbsolutePath()));
                            } else {
                                entry.put("subFileNum", dirFile.listFiles(filter).length);
                            }
                            entry.put("bFile", dirFile.isDirectory());
                            categories[5].items.add(entry);
                        }
                    }
                }
                stream.close();
            }
            // 如果外存储存在，而且收藏夹没有记录就加上根目录(可以删除)
            if (categories[5].items.size() == 0
                    && Environment.getExternalStorageState().equals(
                            android.os.Environment.MEDIA_MOUNTED)) {
                // An empty collection on mounted storage gets the storage root as its only entry
                // at index 0; addCollectionEntry later removes it.
                dirFile = Environment.getExternalStorageDirectory();
                Map entry = new HashMap();
                entry.put("fileName", dirFile.getName());
                entry.put("filePath", dirFile.getAbsolutePath());
                entry.put("lastModifiedTime", dirFile.lastModified());
                entry.put("fileSize",
                        FileUtil.getTotalSpace(dirFile.getAbsolutePath()));
                entry.put("subFileNum", dirFile.listFiles(filter).length);

                categories[5].totalSize += FileUtil.getTotalSpace(dirFile
                        .getAbsolutePath());
                categories[5].items.add(0, entry);

            }

        } catch (Exception e) {
            // Errors are only printed; the entries read so far stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * 收藏夹列表操作,文件格式: 二进制, filepath0长度(4字节整形) + filepath
     */
    public void saveCollection(String path) {

        File file = new File(path);
        FileOutputStream stream;
        ByteBuffer buff = null;
        try {
            // The file is deleted and recreated, so the written list fully replaces the old one.
            file.delete();
            file.createNewFile();
            stream = new FileOutputStream(file);
            buff = ByteBuffer.allocate(4);
            // 总共多少个收藏
            buff.putInt(categories[5].items.size());
            stream.write(buff.array());

            // 写文件路径长度以及内容
            for (int i = 0; i < categories[5].items.size(); ++i) {

                Map entry = (Map) categories[5].items.get(i);
                // clear() is needed before each putInt; otherwise the full 4-byte buffer would
                // overflow.
                buff.clear();
                // For example, a 13-byte path is written as the bytes 00 00 00 0D, followed by the
                // 13 path bytes.
                buff.putInt(entry.get("filePath").toString().getBytes().length);
                stream.write(buff.array());
                stream.write(entry.get("filePath").toString().getBytes());
            }
            stream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After files are encrypted, the safe box list is reloaded from its default location (null
     * path), and the originals are removed from the categories and the collection.
     */
    public void refreshSafeBox(Context context, List files) {
        loadSafeBox(null);
        removeFiles(context, (ArrayList) files);

    }

    /**
     * For each path, removes the first matching safe-box entry; paths not found are ignored.
     */
    public void removeSafeBoxFiles(Context context, List files) {
        for (int i = 0; i < files.size(); i++) {
            int index = 0;
            for (index = 0; index < categories[6].items.size(); index++) {
                if (((Map) categories[6].items.get(index)).get("filePath").toString().equals(files.get(i))) {
                    break;
                }
            }
            if (index < categories[6].items.size()) {
                categories[6].items.remove(index);
            }
        }
        notifyDataChanged(context);
    }

    /**
     * Clears category 6 and lets SafeBoxHandle fill it; a null path is passed through unchanged.
     */
    public void loadSafeBox(String path) {

        categories[6].items.clear();
        SafeBoxHandle.getInstance().loadFileList(categories[6].items, path);
    }

    /**
     * Clears lists 3, 4 and 7 and their sizes before the scan, because scanDirectory only adds.
     */
    public void rescanStorage() {
        categories[3].items.clear();
        categories[3].totalSize = 0;
        categories[4].items.clear();
        categories[4].totalSize = 0;
        categories[7].items.clear();
        categories[7].totalSize = 0;
        scanDirectory(Environment.getExternalStorageDirectory());
    }

    public boolean isMounted() {
        return mounted;
    }

    /**
     * The manager is created once; later calls keep the first instance.
     */
    public  void initPasswordManager(Context context){
        if(passwordManager == null){
            passwordManager = new PasswordManager(context);
        }
    }

    /**
     * Returns the cached media type when one exists, or else the extension's group. With no dot,
     * or an unknown extension, it returns 7. "x/Song.MP3" gives 0.
     */
    public int getTypeIndex(String path) {
        int categoryType = FileUtil.getCachedMediaType(path);
        if (categoryType == -1) {
            Matcher matcher = extensionPattern.matcher(path);
            if (matcher.find()) {

                categoryType = extensionCategoryMap.containsKey(matcher.group(
                        0).toLowerCase()) ? (Integer) extensionCategoryMap
                        .get(matcher.group(0).toLowerCase()) : -1;
                categoryType = (categoryType == -1) ? 7 : categoryType;
            } else {
                categoryType = 7;
            }
        }

        return categoryType;

    }

    /**
     * Each path is removed from its category and from the collection, followed by one broadcast
     * for the batch.
     */
    public void removeFiles(Context context, ArrayList filePath) {
        for(int i=0;i<filePath.size();i++){
            removeFile(context, (String) filePath.get(i));
            removeCollectionEntry((String) filePath.get(i));
        }
        notifyDataChanged(context);
    }

    /**
     * Searches only the category given by getTypeIndex and requires an exact filePath match. It
     * returns the live entry, not a copy.
     */
    public Map findFileEntry(String path) {
        int type = getTypeIndex(path);
        if(type== -1){
            return null;
        }

        for(int i =0;i<categories[type].items.size();i++){
            Map entry = (Map) categories[type].items.get(i);
            String filePath = (String) entry.get("filePath");
            if (filePath == null || !filePath.equals(path)) {
                continue;
            }
            return entry;
        }
        return null;
    }
}
