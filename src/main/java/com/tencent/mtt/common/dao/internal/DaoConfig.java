/*
 * Reads a DAO class's table name and column properties by reflection, then derives the column name
 * arrays and primary key facts the DAO needs. The master keeps one config per DAO class. A session
 * takes a clone and calls initIdentityScope on it, so sessions share the column data but each gets
 * its own scope.
 */
package com.tencent.mtt.common.dao.internal;

import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.identityscope.IdentityScope;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeLong;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeObject;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * What a DAO needs to know about its table, read once from the DAO class: the TABLENAME constant
 * and the Property constants of its nested Properties class, in ordinal (column) order. A session
 * clones the master's config and gives the clone its own identity scope.
 */
public final class DaoConfig implements Cloneable {
    public final SQLiteOpenHelper dbhelp;
    public final String tablename;
    /**
     * Sorted by ordinal, so index i here matches allColumns[i].
     */
    public final Property[] properties;
    public final String[] allColumns;
    /**
     * pkColumns and nonPkColumns keep the ordinal order and together hold every column once.
     */
    public final String[] pkColumns;
    public final String[] nonPkColumns;
    /** The single primary key property; null when the table has none or several. */
    public final Property pkProperty;
    /**
     * True only for a single primary key of type long or Long; it selects IdentityScopeLong over
     * IdentityScopeObject.
     */
    public final boolean keyIsNumeric;
    private IdentityScope<?, ?> identityScope;

    public DaoConfig(SQLiteOpenHelper dbhelp, Class<? extends AbstractDao> daoClass) {
        this.dbhelp = dbhelp;
        try {
            // Reads the public static TABLENAME field. Any reflection failure here or in
            // reflectProperties becomes an IllegalStateException that names the DAO class.
            tablename = (String) daoClass.getField("TABLENAME").get(null);
            properties = reflectProperties(daoClass);
        } catch (Exception e) {
            throw new IllegalStateException("Could not init DaoConfig for " + daoClass.getName(), e);
        }
        allColumns = new String[properties.length];
        List<String> pkList = new ArrayList<String>();
        List<String> nonPkList = new ArrayList<String>();
        Property lastPk = null;
        for (int i = 0; i < properties.length; i++) {
            Property property = properties[i];
            allColumns[i] = property.columnName;
            if (property.primaryKey) {
                pkList.add(property.columnName);
                lastPk = property;
            } else {
                nonPkList.add(property.columnName);
            }
        }
        pkColumns = pkList.toArray(new String[pkList.size()]);
        nonPkColumns = nonPkList.toArray(new String[nonPkList.size()]);
        // With exactly one key column, lastPk is that column's property. For example, ordinals 0
        // (key) and 1 (not key) give pkColumns and nonPkColumns of length 1 each, with the ordinal
        // 0 property as pkProperty. Two key columns give null.
        pkProperty = pkColumns.length == 1 ? lastPk : null;
        keyIsNumeric = pkProperty != null && (pkProperty.type == long.class || pkProperty.type == Long.class);
    }

    private DaoConfig(DaoConfig source) {
        dbhelp = source.dbhelp;
        tablename = source.tablename;
        properties = source.properties;
        allColumns = source.allColumns;
        pkColumns = source.pkColumns;
        nonPkColumns = source.nonPkColumns;
        pkProperty = source.pkProperty;
        keyIsNumeric = source.keyIsNumeric;
    }

    private static Property[] reflectProperties(Class<?> daoClass) throws Exception {
        // The nested class is named after the DAO class plus $Properties and is loaded with the
        // DAO's class loader, so it resolves alongside the DAO.
        Class<?> propertiesClass = Class.forName(daoClass.getName() + "$Properties", true, daoClass.getClassLoader());
        List<Property> list = new ArrayList<Property>();
        for (Field field : propertiesClass.getDeclaredFields()) {
            // Only static fields of exact type Property count; instance fields and fields of other
            // types are skipped.
            if ((field.getModifiers() & Modifier.STATIC) != 0 && field.getType() == Property.class) {
                field.setAccessible(true);
                list.add((Property) field.get(null));
            }
        }
        Property[] result = list.toArray(new Property[list.size()]);
        // getDeclaredFields returns fields in no set order, so sorting by ordinal fixes the column
        // order.
        Arrays.sort(result, new Comparator<Property>() {
            @Override
            public int compare(Property a, Property b) {
                return a.ordinal - b.ordinal;
            }
        });
        return result;
    }

    /**
     * The copy shares everything but the identity scope, which it starts without.
     */
    @Override
    public DaoConfig clone() {
        return new DaoConfig(this);
    }

    public IdentityScope<?, ?> getIdentityScope() {
        return identityScope;
    }

    public void setIdentityScope(IdentityScope<?, ?> identityScope) {
        this.identityScope = identityScope;
    }

    /**
     * Called on the session's clone: None clears the scope and Session creates a new empty one. A
     * null type matches neither branch and throws IllegalArgumentException.
     */
    public void initIdentityScope(IdentityScopeType type) {
        if (type == IdentityScopeType.None) {
            identityScope = null;
        } else if (type == IdentityScopeType.Session) {
            if (keyIsNumeric) {
                identityScope = new IdentityScopeLong<Object>();
            } else {
                identityScope = new IdentityScopeObject<Object, Object>();
            }
        } else {
            throw new IllegalArgumentException("Unsupported type: " + type);
        }
    }

    public void clearIdentityScope() {
        if (identityScope != null) {
            identityScope.clear();
        }
    }
}
