/*
 * Keeps the ImageFileInfo table of image records in step with the file store, and reads location
 * groupings and image lists back out of it. FileItem objects become ImageFileInfoBean rows on
 * insert, and rows come back as FSFileInfo objects. Reads run on the caller's thread. Every
 * insert, update and delete is posted to one lazily started HandlerThread, so writes run one at a
 * time in posting order. Apart from insertFile and insertFileBatch, each write method then calls
 * waitForAsyncTasks, blocking the caller until the queue, including its own task, has drained.
 */
package com.tencent.mtt.external.imagefileinfo.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.common.data.FSFileInfo;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.db.imagefile.ImageFileDbProviderFactory;
import com.tencent.mtt.browser.db.imagefile.ImageFileInfoBean;
import com.tencent.mtt.browser.db.imagefile.ImageFileInfoBeanDao;
import com.tencent.mtt.browser.db.imagefile.ImageFileInfoDaoSession;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.mtt.browser.file.store.FileLocator;
import com.tencent.mtt.common.dao.DBEnvManager;
import com.tencent.mtt.common.dao.query.Query;
import com.tencent.mtt.common.dao.query.QueryBuilder;
import com.tencent.mtt.external.imagefileinfo.model.LocationImgGroup.LocationLevel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ImageFileInfo 表中图片信息的操作类
 * 
 */
public class ImageFileDbHelper {

	/**
	 * Used by the raw SQL and by the update and delete calls, so it must name the same table the
	 * DAO writes ImageFileInfoBean rows into, or raw writes and DAO inserts would diverge.
	 */
	private static final String DB_FILE_TABLE_NAME = "ImageFileInfo";

	private final String logTag = "File.FileImageInfoDBHelper";

	/**
	 * Shared instance, created on first use by getInstance.
	 */
	private static ImageFileDbHelper instance = null;

	/**
	 * Supplies both the DAO used for inserts and queries and the raw SQLiteDatabase used for
	 * updates, deletes and grouping SQL.
	 */
	private ImageFileInfoDaoSession dbProvider = null;

	/**
	 * Package-private; other code goes through getInstance so that all writes share one instance
	 * and therefore one write thread.
	 */
	ImageFileDbHelper() {
		if (dbProvider == null){
			dbProvider = ImageFileDbProviderFactory.getProvider();
		}
	}
	
	/**
	 * Returns null instead of throwing, so every caller must check for null. A full disk is routed
	 * to DBEnvManager.onDiskFull. Other errors are reported under the given label, or dropped
	 * silently when the label is null.
	 */
	private SQLiteDatabase getDatabase(String formatFunction) {
		SQLiteDatabase db = null;
		
		try {
			db = dbProvider.getDatabase();
		} catch (SQLiteFullException fe) {
			DBEnvManager.getInstance().onDiskFull();
		} catch (Exception e) {
			if (formatFunction != null) {
				logSqlError(formatFunction, e);
			}
		}
		
		return db;
	}

	/**
	 * Builds an FSFileInfo from only the name, path, size, modify time, sdcard file id and extra
	 * fields of the row. Every other field gets a fixed default. A null bean gives null, and a
	 * null name, size or modify time becomes "" or 0.
	 */
	public static FSFileInfo toFileInfo(ImageFileInfoBean bean) {
		if (bean == null){
			return null;
		}
		
		FSFileInfo fileInfo = new FSFileInfo();
		
		try {
			fileInfo.fileId = bean.sdcardFileId;
			fileInfo.fileName = bean.fileName == null ? "" : bean.fileName;
			fileInfo.filePath = bean.filePath;
			
			fileInfo.fileSize = bean.fileSize == null ? 0 : bean.fileSize;
			fileInfo.isDir = false;
					
			fileInfo.subFileCount = 0;
			fileInfo.modifiedDate = bean.modifyTime == null ? 0 : bean.modifyTime;
					
			fileInfo.isHidden = false;
			fileInfo.mimeType = "";
			fileInfo.iconPath = "";
					
			fileInfo.description = "";
					
			// Height, width and duration are set to -1 rather than read from the bean.
			fileInfo.height = -1;
			fileInfo.width = -1;
					
			fileInfo.duration = -1;
			// This is the same fileType value that insertFile and deleteFile require, so an info
			// built here passes those filters.
			fileInfo.fileType = 2;
			fileInfo.title = "";
			fileInfo.extraFlag = bean.extraFlag;
		
			fileInfo.extraId = bean.extraId;
			fileInfo.extraInfo = bean.extraInfo;
		} catch (NullPointerException e) {
		}

		return fileInfo;
	}

