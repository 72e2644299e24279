/*
 * Static helpers for an Android file manager. The list methods read MediaStore rows for audio,
 * images, video and an "others" table into lists of maps with fileName, filePath, lastModifiedTime
 * and fileSize keys, and add up their sizes. The static pathCache maps paths to MediaEntry ids and
 * media types. Each list method first removes the cached entries of its own type and then fills
 * them in again, while the thumbnail lookups read the cache and add to it on a miss. transferFile
 * copies or moves directory trees, posts progress codes to a Handler and stops when
 * SDCardUI.pasteCancelled is set. The remaining helpers classify files by extension, check names
 * and read storage sizes.
 */
package com.tencent.FileManager;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;

import com.tencent.FileManager.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtil {
	private static final String tag = "FileUtil";

	/**
	 * Matches any single backslash, slash, colon, asterisk, hash, question mark, double or single
	 * quote, square bracket, pipe, or angle bracket; isValidFileName rejects a name when find()
	 * hits any of them.
	 */
	private static Pattern invalidNamePattern = Pattern.compile("[\\\\\\/\\:\\*\\#\\?\\\"\\'\\[\\]\\|\\<\\>]",
			Pattern.CASE_INSENSITIVE);
	/**
	 * collectCategorizedFiles reads columns by array position, indices 0 to 4, so the order here
	 * must stay in step with it; "categoryindex" must exist on the provider or getColumnIndex
	 * returns -1.
	 */
	private static final String[] projectionColumns = new String[] { MediaStore.MediaColumns.DATA,
			MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DISPLAY_NAME, "categoryindex",
			MediaStore.MediaColumns.DATE_MODIFIED };
	/**
	 * Queried both for real data by collectCategorizedFiles and as a probe by
	 * isMediaStoreAvailable, where a null cursor counts as unavailable.
	 */
	private static final Uri externalOthersUri = Uri.parse("content://media/external/others");

	// Maps a file path to its MediaStore id and media type (0 audio, 1 image, 2 video).
	private static Map pathCache = new HashMap();
	/**
	 * Computed once at class load as the external storage directory plus "/QResourceManager", so a
	 * storage change after load is not seen.
	 */
	private static String resourceDir = new StringBuilder().append(Environment.getExternalStorageDirectory()
			.getAbsoluteFile()).append(File.separator).append("QResourceManager").toString();
	/**
	 * Only created on disk when getTmpDir is called.
	 */
	private static String tmpDir = new StringBuilder().append(resourceDir).append(File.separator).append("tmp")
			.toString();

	/**
	 * Cases 0 through 10 are the same indices that getFileCategory returns, and any other value,
	 * including its -1 for an unknown extension, takes the default; isLarge only picks between two
	 * parallel sets of resource ids.
	 */
	public static int getFileIconRes(int categoryIndex, boolean isLarge) {
		int resId;
		if (isLarge) {
			switch (categoryIndex) {
			case 0:
				resId = 0x7F020049;
				break;
			case 1:
				resId = 0x7F02004F;
				break;
			case 4:
				resId = 0x7F020047;
				break;
			case 10:
				resId = 0x7F02004D;
				break;
			case 5:
				resId = 0x7F020060;
				break;
			case 6:
				resId = 0x7F020051;
				break;
			case 9:
				resId = 0x7F020045;
				break;
			case 7:
				resId = 0x7F02005C;
				break;
			case 2:
				resId = 0x7F02005E;
				break;
			case 3:
				resId = 0x7F020053;
				break;
			case 8:
				resId = 0x7F020062;
				break;
			default:
				resId = 0x7F02004B;
				break;
			}
		} else {
			switch (categoryIndex) {
			case 0:
				resId = 0x7F02004A;
				break;
			case 1:
				resId = 0x7F020050;
				break;
			case 4:
				resId = 0x7F020048;
				break;
			case 10:
				resId = 0x7F02004E;
				break;
			case 5:
				resId = 0x7F020061;
				break;
			case 6:
				resId = 0x7F020052;
				break;
			case 9:
				resId = 0x7F020046;
				break;
			case 7:
				resId = 0x7F02005D;
				break;
			case 2:
				resId = 0x7F02005F;
				break;
			case 3:
				resId = 0x7F020054;
				break;
			case 8:
				resId = 0x7F020063;
				break;
			default:
				resId = 0x7F02004C;
				break;
			}
		}
		return resId;
	}

	/**
	 * Returns the cached media type, or -1 when absent; for example "/sdcard/a.mp3" is looked up
	 * under the key "/mnt/sdcard/a.mp3".
	 */
	public static int getCachedMediaType(String path) {
		// Cached paths are stored with the "/mnt" prefix
		if (!path.startsWith("/mnt")) {
			path = new StringBuilder().append("/mnt").append(path).toString();
		}
		// Callers treat any result other than -1 as already listed, whatever the type.
		if (pathCache.containsKey(path)) {
			MediaEntry e = (MediaEntry) pathCache.get(path);
			return e.mediaType;
		} else {
			return -1;
		}
	}

	/**
	 * Returns the cached id if present; otherwise looks the exact path up in the images table and
	 * caches a hit as type 1 under the path as given, with no "/mnt" prefixing. Yields -1 on a
	 * miss or an exception.
	 */
	public static int queryMediaId(String path, ContentResolver resolver) {
		String[] columns = { "_id", "_data" };
		Cursor cursor;
		int id;
		cursor = null;
		id = -1;
		if (pathCache.containsKey(path)) {
			MediaEntry e = (MediaEntry) pathCache.get(path);
			id = e.id;
		} else {
			try {
				Logger.log(tag, new StringBuilder("can not find path - ").append(path).toString());
				cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "_data=?",
						new String[] { path }, null);
				// A null cursor throws here and the catch absorbs it, so id stays -1 and nothing
				// is cached.
				if (cursor.moveToFirst()) {
					int idColumn = cursor.getColumnIndex("_id");
					id = cursor.getInt(idColumn);
					MediaEntry entry = new MediaEntry();
					entry.id = id;
					entry.mediaType = 1;
					pathCache.put(path, entry);
				} else {
					Logger.log(tag, String.format("can not find id - %d", new Object[] { Integer.valueOf(id) }));
				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return id;
	}

	/**
	 * Refills fileList with one map per existing audio file (including an "artist" key) and
	 * returns the sum of their sizes; returns 0 when the provider gives no cursor.
	 */
	public static long listAudioFiles(List fileList, ContentResolver resolver) {
		long totalSize = 0L;
		fileList.clear();
		// Drops only type 0 entries so this rescan rebuilds them, while image and video entries
		// survive and still block those paths below.
		Iterator iterator = pathCache.keySet().iterator();
		do {
			if (!iterator.hasNext())
				break;
			String key = (String) iterator.next();
			MediaEntry e = (MediaEntry) pathCache.get(key);
			if (e.mediaType == 0)
				iterator.remove();
		} while (true);
		String columns[] = { "_id", "_data", "_size", "_display_name", "date_modified", "artist" };
		Cursor cursor = null;
		cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		try {
			if (cursor == null) {
				Logger.log("Error", "Audio Cursor = null");
				return 0L;
			}
			if (cursor.moveToFirst()) {
				int idColumn = cursor.getColumnIndex("_id");
				int pathColumn = cursor.getColumnIndex("_data");
				int sizeColumn = cursor.getColumnIndex("_size");
				int nameColumn = cursor.getColumnIndex("_display_name");
				int artistColumn = cursor.getColumnIndex("artist");
				do {
					int id = cursor.getInt(idColumn);
					String path = cursor.getString(pathColumn);
					// In a do-while, continue jumps to the moveToNext condition, so skipped rows
					// still advance the cursor; skipped rows are neither cached, listed nor
					// counted.
					if (getCachedMediaType(path) != -1 || DataManager.getInstance().isCachePath(path))
						continue;
					long size = cursor.getLong(sizeColumn);
					String name = cursor.getString(nameColumn);
					String artist = cursor.getString(artistColumn);
					// MediaStore reports "<unknown>" when the artist is missing. That value and a
					// null artist are replaced with a display label.
					if (artist == null || artist.equals("<unknown>"))
						artist = "未知歌手";
					MediaEntry entry = new MediaEntry();
					entry.id = id;
					entry.mediaType = 0;
					// The entry is cached before the existence check, so a row whose file is gone
					// stays cached but is left out of the list and the total.
					pathCache.put(path, entry);
					Map map = new HashMap();
					File file = new File(path);
					if (file.exists()) {
						// A zero size from the provider falls back to the file length on disk, so
						// the total reflects actual bytes.
						if (size == 0L)
							size = file.length();
						totalSize += size;
						map.put("fileName", name);
						map.put("filePath", path);
						// Taken from the file itself in milliseconds, not from the provider's
						// date_modified column.
						map.put("lastModifiedTime", Long.valueOf(file.lastModified()));
						map.put("fileSize", Long.valueOf(size));
						map.put("artist", artist);
						fileList.add(map);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return totalSize;
	}

	/**
	 * Splits the "others" rows into three lists by their categoryindex value and adds sizes to
	 * DataManager category totals; returns 0 on success and -1 when there is no cursor or any row
	 * throws.
	 */
	public static long collectCategorizedFiles(List docList, List otherList, List zipList, ContentResolver resolver) {
		docList.clear();
		otherList.clear();
		zipList.clear();
		Cursor cursor = null;
		long l = 0L;
		try {
			cursor = resolver.query(externalOthersUri, projectionColumns, null, null, null);
			if (cursor == null)
				return -1L;
			if (cursor.moveToFirst()) {
				int pathColumn = cursor.getColumnIndex(projectionColumns[0]);
				int sizeColumn = cursor.getColumnIndex(projectionColumns[1]);
				int nameColumn = cursor.getColumnIndex(projectionColumns[2]);
				int categoryColumn = cursor.getColumnIndex(projectionColumns[3]);
				int modifyColumn = cursor.getColumnIndex(projectionColumns[4]);
				do {
					long size = cursor.getLong(sizeColumn);
					Map map = new HashMap();
					map.put("fileName", cursor.getString(nameColumn));
					map.put("filePath", cursor.getString(pathColumn));
					map.put("lastModifiedTime", Long.valueOf(cursor.getLong(modifyColumn)));
					map.put("fileSize", Long.valueOf(size));
					int category = cursor.getInt(categoryColumn);
					// For example 105 goes to docList, 112 to otherList, and 0 or 200 to zipList,
					// because the last branch takes every value outside 100 to 112.
					if (category >= 100 && category <= 111) {
						docList.add(map);
						// These totals are never reset here, so each call adds on top of whatever
						// the categories already hold.
						CategoryInfo info = DataManager.getInstance().categories[3];
						info.totalSize += size;
					} else if (category == 112) {
						otherList.add(map);
						CategoryInfo info = DataManager.getInstance().categories[4];
						info.totalSize += size;
					} else {
						zipList.add(map);
						CategoryInfo info = DataManager.getInstance().categories[7];
						info.totalSize += size;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// An exception mid-scan leaves the lists holding the rows read so far while the method
			// reports -1.
			l = -1L;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return l;
	}

	public static Intent createOpenFileIntent(String path, int categoryIndex) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is needed when starting the activity from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		File file = new File(path);
		if (file.exists()) {
			String fileExt = getFileExtension(file.getName());
			String mimeType = getMimeType(fileExt);
			intent.setDataAndType(Uri.fromFile(file), mimeType);
			return intent;
		} else {
			return null;
		}
	}

	/**
	 * Renders the drawable at its intrinsic size; translucent drawables get ARGB_8888 to keep
	 * alpha and opaque ones RGB_565 at half the bytes per pixel.
	 */
	static Bitmap drawableToBitmap(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap
				.createBitmap(
						w,
						h,
						drawable.getOpacity() != PixelFormat.OPAQUE ? android.graphics.Bitmap.Config.ARGB_8888
								: android.graphics.Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * A MediaStore micro thumbnail, when the id finds one, is returned at the size the provider
	 * made; otherwise the whole file is decoded and scaled so the longer side equals thumbSize.
	 * Returns null when decoding fails or anything throws.
	 */
	public static Bitmap getThumbnailBitmap(String path, int mediaId, int thumbSize, ContentResolver resolver) {
		try {
			if (mediaId != -1) {
				// OPTIONS_RECYCLE_INPUT has extractThumbnail recycle the source bitmap.
				Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, mediaId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
				if (bitmap != null) {
					return bitmap;
				}
			}
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				float width = bitmap.getWidth();
				float height = bitmap.getHeight();
				int currentWidth = 0;
				int currentHeight = 0;
				// Square images take this branch; for example 4000x3000 with thumbSize 100 gives
				// 100x75, and 3000x4000 gives 75x100.
				if (width >= height) {
					currentWidth = thumbSize;
					currentHeight = (int) ((height * (float) thumbSize) / width);
				} else {
					currentWidth = (int) ((width * (float) thumbSize) / height);
					currentHeight = thumbSize;
				}
				// extractThumbnail crops to the requested size, and because the size keeps the
				// source aspect ratio nothing is cut off; the decoded full bitmap is recycled.
				Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, currentWidth, currentHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				return thumbBitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses the APK through the hidden PackageParser class to get its ApplicationInfo, opens the
	 * APK with a new AssetManager, and builds a Resources over it with the caller's metrics and
	 * configuration so the icon id resolves inside the APK. Any reflective lookup that fails on
	 * the running platform throws and is caught, giving null.
	 */
	public static Drawable loadApkIcon(Resources res, String path) {
		try {
			long startTime = System.currentTimeMillis();
			Class pkgParserCls = Class.forName("android.content.pm.PackageParser");
			Constructor pkgParserCt = pkgParserCls.getConstructor(new Class[] { String.class });
			Object pkgParser = pkgParserCt.newInstance(new Object[] { path });
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();

			Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage",
					new Class[] { File.class, String.class, DisplayMetrics.class, Integer.TYPE });
			// Traces the milliseconds spent on the reflective setup; the timer is then restarted
			// to measure parsing and asset loading.
			Logger.trace("2", String.format("%d", new Object[] { Long.valueOf(System.currentTimeMillis() - startTime) }));
			startTime = System.currentTimeMillis();
			// Flags 0 are passed to parsePackage, and the File and path both name the same APK.
			Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, new Object[] { new File(path), path,
					metrics, Integer.valueOf(0) });
			Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
			ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkgParserPkg);
			Class as = Class.forName("android.content.res.AssetManager");
			Constructor assetMagCt = as.getConstructor((Class[]) null);
			Object assetMag = assetMagCt.newInstance((Object[]) null);
			Method assetMagPathMtd = as.getDeclaredMethod("addAssetPath", new Class[] { String.class });
			assetMagPathMtd.invoke(assetMag, new Object[] { path });
			Logger.trace("1", String.format("%d", new Object[] { Long.valueOf(System.currentTimeMillis() - startTime) }));
			Class resClass = Resources.class;
			// The constructor is found from the runtime classes of the arguments, which resolves
			// to Resources(AssetManager, DisplayMetrics, Configuration).
			Constructor resCt = resClass.getConstructor(new Class[] { assetMag.getClass(),
					res.getDisplayMetrics().getClass(), res.getConfiguration().getClass() });
			res = (Resources) resCt.newInstance(new Object[] { assetMag, res.getDisplayMetrics(),
					res.getConfiguration() });
			// An icon id of 0 means the manifest declares no icon, and the method falls through to
			// return null.
			if (info.icon != 0) {
				Drawable drawable = res.getDrawable(info.icon);
				drawable = scaleDrawable(drawable, 40, 40);
				return drawable;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Scales each axis on its own, so aspect ratio is not kept; for example a 72x48 drawable
	 * scaled to 40x40 uses factors of about 0.556 and 0.833. Passing true enables bilinear
	 * filtering.
	 */
	static Drawable scaleDrawable(Drawable drawable, int w, int h) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = drawableToBitmap(drawable);
		Matrix matrix = new Matrix();
		float scaleWidght = ((float) w) / width;
		float scaleHeight = ((float) h) / height;
		matrix.postScale(scaleWidght, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		Drawable rstdrawable = new BitmapDrawable(newbmp);
		return rstdrawable;
	}

	/**
	 * Looks up the image id the same way queryMediaId does, caching a hit as type 1. It then
	 * returns the MediaStore micro thumbnail or, failing that, a thumbnail decoded from the file.
	 * Exceptions return null, and the cursor is closed in finally on every path.
	 */
	public static Drawable getImageThumbnailDrawable(String path, int thumbSize, ContentResolver resolver) {
		String[] columns = { "_id", "_data" };
		Cursor cursor = null;
		int mediaId = -1;
		try {
			if (pathCache.containsKey(path)) {
				MediaEntry e = (MediaEntry) pathCache.get(path);
				mediaId = e.id;
			} else {
				Logger.log(tag, new StringBuilder("can not find path - ").append(path).toString());
				cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "_data=?",
						new String[] { path }, null);
				if (cursor.moveToFirst()) {
					int idColumn = cursor.getColumnIndex("_id");
					mediaId = cursor.getInt(idColumn);
					MediaEntry entry = new MediaEntry();
					entry.id = mediaId;
					entry.mediaType = 1;
					pathCache.put(path, entry);
				} else {
					Logger.log(tag, String.format("can not find id - %d", new Object[] { Integer.valueOf(mediaId) }));
				}
			}
			// On this path the thumbnail is cropped to a thumbSize square, while the file fallback
			// below keeps the aspect ratio.
			if (mediaId != -1) {
				Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, mediaId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
				if (bitmap != null) {
					Drawable thumbnailDrawable = new BitmapDrawable(ThumbnailUtils.extractThumbnail(bitmap, thumbSize,
							thumbSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
					return thumbnailDrawable;
				}
			}
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			float currentWidth = 0;
			float currentHeight = 0;
			if (width >= height) {
				currentWidth = thumbSize;
				currentHeight = (height * thumbSize) / width;
			} else {
				currentWidth = (width * thumbSize) / height;
				currentHeight = thumbSize;
			}
			if (bitmap != null) {
				Drawable thumbnailDrawable = new BitmapDrawable(ThumbnailUtils.extractThumbnail(bitmap,
						(int) currentWidth, (int) currentHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
				return thumbnailDrawable;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * Empties entries of every type, so the next list call of each kind rebuilds its own.
	 */
	public static void clearPathCache() {
		pathCache.clear();
	}

	/**
	 * transferType 1 copies a stream and any other value renames. Handler codes are 5 after
	 * progress, 6 when a stream cannot be opened and 4 on an I/O error. The shared cancel flag is
	 * checked on entry, before each file and after each chunk.
	 */
	public static void transferFile(Context context, Handler handler, String dst, String src, int transferType) {
		Message msg;
		if (!SDCardUI.pasteCancelled) {
			File file = new File(src);
			if (file.exists()) {
				if (file.isDirectory()) {
					// A directory is never copied into itself or one of its descendants, which
					// keeps the recursion from descending into the copy it is creating.
					if (!dst.equals(src) && !dst.startsWith(src + "/")) {
						// The last path segment names the new directory, so src "/sdcard/a/b" with
						// dst "/sdcard/c" creates "/sdcard/c/b" and recurses into it.
						int index = src.lastIndexOf("/");
						String dirName = src.substring(index + 1, src.length());
						StringBuilder sb = new StringBuilder();
						sb.append(dst.toString() + "/" + dirName);
						File newDir = new File(sb.toString());
						if (!newDir.exists())
							newDir.mkdir();
						File children[] = file.listFiles();
						if (children != null) {
							int j = children.length;
							for (int i = 0; i < j; i++) {
								File child = children[i];
								transferFile(context, handler, sb.toString(), child.getAbsolutePath(), transferType);
							}

						}
					}
				} else if (SDCardUI.pasteCancelled == true)
					return;
				else if (!dst.equals(src.substring(0, src.lastIndexOf("/")))) {
					File srcFile = new File(src);
					String dstPath = new StringBuilder().append(dst).append("/").append(
							src.substring(src.lastIndexOf("/") + 1, src.length())).toString();
					File dstFile = new File(dstPath);
					// An existing destination of the same name is deleted first, so the copy or
					// rename replaces it.
					if (dstFile.exists())
						deleteRecursively(context, (ArrayList) null, dstPath);
					if (transferType == 1) {
						FileInputStream in = null;
						FileOutputStream out = null;
						try {
							in = new FileInputStream(srcFile);
							out = new FileOutputStream(dstFile);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							msg = new Message();
							msg.what = 6;
							handler.sendMessage(msg);
							return;
						}
						// One progress message is sent per chunk read into this 1 MiB buffer, so a
						// 3.5 MiB file produces at least four messages.
						byte buf[] = new byte[0x100000];

						int len;
						try {
							while ((len = in.read(buf)) != -1) {
								out.write(buf, 0, len);
								// progress is a running byte count shared with SDCardUI across
								// every file in the paste.
								SDCardUI.progress += len;
								msg = new Message();
								msg.what = 5;
								handler.sendMessage(msg);
								if (SDCardUI.pasteCancelled) {
									// A cancel during the copy removes the partly written
									// destination file.
									deleteRecursively(context, (ArrayList) null, dstPath);
									return;
								}
							}
							in.close();
							out.flush();
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
							msg = new Message();
							msg.what = 4;
							handler.sendMessage(msg);
							return;
						}
						// DataManager is told about the copy only after every byte has been
						// written and both streams have been closed.
						DataManager.getInstance().addFile(context, src, dstPath);
					} else {
						// In move mode a failed renameTo stops the paste as a cancel does, so the
						// source is kept. Progress is read from srcFile after the rename, and the
						// source path is then deleted.
						if (!srcFile.renameTo(dstFile)) {
							SDCardUI.pasteCancelled = true;
							return;
						}
						SDCardUI.progress = (int) (SDCardUI.progress + srcFile.length());
						msg = new Message();
						msg.what = 5;
						handler.sendMessage(msg);
						deleteRecursively(context, (ArrayList) null, src);
						DataManager.getInstance().moveFile(context, src, dstPath);
					}
				}
			}
		}
	}

	/**
	 * For each file under newPath, rebuilds its old path by swapping the newPath prefix for
	 * oldPath, so with oldPath "/sdcard/a" and newPath "/sdcard/b", "/sdcard/b/x/y.jpg" maps back
	 * to "/sdcard/a/x/y.jpg". newPath must match the prefix that getAbsolutePath gives its
	 * children, or the swap misaligns.
	 */
	public static void updateMediaPaths(Context context, String oldPath, String newPath) {
		File file = new File(newPath);
		if (file.exists()) {
			File children[] = file.listFiles();
			if (children != null) {
				int j = children.length;
				for (int i = 0; i < j; i++) {
					File child = children[i];
					StringBuilder sb = new StringBuilder();
					sb.append(child.getAbsolutePath());
					sb.delete(0, newPath.length());
					sb.insert(0, oldPath);
					if (child.isFile())
						DataManager.getInstance().moveFileToDir(context, sb.toString(), child.getAbsolutePath());
					else
						updateMediaPaths(context, sb.toString(), child.getAbsolutePath());
				}

			}
		}
	}

	/**
	 * Deletes depth-first so each directory is empty before File.delete, which refuses non-empty
	 * directories. Every path actually removed is added to inList when it is non-null, so a child
	 * that will not delete keeps its parent, and that parent is not recorded.
	 */
	public static void deleteRecursively(Context context, ArrayList inList, String path) {
		File file = new File(path);
		if (file.exists())
			if (file.isDirectory()) {
				File children[] = file.listFiles();
				if (children != null) {
					int j = children.length;
					for (int i = 0; i < j; i++) {
						File child = children[i];
						if (child.isDirectory())
							deleteRecursively(context, inList, child.getAbsolutePath());
						else if (child.delete() && inList != null)
							inList.add(child.getAbsolutePath());
					}

				}
				if (file.delete() && inList != null)
					inList.add(file.getAbsolutePath());
			} else if (file.isFile() && file.delete() && inList != null)
				inList.add(file.getAbsolutePath());
	}

	public static void shareFiles(ArrayList files, Context context) {
		try {
			if (files.size() > 0) {
				Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
				ArrayList imageUris = new ArrayList();
				for (int i = 0; i < files.size(); i++) {
					File file = new File((String) files.get(i));
					Uri uri = Uri.fromFile(file);
					imageUris.add(uri);
				}

				intent.putExtra("android.intent.extra.STREAM", imageUris);
				intent.setType("*/*");
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Probes the "others" URI: true when a cursor comes back and false on null or any exception,
	 * and the probe cursor is always closed.
	 */
	public static boolean isMediaStoreAvailable(ContentResolver contentResolver) {
		Cursor cursor = null;
		boolean available;
		try {
			cursor = contentResolver.query(externalOthersUri, projectionColumns, null, null, null);
			if (cursor != null) {
				available = true;
			} else {
				available = false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		return available;
	}

	/**
	 * Returns mkdir's result, so it is false when the parent is missing or not a directory, the
	 * child already exists, or creation fails; parents are not created, so dirName with a slash
	 * needs its intermediate directories.
	 */
	public static boolean createSubDirectory(String parentPath, String dirName) {
		boolean newDirExtst = false;
		File fpath = new File(parentPath);
		if ((fpath.exists()) && (fpath.isDirectory())) {
			String newDirPath = new StringBuilder().append(parentPath).append("/").append(dirName).toString();
			File newDirectory = new File(newDirPath);
			newDirExtst = newDirectory.mkdir();
		}
		return newDirExtst;
	}

	/**
	 * Whole-string comparison ignoring case, not a substring test; ".MP3" matches ".mp3" but
	 * ".mp3x" does not.
	 */
	public static boolean containsIgnoreCase(String str, String searchStrs[]) {
		boolean contains = false;
		for (int i = 0; i < searchStrs.length; i++) {
			if (str.equalsIgnoreCase(searchStrs[i])) {
				contains = true;
				break;
			}
		}

		return contains;
	}

	/**
	 * Available blocks times block size, read into long variables before multiplying so that, for
	 * example, 4096 times 1,000,000 blocks gives 4,096,000,000 without int overflow; returns 0
	 * unless storage is mounted.
	 */
	public static long getAvailableStorageSize() {
		long size = 0L;
		if ("mounted".equals(Environment.getExternalStorageState())) {
			File root = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(root.getPath());
			long blocksize = statfs.getBlockSize();
			long nblocks = statfs.getBlockCount();
			long freeblocks = statfs.getAvailableBlocks();
			size = blocksize * freeblocks;
		}
		return size;
	}

	/**
	 * Same flow as listAudioFiles for type 1 entries, except that rows are skipped only when
	 * already cached, with no isCachePath test.
	 */
	public static long listImageFiles(List fileList, ContentResolver resolver) {
		long totalSize = 0L;
		fileList.clear();
		Iterator iterator = pathCache.keySet().iterator();
		do {
			if (!iterator.hasNext())
				break;
			String key = (String) iterator.next();
			MediaEntry e = (MediaEntry) pathCache.get(key);
			if (e.mediaType == 1)
				iterator.remove();
		} while (true);
		String columns[] = { "_id", "_data", "_size", "_display_name", "date_modified" };
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
			if (cursor == null)
				return 0L;
			if (cursor.moveToFirst()) {
				int pathColumn = cursor.getColumnIndex("_data");
				int idColumn = cursor.getColumnIndex("_id");
				int sizeColumn = cursor.getColumnIndex("_size");
				int nameColumn = cursor.getColumnIndex("_display_name");
				do {
					int id = cursor.getInt(idColumn);
					String path = cursor.getString(pathColumn);
					if (getCachedMediaType(path) != -1)
						continue;
					long size = cursor.getLong(sizeColumn);
					String name = cursor.getString(nameColumn);
					MediaEntry entry = new MediaEntry();
					entry.id = id;
					entry.mediaType = 1;
					pathCache.put(path, entry);
					Map map = new HashMap();
					File file = new File(path);
					if (file.exists()) {
						if (size == 0L)
							size = file.length();
						totalSize += size;
						map.put("fileName", name);
						map.put("filePath", path);
						map.put("lastModifiedTime", Long.valueOf(file.lastModified()));
						map.put("fileSize", Long.valueOf(size));
						fileList.add(map);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return totalSize;
	}

	/**
	 * Video counterpart of getImageThumbnailDrawable. It caches the id as media type 2 and falls
	 * back to ThumbnailUtils.createVideoThumbnail with MICRO_KIND.
	 */
	public static Drawable getVideoThumbnailDrawable(String path, int thumbSize, ContentResolver resolver) {
		String columns[] = { "_id", "_data" };
		Cursor cursor = null;
		int videoId = -1;
		long id = -1L;
		Bitmap bitmap;
		float width;
		float height;
		float currentWidth;
		float currentHeight;
		try {
			if (pathCache.containsKey(path)) {
				MediaEntry e = (MediaEntry) pathCache.get(path);
				videoId = e.id;
			} else {
				cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, "_data=?",
						new String[] { path }, null);
				// A null cursor throws here and the catch returns null without trying the frame
				// fallback.
				if (cursor.moveToFirst()) {
					int idColumn = cursor.getColumnIndex("_id");
					videoId = cursor.getInt(idColumn);
					MediaEntry entry = new MediaEntry();
					entry.id = videoId;
					entry.mediaType = 2;
					pathCache.put(path, entry);
				}
			}
			if (videoId != -1) {
				id = videoId;
				// The int id is widened because the video thumbnail call takes a long id.
				bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
				if (bitmap != null) {
					Drawable thumbnailDrawable = new BitmapDrawable(ThumbnailUtils.extractThumbnail(bitmap, thumbSize,
							thumbSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
					return thumbnailDrawable;
				}
			}
			// The fallback decodes a frame from the file itself; a null result makes getWidth
			// throw, and the catch turns that into a null return.
			bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			currentWidth = 0;
			currentHeight = 0;
			if (width >= height) {
				currentWidth = thumbSize;
				currentHeight = (height * thumbSize) / width;
			} else {
				currentWidth = (width * thumbSize) / height;
				currentHeight = thumbSize;
			}
			Drawable thumbnailDrawable = new BitmapDrawable(ThumbnailUtils.extractThumbnail(bitmap, (int) currentWidth,
					(int) currentHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
			return thumbnailDrawable;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * Caches the path with id 0 and type 0, so getCachedMediaType reports 0 instead of -1 and the
	 * list scans skip the path. The next listAudioFiles call purges the entry along with the other
	 * type 0 entries.
	 */
	public static void cacheEmptyEntry(String path) {
		MediaEntry entry = new MediaEntry();
		entry.id = 0;
		entry.mediaType = 0;
		pathCache.put(path, entry);
	}

	/**
	 * The destination comes first in the parameter list; returns false when the source is missing
	 * or renameTo fails, for example across filesystems.
	 */
	public static boolean renameFile(String dstPath, String srcPath) {
		File srcFile = new File(srcPath);
		File dstFile = new File(dstPath);
		if (srcFile.exists())
			return srcFile.renameTo(dstFile);
		else
			return false;
	}

	/**
	 * Block count times block size of external storage, computed in long; unlike
	 * getAvailableStorageSize there is no mounted check.
	 */
	public static long getTotalStorageSize() {
		File root = Environment.getExternalStorageDirectory();
		StatFs statfs = new StatFs(root.getPath());
		long blocksize = statfs.getBlockSize();
		long nblocks = statfs.getBlockCount();
		long size = blocksize * nblocks;
		return size;
	}

	/**
	 * Same flow as listAudioFiles for type 2 entries, adding a "duration" key read as a long from
	 * the provider's duration column.
	 */
	public static long listVideoFiles(List fileList, ContentResolver resolver) {
		long totalSize = 0L;
		fileList.clear();
		Iterator iterator = pathCache.keySet().iterator();
		do {
			if (!iterator.hasNext())
				break;
			String key = (String) iterator.next();
			MediaEntry e = (MediaEntry) pathCache.get(key);
			if (e.mediaType == 2)
				iterator.remove();
		} while (true);
		String columns[] = { "_id", "_data", "_size", "_display_name", "date_modified", "duration" };
		Cursor cursor = null;
		cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		try {
			if (cursor == null)
				return 0L;
			if (cursor.moveToFirst()) {
				int pathColumn = cursor.getColumnIndex("_data");
				int idColumn = cursor.getColumnIndex("_id");
				int sizeColumn = cursor.getColumnIndex("_size");
				int nameColumn = cursor.getColumnIndex("_display_name");
				int duration = cursor.getColumnIndex("duration");
				do {
					int id = cursor.getInt(idColumn);
					String path = cursor.getString(pathColumn);
					if (getCachedMediaType(path) != -1 || DataManager.getInstance().isCachePath(path))
						continue;
					long size = cursor.getLong(sizeColumn);
					String name = cursor.getString(nameColumn);
					long vduration = cursor.getLong(duration);
					MediaEntry entry = new MediaEntry();
					entry.id = id;
					entry.mediaType = 2;
					pathCache.put(path, entry);
					Map map = new HashMap();
					File file = new File(path);
					if (file.exists()) {
						if (size == 0L)
							size = file.length();
						totalSize += size;
						map.put("fileName", name);
						map.put("filePath", path);
						map.put("lastModifiedTime", Long.valueOf(file.lastModified()));
						map.put("fileSize", Long.valueOf(size));
						map.put("duration", Long.valueOf(vduration));
						fileList.add(map);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return totalSize;
	}

	/**
	 * Exact key removal with no "/mnt" prefixing, so it only removes the path in the form it was
	 * cached.
	 */
	public static void removeCachedPath(String path) {
		if (pathCache.containsKey(path))
			pathCache.remove(path);
	}

	/**
	 * Sums file lengths through the whole tree; a missing path gives 0, and a directory whose
	 * listFiles returns null adds nothing.
	 */
	public static long calculateSize(String path) {
		long size = 0L;
		File file = new File(path);
		if (file.exists())
			if (file.isDirectory()) {
				File children[] = file.listFiles();
				if (children != null) {
					int j = children.length;
					for (int i = 0; i < j; i++) {
						File child = children[i];
						size += calculateSize(child.getAbsolutePath());
					}

				}
			} else {
				size += file.length();
			}
		return size;
	}

	/**
	 * Creates the directory and any missing parents on demand, and returns the path even if mkdirs
	 * fails.
	 */
	public static String getTmpDir() {
		File file = new File(tmpDir);
		if (!file.exists())
			file.mkdirs();
		return tmpDir;
	}

	/**
	 * Returns the index of the first extension group holding the file's extension: 0 audio, 1
	 * image, 2 video, 3 text, 4 word, 5 excel, 6 ppt, 7 umd, 8 archive, 9 apk, 10 pdf, or -1. For
	 * example "/sdcard/Song.MP3" gives ".MP3" and then 0, and "x.tar.gz" gives ".gz" and then -1.
	 */
	public static int getFileCategory(String path) {
		String audioExts[] = new String[] { ".mp2", ".mp3", ".m4a", ".ogg", ".wav", ".wma", ".m3u", ".aiff", ".aac",
				".amr", ".awb", ".oga", ".mka", ".mid", ".midi", ".xmf", ".rtttl", ".smf", ".imy", ".rtx", ".ota" };
		String imgExts[] = new String[] { ".jpg", ".jpeg", ".bmp", ".png", ".gif", ".ico", ".tif", ".tiff", ".wbmp" };
		String vidExts[] = new String[] { ".avi", ".asf", ".mov", ".mpeg", ".mpg", ".wmv", ".m4v", ".mp4", ".3gp",
				".3gpp", ".3g2", ".3gpp2", ".mkv", ".webm", ".ts", ".asf" };
		String docTxtExts[] = new String[] { ".txt", ".epub" };
		String docWordExts[] = new String[] { ".doc", ".docx" };
		String docExcelExts[] = new String[] { ".xls", ".xlsx" };
		String docPPTExts[] = new String[] { ".ppt", ".pptx" };
		String docUMDExts[] = new String[] { ".umd" };
		String zipExts[] = new String[] { ".rar", ".zip" };
		String apkExts[] = new String[] { ".apk" };
		String pdfExts[] = new String[] { ".pdf" };
		String extArrays[][] = { audioExts, imgExts, vidExts, docTxtExts, docWordExts, docExcelExts, docPPTExts,
				docUMDExts, zipExts, apkExts, pdfExts };
		// The regex matches from the last dot to the end and may span slashes, so
		// "/sdcard/my.dir/file" yields ".dir/file", which matches no group and gives -1.
		Pattern pattern = Pattern.compile("\\.[^\\.]+$");
		Matcher matcher = pattern.matcher(path);
		String ext = "";
		int catIndex = -1;
		if (matcher.find()) {
			ext = matcher.group(0);
			// The bound 11 equals the number of arrays in extArrays and must change with it.
			for (int i = 0; i < 11; i++) {
				if (containsIgnoreCase(ext, extArrays[i])) {
					catIndex = i;
					break;
				}
			}

		}
		return catIndex;
	}

	/**
	 * Lower-cased text after the last dot, without the dot; "Report.PDF" gives "pdf", while null,
	 * no dot or a trailing dot as in "a." give "".
	 */
	public static String getFileExtension(String path) {
		if ((path != null) && (path.length() > 0)) {
			int i = path.lastIndexOf(".");
			if ((i > -1) && (i < (path.length() - 1))) {
				return path.substring(i + 1).toLowerCase();
			}
		}
		return "";
	}

	public static String getMimeType(String extension) {
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if (mimeType == null) {
			mimeType = "*/*";
		}
		return mimeType;
	}

	public static final long getTotalSpace(String path) {
		StatFs stat = new StatFs(path);
		// The int block size is cast to long before multiplying, so large volumes do not overflow
		// int.
		return (long) stat.getBlockSize() * stat.getBlockCount();
	}

	public static boolean isZipFile(String path) {
		return "zip".equalsIgnoreCase(getFileExtension(path));
	}

	public static boolean isRarFile(String path) {
		return "rar".equalsIgnoreCase(getFileExtension(path));
	}

	/**
	 * True for either extension that isZipFile and isRarFile test separately.
	 */
	public static boolean isCompressedFile(String path) {
		String ext = getFileExtension(path);
		return ("zip".equalsIgnoreCase(ext)) || ("rar".equalsIgnoreCase(ext));
	}

	public static boolean isValidFileName(String name) {
		Matcher mat = invalidNamePattern.matcher(name);
		return !mat.find();
	}
}
