/*
 * Keeps the list of registered push apps in one file under the push directory, stored as a header
 * int, a count and the fields of each app. The public lookups and edits all read through loadApps
 * and load, and the edits write the whole list back with save. load and save are synchronized on
 * the instance and share an in-memory copy of the list, which load reuses only in the process that
 * ThreadUtils.isQQBrowserProcess accepts.
 */
package com.tencent.mtt.browser.push.ui;

import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.facade.PushAppInfo;
import com.tencent.mtt.setting.SettingManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class PushAppStore {
	private static final int[] codes = { 9206, 13872, 9548 };
	private static final int PUSH_APP_MAGIC = -842338299;
	private ArrayList<PushAppInfo> cache = null;
	private static PushAppStore instance = null;

	/**
	 * Removes only the first entry with a matching appId and returns it; a null list or no match
	 * gives null, and removeApp then skips saving.
	 */
	private PushAppInfo removeFrom(ArrayList<PushAppInfo> apps, int appid) {
		if (apps != null) {
			Iterator iterator = apps.iterator();
			while (iterator.hasNext()) {
				PushAppInfo app = (PushAppInfo) iterator.next();
				if ((app != null) && (app.appId == appid)) {
					iterator.remove();
					return app;
				}
			}
		}
		return null;
	}

	public PushAppInfo getApp(int appid) {
		ArrayList<PushAppInfo> apps = loadApps();
		return findApp(apps, appid);
	}

	public static PushAppInfo findApp(ArrayList<PushAppInfo> apps, int appid) {
		if (apps != null) {
			Iterator iterator = apps.iterator();
			while (iterator.hasNext()) {
				PushAppInfo app = (PushAppInfo) iterator.next();
				if ((app != null) && (app.appId == appid)) {
					return app;
				}
			}
		}
		return null;
	}

	/**
	 * A null list from loadApps means the directory is missing or cannot be listed, and then info
	 * is dropped unstored. An existing id is saved only when updateFrom reports a change.
	 */
	public void addOrUpdate(PushAppInfo info) {
		ArrayList<PushAppInfo> apps = loadApps();
		if (apps != null) {
			PushAppInfo app = findApp(apps, info.appId);
			if (app == null) {
				apps.add(info);
				save(apps, "PushAppList.dat");
			} else if (app.updateFrom(info)) {
				save(apps, "PushAppList.dat");
			}
		}
	}

	public void removeApp(int appid) {
		ArrayList<PushAppInfo> apps = loadApps();
		PushAppInfo info = removeFrom(apps, appid);
		if (info != null)
			save(apps, "PushAppList.dat");
	}

	/**
	 * An empty but readable list sets push_needSync, so a missing or emptied file asks for a fresh
	 * sync.
	 */
	private ArrayList<PushAppInfo> loadApps() {
		ArrayList<PushAppInfo> list = load("PushAppList.dat");
		if (list != null) {
			if (list.isEmpty())
				SettingManager.getInstance().setBoolean("push_needSync", true);
			return list;
		}
		return null;
	}

	private File getFile(String fileName) {
		File pushDir = PushUtils.getPushDir();
		return new File(pushDir, fileName);
	}

	private synchronized ArrayList<PushAppInfo> load(String fileName) {
		ArrayList apps = null;
		if ((this.cache != null)
				&& (ThreadUtils.isQQBrowserProcess(ContextHolder
						.getAppContext()))) {
			// The clone is shallow: callers can add or remove entries without touching the cache,
			// but the PushAppInfo objects are shared with it.
			apps = (ArrayList) this.cache.clone();
		} else {
			File pushDir = PushUtils.getPushDir();
			if (pushDir != null) {
				File[] files = pushDir.listFiles();
				if (files != null) {
					// The list starts empty, so a directory without the file yields an empty list
					// rather than null.
					apps = new ArrayList();
					int count = files.length;
					for (int i = 0; i < count; i++) {
						File file = files[i];
						if (fileName.equals(file.getName())) {
							ObjectInputStream input = null;
							// An IOException, such as one from a truncated file, keeps the file
							// and the entries read so far; any other exception deletes the file.
							try {
								input = new ObjectInputStream(
										new FileInputStream(file));
								// The fields are read in the order save writes them: three ints,
								// then two UTF strings per app. A count of zero or less leaves the
								// list empty, and the finally block still closes the stream.
								if (PUSH_APP_MAGIC == input.readInt()) {
									int size = input.readInt();
									if (size <= 0) {
										continue;
									}
									for (int j = 0; j < size; j++) {
										PushAppInfo info = new PushAppInfo();
										info.showFlag = input.readInt();
										info.soundFlag = input.readInt();
										info.appId = input.readInt();
										info.title = input.readUTF();
										info.extraInfo = input.readUTF();
										apps.add(info);
									}
									continue;
								}
								// a file with an unknown header is discarded
								FileUtils.closeQuietly(input);
								input = null;
								file.delete();
							} catch (IOException e) {
							} catch (Exception e) {
								FileUtils.closeQuietly(input);
								input = null;
								file.delete();
							} finally {
								if (input != null) {
									FileUtils.closeQuietly(input);
								}
							}
						}
					}
					// Only the first disk read fills the cache; after that, save keeps it current.
					if (this.cache == null) {
						this.cache = ((ArrayList) apps.clone());
					}
				}
			}
		}
		return apps;
	}

	/**
	 * ObjectOutputStream writes a stream header that the ObjectInputStream in load expects, so
	 * both sides must use the same stream classes. Null strings are written as empty ones because
	 * writeUTF rejects null.
	 */
	private synchronized void save(ArrayList<PushAppInfo> list, String fileName) {
		if (list != null) {
			File file = getFile(fileName);
			if (file != null) {
				ObjectOutputStream outstream = null;
				try {
					outstream = new ObjectOutputStream(new FileOutputStream(file));
					outstream.writeInt(PUSH_APP_MAGIC);
					int count = list.size();
					outstream.writeInt(count);
					for (int i = 0; i < count; i++) {
						PushAppInfo target = list.get(i);
						outstream.writeInt(target.showFlag);
						outstream.writeInt(target.soundFlag);
						outstream.writeInt(target.appId);
						outstream.writeUTF(target.title == null ? "" : target.title);
						outstream.writeUTF(target.extraInfo == null ? "" : target.extraInfo);
					}
					outstream.flush();
					// The cache changes only after a successful flush; a swallowed IOException
					// leaves it holding the previous list.
					cache = (ArrayList<PushAppInfo>)list.clone();
				} catch (IOException ie) {
				} finally {
					if (outstream != null) {
						FileUtils.closeQuietly(outstream);
					}
				}
			}
		}
	}

	public static PushAppStore getInstance() {
		if (instance == null)
			instance = new PushAppStore();
		return instance;
	}

	private PushAppStore() {
	}

	public String getAppName(int appid) {
		PushAppInfo info = getApp(appid);
		return info != null ? info.title : null;
	}

	public boolean isAppEnabled(int appid) {
		PushAppInfo info = getApp(appid);
		return info != null ? info.isEnabled() : false;
	}
}
