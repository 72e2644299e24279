/*
 * Reads and writes a SQLite table named file_information, reached through the session that
 * FileDaoRegistry returns for dbName. Each row holds a file's id, path, name, type, parent id,
 * modification date, size and flags. Queries run on the calling thread, either through the DAO's
 * query builder or through raw SQL. They return FileItem or FileInfoItem objects, and most
 * failures are caught and become empty lists, null or 0. Public write methods post Runnables to
 * one lazily started HandlerThread, so those writes run one at a time in posting order. Building
 * the store posts a task that ensures a root row with id 0 exists and then sets the flag that
 * isReady reports.
 */
package com.tencent.ipai.browser.file.filestore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.common.utils.StringUtils;
import com.tencent.ipai.browser.db.file.FileDaoRegistry;
import com.tencent.mtt.browser.db.file.FileDataBean;
import com.tencent.mtt.browser.file.store.FileInfoItem;
import com.tencent.mtt.browser.file.store.FileItem;
import com.tencent.ipai.browser.db.file.FileDataBeanDao;
import com.tencent.mtt.common.dao.query.Query;
import com.tencent.mtt.common.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileInfoStore {
   /**
    * Written by the root-entry task on the worker thread and read by isReady from any thread;
    * volatile makes that write visible without locking. Nothing here sets it back to false.
    */
   volatile boolean ready = false;
   /**
    * Single background thread for posted writes; the first postTask call creates it, and release
    * clears it, after which the next postTask starts a new one.
    */
   HandlerThread workerThread = null;
   /**
    * Handler bound to the worker's looper; postTask treats a null value as the signal to create
    * the thread.
    */
   Handler handler = null;
   /**
    * Key passed to FileDaoRegistry.getSession on every call, so the store works on whichever
    * database this name selects.
    */
   public String dbName;

   /**
    * Posts the root-entry check, which also starts the worker thread; the constructor returns
    * before that check runs, so isReady can still be false right after construction.
    */
   public FileInfoStore(String dbName) {
      this.dbName = dbName;
      this.ensureRootEntry();
   }

   /**
    * Copies id, path, modification date and parent id from each remaining row into new FileItems
    * appended to items. The cursor must carry those four columns, or getColumnIndexOrThrow throws.
    * Every item gets type 9 whatever the row stores, and a null or empty cursor leaves items
    * unchanged.
    */
   private void fillFromCursor(Cursor cursor, List<FileItem> items) {
      if (cursor != null && cursor.getCount() > 0) {
         int fid = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.FILE_ID.columnName);
         int fpath = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.FILE_PATH.columnName);
         int fmodf = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.MODIFIED_DATE.columnName);
         int pid = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.PARENT_ID.columnName);

         // Starts from the cursor's current position, which for a fresh query is before the first
         // row, so every row is read.
         while(cursor.moveToNext()) {
            FileItem item = new FileItem();
            item.fileId = cursor.getInt(fid);
            item.filePath = cursor.getString(fpath);
            item.modifiedDate = cursor.getLong(fmodf);
            item.parentId = cursor.getInt(pid);
            item.fileType = (byte) 9;
            items.add(item);
         }
      }
   }

   /**
    * Returns the number of rows whose FILE_TYPE matches, or 0 when the database is missing, no
    * result row comes back or anything throws.
    */
   public int countByType(byte type) {
      Cursor cursor = null;
      SQLiteDatabase database = FileDaoRegistry.getSession(this.dbName).getDatabase();
      if (database != null) {
         // The cast writes the byte as a decimal number inside quotes: type 3 gives FILE_TYPE='3',
         // and a negative byte gives a negative number.
         String where = FileDataBeanDao.Properties.FILE_TYPE.columnName + "='" + (int) type + "'";
         // type 8 also counts entries stored with type 0
         if (type == 8) {
            where = FileDataBeanDao.Properties.FILE_TYPE.columnName + "='" + (int) type + "' or "
                    + FileDataBeanDao.Properties.FILE_TYPE.columnName + "='0'";
         }

         // COUNT is aliased FILE_COUNT so the result can be looked up by name below. An aggregate
         // with no group by returns exactly one row, so a type with no matching rows reads back as
         // 0 rather than as a missing row.
         StringBuilder sql = new StringBuilder();
         sql.append("select ");
         sql.append("COUNT(");
         sql.append(FileDataBeanDao.Properties.FILE_TYPE.columnName);
         sql.append(") as FILE_COUNT from ");
         sql.append("file_information");
         sql.append(" where ");
         sql.append(where);
         sql.append(";");
         try {
            cursor = database.rawQuery(sql.toString(), null);
            if (cursor != null && cursor.moveToFirst()) {
               int col = cursor.getColumnIndexOrThrow("FILE_COUNT");
               return cursor.getInt(col);
            }
            return 0;
         } catch (Exception e) {
            return 0;
         } finally {
            // The finally closes the cursor on every path, including the returns inside the try.
            if (cursor != null) {
               cursor.close();
            }
         }
      }

      return 0;
   }

   /**
    * Wraps the first row whose FILE_PATH equals path exactly in a FileItem. Returns null when
    * nothing matches, the DAO is missing or both query attempts throw. The query has no ordering,
    * so with duplicate paths the row returned is not fixed.
    */
   public FileItem findByPath(String path) {
      FileItem ans = null;
      FileDataBeanDao dao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
      if (dao != null) {
         Query<FileDataBean> q = dao.queryBuilder()
                 .where(FileDataBeanDao.Properties.FILE_PATH.eq(path))
                 .build();
         List<FileDataBean> dataBeans;
         try {
            dataBeans = q.list();
         } catch (Exception e) {
            // one retry before giving up
            try {
               // Runs the same built query object a second time; a second failure sets dataBeans
               // to null, so the method returns null.
               dataBeans = q.list();
            } catch (Exception ignore) {
               dataBeans = null;
            }
         }

         if (dataBeans != null && dataBeans.size() > 0) {
            ans = new FileItem(dataBeans.get(0));
         }
      }

      return ans;
   }

   /**
    * Returns rows newest first by MODIFIED_DATE, at most limit of them, filtered by type1 as
    * follows. 12 selects every type except 9, 8 selects types 8 and 0, and 10 applies no type
    * filter. Any other value selects type1 or type2, and only that last case reads type2. Example:
    * (3, 4, 20) gives the 20 most recent rows of type 3 or 4.
    */
   public ArrayList<FileItem> queryByTypes(byte type1, byte type2, int limit) {
      ArrayList<FileItem> res = new ArrayList<>();
      FileDataBeanDao dao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
      if (dao != null) {
         QueryBuilder<FileDataBean> builder = dao.queryBuilder();
         if (type1 == 12) {
            builder.where(FileDataBeanDao.Properties.FILE_TYPE.notEq((byte) 9));
         } else if (type1 == 8) {
            builder.whereOr(FileDataBeanDao.Properties.FILE_TYPE.eq(type1), FileDataBeanDao.Properties.FILE_TYPE.eq((byte) 0));
         } else if (type1 != 10) {
            builder.where(builder.or(FileDataBeanDao.Properties.FILE_TYPE.eq(type1), FileDataBeanDao.Properties.FILE_TYPE.eq(type2)));
         }

         // Ordering comes before the limit, so the limit keeps the most recently modified rows.
         builder.orderDesc(FileDataBeanDao.Properties.MODIFIED_DATE);
         builder.limit(limit);
         Query<FileDataBean> query = builder.build();
         // An error while listing or wrapping stops the loop, and the method returns whatever was
         // added, usually an empty list.
         try {
            List<FileDataBean> info = query.list();
            if (info != null) {
               if (info.size() > 0) {
                  Iterator<FileDataBean> iterator = info.iterator();

                  while(iterator.hasNext()) {
                     res.add(new FileItem(iterator.next()));
                  }
               }
            }
         } catch (Throwable e) {
         }
      }

      return res;
   }

   /**
    * Returns one FileItem for each folder row that directly contains matching files. A child
    * matches if its type equals type1, or if it equals type2 and its upper-cased path ends with
    * UPATH. Each item carries the folder's own id, name, path, date and parent, plus the count of
    * matching children, the sum of their SIZE values and one child path as a thumbnail.
    */
   public ArrayList<FileItem> queryFoldersByPath(byte type1, byte type2, String UPATH) {
      ArrayList<FileItem> res = new ArrayList<>();
      SQLiteDatabase database = FileDaoRegistry.getSession(this.dbName).getDatabase();

      if (database != null) {
         Cursor cursor = null;
         // The outer query pairs every file_information row with every group and keeps only pairs
         // where the row's FILE_ID equals the group's FOLDER_ID. A group whose parent id has no
         // row therefore produces nothing.
         StringBuilder src = new StringBuilder();
         src.append("select ");
         src.append(FileDataBeanDao.Properties.FILE_ID.columnName);
         src.append(", ");
         src.append(FileDataBeanDao.Properties.FILE_NAME.columnName);
         src.append(", ");
         src.append(FileDataBeanDao.Properties.FILE_PATH.columnName);
         src.append(", ");
         src.append(FileDataBeanDao.Properties.MODIFIED_DATE.columnName);
         src.append(", ");
         src.append(FileDataBeanDao.Properties.PARENT_ID.columnName);
         src.append(", ");
         src.append("SUBFILE_COUNT");
         src.append(", ");
         src.append("SUBFILE_SIZE");
         src.append(", ");
         src.append("THUMB_PATH");
         src.append(" from ");
         src.append("file_information");
         src.append(", ");
         src.append("(");
         src.append("select ");
         src.append(FileDataBeanDao.Properties.PARENT_ID.columnName);
         src.append(" as ");
         src.append("FOLDER_ID");
         src.append(", ");
         src.append("COUNT(");
         src.append(FileDataBeanDao.Properties.PARENT_ID.columnName);
         src.append(") as ");
         src.append("SUBFILE_COUNT");
         src.append(", ");
         src.append("SUM(");
         src.append(FileDataBeanDao.Properties.SIZE.columnName);
         src.append(") as ");
         src.append("SUBFILE_SIZE");
         src.append(", ");
         src.append(FileDataBeanDao.Properties.FILE_PATH.columnName);
         src.append(" as ");
         src.append("THUMB_PATH");
         src.append(", ");
         // With a single MAX aggregate, SQLite takes bare columns from the row holding the
         // maximum, so THUMB_PATH is the path of the most recently modified matching child in the
         // group. The MAX column itself is never read.
         src.append("MAX(");
         src.append(FileDataBeanDao.Properties.MODIFIED_DATE.columnName);
         src.append(")");
         src.append(" from ");
         src.append("file_information");
         // type1 and type2 are appended as decimal numbers inside quotes; only the path pattern is
         // a bound argument.
         src.append(" where (");
         src.append(FileDataBeanDao.Properties.FILE_TYPE.columnName);
         src.append(" = '");
         src.append(type1);
         src.append("'");
         src.append(" or (");
         src.append(FileDataBeanDao.Properties.FILE_TYPE.columnName);
         src.append(" = '");
         src.append(type2);
         src.append("'");
         src.append(" and upper (FILE_PATH) like ?)");
         src.append(")");
         src.append(" group by ");
         src.append("FOLDER_ID");
         src.append(")");
         src.append(" where ");
         src.append("FOLDER_ID");
         src.append(" = ");
         src.append(FileDataBeanDao.Properties.FILE_ID.columnName);
         src.append(";");

         try {
            // The one placeholder gets "%" + UPATH, a suffix match against upper(FILE_PATH). UPATH
            // "/DCIM" gives "%/DCIM", which matches "/SDCARD/DCIM" but not "/SDCARD/DCIM/A".
            cursor = database.rawQuery(src.toString(), new String[]{"%" + UPATH});
            if (cursor != null && cursor.getCount() > 0) {
               int idCol = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.FILE_ID.columnName);
               int pathCol = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.FILE_PATH.columnName);
               int dateCol = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.MODIFIED_DATE.columnName);
               int nameCol = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.FILE_NAME.columnName);
               int parentCol = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.PARENT_ID.columnName);
               int countCol = cursor.getColumnIndexOrThrow("SUBFILE_COUNT");
               int sizeCol = cursor.getColumnIndexOrThrow("SUBFILE_SIZE");
               int thumbCol = cursor.getColumnIndexOrThrow("THUMB_PATH");

               while(cursor.moveToNext()) {
                  FileItem item = new FileItem();
                  item.fileId = cursor.getInt(idCol);
                  item.filePath = cursor.getString(pathCol);
                  item.modifiedDate = cursor.getLong(dateCol);
                  item.fileName = cursor.getString(nameCol);
                  // The folder is reported as type 9 whatever its stored type, and size holds its
                  // matching children's summed size rather than the folder row's own SIZE.
                  item.fileType = (byte) 9;
                  item.size = cursor.getLong(sizeCol);
                  item.parentId = cursor.getInt(parentCol);
                  item.subFileCount = cursor.getInt(countCol);
                  item.thumbnailPath = cursor.getString(thumbCol);
                  res.add(item);
               }
            }
         } catch (Exception e) {
            // An error returns the items filled so far, and the finally still closes the cursor.
            return res;
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }

      return res;
   }

   /**
    * Returns rows with the given PRIORITY_FLAG, newest first, with no limit. For type 10 or 12 the
    * type test is inverted to FILE_TYPE != type, so 10 returns every other type at that priority.
    * Any other type must match exactly.
    */
   public ArrayList<FileItem> queryByTypeAndPriority(byte type, int priority) {
      ArrayList<FileItem> res = new ArrayList<>();

      try {
         FileDataBeanDao dao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
         if (dao != null) {
            QueryBuilder<FileDataBean> builder = dao.queryBuilder();
            if (type != 10 && type != 12) {
               builder.where(FileDataBeanDao.Properties.FILE_TYPE.eq(type), FileDataBeanDao.Properties.PRIORITY_FLAG.eq(priority));
            } else {
               builder.where(FileDataBeanDao.Properties.FILE_TYPE.notEq(type), FileDataBeanDao.Properties.PRIORITY_FLAG.eq(priority));
            }

            builder.orderDesc(FileDataBeanDao.Properties.MODIFIED_DATE);
            List<FileDataBean> beans = builder.build().list();
            if (beans != null && beans.size() > 0) {
               Iterator<FileDataBean> iterator = beans.iterator();

               while(iterator.hasNext()) {
                  res.add(new FileItem(iterator.next()));
               }
            }
         }
      } catch (Throwable e) {
      }

      return res;
   }

   /**
    * Returns only type 9 rows whose FLAG equals flag, in ascending FILE_ID order. An error yields
    * the list as filled so far, typically empty.
    */
   public ArrayList<FileItem> queryFlagged(int flag) {
      ArrayList<FileItem> res = new ArrayList<>();

      try {
         FileDataBeanDao dao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
         if (dao != null) {
            QueryBuilder<FileDataBean> builder = dao.queryBuilder();
            builder.where(FileDataBeanDao.Properties.FILE_TYPE.eq((byte) 9), FileDataBeanDao.Properties.FLAG.eq(flag));
            builder.orderAsc(FileDataBeanDao.Properties.FILE_ID);
            List<FileDataBean> beans = builder.build().list();
            if (beans != null && beans.size() > 0) {
               Iterator<FileDataBean> iterator = beans.iterator();

               while(iterator.hasNext()) {
                  res.add(new FileItem(iterator.next()));
               }
            }
         }
      } catch (Throwable e) {
      }

      return res;
   }

   /**
    * Same as queryChildrenByType without a SUB_FLAG filter, because -1 is the value that skips it.
    */
   public ArrayList<FileItem> queryChildrenLimited(int parentId, byte type, int limit) {
      return queryChildrenByType(parentId, type, limit, -1);
   }

   /**
    * Returns direct children of parentId, newest first, at most limit of them. Type 10 means any
    * type and subFlag -1 means any SUB_FLAG; every other value adds a condition on that column.
    */
   public ArrayList<FileItem> queryChildrenByType(int parentId, byte type, int limit, int subFlag) {
      ArrayList<FileItem> res = new ArrayList<>();
      FileDataBeanDao dao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
      if (dao != null) {
         QueryBuilder<FileDataBean> builder = dao.queryBuilder();
         builder.where(FileDataBeanDao.Properties.PARENT_ID.eq(parentId));
         if (type != 10) {
            builder.where(FileDataBeanDao.Properties.FILE_TYPE.eq(type));
         }

         if (subFlag != -1) {
            builder.where(FileDataBeanDao.Properties.SUB_FLAG.eq(subFlag));
         }

         builder.orderDesc(FileDataBeanDao.Properties.MODIFIED_DATE);
         builder.limit(limit);
         Query<FileDataBean> query = builder.build();

         try {
            List<FileDataBean> beans = query.list();
            if (beans != null) {
               if (beans.size() > 0) {
                  Iterator<FileDataBean> iterator = beans.iterator();

                  while(iterator.hasNext()) {
                     res.add(new FileItem(iterator.next()));
                  }
               }
            }
         } catch (Throwable e) {
         }
      }

      return res;
   }

   /**
    * Works like queryChildrenByType but selects rows by FILE_PATH LIKE pathPattern instead of by
    * parent id. The pattern is used as given, so the caller supplies the wildcards:
    * "/sdcard/Download/%" selects everything below that folder at any depth.
    */
   public ArrayList<FileItem> queryByPathLike(String pathPattern, byte type, int limit, int subFlag) {
      ArrayList<FileItem> res = new ArrayList<>();
      FileDataBeanDao dao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
      if (dao != null) {
         QueryBuilder<FileDataBean> builder = dao.queryBuilder();
         builder.where(FileDataBeanDao.Properties.FILE_PATH.like(pathPattern));
         if (type != 10) {
            builder.where(FileDataBeanDao.Properties.FILE_TYPE.eq(type));
         }

         if (subFlag != -1) {
            builder.where(FileDataBeanDao.Properties.SUB_FLAG.eq(subFlag));
         }

         builder.orderDesc(FileDataBeanDao.Properties.MODIFIED_DATE);
         builder.limit(limit);
         Query<FileDataBean> query = builder.build();

         try {
            List<FileDataBean> beans = query.list();
            if (beans != null) {
               if (beans.size() > 0) {
                  Iterator<FileDataBean> iterator = beans.iterator();

                  while(iterator.hasNext()) {
                     res.add(new FileItem(iterator.next()));
                  }
               }
            }
         } catch (Throwable e) {
         }
      }

      return res;
   }

   /**
    * Each non-empty list adds one condition, and the conditions are joined with AND. Null or empty
    * lists add nothing, so passing all three empty counts every row. Extensions are matched
    * case-insensitively as a name suffix: "jpg" becomes the pattern "%.jpg". The extension
    * conditions are OR'ed together inside parentheses, so every extension is combined with the
    * type and priority filters. Types and priorities
    * are written as literal lists, and extensions are bound as arguments.
    */
   public ArrayList<FileInfoItem> countGroups(ArrayList<Integer> types, ArrayList<String> extensions, ArrayList<Integer> priorities) {
      ArrayList<FileInfoItem> res = new ArrayList<>();
      Cursor cursor = null;

      try {
         SQLiteDatabase database = FileDaoRegistry.getSession(this.dbName).getDatabase();
         if (database != null) {
            StringBuilder sql = new StringBuilder();
            sql.append("select ");
            sql.append(FileDataBeanDao.Properties.FILE_TYPE.columnName);
            sql.append(", ");
            sql.append(FileDataBeanDao.Properties.PRIORITY_FLAG.columnName);
            sql.append(", COUNT(1) as FILE_COUNT from ");
            sql.append("file_information");
            // The clause is built separately so each later condition can check whether it comes
            // first, and then open with " where " or continue with " and ".
            StringBuilder where = new StringBuilder();
            ArrayList<String> args = new ArrayList<>();
            if (types != null && !types.isEmpty()) {
               where.append(" where ");
               where.append(FileDataBeanDao.Properties.FILE_TYPE.columnName);
               where.append(" in (");
               where.append(StringUtils.intsToString(types));
               where.append(") ");
            }

            if (extensions != null && !extensions.isEmpty()) {
               StringBuilder nameMatch = new StringBuilder();

               for(int i = 0; i < extensions.size(); ++i) {
                  if (i == 0) {
                     nameMatch.append(" (lower(");
                     nameMatch.append(FileDataBeanDao.Properties.FILE_NAME.columnName);
                     nameMatch.append(") like lower(?) ");
                  } else {
                     nameMatch.append(" or ");
                     nameMatch.append("lower(");
                     nameMatch.append(FileDataBeanDao.Properties.FILE_NAME.columnName);
                     nameMatch.append(") like lower(?) ");
                  }
                  // Arguments are added in the same order as their placeholders, one per
                  // extension: ["jpg", "png"] binds "%.jpg" to the first ? and "%.png" to the
                  // second.
                  args.add("%." + extensions.get(i));
               }
               nameMatch.append(") ");

               if (where.toString().isEmpty()) {
                  where.append(" where ");
                  where.append(nameMatch);
               } else {
                  where.append(" and ");
                  where.append(nameMatch);
               }
            }

            if (priorities != null && !priorities.isEmpty()) {
               if (where.toString().isEmpty()) {
                  where.append(" where ");
               } else {
                  where.append(" and ");
               }
               where.append(FileDataBeanDao.Properties.PRIORITY_FLAG.columnName);
               where.append(" in (");
               where.append(StringUtils.intsToString(priorities));
               where.append(") ");
            }

            if (!where.toString().isEmpty()) {
               sql.append(where);
            }

            // Grouping by both columns gives one row for each type and priority pair that has
            // matching rows. A pair with no rows is absent rather than reported as 0.
            sql.append(" group by ");
            sql.append(FileDataBeanDao.Properties.FILE_TYPE.columnName);
            sql.append(", ");
            sql.append(FileDataBeanDao.Properties.PRIORITY_FLAG.columnName);
            sql.append(";");

            // With no extensions, args is empty and nothing is bound.
            cursor = database.rawQuery(sql.toString(), args.toArray(new String[0]));
            if (cursor != null && cursor.getCount() > 0) {
               int typeCol = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.FILE_TYPE.columnName);
               int priorityCol = cursor.getColumnIndexOrThrow(FileDataBeanDao.Properties.PRIORITY_FLAG.columnName);
               int countCol = cursor.getColumnIndexOrThrow("FILE_COUNT");

               while(cursor.moveToNext()) {
                  // FileInfoItem takes priority first, then type, then count.
                  res.add(new FileInfoItem(cursor.getInt(priorityCol), cursor.getInt(typeCol), cursor.getInt(countCol)));
               }
            }
         }
      } catch (Exception e) {
         // An error returns the groups added so far, and the finally still closes the cursor.
         return res;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return res;
   }

   /**
    * Runs on the worker. Looks for a row with FILE_ID 0 and, if there is none, inserts one with
    * path File.separator and type -1, then marks the store ready. Ready is set whether the row was
    * found or inserted, even if insertOne swallowed a failed insert. It stays unchanged if the DAO
    * is missing or the lookup throws.
    */
   void ensureRootEntry() {
      this.postTask(new Runnable() {
         @Override
         public void run() {
            try {
               FileDataBeanDao dao = FileDaoRegistry.getSession(FileInfoStore.this.dbName).getFileDataBeanDao();
               if (dao == null) {
                  return;
               }

               List<FileDataBean> beans = dao.queryBuilder()
                       .where(FileDataBeanDao.Properties.FILE_ID.eq(0)).build().list();
               if (beans == null || beans.size() <= 0) {
                  FileItem root = new FileItem();
                  root.fileId = 0;
                  root.filePath = File.separator;
                  root.fileType = (byte) -1;
                  FileInfoStore.this.insertOne(root);
               }

               FileInfoStore.this.ready = true;
            } catch (Exception e) {
            }

         }
      });
   }

   /**
    * Sets FLAG to 0 on the rows that are parents of the rows in the id range, not on the range
    * rows themselves. With startId equal to endId the subquery tests that one id; otherwise it
    * takes the inclusive range. Example: range 5..9, where rows 5 and 6 have parent 2 and rows 7
    * to 9 have parent 3, clears FLAG on rows 2 and 3. Runs on the calling thread.
    */
   void clearFlagRange(int startId, int endId) {
      StringBuilder where = new StringBuilder();
      where.append(FileDataBeanDao.Properties.FILE_ID.columnName);
      where.append(" in (select ");
      where.append(FileDataBeanDao.Properties.PARENT_ID.columnName);
      where.append(" from ");
      where.append("file_information");
      where.append(" where ");
      where.append(FileDataBeanDao.Properties.FILE_ID.columnName);
      if (startId == endId) {
         where.append("='");
         where.append(startId);
         where.append("')");
      } else {
         where.append(">='");
         where.append(startId);
         where.append("' AND ");
         where.append(FileDataBeanDao.Properties.FILE_ID.columnName);
         where.append("<='");
         where.append(endId);
         where.append("')");
      }

      try {
         ContentValues values = new ContentValues();
         values.put(FileDataBeanDao.Properties.FLAG.columnName, Integer.valueOf(0));
         SQLiteDatabase database = FileDaoRegistry.getSession(this.dbName).getDatabase();
         if (database != null) {
            database.update("file_information", values, where.toString(), null);
         }
      } catch (Exception e) {
      }

   }

   /**
    * Posts a task that sets MODIFIED_DATE on the row with FILE_ID id and returns at once. An
    * unknown id or a failed update changes nothing.
    */
   public void updateModifiedDate(final int id, final long date) {
      this.postTask(new Runnable() {
         @Override
         public void run() {
            SQLiteDatabase database = FileDaoRegistry.getSession(FileInfoStore.this.dbName).getDatabase();
            if (database != null) {
               String where = FileDataBeanDao.Properties.FILE_ID.columnName + "='" + id + "'";
               ContentValues values = new ContentValues();
               values.put(FileDataBeanDao.Properties.MODIFIED_DATE.columnName, Long.valueOf(date));

               try {
                  database.update("file_information", values, where, null);
               } catch (Exception e) {
               }

            }
         }
      });
   }

   /**
    * Writes the item's fields to its existing row through the DAO on the calling thread, ignoring
    * null items and errors; the posted updateAll task calls it from the worker.
    */
   protected void updateOne(FileItem item) {
      if (item != null) {
         FileDataBeanDao dao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
         if (dao != null) {
            try {
               dao.update(item);
            } catch (Exception e) {
            }

         }
      }
   }

   /**
    * Starts the worker thread the first time it is needed and queues task on it. A null task, or a
    * thread that is no longer alive, is dropped without error. Anything thrown here is swallowed,
    * so callers get no signal that a task was not queued.
    */
   void postTask(Runnable task) {
      try {
         if (this.handler == null) {
            this.workerThread = new HandlerThread(this.getClass().getName() + this.dbName + ":asyncWrite");
            this.workerThread.start();
            // getLooper waits until the new thread has prepared its looper, so the Handler is
            // bound to a running queue.
            this.handler = new Handler(this.workerThread.getLooper());
         }

         if (task != null && this.workerThread != null) {
            if (this.workerThread.getLooper() != null) {
               if (this.workerThread.isAlive()) {
                  this.handler.post(task);
               }
            }
         }
      } catch (Throwable e) {
      }

   }

   /**
    * Posts one task that updates each item's row in turn. The list is copied when the task runs,
    * not when it is posted, so changes the caller makes before then are seen.
    */
   public void updateAll(final List<FileItem> items) {
      if (items != null) {
         this.postTask(new Runnable() {
            @Override
            public void run() {
               ArrayList<FileItem> copy = new ArrayList<>();
               copy.addAll(items);
               Iterator<FileItem> iterator = copy.iterator();

               while(iterator.hasNext()) {
                  FileInfoStore.this.updateOne(iterator.next());
               }

            }
         });
      }
   }

   /**
    * Returns all direct children of parentId of any type: type 10 drops the type filter, and
    * Integer.MAX_VALUE is the limit.
    */
   public ArrayList<FileItem> queryChildren(int parentId) {
      return this.queryChildrenLimited(parentId, (byte) 10, Integer.MAX_VALUE);
   }

   /**
    * Returns every row whose MD5 equals md5, in no set order. Errors yield the list as filled so
    * far.
    */
   public ArrayList<FileItem> queryByMd5(String md5) {
      ArrayList<FileItem> res = new ArrayList<>();

      try {
         FileDataBeanDao dao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
         if (dao != null) {
            QueryBuilder<FileDataBean> builder = dao.queryBuilder();
            builder.where(FileDataBeanDao.Properties.MD5.eq(md5));
            List<FileDataBean> beans = builder.build().list();
            if (beans != null && beans.size() > 0) {
               Iterator<FileDataBean> iterator = beans.iterator();

               while(iterator.hasNext()) {
                  res.add(new FileItem(iterator.next()));
               }
            }
         }
      } catch (Throwable e) {
      }

      return res;
   }

   /**
    * Inserts the item as a new row on the calling thread, ignoring null items and insert errors.
    */
   protected void insertOne(FileItem item) {
      if (item != null) {
         try {
            FileDataBeanDao dao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
            if (dao != null) {
               dao.insert(item);
            }
         } catch (Exception e) {
         }

      }
   }

   /**
    * Deletes no rows: it only resets FLAG to 0 on the rows with the
    * given ids. The list is copied on the worker thread when the task runs, not when it is posted,
    * so changes the caller makes before then are seen.
    */
   public void clearFlagByIds(final List<Integer> ids) {
      if (ids != null) {
         this.postTask(new Runnable() {
            @Override
            public void run() {
               ArrayList<Integer> copy = new ArrayList<>();
               copy.addAll(ids);
               Iterator<Integer> iterator = copy.iterator();

               while(iterator.hasNext()) {
                  int id = iterator.next();
                  FileInfoStore.this.clearFlagById(id);
               }

            }
         });
      }
   }

   /**
    * True once any run of the root-entry task has completed.
    */
   public boolean isReady() {
      return this.ready;
   }

   /**
    * Posts the root-entry check again; after release this also starts a new worker thread. ready
    * is not cleared first, so it stays true if it already was.
    */
   public void restart() {
      this.ensureRootEntry();
   }

   /**
    * Sets FLAG to 0 on the one row with FILE_ID id, on the calling thread, ignoring errors.
    */
   protected void clearFlagById(int id) {
      String where = FileDataBeanDao.Properties.FILE_ID.columnName + "='" + id + "'";
      SQLiteDatabase database = FileDaoRegistry.getSession(this.dbName).getDatabase();
      if (database != null) {
         try {
            ContentValues values = new ContentValues();
            values.put(FileDataBeanDao.Properties.FLAG.columnName, Integer.valueOf(0));
            database.update("file_information", values, where, null);
         } catch (Exception e) {
         }
      }

   }

   /**
    * Deletes the item's row through the DAO on the calling thread, swallowing any error.
    */
   protected void deleteOne(FileItem item) {
      try {
         FileDataBeanDao dao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
         if (dao == null) {
            return;
         }

         dao.delete(item);
      } catch (Exception e) {
      }

   }

   /**
    * Posts a task that copies items and drops the null elements. It then inserts or replaces the
    * rest in one DAO transaction and calls clearFlagRange with the first and last ids of the copy.
    * A null or empty list posts nothing.
    */
   public void insertOrReplaceAll(final List<FileItem> items) {
      if (items != null && !items.isEmpty()) {
         this.postTask(new Runnable() {
            @Override
            public void run() {
               try {
                  FileDataBeanDao dao = FileDaoRegistry.getSession(FileInfoStore.this.dbName).getFileDataBeanDao();
                  if (dao == null) {
                     return;
                  }

                  ArrayList<FileItem> copy = new ArrayList<>();
                  copy.addAll(items);
                  Iterator<FileItem> iterator = copy.iterator();

                  while(iterator.hasNext()) {
                     if (iterator.next() == null) {
                        iterator.remove();
                     }
                  }

                  dao.insertOrReplaceInTx((ArrayList) copy);
                  // The range comes from list order, not from a minimum and maximum: items with
                  // ids 10, 11 and 12 give 10..12. If every element was null, the copy is empty,
                  // get(0) throws and the catch ends the task.
                  FileInfoStore.this.clearFlagRange(copy.get(0).fileId, copy.get(copy.size() - 1).fileId);
               } catch (Exception e) {
               }

            }
         });
      }
   }

   /**
    * Deletes every row whose PARENT_ID equals parentId, only the direct children, on the calling
    * thread. A null database makes the delete call throw, and the catch absorbs it.
    */
   protected void deleteByParent(int parentId) {
      String where = FileDataBeanDao.Properties.PARENT_ID.columnName + "='" + parentId + "'";

      try {
         FileDaoRegistry.getSession(this.dbName).getDatabase().delete("file_information", where, null);
      } catch (Exception e) {
      }

   }

   /**
    * Posts a task that deletes each item's row in list order through deleteOne, using a copy of
    * the list taken when the task runs.
    */
   public void deleteAll(final List<FileItem> items) {
      if (items != null) {
         this.postTask(new Runnable() {
            @Override
            public void run() {
               ArrayList<FileItem> copy = new ArrayList<>();
               copy.addAll(items);
               Iterator<FileItem> iterator = copy.iterator();

               while(iterator.hasNext()) {
                  FileInfoStore.this.deleteOne(iterator.next());
               }

            }
         });
      }
   }

   /**
    * Returns false only when the DAO exists and reports more than one row; a missing DAO or a
    * failed count both give true. Once ensureRootEntry has inserted the root row, that row counts
    * toward the total.
    */
   public boolean hasAtMostOneEntry() {
      boolean result = true;
      FileDataBeanDao dao = FileDaoRegistry.getSession(this.dbName).getFileDataBeanDao();
      if (dao != null) {
         long count = 0L;
         try {
            count = dao.count();
         } catch (SQLiteException | NullPointerException e) {
         }

         if (count > 1L) {
            result = false;
         }
      }

      return result;
   }

   /**
    * Returns the largest FILE_ID, or 0 when the database is missing or the query throws.
    */
   public int queryMaxId() {
      Cursor cursor = null;
      int maxId = 0;
      SQLiteDatabase database = FileDaoRegistry.getSession(this.dbName).getDatabase();
      if (database != null) {
         StringBuilder sql = new StringBuilder();
         sql.append("select ");
         sql.append("MAX(");
         sql.append(FileDataBeanDao.Properties.FILE_ID.columnName);
         sql.append(")");
         sql.append(" as ");
         sql.append("MAX_ID");
         sql.append(" from ");
         sql.append("file_information");
         sql.append(";");
         try {
            cursor = database.rawQuery(sql.toString(), null);
            if (cursor != null && cursor.moveToFirst()) {
               int col = cursor.getColumnIndexOrThrow("MAX_ID");
               maxId = cursor.getInt(col);
            }
         } catch (Exception e) {
            return maxId;
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }

      return maxId;
   }

   /**
    * Posts a task that deletes the direct children of each id in turn. The rows with those ids
    * stay, and deeper descendants are not touched.
    */
   public void deleteChildrenByIds(final List<Integer> ids) {
      if (ids != null) {
         this.postTask(new Runnable() {
            @Override
            public void run() {
               ArrayList<Integer> copy = new ArrayList<>();
               copy.addAll(ids);
               Iterator<Integer> iterator = copy.iterator();

               while(iterator.hasNext()) {
                  int id = iterator.next();
                  FileInfoStore.this.deleteByParent(id);
               }

            }
         });
      }
   }

   /**
    * Quitting the looper drops queued tasks that have not started, so posted writes that have not
    * yet run are lost; waitForPendingWrites first lets them finish. Clearing both fields makes the
    * next postTask start a fresh thread.
    */
   public void release() {
      if (this.workerThread != null && this.workerThread.getLooper() != null && this.workerThread.isAlive()) {
         this.workerThread.quit();
      }

      this.workerThread = null;
      this.handler = null;
   }

   /**
    * Posts a task that finds FILE_PATH values shared by more than one row and sets MODIFIED_DATE
    * to 0 on a parent row taken from each such group. The subquery returns one PARENT_ID per
    * duplicated path, from a row SQLite picks within the group. No row is deleted.
    */
   public void clearDuplicatePaths() {
      this.postTask(new Runnable() {
         @Override
         public void run() {
            SQLiteDatabase database = FileDaoRegistry.getSession(FileInfoStore.this.dbName).getDatabase();
            if (database != null) {
               StringBuilder where = new StringBuilder();
               where.append(FileDataBeanDao.Properties.FILE_ID.columnName);
               where.append(" in (select ");
               where.append(FileDataBeanDao.Properties.PARENT_ID.columnName);
               where.append(" from ");
               where.append("file_information");
               where.append(" group by ");
               where.append(FileDataBeanDao.Properties.FILE_PATH.columnName);
               where.append(" having COUNT(");
               where.append(FileDataBeanDao.Properties.FILE_PATH.columnName);
               where.append(") > 1)");

               try {
                  ContentValues values = new ContentValues();
                  values.put(FileDataBeanDao.Properties.MODIFIED_DATE.columnName, Integer.valueOf(0));
                  database.update("file_information", values, where.toString(), null);
               } catch (Exception e) {
               }

            }
         }
      });
   }

   /**
    * Returns rows other than the root whose PARENT_ID is non-zero and matches no existing FILE_ID,
    * meaning their parent row is gone; direct children of the root, with parent 0, are excluded.
    * Only id, path, date and parent are read, and fillFromCursor marks each item as type 9.
    */
   public ArrayList<FileItem> queryOrphans() {
      ArrayList<FileItem> res = new ArrayList<>();
      Cursor cursor = null;
      SQLiteDatabase database = FileDaoRegistry.getSession(this.dbName).getDatabase();

      if (database != null) {
         StringBuilder where = new StringBuilder();
         where.append(FileDataBeanDao.Properties.PARENT_ID.columnName);
         where.append(" != ");
         where.append(0);
         where.append(" and ");
         where.append(FileDataBeanDao.Properties.FILE_ID.columnName);
         where.append(" != ");
         where.append(0);
         where.append(" and ");
         where.append(FileDataBeanDao.Properties.PARENT_ID.columnName);
         where.append(" not in (select ");
         where.append(FileDataBeanDao.Properties.FILE_ID.columnName);
         where.append(" from ");
         where.append("file_information");
         where.append(")");

         try {
            cursor = database.query("file_information",
                    new String[]{FileDataBeanDao.Properties.FILE_ID.columnName, FileDataBeanDao.Properties.FILE_PATH.columnName, FileDataBeanDao.Properties.MODIFIED_DATE.columnName, FileDataBeanDao.Properties.PARENT_ID.columnName},
                    where.toString(), null, null, null, null);
            this.fillFromCursor(cursor, res);
         } catch (Exception e) {
            return res;
         } finally {
            if (cursor != null) {
               cursor.close();
            }
         }
      }

      return res;
   }

   /**
    * Blocks the caller until every task posted before this call has run. It posts a marker task
    * that notifies a private lock.
    */
   public void waitForPendingWrites() {
      final byte[] lock = new byte[0];
      // The caller holds the lock while posting, and the marker must take the same lock to notify,
      // so it cannot notify until the wait below has released the lock. Without that order the
      // notify could arrive first and the wait would never end.
      synchronized(lock) {
         // the worker thread runs tasks in order, so this one runs after all earlier writes
         this.postTask(new Runnable() {
            @Override
            public void run() {
               synchronized(lock) {
                  lock.notify();
               }

            }
         });

         try {
            // An interrupt ends the wait early, and the method then returns without knowing
            // whether the earlier writes finished.
            lock.wait();
         } catch (InterruptedException e) {
         }

      }
   }
}
