/*
 * A service interface that makes a publisher for a given data provider.
 */
package com.tencent.mtt.external.circle.publisher;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface ICirclePublisherService {
    CirclePublisher createPublisher(PublishDataProvider provider);
}
