/*
 * Keeps per-type lists of domain strings, keyed by an int type, and merges a list saved in a
 * binary file with lists supplied by AppManifest extensions. The file is read lazily, only once,
 * into mDomainList under mLockDomainList. updateDomainWhiteList changes that map in memory, while
 * saveDomainWhiteList takes a snapshot, rewrites the file on a background Handler and then resets
 * the DomainListMatcher. getDomainWhilteList returns a new list combining both sources, and host
 * checks are handed to the matcher, which is built with this manager.
 */
package com.tencent.mtt.base.wup;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import com.tencent.basesupport.FLogger;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DomainListDataManager {
	private final static String TAG = "DomainWhiteListDataManager"; // SUPPRESS
																	// CHECKSTYLE
	private static final String FILE_DOMAIN_LIST_INFO = "dwl.inf";

	/**
	 * Maps each type to its domain list. It is null until the first read from the file and is
	 * guarded by mLockDomainList.
	 */
	SparseArray<ArrayList<String>> mDomainList = null;
	/**
	 * Caches extension lists per type; a stored null marks a type with no extensions, so those
	 * extensions are not queried again.
	 */
	SparseArray<HashSet<String>> mCachedEmbeddedList = new SparseArray<HashSet<String>>();
	/**
	 * Set before the read starts, so a missing or unreadable file is never read a second time.
	 */
	boolean mLoadedDomainListFlag = false;
	Object mLockDomainList = new Object();
	/**
	 * Saves run on this handler's looper, away from the caller's thread.
	 */
	private Handler mIOHandler = new Handler(
			BrowserExecutorSupplier.getLooperForRunShortTime());
	DomainListMatcher mDomainListMatcher;

	/**
	 * INSTANCE is built on the first getInstance call, and Java's class initialization makes that
	 * single creation thread-safe.
	 */
	private static class DomainListDataManagerWrapper {

		private static final DomainListDataManager INSTANCE = new DomainListDataManager();

    }

	private DomainListDataManager() {
		mDomainListMatcher = new DomainListMatcher(this);
	}

	public static DomainListDataManager getInstance() {
		return DomainListDataManagerWrapper.INSTANCE;
	}

	/**
	 * Returns mDomainList if a load has already happened. Records repeat as type, count, then that
	 * many UTF strings. Reading stops on a type of -1 or, because the save code writes no
	 * terminator, when readInt reaches end of file and throws into the empty catch; every record
	 * parsed before that point is kept.
	 */
	private SparseArray<ArrayList<String>> loadDomainWhiteList() {
		SparseArray<ArrayList<String>> domainList = new SparseArray<ArrayList<String>>();
		int type;

		synchronized (mLockDomainList) {
			if (mLoadedDomainListFlag) {
				return mDomainList;
			}

			mLoadedDomainListFlag = true;

			File infoFile = getDomainFile();
			if ((infoFile == null) || (infoFile.exists() == false)) {
				return domainList;
			}

			DataInputStream readStream = null;
			try {
				readStream = new DataInputStream(new BufferedInputStream(
						FileUtils.openInputStream((infoFile))));
				while ((type = readStream.readInt()) != -1) {
					int domainSize = readStream.readInt();
					ArrayList<String> tmpList = new ArrayList<String>();
					for (int i = 0; i < domainSize; i++) {
						String domain = readStream.readUTF();
						// Empty names are dropped, so a list can hold fewer entries than its
						// stored count.
						if (domain != null && domain.length() > 0) {
							tmpList.add(domain);
						}
					}
					domainList.put(type, tmpList);
					FLogger.d(TAG, "load domains, type=" + type + ", domains="
							+ tmpList);
				}
			} catch (Throwable tr) {
			} finally {
				if (readStream != null) {
					try {
						readStream.close();
					} catch (IOException e) {
					}
				}
				// The reporter is told only about non-empty loads, and the return inside finally
				// hands back the partial map even after an error.
				if (domainList.size() > 0) {
					DomainListReporter.PROXY.get().onLoad(domainList);
				}
				return domainList;
			}
		}
	}

	/**
	 * Synchronized on this instance rather than on mLockDomainList, so it does not wait on file
	 * access. Lists from all extensions are merged into one set, which drops duplicates, and an
	 * extension that throws is skipped.
	 */
	synchronized private HashSet<String> loadEmbeddedDomainList(int type) {
		HashSet<String> domains;
        // indexOfKey tells a cached null apart from a type that has not been looked up yet.
        if (mCachedEmbeddedList.indexOfKey(type) >= 0) {
            domains = mCachedEmbeddedList.get(type);
        } else {
            IEmbeddedDomainList[] exts = AppManifest.getInstance().queryExtensions(IEmbeddedDomainList.class, type);
            if (exts != null && exts.length > 0) {
                domains = new HashSet<String>();
                for (IEmbeddedDomainList ext : exts) {
                    try {
                        List<String> domainsTmp = ext.provideEmbeddedDomainList(type);
                        if (domainsTmp != null && !domainsTmp.isEmpty()) {
                            domains.addAll(domainsTmp);
                        }
                    } catch (Throwable t) {
                    }
                }
                mCachedEmbeddedList.put(type, domains);
            } else {
            	mCachedEmbeddedList.put(type, null);
            	domains = null;
            }
        }

		return domains;
	}

	/*
	 * File structure: type, name_count, [name]
	 */
	File getDomainFile() {
		File cacheDir = null;
		Context context = ContextHolder.getAppContext();

		cacheDir = FileUtils.getDataDir(context);
		return (new File(cacheDir, FILE_DOMAIN_LIST_INFO));
	}

	/**
	 * A negative type gives an empty list. Otherwise the result is a new list with the file
	 * entries first and the embedded ones after; the two sources are not deduplicated, so a.com
	 * present in both appears twice.
	 */
	public ArrayList<String> getDomainWhilteList(int type) {

		FLogger.d(TAG, "getDomainWhilteList: type=" + type);

		ArrayList<String> domains;
		if (type < 0) {
			domains = new ArrayList<String>();
		} else {
			domains = new ArrayList<String>();
			synchronized (mLockDomainList) {
				if (mDomainList == null) {
					mDomainList = loadDomainWhiteList();
				}
				if (mDomainList != null) {
					ArrayList<String> values = mDomainList.get(type);
					if (values != null) {
						domains.addAll(values);
					}
				}
			}

			// add embedded domains
			HashSet<String> embeddedDomains = loadEmbeddedDomainList(type);
			if (embeddedDomains != null && !embeddedDomains.isEmpty()) {
				domains.addAll(embeddedDomains);
			}

			FLogger.d(TAG, "getDomainWhilteList: type=" + type + ", domains="
					+ domains);
		}
		return domains;
	}

	/**
	 * The matcher is reset by saveDomainWhiteList after every write attempt.
	 */
	public boolean isHostInDomainList(String host, int type) {
		return mDomainListMatcher.isHostInDomainList(host, type);
	}

	public interface DomainListSaveCompleteListener {
		void onDomainListSaveComplete(boolean isDomainListSaveSuccessful);
	}

	/**
	 * Does nothing, and never calls the listener, when no lists are held in memory. Otherwise each
	 * list is copied under the lock, so the disk write holds no lock, and the write runs on
	 * mIOHandler, skipping negative types. The listener is called on that handler's thread with
	 * the outcome, and the matcher is reset whether or not the write succeeded.
	 */
	public void saveDomainWhiteList(
			final DomainListSaveCompleteListener completeListener) {
		synchronized (mLockDomainList) {
			if (mDomainList == null || mDomainList.size() <= 0) {
				return;
			}
		}
		mIOHandler.post(new Runnable() {
			@Override
			public void run() {
				int type;
				boolean bResult = false;
				DataOutputStream writeStream = null;
				int typeCount;

				SparseArray<ArrayList<String>> domainListCopy = new SparseArray<ArrayList<String>>();
				synchronized (mLockDomainList) {
					typeCount = mDomainList.size();
					for (int i = 0; i < typeCount; i++) {
						type = mDomainList.keyAt(i);
						ArrayList<String> domainList = mDomainList.get(type);
						if (domainList == null) {
							continue;
						}
						ArrayList<String> domainListClone = new ArrayList<String>();
						domainListClone.addAll(domainList);
						domainListCopy.put(type, domainListClone);
					}
				}

				if (domainListCopy == null || domainListCopy.size() <= 0) {
					return;
				}

				File infoFile = getDomainFile();
				if (infoFile == null) {
					return;
				}

				try {
					if (infoFile.exists() == false) {
						infoFile.createNewFile();
					}

					writeStream = new DataOutputStream(new BufferedOutputStream(
							FileUtils.openOutputStream((infoFile))));
					typeCount = domainListCopy.size();

					for (int i = 0; i < typeCount; i++) {
						type = domainListCopy.keyAt(i);
						ArrayList<String> domains = domainListCopy.get(type);
						if (type < 0 || domains == null) {
							continue;
						}

						writeStream.writeInt(type);
						writeStream.writeInt(domains.size());
						for (int j = 0; j < domains.size(); j++) {
							writeStream.writeUTF(domains.get(j));
						}
						FLogger.d(TAG, "save domains, type=" + type
								+ ", domains=" + domains);
					}
					// Reached only when every record was written without an exception.
					bResult = true;
				} catch (Throwable tr) {
				} finally {
					if (null != writeStream) {
						try {
							writeStream.close();
						} catch (IOException e2) {
						}
					}
					if (completeListener != null) {
						completeListener
								.onDomainListSaveComplete(bResult ? true : false);
					}
					mDomainListMatcher.reset();
				}
			}
		});

	}

	/**
	 * Negative types are ignored. The file is loaded first so that other saved types survive. An
	 * existing list is refilled in place, while a new type keeps the caller's list object itself.
	 * Changes stay in memory until saveDomainWhiteList runs.
	 */
	public void updateDomainWhiteList(int type, ArrayList<String> domains) {
		if (type < 0) {
			return;
		}
		synchronized (mLockDomainList) {
			if (mDomainList == null) {
				mDomainList = loadDomainWhiteList();
			}
			ArrayList<String> oldDomains = mDomainList.get(type);
			if (oldDomains == null) {
				mDomainList.put(type, domains);
			} else {
				oldDomains.clear();
				oldDomains.addAll(domains);
			}

			FLogger.d(TAG, "updateDomainWhiteList: type=" + type + ", domains="
					+ domains);
		}
	}
}
