/*
 * Declares the camera recognition page's service and its explore types, each with a fixed byte
 * value that getValue reads back.
 */
package com.tencent.mtt.external.explorerone.facade;

/**
 * The camera page that recognizes what a picture shows ("qb://camera").
 */
public interface IExploreCameraService {

    enum ExploreType {
        EXPLORE_TYPE_DEFAULT((byte) 0);

        private final byte value;

        ExploreType(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }
}
