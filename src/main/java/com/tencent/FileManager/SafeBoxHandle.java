/*
 * Manages a hidden .TXSafeBox folder on external storage and hides files by renaming them to
 * Base64 forms of their absolute paths, with newlines written as @ and slashes as #. encryptFiles
 * renames a selection bottom-up in place, then moves the top entry into the box. The restore and
 * move-out methods reverse the renames. loadFileList lists the box with decoded names and
 * remembers the folder shown, which isAtRoot and getCurrentPath report. One shared instance is
 * created lazily and makes the folder on first use.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.tencent.FileManager.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafeBoxHandle {
	private String safeBoxPath = Environment.getExternalStorageDirectory().getPath() + "/.TXSafeBox";
	private String currentPath;
	private static SafeBoxHandle instance = null;

	public SafeBoxHandle() {

		currentPath = safeBoxPath;
		File file = new File(safeBoxPath);
		if (!file.exists()) {
			file.mkdirs();
		}

	}

	public static SafeBoxHandle getInstance() {
		if (instance == null) {
			instance = new SafeBoxHandle();
		}
		return instance;
	}

	/**
	 * 对文件名加密
	 * 
	 * @param fDir
	 */
	private String encryptRecursive(String fDir) {
		// Renames depth first, so each directory's children are renamed before the directory
		// itself; renaming the parent first would change the paths of children not yet processed.
		// Returns fDir's new path, or null if it does not exist.
		File file = new File(fDir);
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (File f : files == null ? new File[0] : files) {
					if (f.isDirectory()) {
						encryptRecursive(f.getAbsolutePath());
					}
					encryptFile(f.getAbsolutePath());
				}
			}
			return encryptFile(file.getAbsolutePath());
		} else {
			return null;
		}
	}

	private String encryptFile(String absolutePath) {
		File f = new File(absolutePath);
		if (f.exists()) {
			// The whole absolute path is encoded, not just the name, so the full original path is
			// kept inside the new name.
			String newName = encodeName(absolutePath);
			String dir = absolutePath.substring(0,
					absolutePath.lastIndexOf("/"));
			final File desFile = new File(dir + "/" + newName);
			f.renameTo(desFile);
			return desFile.getAbsolutePath();
		} else {
			return null;
		}
	}

	/**
	 * 对文件名加密
	 * 
	 * @param fileName
	 */
	private String encodeName(String fileName) {
		try {
			// Base64.DEFAULT output contains line breaks, including a trailing one, and its
			// alphabet includes "/", which cannot appear in a file name. These are swapped for @
			// and #, which the Base64 alphabet never uses, so decodeName can reverse them exactly.
			StringBuilder sb = new StringBuilder(Base64.encodeToString(
					fileName.getBytes(), 0, fileName.getBytes().length,
					Base64.DEFAULT));
			boolean breakFlag = false;
			int next = 0;
			while (!breakFlag) {
				next = sb.toString().indexOf("\n");
				if (next != -1) {
					sb.replace(next, next + 1, "@");
				} else {
					breakFlag = true;
				}
			}
			breakFlag = false;
			while (!breakFlag) {
				next = sb.toString().indexOf("/");
				if (next != -1) {
					sb.replace(next, next + 1, "#");
				} else {
					breakFlag = true;
				}
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 对文件名解密
	 * 
	 * @param fileName
	 */
	private String decodeName(String fileName) {
		try {
			// Reverses encodeName's substitutions and then Base64-decodes; a name that fails
			// prints a stack trace and yields null.
			StringBuilder sb = new StringBuilder(fileName);
			boolean breakFlag = false;
			int next = 0;
			while (!breakFlag) {
				next = sb.toString().indexOf("@");
				if (next != -1) {
					sb.replace(next, next + 1, "\n");
				} else {
					breakFlag = true;
				}
			}
			breakFlag = false;
			while (!breakFlag) {
				next = sb.toString().indexOf("#");
				if (next != -1) {
					sb.replace(next, next + 1, "/");
				} else {
					breakFlag = true;
				}
			}
			return new String(Base64.decode(sb.toString(), Base64.DEFAULT));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据加密文件的绝对路径获得原文件名
	 * 
	 * @param path
	 */
	public String getFileName(String path) {
		File file = new File(path);
		if (file.exists()) {
			return decodeName(file.getName());
		}
		return null;
	}

	/**
	 * 将文件从私人空间重命名到文件系统
	 * 
	 * @param file
	 */
	public void removeFromSafeBox(Context context, File file) {
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (File f : files == null ? new File[0] : files) {
					if (f.isDirectory()) {
						removeFromSafeBox(context, f);
					} else {
						restoreFromSafeBox(context, f);
					}
				}
			}
			restoreFromSafeBox(context, file);
		}
	}

	/**
	 * 将私人空间中的文件解密文件名后移动到目标目录，并登记其中的所有文件
	 * 
	 * @param desDir
	 *            目标目录
	 * @param file
	 *            私人空间中的加密文件
	 */
	public void moveOutOfSafeBox(Context context, String desDir, File file) {
		if (file.exists()) {
			// Only the last segment of the decoded original path is kept, so the item lands
			// directly in desDir under its old name.
			String path = desDir + "/"
					+ new File(decodeName(file.getName())).getName();
			File desFile = new File(path);
			if (!desFile.exists()) {
				file.renameTo(desFile);
			}
			if (desFile.isDirectory()) {
				// Entries inside the moved directory still have encoded names and are restored in
				// place.
				File[] files = desFile.listFiles();
				for (File f : files == null ? new File[0] : files) {
					removeFromSafeBox(context, f);
				}
			}
			ArrayList<String> encryptFiles = new ArrayList<String>();
			collectFilePaths(desFile, encryptFiles);
			// Every regular file under the restored item is passed to DataManager.addFiles.
			DataManager.getInstance().addFiles(context, encryptFiles);
		}
	}

	/**
	 * Appends the absolute paths of regular files only, recursing into directories; a missing file
	 * adds nothing.
	 */
	public void collectFilePaths(File file, ArrayList<String> list) {
		if (file.exists()) {
			if (file.isFile()) {
				list.add(file.getAbsolutePath());
			} else {
				File[] files = file.listFiles();
				for (File f : files == null ? new File[0] : files) {
					collectFilePaths(f, list);
				}
			}
		}
	}

	/**
	 * 将选中的文件加密文件名后移入私人空间
	 * 
	 * @param llSelectedPaths
	 */
	public void encryptFiles(List<String> llSelectedPaths) {
		for (int i = 0; i < llSelectedPaths.size(); i++) {
			File file = new File(llSelectedPaths.get(i));
			if (file.exists()) {
				String encryptName = encryptRecursive(file.getAbsolutePath());
				File desFile = new File(encryptName);
				// The renamed top entry keeps its encoded name and moves directly under
				// safeBoxPath. If that move fails, its in-place renames are undone through
				// removeFromSafeBox with no context.
				if (!desFile.renameTo(new File(
						safeBoxPath
								+ encryptName.substring(
										encryptName.lastIndexOf("/"),
										encryptName.length())))) {
					Logger.log("move into safebox failed - "
							+ llSelectedPaths.get(i));
					removeFromSafeBox(null, desFile);
				}
			}
		}
	}

	/**
	 * 得到私人空间的文件列表
	 * 
	 * @param sideListItems
	 * @param path
	 */
	public void loadFileList(List<Map<String, Object>> sideListItems,
			String path) {
		if (path == null) {
			path = safeBoxPath;
		}
		File f = new File(path);
		if (f.exists()) {
			String fileName;
			int number = -1;
			long time;

			File[] files = f.listFiles();
			for (File file : files == null ? new File[0] : files) {
				String decodeName = decodeName(file.getName() + "\n");
				// Entries whose names do not decode are left out of the list.
				if (decodeName != null) {
					fileName = decodeName.substring(
							decodeName.lastIndexOf("/") + 1,
							decodeName.length());
					time = file.lastModified();
					// Directories report their child count as subFileNum; files report fileSize
					// from FileUtil.calculateSize instead.
					if (file.isDirectory()) {
						File[] subFiles = file.listFiles();
						number = subFiles == null ? 0 : subFiles.length;
					} else {
						number = -1;
					}

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("fileName", fileName);
					map.put("filePath", file.getAbsolutePath());
					map.put("lastModifiedTime", time);
					if (number != -1) {
						map.put("subFileNum", number);
					} else {
						map.put("fileSize",
								FileUtil.calculateSize(file.getAbsolutePath()));
					}
					sideListItems.add(map);
				}
			}
		}
		// Recorded even when the folder is missing; isAtRoot compares it with safeBoxPath.
		currentPath = path;
	}

	/**
	 * 判断目标目录下是否已存在与加密文件同名的原文件
	 * 
	 * @param fDesPath
	 * @param filePath
	 */
	public boolean existsIn(String fDesPath, String filePath) {
		File f = new File(filePath);
		if (f.exists()) {
			String originalPath = decodeName(f.getName());
			String originalName = originalPath.substring(originalPath.lastIndexOf("/") + 1,
					originalPath.length());
			File f1 = new File(fDesPath + "/" + originalName);
			if (f1.exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 在原目录中将加密文件重命名为解密后的文件名
	 * 
	 * @param file
	 */
	public void restoreFromSafeBox(Context context, File file) {
		// Renames the file within its current folder to the last segment of its decoded path,
		// deleting any existing entry with that name first.
		String originalPath = decodeName(file.getName());
		Logger.log("remove from safebox, src - " + file.getName() + ", dst - "
				+ originalPath);
		String originalName = originalPath.substring(originalPath.lastIndexOf("/") + 1,
				originalPath.length());
		String dstPath = file.getAbsolutePath().substring(0,
				file.getAbsolutePath().lastIndexOf("/"))
				+ "/" + originalName;
		File f1 = new File(dstPath);
		if (f1.exists()) {
			f1.delete();
		}
		file.renameTo(f1);
	}

	/**
	 * 判断是否是根目录的状态
	 */
	public boolean isAtRoot() {
		if (safeBoxPath.equals(currentPath)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断加密文件是否存在
	 * 
	 * @param filePath
	 */
	public boolean existsInSafeBox(String filePath) {
		// The path must match exactly the string that was encoded, since the whole path forms the
		// stored name.
		String encryptFile = encodeName(filePath);
		File file = new File(safeBoxPath + "/" + encryptFile);
		return file.exists();
	}

	public String getCurrentPath() {
		return currentPath;
	}

	public String getOriginalName(String path) {
		File file = new File(path);
		if (file.exists()) {
			return decodeName(file.getName());
		}
		return null;
	}
}
