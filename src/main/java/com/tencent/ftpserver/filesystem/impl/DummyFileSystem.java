/*
 * Presents an FTP client with a virtual tree built from three parallel resource arrays: mount
 * names, mount paths used for reads and listings, and local paths used for writes. Client paths
 * are resolved against the per-session current directory and mapped to disk paths by `toLocalPath`
 * or `toStoragePath`. Children of the "root" mount appear directly at the top level. A mount path
 * without a leading separator stands for a numbered category of `dataManager`, whose items are
 * listed and read in place of a directory. Renames, saves and deletes start background tasks given
 * the disk path with "/mnt" in front.
 */
package com.tencent.ftpserver.filesystem.impl;

import android.content.Context;
import android.os.Environment;

import com.tencent.FileManager.DataManager;
import com.tencent.FileManager.FtpTaskManagerUI;
import com.tencent.FileManager.FtpUI;
import com.tencent.FileManager.R;
import com.tencent.ftpserver.filesystem.FailedActionException;
import com.tencent.ftpserver.filesystem.FailedActionReason;
import com.tencent.ftpserver.filesystem.FileSystem;
import com.tencent.ftpserver.filesystem.ListingFile;
import com.tencent.ftpserver.session.Session;
import com.tencent.ftpserver.utils.Logger;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DummyFileSystem implements FileSystem {

	private static Logger logger = Logger.getLogger(DummyFileSystem.class);

	/**
	 * Serves both as the initial current directory and as the disk path returned when no mount
	 * matches.
	 */
	private static String rootPath = "/";
	/**
	 * Set by each constructor call, so `getInstance` returns the most recently built file system,
	 * or null before the first.
	 */
	private static DummyFileSystem instance = null;
	/**
	 * Supplies the cached categories that cache mounts list and read from.
	 */
	DataManager dataManager = DataManager.getInstance();
	protected String owner = "ftp";

	/**
	 * `permissions`, `dirFacts` and `fileFacts` are copied onto every listing this class builds.
	 */
	protected String permissions = "rwxrwxrwx";
	protected String dirFacts = "cdeflp";
	protected String fileFacts = "adfrw";

	protected String defaultPath = "/";

	/**
	 * Shared field overwritten from the session by `getCurrentDirectory`; `resolvePath` reads it,
	 * so each public method loads it before resolving a relative path.
	 */
	protected String currentDir = rootPath;

	Context context = FtpUI.getInstance().getApplicationContext();
	/**
	 * Client-visible mount names; entry i belongs with `mountPaths[i]` and `localPaths[i]`, and
	 * the name "root" is treated specially throughout.
	 */
	private String[] mountNames = context.getResources().getStringArray(
			R.array.cloud_ftpfolder);
	/**
	 * Read side of each mount (`toLocalPath`, listings); an entry without a leading separator is a
	 * cache category number, not a directory.
	 */
	private String[] mountPaths = onStorage(context.getResources().getStringArray(
			R.array.cloud_mapfolder));
	/**
	 * Write side of each mount (`toStoragePath`); the constructor creates these directories.
	 */
	private String[] localPaths = onStorage(context.getResources().getStringArray(
			R.array.cloud_localfolder));

	/**
	 * The arrays name the card as "/sdcard"; it is read as the external storage directory. A card
	 * under /mnt is named by its link at the root (/sdcard for /mnt/sdcard), as the upload tasks put
	 * "/mnt" back in front.
	 */
	private static String[] onStorage(String[] paths) {
		// Example: with storage at "/mnt/sdcard" the prefix becomes "/sdcard"; with
		// "/storage/emulated/0", "/sdcard/Music" becomes "/storage/emulated/0/Music".
		String storage = Environment.getExternalStorageDirectory().getPath();
		if (storage.startsWith("/mnt/")) {
			storage = storage.substring("/mnt".length());
		}
		for (int i = 0; i < paths.length; i++) {
			// Testing "/sdcard/" and not just "/sdcard" keeps a path like "/sdcardx" unchanged.
			// The array is rewritten in place and returned.
			if (paths[i].equals("/sdcard") || paths[i].startsWith("/sdcard/")) {
				paths[i] = storage + paths[i].substring("/sdcard".length());
			}
		}
		return paths;
	}

	/**
	 * Maps a disk path with "02" appended to the real disk path; filled while listing the root
	 * mount and consulted by both path mappers.
	 */
	private Map redirectMap;

	/*
	 * mountNames第n个匹配localPaths的第n个
	 */

	public DummyFileSystem() {
		super();

		// Null entries are skipped; missing write directories are created up front so saves into a
		// mount have a parent.
		for (String path : localPaths) {
			if (path != null) {
				File tempFile = new File(path);
				if (!tempFile.exists()) {
					tempFile.mkdirs();
				}
			}
		}

		redirectMap = new HashMap();

		instance = this;
	}

	/**
	 * The leading number of the cache path picks the category. Each item becomes a top-level entry
	 * "/" + fileName backed by its filePath, and items whose file no longer exists are dropped by
	 * `createListingFile`.
	 */
	private void addCachedListing(Set listings, String localPath) {
		int index = parseIndex(localPath);
		List files = dataManager.categories[index].items;
		for (int i = 0; i < files.size(); i++) {
			String tmpfile = (String) ((Map) files.get(i)).get("fileName");
			String tmpPath = (String) ((Map) files.get(i)).get("filePath");
			String fullPath = getFileSeparator() + tmpfile;
			ListingFile listing = createListingFile(fullPath, tmpPath);
			if (listing != null) {
				listings.add(listing);
			}
		}
	}

	/**
	 * For the "root" mount its disk children are listed at the top level; every other mount is
	 * listed as one entry under its own name.
	 */
	private void addMountListing(Set listings, String prefix, Session session) {
		// mount redirect path
		if (mountNames != null) {
			for (int i = 0; i < mountNames.length; i++) {
				String tmpName = mountNames[i];
				String tmpPath = mountPaths[i];
				// add redirected listing
				if (tmpName.equals("root")) {
					File parentFile = new File(tmpPath);
					if (parentFile.isDirectory()) {
						File[] childFiles = parentFile.listFiles();
						if (childFiles != null) {
							for (File childFile : childFiles) {
								String fullPath = getFileSeparator() + childFile.getName();
								String localPath = childFile.getAbsolutePath();
								// a child named like a mount gets a "02" suffix and its real path is remembered
								for (int j = 0; j < mountNames.length; j++) {
									// Example: with a mount named "/Music", a root child "Music"
									// is listed as "/Music02" and redirectMap maps ".../Music02"
									// to ".../Music", so later paths with the suffix reach the
									// real folder.
									if (fullPath.equals(mountNames[j])) {
										fullPath = fullPath + "02";
										redirectMap.put(localPath + "02",
												localPath);
										break;
									}
								}

								ListingFile listing = createListingFile(
										fullPath, localPath);

								if (listing != null) {
									listings.add(listing);
								}
							}
						}
					}
				} else {
					// create mount dirs
					ListingFile listing;
					// An absolute mount path yields a real entry (omitted if it does not exist);
					// any other is a cache category and gets a synthetic directory entry.
					if (tmpPath.startsWith("/") || tmpPath.startsWith("\\")) {
						// create exsiting listing
						listing = createListingFile(tmpName, tmpPath);
					} else {
						// create cache listing
						listing = createVirtualListingFile(tmpName, tmpPath);
					}
					if (listing != null) {
						listings.add(listing);
					}
				}
			}
		}
	}

	private void addDirectoryListing(Set listings, String prefix,
			String localPath) {
		// Entries are named under `prefix` exactly as the client sent it. Example: prefix "/Music"
		// and child "a.mp3" give "/Music/a.mp3". A missing path also fails `isDirectory`, so it
		// reports "Path is a file."
		File parentFile = new File(localPath);
		if (parentFile.isDirectory()) {
			File[] childFiles = parentFile.listFiles();
			if (childFiles != null) {
				for (File childFile : childFiles) {
					String fullPath = prefix + getFileSeparator() + childFile.getName();
					ListingFile listing = createListingFile(fullPath, childFile
							.getAbsolutePath());
					if (listing != null) {
						listings.add(listing);
					}
				}
			}
		} else {
			throw new FailedActionException(FailedActionReason.PATH_ERROR,
					"Path is a file.");
		}
	}

	public static DummyFileSystem getInstance() {
		return instance;
	}

	/**
	 * True only when the path starts with a non-root mount name followed by a separator. "root" is
	 * excluded so that top-level names fall through to the root mount, and a bare mount name
	 * without a separator also returns false.
	 */
	private boolean inMount(String path) {
		for (String name : mountNames) {
			if (!name.equals("root")
					&& (path.startsWith(name + "/") || path.startsWith(name + "\\"))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Reads the number before the first "/" (or "\" if there is none). Example: "3/song.mp3" gives
	 * 3, and "3" gives 3. A non-numeric prefix throws NumberFormatException.
	 */
	private int parseIndex(String localPath) {
		int index = localPath.indexOf("/");
		if (index < 0) {
			index = localPath.indexOf("\\");
		}
		if (index < 0) {
			return Integer.parseInt(localPath);
		} else {
			return Integer.parseInt(localPath.substring(0, index));
		}
	}

	/**
	 * Matches by file name only, and the first item with that name wins. Example: "3/song.mp3"
	 * searches category 3 for "song.mp3" and returns its filePath, or null when absent.
	 */
	private String findCachedPath(String localPath) {
		int index = parseIndex(localPath);
		String shortPath = "/" + localPath;
		String filename = new File(shortPath).getName();
		List files = dataManager.categories[index].items;
		for (int j = 0; j < files.size(); j++) {
			String tmpfile = (String) ((Map) files.get(j)).get("fileName");
			String tmpPath = (String) ((Map) files.get(j)).get("filePath");
			if (tmpfile.equals(filename)) {
				return tmpPath;
			}
		}
		return null;
	}

	/**
	 * Returns null when the disk file is missing, which lets callers drop vanished entries. The
	 * name comes from the client path, while the type, size (files only) and time come from disk.
	 */
	protected ListingFile createListingFile(String fullPath, String localPath) {
		File file = new File(localPath);
		if (!file.exists()) {
			return null;
		}
		File pathname = new File(fullPath);
		ListingFile listing = new ListingFileBean();
		listing.setName(fullPath.equals("/") ? "/" : pathname.getName());
		listing.setPath(fullPath);
		listing.setOwner(owner);
		listing.setDirectory(file.isDirectory());
		listing.setPermissions(permissions);
		if (file.isFile()) {
			listing.setSize(file.length());
		}
		listing.setLastModified(new Date(file.lastModified()));
		listing.setFacts(file.isDirectory() ? dirFacts : fileFacts);
		return listing;
	}

	@Override
	public String getFileSeparator() {
		return "/";
	}

	@Override
	public String getCurrentDirectory(Session session) {

		// A missing attribute makes `toString` throw; the catch then stores "/" so later calls
		// find it. This method also refreshes the shared `currentDir` used by `resolvePath`.
		try {
			currentDir = session.getAttribute("current.directory").toString();
		} catch (Exception e) {
			currentDir = rootPath;
			session.setAttribute("current.directory", currentDir);
		}
		if (currentDir == null) {
			currentDir = rootPath;
		}
		return currentDir;

	}

	@Override
	public String getParent(String path, Session session) {
		// Every path reports "/" as its parent.
		return rootPath;
	}

	@Override
	public String renamePath(String sourcePath, String targetPath, Session session) {
		// A trailing "/" on either name is rejected before any mapping.
		if (sourcePath.endsWith("/")) {
			throw new FailedActionException(FailedActionReason.INVALID_INPUT,
					"Invalid path name.");
		}

		if (targetPath.endsWith("/")) {
			throw new FailedActionException(FailedActionReason.INVALID_INPUT,
					"Invalid path name.");
		}

		currentDir = getCurrentDirectory(session);
		// At the top level, names outside the other mounts go through the "root" mount. Example:
		// "foo" becomes "root/foo", then root's local path + "/foo". This branch returns that
		// "root/..." form; the other branch returns the resolved client path.
		if ((currentDir.equals("/") || currentDir.equals("\\"))
				&& !inMount(resolvePath(sourcePath, session))) {
			sourcePath = "root" + normalizePath("/" + sourcePath);
			String localPath = toStoragePath(sourcePath);
			File sourceFile = new File(localPath);
			if (!sourceFile.exists()) {
				throw new FailedActionException(FailedActionReason.PATH_ERROR,
						"Path not found.");
			}

			targetPath = "root" + normalizePath("/" + targetPath);
			String newLocalPath = toStoragePath(targetPath);
			File targetFile = new File(newLocalPath);
			if (targetFile.exists()) {
				throw new FailedActionException(FailedActionReason.PATH_ERROR,
						"Path already exists.");
			}
			// renameTo
			sourceFile.renameTo(targetFile);

			// The background tasks receive disk paths with "/mnt" put back in front, matching the
			// form `onStorage` strips.
			final String sourceMountPath = "/mnt" + localPath;
			final String targetMountPath = "/mnt" + newLocalPath;
			new Thread(new RenamedRootPathTask(this, sourceMountPath, targetMountPath)).start();

			logger.logDebug("Path (" + localPath + ") renamed: " + newLocalPath);

		} else {

			// The non-top-level branch maps through the write-side paths (`localPaths`), so a
			// rename applies to the storage copy.
			String localPath = toStoragePath(resolvePath(sourcePath, session));
			File sourceFile = new File(localPath);
			if (!sourceFile.exists()) {
				throw new FailedActionException(FailedActionReason.PATH_ERROR,
						"Path not found.");
			}
			String newPath = resolvePath(targetPath, session);
			String newLocalPath = toStoragePath(newPath);
			File targetFile = new File(newLocalPath);
			if (targetFile.exists()) {
				throw new FailedActionException(FailedActionReason.PATH_ERROR,
						"Path already exists.");
			}
			// renameTo
			sourceFile.renameTo(targetFile);

			final String sourceMountPath = "/mnt" + localPath;
			final String targetMountPath = "/mnt" + newLocalPath;
			new Thread(new RenamedPathTask(this, sourceMountPath, targetMountPath)).start();
			// Returns the resolved client path, unlike the top-level branch, which returns the
			// "root/..." form.
			targetPath = newPath;

			logger.logDebug("Path (" + localPath + ") renamed: " + newLocalPath);
		}

		return targetPath;

	}

	@Override
	public ReadableByteChannel readFile(String filePath, long offset, Session session) {
		if (filePath.endsWith("/")) {
			throw new FailedActionException(FailedActionReason.INVALID_INPUT,
					"Invalid file name.");
		}

		currentDir = getCurrentDirectory(session);
		// Reads use the read-side mapping, so a cache mount yields a relative path such as
		// "3/song.mp3", which is then resolved to the item's real filePath.
		String localPath = toLocalPath(resolvePath(filePath, session));

		if (!localPath.startsWith("/") && !localPath.startsWith("\\")) {
			localPath = findCachedPath(localPath);
			if (localPath == null) {
				throw new FailedActionException(FailedActionReason.PATH_ERROR,
						"File not found.");
			}
		}
		File file = new File(localPath);
		if (file.exists() && file.isDirectory()) {
			throw new FailedActionException(FailedActionReason.PATH_ERROR,
					"Path is a directory.");
		}
		if (!file.exists()) {
			throw new FailedActionException(FailedActionReason.PATH_ERROR,
					"File not found.");
		}
		FileChannel channel;
		try {
			channel = new RandomAccessFile(file, "r").getChannel();
			// Positioning at `offset` lets a transfer resume partway; any failure here is reported
			// as SYSTEM_ERROR.
			channel.position(offset);
		} catch (Throwable e) {
			logger.logErrorWithThrowable("Cannot create (r) file channel", e);
			throw new FailedActionException(FailedActionReason.SYSTEM_ERROR);
		}
		// set transferred file
		session.setAttribute("transferred.file", file);
		logger.logDebug("File channel (r) mounted to: " + localPath);
		return channel;
	}

	@Override
	public WritableByteChannel saveFile(String filePath, boolean append, Session session) {
		if (filePath.endsWith("/")) {
			throw new FailedActionException(FailedActionReason.INVALID_INPUT,
					"Invalid file name.");
		}

		currentDir = getCurrentDirectory(session);
		// Writes always map through `localPaths`, never through cache categories.
		String localPath = toStoragePath(resolvePath(filePath, session));
		File file = new File(localPath);

		if (file.exists() && file.isDirectory()) {
			throw new FailedActionException(FailedActionReason.PATH_ERROR,
					"Path already exists.");
		}
		FileChannel channel;
		try {
			// Mode "rw" creates the file if it is absent. Appending seeks to the current end;
			// otherwise existing content is cut to zero length.
			channel = new RandomAccessFile(file, "rw").getChannel();
			if (append) {
				channel.position(channel.size());
			} else {
				channel.truncate(0);
			}
		} catch (Throwable e) {
			logger.logErrorWithThrowable("Cannot create (rw) file channel", e);
			throw new FailedActionException(FailedActionReason.SYSTEM_ERROR);
		}
		final String remotePath = "/mnt" + localPath;
		// The task is started when the channel is returned, before the client has sent any data.
		new Thread(new SavedFileTask(this, remotePath)).start();
		// set transferred file
		session.setAttribute("transferred.file", file);
		logger.logDebug("File channel (rw) mounted to: " + localPath);
		return channel;
	}

	/**
	 * Always a directory stamped with the current time, since a cache category has no disk entry
	 * to read.
	 */
	protected ListingFile createVirtualListingFile(String tmpName,
			String tmpPath) {
		File pathname = new File(tmpName);
		ListingFile listing = new ListingFileBean();
		listing.setName(tmpName.equals("/") ? "/" : pathname.getName());
		listing.setPath(tmpName);
		listing.setOwner(owner);
		listing.setDirectory(true);
		listing.setPermissions(permissions);
		listing.setLastModified(new Date());
		listing.setFacts(dirFacts);
		return listing;
	}

	/**
	 * The first mount whose name plus a separator prefixes the path is replaced by its local path.
	 * Example: "root/foo" with root local path "/sdcard/x" gives "/sdcard/x/foo". The local
	 * `rootPath` shadows the static field, hence the qualified fallback below.
	 */
	public String toStoragePath(String fullPath) {
		String localPath = null;
		String rootPath = null;
		String secondPath = null;
		for (int i = 0; i < mountNames.length; i++) {
			if (mountNames[i].equals("root")) {
				rootPath = localPaths[i];
			}
			if ((fullPath.startsWith(mountNames[i] + "/"))
					|| fullPath.startsWith(mountNames[i] + "\\")) {
				localPath = fullPath.replaceFirst(mountNames[i], localPaths[i]);

				if (mountNames[i].equals("root")) {

					// Applies the first matching redirect. Example: "/sdcard/x/Music02/a" with key
					// "/sdcard/x/Music02" becomes "/sdcard/x/Music/a".
					Set<String> keys = this.redirectMap.keySet();
					for (Iterator it = keys.iterator(); it.hasNext();) {
						String s = (String) it.next();
						if (localPath.startsWith(s)) {
							secondPath = localPath.replaceFirst(s,
									(String) redirectMap.get(s));
							break;
						}
					}

					if (secondPath != null) {
						localPath = secondPath;
					}
				}
				break;
			}
		}
		// A path under no mount is appended to the root mount's local path: "/foo" becomes
		// "/sdcard/x/foo". Without a root mount the result is "/".
		if (rootPath != null && localPath == null) {

			localPath = rootPath + fullPath;
			Set<String> keys = this.redirectMap.keySet();
			for (Iterator it = keys.iterator(); it.hasNext();) {
				String s = (String) it.next();
				if (localPath.startsWith(s)) {
					secondPath = localPath.replaceFirst(s,
							(String) redirectMap.get(s));
					break;
				}
			}

			if (secondPath != null) {
				localPath = secondPath;
			}
		}
		if (localPath == null) {
			localPath = DummyFileSystem.rootPath;
		}
		return localPath;
	}

	@Override
	public Set listDirectory(String prefix, Session session) {

		logger.logInfo("listDirectory:" + prefix);

		currentDir = getCurrentDirectory(session);
		String localPath = toLocalPath(resolvePath(prefix, session));
		Set listings = new HashSet();
		// for mount folder
		if (prefix.equals("/") || prefix.equals("\\") || localPath.equals("/")
				|| localPath.equals("\\")) {
			addMountListing(listings, prefix, session);
		}
		// for cached folder
		else if (!localPath.startsWith("/") && !localPath.startsWith("\\")) {
			addCachedListing(listings, localPath);
		}
		// for other folder
		else {
			addDirectoryListing(listings, prefix, localPath);
		}

		return listings;

	}

	@Override
	public ListingFile getFile(String path, Session session) {
		path = resolvePath(path, session);
		// Uses the read-side mapping; the path must exist on disk or PATH_ERROR is thrown.
		String localPath = toLocalPath(path);
		File file = new File(localPath);
		if (!file.exists()) {
			throw new FailedActionException(FailedActionReason.PATH_ERROR,
					"Path not found.");
		}
		ListingFile listing = createListingFile(path, localPath);
		return listing;
	}

	@Override
	public String changeDirectory(String path, Session session) {
		if (path == null) {
			throw new FailedActionException(FailedActionReason.PATH_ERROR,
					"Path is Null");
		}
		currentDir = getCurrentDirectory(session);
		// The stored directory always ends with "/", which `resolvePath` relies on when it
		// concatenates relative names.
		if (path.endsWith("/") || path.endsWith("\\")) {
			currentDir = resolvePath(path, session);
		} else {
			currentDir = resolvePath(path, session) + "/";
		}

		if (!currentDir.endsWith("/") && !currentDir.endsWith("\\")) {
			currentDir = currentDir + "/";
		}
		session.setAttribute("current.directory", currentDir);
		return currentDir;
	}

	@Override
	public void deletePath(String path, Session session) {
		currentDir = getCurrentDirectory(session);
		if (path.endsWith("/")) {
			throw new FailedActionException(FailedActionReason.INVALID_INPUT,
					"Invalid path.");
		}
		String fullPath = resolvePath(path, session);
		String localPath = null;
		// Except for top-level names outside other mounts, deletes map through mountPaths
		// (toLocalPath), unlike rename and create.
		if ((currentDir.equals("/") || currentDir.equals("\\")) && !inMount(fullPath)) {
			localPath = "root" + normalizePath("/" + path);
			localPath = toStoragePath(localPath);
		} else {
			localPath = toLocalPath(fullPath);
		}

		if (!localPath.startsWith("/") && !localPath.startsWith("\\")) {
			localPath = findCachedPath(localPath);
			if (localPath == null) {
				throw new FailedActionException(FailedActionReason.PATH_ERROR,
						"Path not found.");
			}
		}
		File file = new File(localPath);
		if (!file.exists()) {
			throw new FailedActionException(FailedActionReason.PATH_ERROR,
					"Path not found.");
		}
		// For files only, the background task is started and any queued task for this path is
		// removed before the delete. `File.delete` fails on a non-empty directory, which surfaces
		// as "Path not deleted."
		if (file.isFile()) {
			final String remotePath = "/mnt" + localPath;

			new Thread(new DeletedFileTask(this, remotePath)).start();
		}
		if (file.isFile() && FtpTaskManagerUI.getInstance() != null)
			FtpTaskManagerUI.getInstance().removeTask(localPath);
		if (!file.delete()) {
			throw new FailedActionException(FailedActionReason.PATH_ERROR,
					"Path not deleted.");
		}
	}

	@Override
	public String createDirectory(String dirName, Session session) {
		if (dirName.endsWith("/")) {
			throw new FailedActionException(FailedActionReason.INVALID_INPUT,
					"Invalid directory name.");
		}

		currentDir = getCurrentDirectory(session);
		String path = resolvePath(dirName, session);
		String localPath = null;

		// Same top-level rule as rename. `mkdirs` also creates missing parents, and the resolved
		// client path is returned.
		if ((currentDir.equals("/") || currentDir.equals("\\")) && !inMount(path)) {
			localPath = "root" + normalizePath("/" + dirName);
			localPath = toStoragePath(localPath);
		} else {
			localPath = toStoragePath(path);
		}
		File file = new File(localPath);
		if (file.exists() && file.isDirectory()) {
			throw new FailedActionException(FailedActionReason.PATH_ERROR,
					"Path already exists.");
		}
		file.mkdirs();
		logger.logDebug("Directory created: " + localPath);

		return path;

	}

	/**
	 * Tries "file1", "file2", ... in the directory; when all are taken the directory itself is
	 * returned.
	 */
	@Override
	public ListingFile getUniqueFile(String path, Session session) {
		currentDir = getCurrentDirectory(session);
		String dir = resolvePath(path, session);
		String prefix = dir.endsWith("/") ? dir : dir + "/";
		String localDir = toStoragePath(prefix);
		// At most 9999 names are tried.
		for (int i = 1; i < 10000; i++) {
			String name = "file" + i;
			if (!new File(localDir, name).exists()) {
				ListingFile listing = new ListingFileBean();
				listing.setName(name);
				listing.setPath(prefix + name);
				listing.setOwner(owner);
				listing.setPermissions(permissions);
				listing.setLastModified(new Date());
				listing.setFacts(fileFacts);
				return listing;
			}
		}
		ListingFile listing = new ListingFileBean();
		listing.setName(new File(dir).getName());
		listing.setPath(dir);
		listing.setDirectory(true);
		return listing;
	}

	@Override
	public String resolvePath(String path, Session session) {
		// An absolute path is kept; anything else is appended to `currentDir`, which is why
		// callers load it first. Example: "/Music/" + "../a" normalizes to "/a".
		return normalizePath((path.startsWith("/") || path.startsWith("\\")) ? path
				: currentDir + path);

	}

	/**
	 * Splits only on "/", so backslashes stay inside a part. Empty parts and "." are dropped, and
	 * ".." above the top is ignored. Example: "/a/./b/../c/" gives "/a/c/", and "" gives "/".
	 */
	private String normalizePath(String path) {
		LinkedList<String> parts = new LinkedList<String>();
		for (String part : path.split("/")) {
			if (part.length() == 0 || part.equals(".")) {
				continue;
			}
			if (part.equals("..")) {
				if (!parts.isEmpty()) {
					parts.removeLast();
				}
			} else {
				parts.add(part);
			}
		}
		if (parts.isEmpty()) {
			return "/";
		}
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			sb.append("/").append(part);
		}
		if (path.endsWith("/")) {
			sb.append("/");
		}
		return sb.toString();
	}

	/**
	 * Mirrors `toStoragePath` but maps through `mountPaths`, so the result can be a relative cache
	 * path such as "3/song.mp3" instead of a disk path.
	 */
	public String toLocalPath(String fullPath) {
		String localPath = null;
		String rootPath = null;
		String secondPath = null;
		for (int i = 0; i < mountNames.length; i++) {
			if (mountNames[i].equals("root")) {
				rootPath = mountPaths[i];
			}

			if ((fullPath.startsWith(mountNames[i] + "/"))
					|| fullPath.startsWith(mountNames[i] + "\\")) {
				localPath = fullPath.replaceFirst(mountNames[i], mountPaths[i]);
				if (mountNames[i].equals("root")) {
					Set<String> keys = this.redirectMap.keySet();
					for (Iterator it = keys.iterator(); it.hasNext();) {
						String s = (String) it.next();
						if (localPath.startsWith(s)) {
							secondPath = localPath.replaceFirst(s,
									(String) redirectMap.get(s));
							break;
						}
					}
					if (secondPath != null) {
						localPath = secondPath;
					}
				}
				break;
			}
		}
		if (rootPath != null && localPath == null) {
			localPath = rootPath + fullPath;
			Set<String> keys = this.redirectMap.keySet();
			for (Iterator it = keys.iterator(); it.hasNext();) {
				String s = (String) it.next();
				if (localPath.startsWith(s)) {
					secondPath = localPath.replaceFirst(s,
							(String) redirectMap.get(s));
					break;
				}
			}

			if (secondPath != null) {
				localPath = secondPath;
			}

		}
		if (localPath == null) {
			localPath = DummyFileSystem.rootPath;
		}
		return localPath;
	}

}
