/*
 * After login, uppercases the whole argument and asks the typeFilterFactory for its filter. Unless
 * that filter is denied, which gives 504, it stores the type in the session and replies 200.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filter.DataFilter;
import com.tencent.ftpserver.filter.DataFilterFactory;

/**
 * Handles TYPE: keeps the transfer type in the session as "data.type" when the type filter factory
 * knows it (A, I, L); a type whose filter is denied is refused with 504.
 */
public class TypeCommand extends AbstractCommand {

    @Override
    public Reply execute() {
        Reply reply = createReply();

        if (isLoggedIn()) {
            String type = getArgument().toUpperCase();

            DataFilterFactory factory = (DataFilterFactory) ObjectFactory
                    .getObject("typeFilterFactory");
            DataFilter filter = factory.getFilter(type);

            // A type with no filter is still accepted: "TYPE a n" stores "A N", since the argument
            // holds everything after the first space.
            if ((filter != null) && filter.isDenied()) {
                reply.setCode("504");
                reply.setMessage("TYPE " + type + " not implemented.");
            } else {
                getSession().setAttribute("data.type", type);
                reply.setCode("200");
                reply.setMessage("Type set to " + type + ".");
            }
        }

        return reply;
    }

}
