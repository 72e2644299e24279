/*
 * Converts file records between the database bean, the FileItem entity, the FSFileInfo view model
 * and cloud-file objects, and also reads FSFileInfo rows straight from a database cursor. It finds
 * the on-disk letter case of a few fixed folders under a storage root by listing directories
 * through FileListJNI.securityFileList and matching names while ignoring case. Those lookups store
 * their results in static maps keyed by the root File. normalizeCasePath reads the stored folder
 * names to rewrite paths, so it first runs whichever lookups have not filled their maps yet.
 * clearCaches empties most of those maps.
 */
package com.tencent.mtt.browser.file.store;

import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.base.utils.FileListJNI;
import com.tencent.mtt.browser.db.file.FileDataBean;
import com.tencent.mtt.browser.db.file.FileDataBeanDao;
import com.tencent.mtt.log.core.Logger;
import com.tencent.tfcloud.TFCloudFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileInfoUtils {
	/**
	 * Static caches keyed by the storage root; because File.equals compares path strings, two File
	 * objects for the same path share one entry. Path maps hold absolute paths, and name maps hold
	 * the folder name as found on disk, usually an empty string when no match was found.
	 */
	private static Map<File, String> qqPathCache = new HashMap();
	private static Map<File, String> qqFolderNameCache = new HashMap();
	private static Map<File, String> microMsgPathCache = new HashMap();
	private static Map<File, String> microMsgNameCache = new HashMap();
	private static Map<File, String> wxFolderNameCache = new HashMap();
	private static Map<File, String> wxPathCache = new HashMap();
	private static Map<File, String> wxDataPathCache = new HashMap();
	private static Map<File, String> tencentPathCache = new HashMap();
	private static Map<File, String> tencentNameCache = new HashMap();
	/**
	 * Storage root, fetched lazily from FileUtils.getSDcardDir() by isMicroMsgRoot and
	 * isUnderSdcardPath and then kept for the life of the process.
	 */
	private static File sdcardDir = null;

	/**
	 * Copies a database bean into a new FSFileInfo, and returns null only for a null bean.
	 * fileType is unboxed without a null check, so a null fileType throws inside the try; the
	 * caught exception then leaves an object with only name, path and size set. A null size or
	 * modifiedDate becomes 0, dirCategory is always 0, isHidden is always false, and type 9 marks
	 * a directory.
	 */
	public static FSFileInfo fromFileDataBean(FileDataBean bean) {
		FSFileInfo fsFileInfo;
		if (bean == null) {
			fsFileInfo = null;
		} else {
			fsFileInfo = new FSFileInfo();

			try {
				fsFileInfo.fileName = bean.fileName;
				fsFileInfo.filePath = bean.filePath;
				fsFileInfo.fileSize = bean.size == null ? 0 : bean.size.longValue();
				fsFileInfo.isDir = bean.fileType.byteValue() == 9;
				fsFileInfo.dirCategory = 0;
				fsFileInfo.title = bean.title;
				fsFileInfo.modifiedDate = bean.modifiedDate == null ? 0l : bean.modifiedDate.longValue();
				fsFileInfo.isHidden = false;
				fsFileInfo.thumbnailPath = bean.thumbnailPath;
				fsFileInfo.apkVersion = bean.apkVersion;
				fsFileInfo.ext1 = bean.ext1;
				fsFileInfo.subType = bean.subType;
				fsFileInfo.fileOwner = bean.fileOwner;
				fsFileInfo.subFlag = bean.subFlag;
				fsFileInfo.fileType = bean.fileType.byteValue();
				fsFileInfo.fileId = bean.fileId;
				fsFileInfo.md5 = bean.md5;
				fsFileInfo.priorityFlag = bean.priorityFlag;
				fsFileInfo.classifyid = bean.classifyid;
				fsFileInfo.imgIdentifyId = bean.imgIdentifyId;
				fsFileInfo.width = bean.imgWidth;
				fsFileInfo.height = bean.imgHeight;
				fsFileInfo.jingxuan = bean.jingxuan;
				fsFileInfo.accessTime = bean.accessTime;
				fsFileInfo.sdcard = bean.sdcard;
				fsFileInfo.source = bean.source;
				fsFileInfo.aliasName = bean.aliasName;
				fsFileInfo.subFileType = bean.subFileType;
			} catch (NullPointerException ignored) {

			}

		}

		return fsFileInfo;
	}

	/**
	 * Same copy for a FileItem, but the boxed values are null-checked. A null fileType gives isDir
	 * false and fileType -1, a null fileId gives -1, and a null size or date gives 0. Any other
	 * NullPointerException during the copy is swallowed, and the partly filled object is returned.
	 */
	public static FSFileInfo fromEntity(FileItem item) {
		FSFileInfo fsFileInfo;
		if (item == null) {
			fsFileInfo = null;
		} else {
			byte folderType = 9;
			int invalidValue = -1;
			boolean isFolder = false;

			fsFileInfo = new FSFileInfo();

			try {
				fsFileInfo.fileName = item.fileName;
				fsFileInfo.filePath = item.filePath;
				fsFileInfo.fileSize = item.size == null ? 0l : item.size.longValue();
				if (item.fileType == null ? false : item.fileType.byteValue() == folderType) {
					isFolder = true;
				}

				fsFileInfo.isDir = isFolder;
				fsFileInfo.dirCategory = item.dirCategory;
				fsFileInfo.title = item.title;
				fsFileInfo.modifiedDate = item.modifiedDate == null ? 0l : item.modifiedDate.longValue();
				fsFileInfo.isHidden = false;
				fsFileInfo.thumbnailPath = item.thumbnailPath;
				fsFileInfo.apkVersion = item.apkVersion;
				fsFileInfo.ext1 = item.ext1;
				fsFileInfo.subType = item.subType;
				fsFileInfo.fileOwner = item.fileOwner;
				fsFileInfo.subFlag = item.subFlag;
				fsFileInfo.fileType = item.fileType == null ? invalidValue : item.fileType.intValue();
				fsFileInfo.fileId = item.fileId == null ? invalidValue : item.fileId.intValue();
				fsFileInfo.md5 = item.md5;
				fsFileInfo.priorityFlag = item.priorityFlag;
				fsFileInfo.classifyid = item.classifyid;
				fsFileInfo.imgIdentifyId = item.imgIdentifyId;
				fsFileInfo.width = item.imgWidth;
				fsFileInfo.height = item.imgHeight;
				fsFileInfo.jingxuan = item.jingxuan;
				fsFileInfo.accessTime = item.accessTime;
				fsFileInfo.sdcard = item.sdcard;
				fsFileInfo.source = item.source;
				fsFileInfo.aliasName = item.aliasName;
				fsFileInfo.subFileType = item.subFileType;
			} catch (NullPointerException ignored) {
			}

		}

		return fsFileInfo;
	}

	/**
	 * Reverse of fromEntity. isDir and isHidden are not stored, and fromEntity derives isDir again
	 * from fileType 9. fileType is cast to byte, so values outside -128..127 wrap, while the -1
	 * used for a missing type survives the round trip as -1.
	 */
	public static FileItem toEntity(FSFileInfo info) {
		if (info == null) {
			return null;
		} else {
			FileItem item = new FileItem();
			item.fileName = info.fileName;
			item.filePath = info.filePath;
			item.size = Long.valueOf(info.fileSize);
			item.dirCategory = info.dirCategory;
			item.title = info.title;
			item.modifiedDate = Long.valueOf(info.modifiedDate);
			item.thumbnailPath = info.thumbnailPath;
			item.apkVersion = info.apkVersion;
			item.ext1 = info.ext1;
			item.subType = info.subType;
			item.subFlag = info.subFlag;
			item.fileType = Byte.valueOf((byte) info.fileType);
			item.fileId = Integer.valueOf(info.fileId);
			item.md5 = info.md5;
			item.priorityFlag = info.priorityFlag;
			item.classifyid = info.classifyid;
			item.imgIdentifyId = info.imgIdentifyId;
			item.imgWidth = info.width;
			item.imgHeight = info.height;
			item.jingxuan = info.jingxuan;
			item.accessTime = info.accessTime;
			item.fileOwner = info.fileOwner;
			item.sdcard = info.sdcard;
			item.source = info.source;
			item.aliasName = info.aliasName;
			item.subFileType = info.subFileType;
			return item;
		}
	}

	/**
	 * Finds the child of baseDir named "tencent" in any letter case and returns its absolute path.
	 * For example, a listing of [Download, Tencent] caches the path "<base>/Tencent" and the name
	 * "Tencent". With no match, the lower-case default is used for the path while the name cache
	 * gets an empty string. Results are cached only when the listing succeeds.
	 */
	public static String getTencentPath(File baseDir) {
		String tencentPath = tencentPathCache.get(baseDir);
		if (tencentPath == null) {
			String baseDirPath = baseDir.getAbsolutePath();
			String name = "tencent";
			String tencentRelativePath = "";
			ArrayList<String> list = FileListJNI.securityFileList(baseDirPath);
			if (list != null) {
				for (String fileFolder : list) {
					if (fileFolder.equalsIgnoreCase("tencent")) {
						name = fileFolder;
						tencentRelativePath = fileFolder;
						break;
					}
				}

				tencentPath = new File(baseDirPath, name).getAbsolutePath();
				tencentNameCache.put(baseDir, tencentRelativePath);
				tencentPathCache.put(baseDir, tencentPath);
			} else {
				// listing failed: fall back to the default name without caching
				return new File(baseDirPath, name).getAbsolutePath();
			}

		}
		return tencentPath;
	}

	/**
	 * Rebuilds filePath with each component spelled as it appears in its parent's listing, walking
	 * upward until the parent equals sdcardDir, whose absolute path is then prepended. At each
	 * level an exact-case entry wins over the first case-insensitive one. The input is returned
	 * unchanged when the file does not exist, a listing fails, or a component has no matching
	 * entry. Example: with sdcardDir /sdcard, an existing /sdcard/TENCENT/a.jpg whose folder lists
	 * a.jpg and whose root lists tencent becomes /sdcard/tencent/a.jpg.
	 */
	public static String resolveCaseInsensitivePath(String filePath, File sdcardDir) {
		File file = new File(filePath);
		if (file.exists()) {
			File parent = file.getParentFile();
			String node = file.getName();
			StringBuilder pathBuilder = new StringBuilder();
			while (parent != null) {
				ArrayList<String> childList = new ArrayList<String>();
				ArrayList<String> fileList = FileListJNI.securityFileList(parent.getAbsolutePath());
				if (fileList == null) {
					return filePath;
				}
				for (String fileRelativePath : fileList) {
					if (fileRelativePath.equalsIgnoreCase(node)) {
						childList.add(fileRelativePath);
					}
				}

				if (childList == null || childList.size() <= 0) {
					return filePath;
				}
				boolean hasMatched = false;
				for (String childNode : childList) {
					if (childNode.equals(node)) {
						hasMatched = true;
						pathBuilder.insert(0, File.separator + childNode);
						break;
					}
				}
				if (!hasMatched) {
					pathBuilder.insert(0, File.separator + childList.get(0));
				}

				// If sdcardDir is never met, the walk continues to the file-system root, and the
				// result holds only the collected components, without the sdcardDir prefix.
				if (parent.getAbsolutePath().equals(sdcardDir.getAbsolutePath())) {
					pathBuilder.insert(0, sdcardDir.getAbsolutePath());
					break;
				} else {
					node = parent.getName();
					parent = parent.getParentFile();
				}
			}
			return pathBuilder.toString();
		}
		return filePath;
	}

	/**
	 * Converts each entity with fromEntity and drops null results, so the output can be shorter
	 * than the input.
	 */
	public static ArrayList<FSFileInfo> fromEntityList(ArrayList<FileItem> itemList) {
		ArrayList<FSFileInfo> fileList = new ArrayList<FSFileInfo>();
		FSFileInfo info;
		for (FileItem item : itemList) {
			info = FileInfoUtils.fromEntity(item);
			if (info != null) fileList.add(info);
		}
		return fileList;
	}

	/**
	 * Unlike fromEntityList, a null bean is kept as a null element, so the output always has the
	 * same size as the input.
	 */
	public static ArrayList<FSFileInfo> fromFileDataBeanList(List<FileDataBean> beanList) {
		ArrayList<FSFileInfo> fileList = new ArrayList<FSFileInfo>();
		for (FileDataBean bean : beanList) {
			FSFileInfo info = FileInfoUtils.fromFileDataBean(bean);
			fileList.add(info);
		}
		return fileList;
	}

	/**
	 * Snapshots one file from the file system; directories get size 0, and fields not set here
	 * keep their FSFileInfo defaults.
	 */
	public static FSFileInfo getFileInfo(File file) {
		FSFileInfo info = new FSFileInfo();
		info.fileName = file.getName();
		info.filePath = file.getAbsolutePath();
		info.isDir = file.isDirectory();
		info.isHidden = file.isHidden();
		info.fileSize = info.isDir ? 0 : file.length();
		info.modifiedDate = file.lastModified();
		return info;
	}

	/**
	 * Builds a new map with the same keys, each list converted through fromEntityList, so null
	 * items vanish from every list.
	 */
	public static Map<Integer, ArrayList<FSFileInfo>> fromEntityMap(Map<Integer, ArrayList<FileItem>> map) {
		Map<Integer, ArrayList<FSFileInfo>> result = new HashMap<Integer, ArrayList<FSFileInfo>>();
		for (Map.Entry<Integer, ArrayList<FileItem>> entry : map.entrySet()) {
			ArrayList<FSFileInfo> list = fromEntityList(entry.getValue());
			result.put(entry.getKey(), list);
		}
		return result;
	}

	/**
	 * Empties six of the nine caches. qqFolderNameCache, microMsgPathCache and microMsgNameCache
	 * keep their entries, and sdcardDir is not reset, so later lookups that read those maps still
	 * see their stored values.
	 */
	public static void clearCaches() {
		qqPathCache.clear();
		wxFolderNameCache.clear();
		wxPathCache.clear();
		wxDataPathCache.clear();
		tencentPathCache.clear();
		tencentNameCache.clear();
	}

	/**
	 * Appends one FSFileInfo per remaining cursor row to fileInfos. Rows are read with moveToNext
	 * from the cursor's current position, so a fresh cursor yields every row, while a cursor
	 * already moved on yields only the rest. The cursor is not closed here, and a null or empty
	 * cursor leaves the list untouched.
	 */
	public static void readFileInfos(Cursor cursor, List<FSFileInfo> fileInfos) {


		if (cursor == null || cursor.getCount() <= 0) {
			return;
		}


		// Column indexes are resolved once before the loop. getColumnIndexOrThrow throws
		// IllegalArgumentException when a column is missing, so the query must select all these
		// columns, including the ones whose index is discarded below.
		int columnIndex_FileDataBean_ID = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.FILE_ID.columnName);
		int columnIndex_FileDataBean_Path = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.FILE_PATH.columnName);
		int columnIndex_FileDataBean_Name = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.FILE_NAME.columnName);
		int columnIndex_FileDataBean_Type = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.FILE_TYPE.columnName);


		int columnIndex_FileDataBean_Size = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.SIZE.columnName);


		cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.PARENT_ID.columnName);


		int columnIndex_FileDataBean_ModifiedDate = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.MODIFIED_DATE.columnName);


		cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.MIME_TYPE.columnName);


		int columnIndex_FileDataBean_Title = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.TITLE.columnName);


		int columnIndex_FileDataBean_ThumnbPath = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.THUMBNAIL_PATH.columnName);


		int columnIndex_FileDataBean_ImgWidth = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.IMG_WIDTH.columnName);


		int columnIndex_FileDataBean_ImgHeight = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.IMG_HEIGHT.columnName);


		cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.FLAG.columnName);


		int columnIndex_FileDataBean_APKVersion = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.APK_VERSION.columnName);


		int columnIndex_FileDataBean_Ext1 = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.EXT1.columnName);


		int columnIndex_FileDataBean_SubType = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.SUB_TYPE.columnName);


		int columnIndex_FileDataBean_FileOwner = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.FILE_OWNER.columnName);


		int columnIndex_FileDataBean_SubFileFlags = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.SUB_FLAG.columnName);


		int columnIndex_FileDataBean_PriorityFlags = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.PRIORITY_FLAG.columnName);


		cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.IMG_EXIF_FLAG.columnName);


		int columnIndex_FileDataBean_IdentifyID = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.IMG_IDENTIFY_ID.columnName);


		int columnIndex_FileDataBean_MD5 = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.MD5.columnName);


		int columnIndex_FileDataBean_Classifyid = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.Classifyid.columnName);


		int columnIndex_FileDataBean_JINGXUAN = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.JINGXUAN.columnName);


		int columnIndex_FileDataBean_Date = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.ACCESS_TIME.columnName);


		int columnIndex_FileDataBean_SDCARD = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.Sdcard.columnName);


		int columnIndex_FileDataBean_SOURCE = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.SOURCE.columnName);


		int columnIndex_FileDataBean_ALIAS_NAME = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.ALIAS_NAME.columnName);


		int columnIndex_FileDataBean_SUB_FILE_TYPE = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.SUB_FILE_TYPE.columnName);


		while (cursor.moveToNext()) {

			FSFileInfo tmpBean = new FSFileInfo();

			tmpBean.fileId = cursor.getInt(columnIndex_FileDataBean_ID);
			tmpBean.fileType = (byte) cursor.getInt(columnIndex_FileDataBean_Type);
			// Size is read with getLong, so values beyond the int range are kept.
			tmpBean.fileSize = cursor.getLong(columnIndex_FileDataBean_Size);
			// Type 9 marks a directory, the same rule used by fromFileDataBean and fromEntity.
			tmpBean.isDir = tmpBean.fileType == 9;

			tmpBean.filePath = cursor.getString(columnIndex_FileDataBean_Path);
			tmpBean.fileName = cursor.getString(columnIndex_FileDataBean_Name);
			tmpBean.ext1 = cursor.getString(columnIndex_FileDataBean_Ext1);
			tmpBean.modifiedDate = cursor.getLong(columnIndex_FileDataBean_ModifiedDate);
			tmpBean.accessTime = cursor.getLong(columnIndex_FileDataBean_Date);

			tmpBean.thumbnailPath = cursor.getString(columnIndex_FileDataBean_ThumnbPath);
			tmpBean.title = cursor.getString(columnIndex_FileDataBean_Title);

			tmpBean.apkVersion = cursor.getString(columnIndex_FileDataBean_APKVersion);
			tmpBean.subType = cursor.getInt(columnIndex_FileDataBean_SubType);

			tmpBean.subFlag = cursor.getInt(columnIndex_FileDataBean_SubFileFlags);

			tmpBean.md5 = cursor.getString(columnIndex_FileDataBean_MD5);

			tmpBean.classifyid = cursor.getInt(columnIndex_FileDataBean_Classifyid);
			tmpBean.jingxuan = cursor.getInt(columnIndex_FileDataBean_JINGXUAN);
			tmpBean.accessTime = cursor.getLong(columnIndex_FileDataBean_Date);

			tmpBean.sdcard = cursor.getString(columnIndex_FileDataBean_SDCARD);

			tmpBean.source = cursor.getInt(columnIndex_FileDataBean_SOURCE);
			tmpBean.aliasName = cursor.getString(columnIndex_FileDataBean_ALIAS_NAME);
			tmpBean.subFileType = cursor.getInt(columnIndex_FileDataBean_SUB_FILE_TYPE);


			tmpBean.fileOwner = cursor.getInt(columnIndex_FileDataBean_FileOwner);
			tmpBean.priorityFlag = cursor.getInt(columnIndex_FileDataBean_PriorityFlags);
			tmpBean.imgIdentifyId = cursor.getInt(columnIndex_FileDataBean_IdentifyID);

			tmpBean.width = cursor.getInt(columnIndex_FileDataBean_ImgWidth);
			tmpBean.height = cursor.getInt(columnIndex_FileDataBean_ImgHeight);


			fileInfos.add(tmpBean);
		}


	}

	/**
	 * True when parentPath exactly equals either getMicroMsgPath or getWxPath for the cached
	 * storage root; an empty path is never a root. The comparison is plain string equality, so a
	 * trailing slash makes it false.
	 */
	public static boolean isMicroMsgRoot(String parentPath) {
		boolean isRoot = false;
		if (!TextUtils.isEmpty(parentPath)) {
			if (sdcardDir == null) {
				sdcardDir = FileUtils.getSDcardDir();
			}
			String microMsgPath = getMicroMsgPath(sdcardDir);
			if (TextUtils.equals(microMsgPath, parentPath)) {
				isRoot = true;
			} else {
				microMsgPath = getWxPath(sdcardDir);
				if (TextUtils.equals(microMsgPath, parentPath)) {
					isRoot = true;
				}
			}
		}
		return isRoot;
	}

	/**
	 * Same as isUnderSdcardPath with no hint, which also turns on the extra data-folder prefix
	 * check.
	 */
	public static boolean isUnderSdcard(String dir) {
		return isUnderSdcardPath(dir, null);
	}

	/**
	 * Tests whether dir starts with one of the resolved folder paths, with hint appended as a
	 * further path segment when given. Example: with hint "Download", dir must start with
	 * getMicroMsgPath(root) + "/Download" or getWxPath(root) + "/Download". The third prefix, the
	 * fixed data folder on the root, is tried only without a hint. All three are plain string
	 * prefix tests.
	 */
	public static boolean isUnderSdcardPath(String dir, String hint) {
		if (TextUtils.isEmpty(dir)) {
			return false;
		}

		if (sdcardDir == null) {
			sdcardDir = FileUtils.getSDcardDir();
		}
		String tencentPath = getMicroMsgPath(sdcardDir);
		if (!TextUtils.isEmpty(hint)) {
			tencentPath += File.separator + hint;
		}

		if (dir.startsWith(tencentPath)) {
			return true;
		}
		tencentPath = getWxPath(sdcardDir);
		if (!TextUtils.isEmpty(hint)) {
			tencentPath += File.separator + hint;
		}

		if (dir.startsWith(tencentPath)) {
			return true;
		}

		if (TextUtils.isEmpty(hint) && dir.startsWith(sdcardDir.getAbsolutePath() + "/Android/data/com.tencent.mm")) {
			return true;
		}
		return false;
	}

	/**
	 * Two entries: the folder from getTencentPath and the path from getQqPath, both resolved
	 * against baseDir.
	 */
	public static String[] getTencentPaths(File baseDir) {
		return new String[]{getTencentPath(baseDir), getQqPath(baseDir)};
	}

	/**
	 * Index 0 always holds getMicroMsgPath(baseDir); a second slot holding getWxPath(baseDir)
	 * exists only when includeWx is true.
	 */
	public static String[] getTencentPathList(File baseDir, boolean includeWx) {
		int length = 1;
		if (includeWx) {
			length += 1;
		}
		String[] list = new String[length];
		list[0] = getMicroMsgPath(baseDir);
		if (includeWx) {
			list[1] = getWxPath(baseDir);
		}
		return list;
	}

	public static String[] getTencentPathsWithWx(File baseDir) {
		return getTencentPathList(baseDir, true);
	}

	/**
	 * The "android" child of baseDir is matched ignoring case, the data and package segments are
	 * appended as literal text, and then the "micromsg" child is matched ignoring case. If any
	 * step fails, the fixed default path is used. Unlike getTencentPath, results are cached even
	 * when listings fail, with an empty folder name and possibly a null data path, so repeated
	 * calls skip the listings.
	 */
	public static String getWxPath(File baseDir) {
		String wxPath = wxPathCache.get(baseDir);
		if (wxPath == null) {
			String baseDirPath = baseDir.getAbsolutePath();
			String name = "";

			String dataPath = null;
			ArrayList<String> list = FileListJNI.securityFileList(baseDirPath);
			if (list != null) {
				for (String file : list) {
					if ("android".equalsIgnoreCase(file)) {
						dataPath = baseDirPath + "/" + file + "/data/com.tencent.mm";
						break;
					}
				}
			}
			if (!TextUtils.isEmpty(dataPath)) {
				list = FileListJNI.securityFileList(dataPath);
				if (list != null) {
					for (String file : list) {
						if ("micromsg".equalsIgnoreCase(file)) {
							name = file;
							wxPath = dataPath + "/" + file;
							break;
						}
					}
				}
			}

			if (TextUtils.isEmpty(wxPath)) {
				wxPath = baseDirPath + "/Android/data/com.tencent.mm/MicroMsg";


			}
			wxFolderNameCache.put(baseDir, name);
			wxPathCache.put(baseDir, wxPath);
			wxDataPathCache.put(baseDir, dataPath);


		}
		return wxPathCache.get(baseDir);
	}


	/**
	 * Same search as getWxPath, but under the other package folder and for its "tencent" child,
	 * falling back to a fixed path. The found name, or an empty string, goes into
	 * qqFolderNameCache; no data path is cached.
	 */
	public static String getQqPath(File baseDir) {

		String qqPath = qqPathCache.get(baseDir);

		if (qqPath == null) {
			String baseDirPath = baseDir.getAbsolutePath();
			String dataPath = null;
			String name = "";

			ArrayList<String> list = FileListJNI.securityFileList(baseDirPath);
			if (list != null) {
				for (String file : list) {
					if ("android".equalsIgnoreCase(file)) {
						dataPath = baseDirPath + "/" + file + "/data/com.tencent.mobileqq";
						break;
					}
				}
			}

			if (!TextUtils.isEmpty(dataPath)) {
				list = FileListJNI.securityFileList(dataPath);

				if (list != null) {
					for (String file : list) {
						if ("tencent".equalsIgnoreCase(file)) {
							qqPath = dataPath + "/" + file;
							name = file;

							break;
						}
					}
				}
			}


			if (TextUtils.isEmpty(qqPath)) {
				qqPath = baseDirPath + "/Android/data/com.tencent.mobileqq/Tencent";
			}

			qqFolderNameCache.put(baseDir, name);
			qqPathCache.put(baseDir, qqPath);


		}

		return qqPathCache.get(baseDir);
	}


	/**
	 * Resolves the "micromsg" child of the folder from getTencentPath, keeping its on-disk case.
	 * There are three outcomes. A failed listing returns the default-case path without caching it,
	 * but records the name "MicroMsg". A successful listing caches the path together with the
	 * matched name, or with an empty name when nothing matches. A missing tencent folder caches
	 * only the path, so microMsgNameCache gets no entry for that root.
	 */
	public static String getMicroMsgPath(File baseDir) {
		String path = microMsgPathCache.get(baseDir);
		if (path == null) {
			String name = "MicroMsg";
			String baseDirPath = baseDir.getAbsolutePath();
			String tencentPath = getTencentPath(baseDir);
			if (TextUtils.isEmpty(tencentPath)) {
				Logger.log("normalizeMicroPath", "error:" + baseDirPath);
				path = baseDirPath + "/tencent/MicroMsg";
				return path;
			}
			File tencentDir = new File(tencentPath);
			if (tencentDir.exists()) {
				ArrayList<String> list = FileListJNI.securityFileList(tencentDir.getAbsolutePath());
				if (list == null) {
					File microFile = new File(tencentPath, name);
					microMsgNameCache.put(baseDir, name);
					return microFile.getAbsolutePath();
				}
				String baseName = "";
				for (String file : list) {
					if (file.equalsIgnoreCase("micromsg")) {
						baseName = name = file;
						break;
					}
				}
				path = new File(tencentPath, name).getAbsolutePath();
				microMsgPathCache.put(baseDir, path);
				microMsgNameCache.put(baseDir, baseName);
			} else {
				File microFile = new File(tencentPath, name);
				path = microFile.getAbsolutePath();
				microMsgPathCache.put(baseDir, path);
			}

		}
		return microMsgPathCache.get(baseDir);
	}


	/**
	 * getWxPath is called only to fill wxDataPathCache. Index 1 is that data path, and it is null
	 * when no "android" child was found under baseDir.
	 */
	public static String[] getWxDataPaths(File baseDir) {
		String[] paths = new String[2];
		paths[0] = getMicroMsgPath(baseDir);
		getWxPath(baseDir);
		paths[1] = wxDataPathCache.get(baseDir);

		return paths;
	}

	/**
	 * A single fixed path under baseDir; nothing is checked on disk.
	 */
	public static String[] getWeixinPicturesDir(File baseDir) {
		String dir = baseDir.getAbsolutePath() + "/Pictures/WeiXin";
		return new String[]{dir};
	}

	/**
	 * Rewrites the tencent and micromsg segments of imagePath to the spelling found on disk, and
	 * returns the input for an empty path or a null root. The lookups run first, but only for
	 * roots whose name map has no entry yet, because the name maps are this method's inputs. Paths
	 * under /Android/data/ use the names from getQqPath and getWxPath; other paths use the names
	 * from getTencentPath and getMicroMsgPath. Example: "/sdcard/tencent/MicroMsg/a.jpg" with the
	 * names "Tencent" and "micromsg" becomes "/sdcard/Tencent/micromsg/a.jpg". Any other spellings
	 * leave the path unchanged.
	 */
	public static String normalizeCasePath(String imagePath, File sdcardDir) {
		if (TextUtils.isEmpty(imagePath) || sdcardDir == null) {
			return imagePath;
		}
		if (!microMsgNameCache.containsKey(sdcardDir)) {
			getMicroMsgPath(sdcardDir);
		}
		if (!wxFolderNameCache.containsKey(sdcardDir)) {
			getWxPath(sdcardDir);
		}
		if (!qqFolderNameCache.containsKey(sdcardDir)) {

			getQqPath(sdcardDir);
		}

		// folder names as actually found on disk, used to fix the letter case in the path
		String afterTencentName = "";
		String afterMcromsgName = "";
		if (isAndroidDataPath(imagePath)) {
			if (qqFolderNameCache.containsKey(sdcardDir)) {
				afterTencentName = qqFolderNameCache.get(sdcardDir);
			}
			if (wxFolderNameCache.containsKey(sdcardDir)) {
				afterMcromsgName = wxFolderNameCache.get(sdcardDir);
			}
		} else {
			if (tencentNameCache.containsKey(sdcardDir)) {
				afterTencentName = tencentNameCache.get(sdcardDir);
			}
			if (microMsgNameCache.containsKey(sdcardDir)) {
				afterMcromsgName = microMsgNameCache.get(sdcardDir);
			}
		}

		// replace changes every occurrence of the segment. When both spellings appear, only the
		// lower-case one is examined, because of the else-if.
		if (imagePath.contains("/tencent/")) {
			if ("Tencent".equals(afterTencentName)) {
				imagePath = imagePath.replace("/tencent/", "/" + afterTencentName + "/");
			}
		} else if (imagePath.contains("/Tencent/")) {
			if ("tencent".equals(afterTencentName)) {
				imagePath = imagePath.replace("/Tencent/", "/" + afterTencentName + "/");
			}

		}
		if (imagePath.contains("/MicroMsg/")) {
			if ("micromsg".equals(afterMcromsgName)) {
				imagePath = imagePath.replace("/MicroMsg/", "/" + afterMcromsgName + "/");
			}
		} else if (imagePath.contains("/micromsg/")) {
			if ("MicroMsg".equals(afterMcromsgName)) {
				imagePath = imagePath.replace("/micromsg/", "/" + afterMcromsgName + "/");
			}
		}
		return imagePath;
	}

	/**
	 * Case-sensitive substring test that matches anywhere in the path.
	 */
	private static boolean isAndroidDataPath(String dir) {
		return dir.contains("/Android/data/");
	}

	/**
	 * Null elements in the input become null entries, since toEntity returns null for them.
	 */
	public static ArrayList<FileItem> toEntityList(List<FSFileInfo> fileList) {
		ArrayList<FileItem> list = new ArrayList<>();
		for (FSFileInfo info : fileList) {
			list.add(FileInfoUtils.toEntity(info));
		}
		return list;
	}

	/**
	 * Builds one cloud-file record per item, carrying the name, the date and the local path as
	 * fileUrl. File types 5, 2, 4, 3 and 8 map to 1 through 5 in that order; every other type maps
	 * to 0.
	 */
	public static List<TFCloudFile> toCloudFiles(List<FSFileInfo> infos) {
		ArrayList<TFCloudFile> files = new ArrayList<>();
		for (FSFileInfo info : infos) {
			TFCloudFile file = new TFCloudFile();
			file.fileName = (info.fileName);
			file.modifiedDate = (info.modifiedDate);
			int type = 0;
			switch (info.fileType) {
				case 5:
					type = 1;
					break;
				case 2:
					type = 2;
					break;
				case 4:
					type = 3;
					break;
				case 3:
					type = 4;
					break;
				case 8:
					type = 5;
					break;
			}
			file.fileType = (type);
			file.fileUrl = (info.filePath);
			files.add(file);
		}
		return files;
	}

	/**
	 * Formats the current time in the default time zone with millisecond precision using the
	 * pattern below, making a new SimpleDateFormat on each call; "--" is returned if formatting
	 * throws.
	 */
	public static String currentTimeString() {
		String ts = "--";
		try {
			long date = System.currentTimeMillis();
			ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date(date));
		} catch (Exception ignored) {
		}
		return ts;
	}
}
