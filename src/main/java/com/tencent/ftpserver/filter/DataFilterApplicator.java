/*
 * Picks the session's DataFilter through the shared typeFilterFactory and wraps a channel with it,
 * apply for writers and applyRead for readers. With no data.type set, the type is A, so line ends
 * are converted; a null or denied filter returns the channel unchanged.
 */
package com.tencent.ftpserver.filter;

import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.session.Session;

import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

/**
 * Puts the filter of the session's transfer type (A when none was set) around a channel.
 */
public class DataFilterApplicator {

    public WritableByteChannel applyFilters(WritableByteChannel channel, Session session) {
        DataFilter filter = getFilter(session);

        if ((filter == null) || filter.isDenied()) {
            return channel;
        }
        return filter.apply(channel);
    }

    public ReadableByteChannel applyReadFilters(ReadableByteChannel channel, Session session) {
        DataFilter filter = getFilter(session);

        if ((filter == null) || filter.isDenied()) {
            return channel;
        }
        return filter.applyRead(channel);
    }

    protected DataFilter getFilter(Session session) {
        // Read on every call, so a change to data.type takes effect the next time a channel is
        // wrapped.
        String type = (String) session.getAttribute("data.type");

        if (type == null) {
            type = "A";
        }

        DataFilterFactory factory = (DataFilterFactory) ObjectFactory
                .getObject("typeFilterFactory");
        return factory.getFilter(type);
    }

}
