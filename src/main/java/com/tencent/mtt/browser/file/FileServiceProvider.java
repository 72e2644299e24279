/*
 * Answers QBContext's service lookups. Asking for IFileOpenManager gets FileOpenManager's shared
 * instance, cast to the requested class. Every other class gets null.
 */
package com.tencent.mtt.browser.file;

import com.tencent.mtt.browser.file.facade.IFileOpenManager;
import com.tencent.mtt.browser.file.open.FileOpenManager;
import com.tencent.mtt.qbcontext.core.QBContext;

/**
 * Answers the file module's services that are not in the module tables.
 */
public class FileServiceProvider implements QBContext.IServiceProvider {

	@Override
	public <T> T getService(Class<T> service) {
		if (service == IFileOpenManager.class) {
			return service.cast(FileOpenManager.getInstance());
		}
		return null;
	}
}
