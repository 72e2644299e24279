/*
 * Migrates an existing SQLite table to a new schema in place, or creates the table when it is
 * absent. Two upgrade paths share the same sequence of renaming the table to name_tmp, copying the
 * columns both tables share, then dropping name_tmp. One path matches new field names against the
 * columns of the current table. The other compares ordered ColumnProperty lists and, when new
 * columns are only appended, adds them with ALTER TABLE ADD instead of copying. Both paths read
 * one row first and rebuild an empty table outright, since it holds no data to keep. checkUpgrade
 * drives the name-based path and falls back to recreateTable when no column survives.
 */
package com.tencent.mtt.common.dao.ext;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.basesupport.FLogger;
import com.tencent.common.utils.DBUtils;
import com.tencent.mtt.common.dao.Property;

import java.util.Date;
import java.util.HashMap;

/**
 * 数据库表升级相关的操作
 */
public class DBUpgradeUtil
{
    /**
     * Set by the ColumnProperty upgrade and by checkUpgrade and never reset here;
     * DaoReporter.notifyDBUpgradeFailed reads it, treating null as an empty name, to report which
     * table was being migrated.
     */
    public static String sUpdatingTableName = "";
    public final static String TAG = "DBUpgradeUtil";
    
    /**
     * Column description used for schema comparison; type holds one of the STORE_TYPE_* codes, or
     * 0 when the object is built from cursor column names.
     */
    public static class ColumnProperty
    {
        public String columnName = "";
        public int type;