	/**
	 * Copies the file fields and the sdcard root path. Together, sdcard and sdcardFileId form the
	 * key that deleteFile, updateFile and their batch versions match on. Location and LBS fields
	 * are left unset, to be filled later by updateLbsInfoBatch.
	 */
	private ImageFileInfoBean toImageFileInfoBean(String sdcard, FileItem fi) {
	    if (fi == null) {
	    	return null;
	    }
	    
	    ImageFileInfoBean bean = new ImageFileInfoBean();
		
	    bean.fileName = fi.fileName;
	    bean.filePath = fi.filePath;
	    bean.fileSize = fi.size;
	
	    bean.sdcard = sdcard;
	    bean.sdcardFileId = fi.fileId;
	    bean.dirCategory = fi.dirCategory;
	    bean.thumbnailPath = fi.thumbnailPath;
	    bean.modifyTime = fi.modifiedDate;
	    
	    return bean;
	}
	
	/**
	 * Double-checked creation: the unlocked test skips synchronization once the instance exists,
	 * and the second test inside the lock stops two threads that raced past the first test from
	 * both constructing one.
	 */
	public static ImageFileDbHelper getInstance() {
		if (instance == null){
			synchronized (ImageFileDbHelper.class) {
				if (instance == null){
					instance = new ImageFileDbHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Reports the exception's stack trace and the calling function's label as a
	 * MTT_SQLITE_EXECUTE_EXCEPTION debug stat event; nothing is rethrown.
	 */
	private void logSqlError(String functionSignature, Exception e) {
		String stack = StringUtils.getExceptionTrace(e);
		StringBuffer sb = new StringBuffer();
		sb.append(stack);
		
		 Map<String, String> map = new HashMap<String, String>();
		 map.put("func", functionSignature);
		 map.put("stack", sb.toString());
		 StatManager.getInstance().statDebugEvent("MTT_SQLITE_EXECUTE_EXCEPTION",
		 map);
	}

	
	/**
	 * 某类型的图片分组中的第一张图片
	 * @param type
	 * @param key
	 * @return
	 */
	public FSFileInfo getFirstFileInfo(LocationLevel type, String key) {
		// A limit of 1, together with the descending modify-time order in queryFileInfos, yields
		// the most recently modified image of the group, or null when the group is empty.
		ArrayList<FSFileInfo> infos = queryFileInfos(type, key, 1);
		if (infos != null && infos.size() > 0) {
			return infos.get(0);
		}
		
		return null;
	}
	
	/**
	 * 得到图片地理位置分组信息(国家:中国; 省:北京)
	 * 
	 * @param level
	 * @return
	 */
	public ArrayList<LocationImgGroup> getLocationGroups(LocationImgGroup.LocationLevel level) {
		// Runs one grouping query on the caller's thread and turns each result row into a
		// LocationImgGroup. On any exception the groups collected so far are returned, possibly
		// none.
		ArrayList<LocationImgGroup> imgGroups = new ArrayList<LocationImgGroup>();
		Cursor cursor = null;
		try {
			SQLiteDatabase database = getDatabase("getLocationImgGroups");
			if (database != null){
				StringBuilder sql = new StringBuilder();
				String columnName = "";
				
				// Picks which location column to group by. For example, CITY groups by the City
				// column, so all images from one city fall into one group.
				if (LocationLevel.COUNTRY == level) {
					columnName = ImageFileInfoBeanDao.Properties.Country.columnName;
				} else if (LocationLevel.PROVINCE == level) {
					columnName = ImageFileInfoBeanDao.Properties.Province.columnName;
				} else if (LocationLevel.CITY == level) {
					columnName = ImageFileInfoBeanDao.Properties.City.columnName;
				} else if (LocationLevel.DICSTRICT == level) {
					columnName = ImageFileInfoBeanDao.Properties.District.columnName;
				}
				
				// For CITY this builds "select group_concat(Id) as FILE_IDS, City as LOCATION,
				// COUNT(1) as IMG_COUNT from ImageFileInfo where Lbsstatus> -1 and City != ''
				// group by City", using the DAO's real column names. Two rows with ids 3 and 7 in
				// the same city give FILE_IDS "3,7" and IMG_COUNT 2.
				sql.append("select ");
				sql.append("group_concat(" + ImageFileInfoBeanDao.Properties.Id.columnName + ") as FILE_IDS, ");
				sql.append(columnName + " as LOCATION, ");
				sql.append("COUNT(1) as IMG_COUNT from ");
				sql.append(DB_FILE_TABLE_NAME);
				
				sql.append(" where ");
				// Rows with Lbsstatus -1 or lower, or with an empty value in the chosen column, do
				// not form groups.
				sql.append(ImageFileInfoBeanDao.Properties.Lbsstatus.columnName + "> -1 ");
				sql.append("and " + columnName + " != '' ");
	
				sql.append(" group by ");
				sql.append(columnName);
				
				cursor = database.rawQuery(sql.toString(), null);
				if (cursor != null && cursor.getCount() > 0) {
					// Column indexes are looked up once by their SQL aliases, not once per row.
					int nLocOffset = cursor.getColumnIndexOrThrow("LOCATION");
					int nCountOffset = cursor.getColumnIndexOrThrow("IMG_COUNT");
					
					int nFileIdsOffset = cursor.getColumnIndexOrThrow("FILE_IDS");
					while (cursor.moveToNext()) {
						String location = cursor.getString(nLocOffset);
						int imgCount = cursor.getInt(nCountOffset);
						
						String fileIdsStr = cursor.getString(nFileIdsOffset);
						
						LocationImgGroup groupInfo = new LocationImgGroup(level, location, imgCount, fileIdsStr);
						imgGroups.add(groupInfo);
					}
				}
			}
		} catch (Exception e) {
			logSqlError("getLocationImgGroups", e);
		} finally {
			// Closed in finally so the cursor is released even when reading a row throws.
			if (cursor != null) {
				cursor.close();
			}
		}

		return imgGroups;
	}

	/**
	 * 根据图片分类的key和LocationLevel的类型来查询出符合条件的FSFileInfo数据。 <br>
	 * 比如： <li>LocationLevel为CITY，key为"深圳"，则是要找到拍摄或下载到"深圳"这个城市的所有图片集合
	 * <li>LocationLevel为COUNTRY，key为"" ，这种特殊情况下需要找到那些拍摄照片没有地理位置的图片集合
	 * 
	 * @param type
	 * @param key
	 * @param limit
	 *            查询的数量，如果为负数，则查询所有.
	 * @return
	 */
	public ArrayList<FSFileInfo> queryFileInfos(LocationLevel type, String key, int limit) {
		// Matches the chosen location column against key exactly, so an empty key selects rows
		// whose column is the empty string. A level outside the four handled ones adds no filter
		// and matches every row.
		ArrayList<FSFileInfo> fileInfos = new ArrayList<FSFileInfo>();
		ImageFileInfoBeanDao dao = dbProvider.getImageFileInfoBeanDao();
        if (dao == null){
            return fileInfos;
        }
		
		QueryBuilder<ImageFileInfoBean> queryBuilder = dao.queryBuilder();
		
		if (LocationLevel.CITY == type) {
			queryBuilder.where(ImageFileInfoBeanDao.Properties.City.eq(key));
		} else if (LocationLevel.PROVINCE == type) {
			queryBuilder.where(ImageFileInfoBeanDao.Properties.Province.eq(key));
		} else if (LocationLevel.COUNTRY == type) {
			queryBuilder.where(ImageFileInfoBeanDao.Properties.Country.eq(key));
		} else if (LocationLevel.DICSTRICT == type) {
			queryBuilder.where(ImageFileInfoBeanDao.Properties.District.eq(key));
		}
		
		// Newest modify time first; getFirstFileInfo depends on this order.
		queryBuilder.orderDesc(ImageFileInfoBeanDao.Properties.Modifytime);
		
		// Any limit of 0 or below leaves the query unbounded, so 0 also returns all rows, not
		// none.
		if (limit > 0){
			queryBuilder.limit(limit);
		}
		Query<ImageFileInfoBean> beanList = queryBuilder.build();
		
		try {
			// Any failure is swallowed, and the list built so far, usually empty, is returned.
			List<ImageFileInfoBean> list = beanList.list();
			if (list != null && !list.isEmpty()) {
				for (ImageFileInfoBean bean : list) {
					fileInfos.add(toFileInfo(bean));
				}
			}
		} catch (Throwable t){
		}
		return fileInfos;
	}
	
	/**
	 * 根据图片目录分类和LBS状态来查询图片
	 * @param lbsStatus
	 * @param status
	 *            目录分类列表
	 * @return
	 */
	public List<ImageFileInfoBean> queryByCategoryAndLbsStatus(int lbsStatus, List<Integer> status) {
		// Returns rows whose Dircategory is one of the given values and whose Lbsstatus equals
		// lbsStatus; both conditions must hold. Gives null, not an empty list, when the DAO is
		// missing or the query fails.
		ImageFileInfoBeanDao dao = dbProvider.getImageFileInfoBeanDao();
        if (dao == null){
            return null;
        }
		
		QueryBuilder<ImageFileInfoBean> queryBuilder = dao.queryBuilder();
		queryBuilder.where(ImageFileInfoBeanDao.Properties.Dircategory.in(status), ImageFileInfoBeanDao.Properties.Lbsstatus.eq(lbsStatus));
		
		Query<ImageFileInfoBean> beanList = queryBuilder.build();
		try {
			return beanList.list();
		} catch (Throwable t){
		}
		return null;
	}
	

	/**
	 * 插入图片信息
	 * 
	 * @param fi
	 */
	public void insertFile(final FileItem fi) {
		// Only FileItems with a path and fileType 2 are stored; anything else returns before a
		// task is queued.
		if (fi.fileType == null || fi.filePath == null || fi.fileType != 2) {
			return;
		}

		// Queued without waiting, so the row may not be visible yet when this method returns.
		postAsyncTask(new Runnable() {
			public void run() {
				try {
					// The sdcard root path becomes part of the row key. It is "" when the path
					// lies under no known sdcard, and deletes and updates must compute it the same
					// way to hit this row.
					File sdcard = FileLocator.getInstance().getSdcardDir(fi.filePath);
					String sd = sdcard != null ? sdcard.getAbsolutePath() : "";
					ImageFileInfoBean bean = toImageFileInfoBean(sd, fi);
					
					// insertOrReplace overwrites a row that collides on the table's unique key
					// instead of failing.
					dbProvider.getImageFileInfoBeanDao().insertOrReplace(bean);
				}  catch (Exception e) {
					logSqlError("insertFile", e);
				} 
			}
		});
	}

	/**
	 * Created on the first postAsyncTask call and never stopped, so one thread serves every write
	 * of the shared instance.
	 */
	HandlerThread asyncThread = null;
	Handler asyncHandler = null;

	/**
	 * post一个异步，在异步线程中进行置顶的任务,如向数据库中写入数据信息
	 * 
	 * @param task
	 */
	void postAsyncTask(final Runnable task) {
		// Starts the thread and its Handler on first use. A task is posted only when it is
		// non-null and the thread is alive with a Looper; otherwise, or if anything throws, the
		// task is dropped without notice.
		try {
			if (asyncHandler == null) {
				asyncThread = new HandlerThread(getClass().getName()
						+ ":asyncWrite");
				asyncThread.start();
				asyncHandler = new Handler(asyncThread.getLooper());
			}

			if ((task != null) && (asyncThread != null)
					&& (asyncThread.getLooper() != null)
					&& asyncThread.isAlive()) {
				asyncHandler.post(task);
			}
		} catch (Throwable t) {

		}
	}

	/**
	 * Writes the LBS results of each bean onto its row, matched by Id, in one transaction. Blocks
	 * the caller until done.
	 */
	public void updateLbsInfoBatch(final ArrayList<ImageFileInfoBean> beans) {
		postAsyncTask(new Runnable() {
			public void run() {
				SQLiteDatabase db = getDatabase("updateImageLBSInfoBatch");
			    if (db != null) {
					try {
					    db.beginTransaction();
					    
					    // Only non-null fields are written, so a bean missing, say, road keeps the
					    // stored road value instead of clearing it.
					    for (ImageFileInfoBean imgFile : beans) {
					    	final String where = ImageFileInfoBeanDao.Properties.Id.columnName + "=?";
					    	ContentValues values = new ContentValues();
					    	
					    	if (imgFile.longitude != null){
					    		values.put(ImageFileInfoBeanDao.Properties.Longitude.columnName, imgFile.longitude);
					    	}
					    	if (imgFile.latitude != null){
					    		values.put(ImageFileInfoBeanDao.Properties.Latitude.columnName, imgFile.latitude);
					    	}
					    	if (imgFile.shootingTime != null){
					    		// Stored as epoch milliseconds taken from the Date.
					    		values.put(ImageFileInfoBeanDao.Properties.Shootingtime.columnName, imgFile.shootingTime.getTime());
					    	}
							if (imgFile.country != null){
								values.put(ImageFileInfoBeanDao.Properties.Country.columnName, imgFile.country);
							}
							if (imgFile.province != null){
								values.put(ImageFileInfoBeanDao.Properties.Province.columnName, imgFile.province);
							}
							if (imgFile.provinceCode != null){
								values.put(ImageFileInfoBeanDao.Properties.Provincecode.columnName, imgFile.provinceCode);
							}
							if (imgFile.city != null){
								values.put(ImageFileInfoBeanDao.Properties.City.columnName, imgFile.city);
							}
							if (imgFile.cityCode != null){
								values.put(ImageFileInfoBeanDao.Properties.Citycode.columnName, imgFile.cityCode);
							}
							if (imgFile.district != null){
								values.put(ImageFileInfoBeanDao.Properties.District.columnName, imgFile.district);
							}
							if (imgFile.districtCode != null){
								values.put(ImageFileInfoBeanDao.Properties.Districtcode.columnName, imgFile.districtCode);
							}
							
							if (imgFile.town != null){
								values.put(ImageFileInfoBeanDao.Properties.Town.columnName, imgFile.town);
							}
							if (imgFile.road != null){
								values.put(ImageFileInfoBeanDao.Properties.Road.columnName, imgFile.road);
							}
					    	
							// Lbsstatus is written for every bean, whatever other fields are null.
							values.put(ImageFileInfoBeanDao.Properties.Lbsstatus.columnName, imgFile.lbsStatus);
					    	
					    	// A failing row is skipped on its own, so the transaction still
					    	// commits the other rows.
					    	try {
					    		db.update(DB_FILE_TABLE_NAME, values, where,	new String[] { String.valueOf(imgFile.id) });
							} catch (Exception e) {
							}
						}
					    
					    db.setTransactionSuccessful();
					} catch (Exception e) {
						logSqlError("updateImageLBSInfoBatch", e);
					} finally {
						try {
							// The commit happens in endTransaction, so a full disk can surface
							// here and is routed to onDiskFull.
							db.endTransaction();
					    } catch (SQLiteFullException fe) {
					        DBEnvManager.getInstance().onDiskFull();
					    } catch (Exception e) {
					    }
					}
			    }
			}
		});

		waitForAsyncTasks();
	}
	
	/**
	 * Sets the same Lbsstatus on every listed id in one transaction. There is no per-row catch, so
	 * one failing update skips setTransactionSuccessful and rolls back the whole batch.
	 */
	public void updateLbsStatusBatch(final ArrayList<Integer> fileIds, final int lbsStatus) {
		postAsyncTask(new Runnable() {
			public void run() {
				SQLiteDatabase db = getDatabase("updateImageLBSStatusBatch");
			    if (db != null) {
					try {
					    db.beginTransaction();
					    
				    	for (Integer imgId : fileIds) {
					    	final String where = ImageFileInfoBeanDao.Properties.Id.columnName + " =? ";
							ContentValues cvUpdates = new ContentValues();
							cvUpdates.put(ImageFileInfoBeanDao.Properties.Lbsstatus.columnName, lbsStatus);
							db.update(DB_FILE_TABLE_NAME, cvUpdates, where, new String[] { String.valueOf(imgId) });
				    	}
					    
					    db.setTransactionSuccessful();
					} catch (Exception e) {
						logSqlError("updateImageLBSStatusBatch", e);
					} finally {
						try {
							db.endTransaction();
					    } catch (SQLiteFullException fe) {
					        DBEnvManager.getInstance().onDiskFull();
					    } catch (Exception e) {
					    }
					}
			    }
			}
		});

		waitForAsyncTasks();
	}
	
	/**
	 * Filters, converts and inserts the batch on the write thread, in one insertOrReplaceInTx
	 * transaction. Unlike the other batch methods it returns without waiting.
	 */
	public void insertFileBatch(final List<FileItem> fiList) {
		postAsyncTask(new Runnable() {
			public void run() {
				try {
					ArrayList<ImageFileInfoBean> imgfiList = new ArrayList<ImageFileInfoBean>();
			    	for (FileItem fi : fiList) {
			    		// The same path and fileType 2 filter that insertFile applies, checked per
			    		// item.
			    		if (fi.fileType == null || fi.filePath == null || fi.fileType != 2) {
							continue;
						}
					    	
						File sdcard =  FileLocator.getInstance().getSdcardDir(fi.filePath);
						String sd = sdcard != null ? sdcard.getAbsolutePath() : "";
						ImageFileInfoBean imgFile = toImageFileInfoBean(sd, fi);
						if (imgFile != null){
							imgfiList.add(imgFile);
						}	
			    	}
			    	
			    	// An empty result, for example when no item has fileType 2, skips the DAO
			    	// call.
			    	if (!imgfiList.isEmpty()){
			    		dbProvider.getImageFileInfoBeanDao().insertOrReplaceInTx(imgfiList);
			    	}
					    
				} catch (Exception e) {
					logSqlError("insertFileBatch", e);
				}
				
			}
		});
	}

	/**
	 * 阻塞当前线程，直到异步线程中之前post的任务都执行完毕
	 */
	public void waitForAsyncTasks() {
		// The caller holds the lock while posting the marker task. The marker needs the same lock
		// to notify, so it can only run once wait() has released the lock, and its notify cannot
		// be lost. Because the HandlerThread runs tasks in order, the marker runs only after every
		// earlier task.
		final byte[] lock = new byte[0];
		synchronized (lock) {
			postAsyncTask(new Runnable() {
				public void run() {
					synchronized (lock) {
						lock.notify();
					}
				}
			});
			try {
				// An interrupt ends the wait early, and the method returns without the earlier
				// tasks being guaranteed done.
				lock.wait();
			} catch (InterruptedException e) {
			}
		}
	}

	
	/**
	 * 删除一张图片
	 * 
	 * @param fi
	 */
	public void deleteFile(final FileItem fi) {
		// Requires a fileId and fileType 2. The row is found by sdcard root path plus
		// sdcardFileId, the same key that the insert stored.
		if (fi.fileId == null || fi.fileType == null || fi.fileType != 2) {
			return;
		}

		postAsyncTask(new Runnable() {
			public void run() {
				SQLiteDatabase db = getDatabase("deleteFile");
				if (db != null){
					try {
						final String where = ImageFileInfoBeanDao.Properties.Sdcard.columnName + "=? and " + ImageFileInfoBeanDao.Properties.Sdcardfileid.columnName + "=?" ;
						File sdcard = FileLocator.getInstance().getSdcardDir(fi.filePath);
						String sd = sdcard != null ? sdcard.getAbsolutePath() : "";
						// For example, a file under an sdcard root with fileId 42 deletes the row
						// where Sdcard equals that root path and Sdcardfileid equals "42".
						db.delete(DB_FILE_TABLE_NAME, where, new String[] { sd, String.valueOf(fi.fileId)});
					} catch (Exception e) {
						logSqlError("deleteFile", e);
					}
				}
			}
		});

		waitForAsyncTasks();
	}
	
	/**
	 * Writes shooting time, when present, and always Lbsstatus per bean, matched by Id in one
	 * transaction. A failing row is skipped without aborting the rest. Blocks until done.
	 */
	public void updateShootingTimeBatch(final ArrayList<ImageFileInfoBean> beans) {
		postAsyncTask(new Runnable() {
			public void run() {
				SQLiteDatabase db = getDatabase("updateImageShootingTimeBatch");
			    if (db != null) {
					try {
					    db.beginTransaction();
					    
					    for (ImageFileInfoBean imgFile : beans) {
					    	final String where = ImageFileInfoBeanDao.Properties.Id.columnName + "=?";
					    	ContentValues values = new ContentValues();
					    	
					    	if (imgFile.shootingTime != null){
					    		values.put(ImageFileInfoBeanDao.Properties.Shootingtime.columnName, imgFile.shootingTime.getTime());
					    	}
					    	
							values.put(ImageFileInfoBeanDao.Properties.Lbsstatus.columnName, imgFile.lbsStatus);
					    	
					    	try {
					    		db.update(DB_FILE_TABLE_NAME, values, where,	new String[] { String.valueOf(imgFile.id) });
							} catch (Exception e) {
							}
						}
					    
					    db.setTransactionSuccessful();
					} catch (Exception e) {
						logSqlError("updateImageShootingTimeBatch", e);
					} finally {
						try {
							db.endTransaction();
					    } catch (SQLiteFullException fe) {
					        DBEnvManager.getInstance().onDiskFull();
					    } catch (Exception e) {
					    }
					}
			    }
			}
		});

		waitForAsyncTasks();
	}


	/**
	 * 删除一堆图片
	 * 
	 * @param docs
	 */
	public void deleteFileBatch(final List<FileItem> docs) {
		// Deletes every qualifying item in one transaction, with the same fileId and fileType 2
		// filter and the same key as deleteFile. Items that fail the filter are skipped, not
		// counted as errors.
		postAsyncTask(new Runnable() {
			public void run() {
				SQLiteDatabase db = getDatabase("deleteFileBatch");
				if (db != null){
					try {
						db.beginTransaction();
						
						final String where = ImageFileInfoBeanDao.Properties.Sdcard.columnName + "=? and " + ImageFileInfoBeanDao.Properties.Sdcardfileid.columnName + "=?" ;
						
				    	for (FileItem doc : docs) {
				    		if(doc.fileId == null || doc.fileType == null || doc.fileType != 2) {
				    			continue;
				    		}
				    		File sdcard = FileLocator.getInstance().getSdcardDir(doc.filePath);
				    		String sd = sdcard != null ? sdcard.getAbsolutePath() : "";
							// A throw here leaves the loop before setTransactionSuccessful, so
							// every delete made earlier in the batch is rolled back too.
							db.delete(DB_FILE_TABLE_NAME, where, new String[] {	sd, String.valueOf(doc.fileId) });
				    	}
				    	db.setTransactionSuccessful();
					} catch (Exception e) {
						logSqlError("deleteFileBatch", e);
					} finally {
						try {
							db.endTransaction();
					    } catch (SQLiteFullException fe) {
					        DBEnvManager.getInstance().onDiskFull();
					    } catch (Exception e) {
					    }
					}
				}
			}
		});

		waitForAsyncTasks();
	}
	
	
	/**
	 * 更新一张图片
	 * 
	 * @param fi
	 */
	public void updateFile(final FileItem fi) {
		// Rewrites the file fields of the row keyed by sdcard root path and sdcardFileId. Unlike
		// updateFileBatch, it applies no fileId or fileType check, so any FileItem is attempted.
		postAsyncTask(new Runnable() {
			public void run() {
				SQLiteDatabase db = getDatabase("updateFile");
			    try {
			        if (db != null) {
			            final String where = ImageFileInfoBeanDao.Properties.Sdcard.columnName + "=? and " + ImageFileInfoBeanDao.Properties.Sdcardfileid.columnName + "=?" ;
			            
			            ContentValues values = new ContentValues();
			            values.put(ImageFileInfoBeanDao.Properties.Filename.columnName, fi.fileName);
			            values.put(ImageFileInfoBeanDao.Properties.Filepath.columnName, fi.filePath);
			            values.put(ImageFileInfoBeanDao.Properties.Filesize.columnName, fi.size);
		            	values.put(ImageFileInfoBeanDao.Properties.Thumbnail_path.columnName, fi.thumbnailPath);
		                values.put(ImageFileInfoBeanDao.Properties.Dircategory.columnName, fi.dirCategory);
			            values.put(ImageFileInfoBeanDao.Properties.Modifytime.columnName, fi.modifiedDate);
			            // The sdcard is looked up from the new filePath, so a file moved to
			            // another sdcard root no longer matches the key its row was stored under.
			            File sdcard = FileLocator.getInstance().getSdcardDir(fi.filePath);
			    		String sd = sdcard != null ? sdcard.getAbsolutePath() : "";
			            db.update(DB_FILE_TABLE_NAME, values, where, new String[] {	sd, String.valueOf(fi.fileId) });
			        }
			        
			    } catch (Exception e) {
			        logSqlError("updateFile", e);
			    }
			}
		});

		waitForAsyncTasks();
	}
	
	/**
	 * 更新一堆图片信息
	 * 
	 * @param docs
	 */
	public void updateFileBatch(final List<FileItem> docs) {
		// Applies the updateFile field set to each qualifying item inside one transaction, then
		// blocks until done.
		postAsyncTask(new Runnable() {
			public void run() {
				SQLiteDatabase db = getDatabase("updateFileBatch");
			    if (db != null) {
			    	try {
					    db.beginTransaction();
					    final String where = ImageFileInfoBeanDao.Properties.Sdcard.columnName + "=? and " + ImageFileInfoBeanDao.Properties.Sdcardfileid.columnName + "=?";
					    // One ContentValues object is reused and cleared for each item, so no
					    // values carry over from the previous file.
					    ContentValues values = new ContentValues();
					    for (FileItem fi : docs) {
					    	if(fi.fileId == null || fi.fileType == null || fi.fileType != 2) {
					    		continue;
					    	}
				            values.clear();
				            
				            values.put(ImageFileInfoBeanDao.Properties.Filename.columnName, fi.fileName);
				            values.put(ImageFileInfoBeanDao.Properties.Filepath.columnName, fi.filePath);
				            values.put(ImageFileInfoBeanDao.Properties.Filesize.columnName, fi.size);
			            	values.put(ImageFileInfoBeanDao.Properties.Thumbnail_path.columnName, fi.thumbnailPath);
			                values.put(ImageFileInfoBeanDao.Properties.Dircategory.columnName, fi.dirCategory);
				            values.put(ImageFileInfoBeanDao.Properties.Modifytime.columnName, fi.modifiedDate);
					    	
				    		File sdcard = FileLocator.getInstance().getSdcardDir(fi.filePath);
				    		String sd = sdcard != null ? sdcard.getAbsolutePath() : "";
				    		db.update(DB_FILE_TABLE_NAME, values, where, new String[] {	sd, String.valueOf(fi.fileId) });
						}
					    db.setTransactionSuccessful();
					} catch (Exception e) {
						logSqlError("updateFileBatch", e);
					} finally {
						try {
							db.endTransaction();
					    } catch (SQLiteFullException fe) {
					        DBEnvManager.getInstance().onDiskFull();
					    } catch (Exception e) {
					    }
					}
			    }
			}
		});

		waitForAsyncTasks();
	}

}
