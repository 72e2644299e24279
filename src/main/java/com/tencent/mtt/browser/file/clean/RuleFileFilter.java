/*
 * A named filter that passes an entry only when the inherited FileFilterItem check and, if one is
 * set, the parent ScanFileFilter both accept it.
 */
package com.tencent.mtt.browser.file.clean;

import java.io.File;

public class RuleFileFilter extends FileFilterItem
{
	public RuleFileFilter(String name, ScanFileFilter parent) {
	        this.name = name;
	        this.parentFilter = parent;
	    }
	   
	    @Override
	    public boolean accept(File root, String name) {
	        boolean defaultAllow = super.accept(root, name);
	        if (!defaultAllow) return false;
	        return parentFilter == null || parentFilter.accept(root, name);
	    }
}