        /**
         * Equality is by column name alone, so type never affects matching; a null name on either
         * side makes the result false, even when an object is compared with itself.
         */
        @Override
        public boolean equals(Object o)
        {
            if (o instanceof ColumnProperty) {
            	ColumnProperty other = (ColumnProperty)o;
                if (columnName != null && other.columnName != null) {
                    return columnName.equals(other.columnName);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }    	
    }

    /**
     * Maps Java field types to STORE_TYPE_* codes; boolean, byte, long and Date all share the
     * integer code, and the static block fills the map once when the class loads.
     */
    public static HashMap<Class<?>, Integer> propertyToDbType = new HashMap<Class<?>, Integer>();
    /**
     * These codes are stored in ColumnProperty.type; the ColumnProperty upgrade turns 1, 2 and 3
     * into INTEGER, REAL and TEXT columns and any other value into BLOB.
     */
    private static final int STORE_TYPE_INT = 1;
    private static final int STORE_TYPE_REAL = 2;
    private static final int STORE_TYPE_TEXT = 3;
    private static final int STORE_TYPE_BLOB = 4;

    static {
    	initPropertyToDbType();
    }
    
    @SuppressLint("InlinedApi")
	private static void initPropertyToDbType(){
    	propertyToDbType.put(int.class, STORE_TYPE_INT);
    	propertyToDbType.put(Integer.class, STORE_TYPE_INT);
    	propertyToDbType.put(boolean.class, STORE_TYPE_INT);
    	propertyToDbType.put(Boolean.class, STORE_TYPE_INT);
    	propertyToDbType.put(byte.class, STORE_TYPE_INT);
    	propertyToDbType.put(Byte.class, STORE_TYPE_INT);
    	propertyToDbType.put(long.class, STORE_TYPE_INT);
    	propertyToDbType.put(Long.class, STORE_TYPE_INT);
    	propertyToDbType.put(Date.class, STORE_TYPE_INT);
    	propertyToDbType.put(double.class, STORE_TYPE_REAL);
    	propertyToDbType.put(Double.class, STORE_TYPE_REAL);
    	propertyToDbType.put(float.class, STORE_TYPE_REAL);
    	propertyToDbType.put(Float.class, STORE_TYPE_REAL);
    	propertyToDbType.put(String.class, STORE_TYPE_TEXT);
    	propertyToDbType.put(byte[].class, STORE_TYPE_BLOB);
    }
    /**
     * 将java类型转成数据库类型
     * @param propertyType
     * @return
     */
    public static int JavaType2DbType(Class<?> propertyType){
    	// The type must be one of the keys put in initPropertyToDbType, because the Integer that
    	// is looked up is unboxed to int.
    	return propertyToDbType.get(propertyType);
    }

    /**
     * Returns how many leading positions hold equal column names in both arrays, stopping at the
     * first mismatch or at the shorter length, or -1 if either array is null; for old [id, name]
     * and new [id, name, age] it returns 2, and for old [id, name] and new [name, id] it returns
     * 0.
     */
    private static int compareColumnProperty(ColumnProperty[] oldPrps, ColumnProperty[] newPrps)
    {
        int i = 0;

        if (oldPrps != null && newPrps != null)
        {
            int oldlent = oldPrps.length;
            int newlent = newPrps.length;

            for (; i < oldlent && i < newlent; i++)
            {
                if (oldPrps[i].equals(newPrps[i])) {
                    continue;
                }
                else {
                    break;
                }
            }
        }
        else {
            i = -1;
        }
        return i;
    }

    /**
     * Creates the table, then runs each index statement in array order; a null or empty array runs
     * none.
     */
    private static void createTable(SQLiteDatabase db, String tableName, String createTalbeSql, String[] createIndexSqls)
    {
        db.execSQL(createTalbeSql);
        if (createIndexSqls != null && createIndexSqls.length > 0) {
        	for(String createIndexSql : createIndexSqls){
        		db.execSQL(createIndexSql);
        	}
        }
    }

    /**
     * 升级插入，按列名将旧表中仍存在的字段数据导入新表
     * @param db
     * @param tableName
     * @param createTableFields
     * @param createTableSql
     * @param dropTableSql
     * @param createIndexSql
     * @param createTriggers
     * @param defaultItem
     * @return 新旧表没有同名字段时返回false
     */
    public static boolean upgrade(SQLiteDatabase db, String tableName, String[] createTableFields, String createTableSql,
            String dropTableSql, String createIndexSql, String createTriggers, ContentValues defaultItem)
    {
        FLogger.d(TAG, "upgrade: " + tableName);
        if (DBUtils.existTable(db, tableName)) {
            FLogger.d(TAG, "exist table" + tableName);
            // Reading one row shows both whether the table holds data and, through the cursor,
            // which columns it has now.
            String sql = "SELECT * FROM " + tableName + " LIMIT 1;";

            Cursor oldCursor = null;
            try {
                oldCursor = db.rawQuery(sql, null);
                FLogger.d(TAG, "line:" + oldCursor);
                if (oldCursor != null && oldCursor.moveToNext())//表格非空
                {
                    FLogger.d(TAG, "get a line data");
                    FLogger.d(TAG, "line:" + oldCursor);
                    StringBuilder builder = new StringBuilder();//拼接名字是为了数据恢复
                    // Collects each new field that the old table still has, as ",a,b"; with fields
                    // [id, name, age] and old columns id and name, the result is ",id,name".
                    for (String field : createTableFields) {//比较
                        int colIndex = oldCursor.getColumnIndex(field);
                        if (colIndex  > -1) {
                            builder.append(",");
                            builder.append(field);
                            FLogger.d(TAG, "append a colume name:" + field);//符合的列名
                        }
                    }
                    // Returning false leaves the table untouched and tells checkUpgrade to drop
                    // and recreate it; the finally block still closes the cursor.
                    if (builder.length() <= 0) {// 新旧表没有同名字段
                        return false;
                    } else {
                        // 将同名字段的数据导入新表
                        builder.deleteCharAt(0);//去掉第一个逗号
                        FLogger.d(TAG, "Import old data - begin");
                        // createTriggers, when given, runs against the old table before it is
                        // renamed.
                        if (!TextUtils.isEmpty(createTriggers)) {
                            db.execSQL(createTriggers);
                        }
                        // Clearing any leftover _tmp table first keeps the rename from failing on
                        // a name that is already taken.
                        db.execSQL("DROP TABLE IF EXISTS " + tableName + "_tmp;");//删除_tmp
                        sql = "ALTER TABLE " + tableName + " RENAME TO " + tableName + "_tmp;";
                        db.execSQL(sql);//旧表重命名_tmp
                        db.execSQL(createTableSql);//建新表
                        // Copies only the shared columns, by name, for example INSERT INTO t
                        // (id,name) SELECT id,name FROM t_tmp; new columns missing from the list
                        // take the defaults declared in createTableSql.
                        db.execSQL("INSERT INTO " + tableName + " (" + builder.toString() + ") SELECT " + builder.toString()
                                + " FROM " + tableName + "_tmp;");//再次导入数据
                        db.execSQL("DROP TABLE IF EXISTS " + tableName + "_tmp;");
                        if (!TextUtils.isEmpty(createIndexSql)) {
                            db.execSQL(createIndexSql);
                        }
                        FLogger.d(TAG, "Import old data - done ");
                    }
                } else {
                    FLogger.d(TAG, "Drop old empty table and recreate new version of table.");
                    // defaultItem is inserted only when the table is rebuilt empty or newly
                    // created, never after a copy.
                    recreateTable(db, tableName, createTableSql, dropTableSql, createIndexSql, defaultItem);//drop掉，新表创建
                }
            } finally {
                if (oldCursor != null) {
                    oldCursor.close();
                }
            }
            return true;
        } else {
            // A missing table is created, indexed, and seeded with defaultItem when one is given.
            createTable(db, tableName, createTableSql, createIndexSql, defaultItem);
            return true;
        }
    }

    /**
     * Converts entity properties to ColumnProperty in the same order, which the ColumnProperty
     * upgrade relies on for its prefix comparison; null input gives null, and each property type
     * must have an entry in propertyToDbType.
     */
    public static ColumnProperty[] toColumnPropertys(Property[] properties)
    {
        if (properties != null)
        {
            ColumnProperty[] result = new ColumnProperty[properties.length];
            int num = 0;
            for (Property p : properties)
            {
                ColumnProperty cp = new ColumnProperty();

                cp.columnName = p.columnName;
                cp.type = JavaType2DbType(p.type);
                result[num] = cp;
                num++;
            }
            return result;
        }
        return null;
    }

    /**
     * 升级插入，按字段属性比较新旧表
     * @param db
     * @param tableName
     * @param newPrp
     * @param createTableSql
     * @param dropTableSql
     * @param createIndexSql
     * @param preSql
     * @return
     */
    public static boolean upgrade(SQLiteDatabase db, String tableName, ColumnProperty[] newPrp, String createTableSql,
            String dropTableSql, String createIndexSql[], String[] preSql)
    {
        FLogger.d(TAG, "upgrade: " + tableName + ", start");
        // Recorded before any SQL runs, so that a failure reported through
        // DaoReporter.notifyDBUpgradeFailed names this table.
        sUpdatingTableName = tableName;
        boolean existTable = DBUtils.existTable(db, tableName);

        if (TextUtils.isEmpty(dropTableSql)) {
            dropTableSql = getDropTableSqlString(tableName);
        }
        if (!existTable) {
            // 创建全新的表
            createTable(db, tableName, createTableSql, createIndexSql);
            return true;
        }

        // 检查表字段是否完全一致，如果不一致则进行合适的修改
        String sql = "SELECT * FROM " + tableName + " LIMIT 1;";

        Cursor checkcursor = null;
        boolean res = true;
        try {
            checkcursor = db.rawQuery(sql, null);

            // 如果表格数据不为空，则将数据从原来的表中导入到新的表
            if (checkcursor != null && checkcursor.moveToNext())
            {
                // Old columns come from the cursor in table order and carry only names, which is
                // all that ColumnProperty.equals compares.
                String[] oldCols = checkcursor.getColumnNames();
                ColumnProperty[] oldProps = new ColumnProperty[oldCols.length];
                int k = 0;
                for (String colname : oldCols) {
                    ColumnProperty prop = new ColumnProperty();
                    prop.columnName = colname;
                    oldProps[k++] = prop;
                }

                // 获取两个属性之间相同的数目
                int size = compareColumnProperty(oldProps, newPrp);
                // 新表包含旧表
                if (size >= oldProps.length && newPrp.length > oldProps.length)
                {
                    // 添加新增项目
                    for (; size < newPrp.length; size++) {
                        // This branch is reached only when every old column matches the start of
                        // newPrp in order, so only the trailing new columns are appended; old [id,
                        // name] with new [id, name, age] of type 1 runs ALTER TABLE t ADD age
                        // INTEGER DEFAULT 0 and keeps every row in place.
                        final ColumnProperty prop = newPrp[size];
                        // The leading space separates the column name from its type in the ALTER
                        // statement.
                        String storeType = " ";
                        if (prop.type == STORE_TYPE_INT) {
                            storeType += "INTEGER DEFAULT 0";
                        } 
                        else if (prop.type == STORE_TYPE_REAL) {
                           storeType += "REAL DEFAULT 0";
                        } 
                        else if (prop.type == STORE_TYPE_TEXT) {
                            storeType += "TEXT DEFAULT NULL";
                        } 
                        else {
                        	storeType += "BLOB DEFAULT NULL";
                        }
                        db.execSQL("ALTER TABLE " + tableName + " ADD " + prop.columnName + storeType);
                    }
                    // No copy and no index statements run on this path; createIndexSql is applied
                    // only when the table is rebuilt.
                    return res;
                }
                // 新表与旧表字段完全一致的情况
                else if (size >= oldProps.length && newPrp.length == oldProps.length) {
                    // The same names in the same order mean there is nothing to change; types are
                    // not compared, so a change of type alone leaves the table as it is.
                    return res;
                }

                // 新旧表字段不一致的情况
                StringBuilder builder = new StringBuilder();//名字中每个符合的
                for (ColumnProperty prop : newPrp) {
                    if (findColumnProperty(oldProps, prop) > -1) {
                        builder.append(",");
                        builder.append(prop.columnName);
                    }
                }

                // 新旧表没有同名字段，删除旧表重建
                if (builder.length() <= 0) {
                    // With no shared name there is nothing to copy, so the table is dropped and
                    // built fresh, with preSql run first.
                    recreateTable(db, tableName, createTableSql, dropTableSql, createIndexSql, preSql);
                } 
                else {
                    // 将同名字段的数据导入新表
                    builder.deleteCharAt(0);
                    // preSql runs against the old table before it is renamed to name_tmp.
                    if (preSql != null && preSql.length > 0) {
                        for (String item : preSql) {
                            db.execSQL(item);
                        }
                    }
                    db.execSQL("DROP TABLE IF EXISTS " + tableName + "_tmp;");
                    sql = "ALTER TABLE " + tableName + " RENAME TO " + tableName + "_tmp;";
                    db.execSQL(sql);
                    db.execSQL(createTableSql);
                    try {                    

                        // A failed copy is reported and logged rather than thrown, so the
                        // temporary table is still dropped and the index statements still run.
                        db.execSQL("INSERT INTO " + tableName + " (" + builder.toString() + ") SELECT "
                                + builder.toString() + " FROM " + tableName + "_tmp;");
                    } catch (SQLException e) {
                    	DaoReporter.notifyUpgradeFailed(tableName, e);
                        FLogger.e(TAG, e);
                    }
                    db.execSQL("DROP TABLE IF EXISTS " + tableName + "_tmp;");
                    if (createIndexSql != null && createIndexSql.length > 0) {
                    	try{
                    		// The first index statement that fails is reported, and the loop ends
                    		// there, so the statements after it do not run.
                    		for(String sqlItem : createIndexSql){
                    		     db.execSQL(sqlItem);
                    		}
                    	} catch(SQLException e){
                    		DaoReporter.notifyDropOldTableFailed(tableName, e);
                        }             	
                    }
                }
            }
            // 旧表无数据，新表
            else {
                // An empty table has no rows to keep, so it is dropped and recreated, with preSql
                // and the index statements run as well.
                recreateTable(db, tableName, createTableSql, dropTableSql, createIndexSql, preSql);
            }

        } finally {
            if (checkcursor != null) {
                checkcursor.close();
            }
        }

        return true;
    }

    /**
     * Returns 0 when a column with the same name exists anywhere in props and -1 otherwise, never
     * a position; a null search returns -1.
     */
    private static int findColumnProperty(ColumnProperty[] props, ColumnProperty search)
    {
        int ret = -1;
        if (search != null) {
            for (ColumnProperty prop : props) {
                if (search.equals(prop)) {
                    ret = 0;
                    break;
                }
            }
        }
        return ret;
    }

    public static String getDropTableSqlString(String tableName)
    {
        return "DROP TABLE IF EXISTS " + tableName + ";";
    }

    /**
     * 添加一个指定的table,如果存在table则先删除，然后重新创建
     * 
     * @param tableName table 的名字
     * @param createTableSql 创建table的sql语句
     * @param dropTableSql 删除table的sql语句
     * @param createIndexSql 建表后执行的sql语句
     * @param preSql 删除旧表前执行的sql语句
     */
    private static void recreateTable(SQLiteDatabase db, String tableName, String createTableSql,
            String dropTableSql, String[] createIndexSql, String[] preSql)
    {
        FLogger.d(TAG, "recreateTable: " + tableName);
        // preSql runs before the drop, while the old table still exists.
        if (preSql != null && preSql.length > 0) {
            for (String sql : preSql) {
                db.execSQL(sql);
            }
        }
        // The drop runs only when the table exists, so a custom dropTableSql without IF EXISTS is
        // never run against a missing table.
        if (DBUtils.existTable(db, tableName)) {
            db.execSQL(dropTableSql);
        }
        db.execSQL(createTableSql);
        if (createIndexSql != null && createIndexSql.length > 0) {
        	for(String sql : createIndexSql){
        		db.execSQL(sql);
        	}        	
        }
    }

    /**
     * 创建一个指定的table,并插入预置数据
     * 
     * @param db
     * @param tableName table 的名字
     * @param createTableSql 创建table的sql语句
     * @param createIndexSql 建表后执行的sql语句
     * @param contentValues 预置数据，可为null
     */
    private static void createTable(SQLiteDatabase db, String tableName, String createTableSql, String createIndexSql,
            ContentValues contentValues)
    {
        // 先创建一张名为tableName的数据库表
    	db.execSQL(createTableSql);
        // The index statement runs before the seed row is inserted.
        if (!TextUtils.isEmpty(createIndexSql)) {
        	db.execSQL(createIndexSql);
        }
        // 然后将预置数据全部插入到表里
        if (contentValues != null) {
        	// Inserts at most one row; db.insert signals an error by returning -1, and that value
        	// is not checked here.
        	db.insert(tableName, null, contentValues);
        }
    }

    /**
     * 添加一个指定的table,如果存在table则先删除，然后重新创建
     * 
     * @param tableName
     *            table 的名字
     * @param createTableSql
     *            创建table的sql语句
     * @param dropTableSql
     *            删除table的sql语句
     * @param createIndexSql
     *            建表后执行的sql语句
     * @param defaultItem
     *            预置数据，可为null
     */
    private static void recreateTable(SQLiteDatabase db, String tableName, String createTableSql, String dropTableSql,
            String createIndexSql, ContentValues defaultItem)
    {
        FLogger.d(TAG, "recreateTable: " + tableName);
        if (DBUtils.existTable(db, tableName)) {
            FLogger.d(TAG, "drop table");
            db.execSQL(dropTableSql);
        }
        db.execSQL(createTableSql);
        // 然后将预置数据全部插入到表里
        if (defaultItem != null) {
        	// Here the seed row goes in before the index statement, the reverse of the order in
        	// the five-argument createTable.
        	db.insert(tableName, null, defaultItem);
        }
        if (!TextUtils.isEmpty(createIndexSql)) {
            db.execSQL(createIndexSql);
        }
    }

	/**
	 * 检查数据库是否需要升级。调用upgrade方法升级数据库，
	 * 如果新旧表没有同名字段则删除旧表重建
	 * @param db 数据库对象
	 * @param tableName 需要检查的table名字
	 * @param createTableFields 新表的字段名
	 * @param createTableSql 创建表的sql语句
	 * @param dropTableSql drop原表的sql，如果为空则使用默认的drop table语句
	 * @param createIndexSql 建表后执行的sql，可传入null
	 * @param preSql 迁移旧数据前执行的sql，可传入null
	 * @param defaultItem 新建table后需要插入的默认数据对象，可传入null
	 */
	public static void checkUpgrade(SQLiteDatabase db, String tableName, String[] createTableFields, String createTableSql, String dropTableSql, String createIndexSql, String preSql, ContentValues defaultItem) {
		FLogger.d(TAG, "checkUpgrade: " + tableName);
		// A null db skips the whole check without any other action.
		if (db != null ) {	    
			sUpdatingTableName = tableName;
			if (TextUtils.isEmpty(dropTableSql)) {
				// Computed here so that upgrade and the fallback recreateTable both receive the
				// same statement.
				dropTableSql = "DROP TABLE IF EXISTS " + tableName + ";";
			}
			// preSql is passed in the createTriggers position, so it runs before the old table is
			// renamed; a false result, meaning no shared column, drops the table and recreates it
			// with defaultItem.
			if (!upgrade(db, tableName, createTableFields, createTableSql, dropTableSql, createIndexSql, preSql, defaultItem)) {
				recreateTable(db, tableName, createTableSql, dropTableSql, createIndexSql, defaultItem);
			}
	    }
	}


}
