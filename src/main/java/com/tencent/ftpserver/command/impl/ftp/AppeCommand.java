/*
 * APPE runs as STOR with isAppend overridden to true. After login it resolves the data filter for
 * the session's transfer type and rejects with 550 when that filter is denied; otherwise it
 * delegates to StorCommand.execute.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filter.DataFilter;
import com.tencent.ftpserver.filter.DataFilterFactory;
import com.tencent.ftpserver.session.Session;

public class AppeCommand extends StorCommand {

    @Override
    public Reply execute() {
        Reply reply = createReply();

        if (isLoggedIn()) {
            Session session = getSession();
            DataFilter filter = resolveDataFilter(session);

            // A null filter, meaning no filter for the type, lets the store go ahead.
            if ((filter != null) && filter.isDenied()) {
                reply.setCode("550");
                reply.setMessage("APPE unavailable for TYPE "
                        + filter.getType()
                        + ".");
            } else {
                reply = super.execute();
            }
        }        // if

        return reply;
    }




    protected DataFilter resolveDataFilter(Session session) {
        String type = (String) session.getAttribute("data.type");

        // A missing data.type attribute means type "A", so a session that never sent TYPE is
        // checked against the A filter.
        if (type == null) {
            type = "A";
        }

        DataFilterFactory factory = (DataFilterFactory) ObjectFactory
                .getObject("typeFilterFactory");
        DataFilter filter = factory.getFilter(type);

        return filter;
    }

    @Override
    protected boolean isAppend() {
        return true;
    }

}
