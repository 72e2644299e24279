/*
 * A static registry shared by the whole server: three shared objects are made when the class
 * loads, and setObject can add an entry or replace any existing one.
 */
package com.tencent.ftpserver.factory;

import com.tencent.ftpserver.command.impl.GenericReply;
import com.tencent.ftpserver.command.impl.ftp.LocalErrorCommand;
import com.tencent.ftpserver.connection.DataPortListenerSet;
import com.tencent.ftpserver.filter.DataFilterApplicator;
import com.tencent.ftpserver.filter.DataFilterFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's objects by name. "reply" and "localErrorCommand" are new on each call; the others
 * are shared, and the one who starts the server sets its "filesystem".
 */
public class ObjectFactory {

    private static final Map<String, Object> objects = new HashMap<String, Object>();

    static {
        objects.put("dataPortListenerSet", new DataPortListenerSet());
        objects.put("typeFilterFactory", new DataFilterFactory());
        objects.put("dataFilterApplicator", new DataFilterApplicator());
    }

    /**
     * reply and localErrorCommand are matched before the map, so an entry stored under those names
     * is never returned, and an unknown name gives null. Both methods lock the class, so the
     * HashMap is never read while it is being written.
     */
    public static synchronized Object getObject(String name) {
        if (name.equals("reply")) {
            return new GenericReply();
        }
        if (name.equals("localErrorCommand")) {
            return new LocalErrorCommand();
        }
        return objects.get(name);
    }

    public static synchronized void setObject(String name, Object object) {
        objects.put(name, object);
    }

}
