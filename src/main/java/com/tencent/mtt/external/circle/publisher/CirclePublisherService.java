/*
 * Keeps one lazily made instance, created under the class lock. Each createPublisher call returns
 * a new CirclePublisher, so publishers share no state.
 */
package com.tencent.mtt.external.circle.publisher;

public class CirclePublisherService implements ICirclePublisherService {

    private static CirclePublisherService instance;

    public static synchronized CirclePublisherService getInstance() {
        if (instance == null) {
            instance = new CirclePublisherService();
        }
        return instance;
    }

    @Override
    public CirclePublisher createPublisher(PublishDataProvider provider) {
        return new CirclePublisher(provider);
    }
}
