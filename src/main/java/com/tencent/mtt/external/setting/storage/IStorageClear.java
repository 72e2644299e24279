/*
 * Declares the contract of a storage clearer, found as an extension by category key.
 * MonStorageBase asks available before it calls promising or clearStorage, and it sums their
 * results per category.
 */
package com.tencent.mtt.external.setting.storage;

import com.tencent.common.manifest.annotation.Extension;

/**
 * Clears one kind of stored data for the storage categories it is registered for (its filters).
 */
@Extension
public interface IStorageClear {

    /**
     * Whether this clearer can clear the category on this device.
     */
    boolean available(String categoryKey);

    /**
     * Clears the category; the bytes freed, as far as known.
     */
    long clearStorage(String categoryKey);

    /**
     * The bytes that clearing the category would free, as far as known.
     */
    long promising(String categoryKey);

    /**
     * A clearer that is always available and knows no sizes ahead.
     */
    abstract class StorageClearBase implements IStorageClear {

        /**
         * Extensions built on this base are asked to clear every category they are registered for.
         */
        @Override
        public boolean available(String categoryKey) {
            return true;
        }

        @Override
        public long promising(String categoryKey) {
            // Zero means a size scan adds nothing for this clearer.
            return 0;
        }
    }
}
