/*
 * A mutable entry: every attribute has a setter, so a file system fills one in field by field
 * before it goes into a listing Set. Facts can be set but are not read back through this
 * interface.
 */
package com.tencent.ftpserver.filesystem;

import java.util.Date;

/**
 * One entry of a directory listing as the client sees it.
 */
public interface ListingFile {

    public String getOwner();

    public void setOwner(String owner);

    public long getSize();

    public void setSize(long size);

    public Date getLastModified();

    public void setLastModified(Date lastModified);

    public boolean isDirectory();

    public void setDirectory(boolean directory);

    public String getPermissions();

    public void setPermissions(String permissions);

    public void setFacts(String facts);

    public String getName();

    public void setName(String name);

    public String getPath();

    public void setPath(String path);

}
