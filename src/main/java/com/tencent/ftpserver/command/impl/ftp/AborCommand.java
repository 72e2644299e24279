/*
 * Handles ABOR for a logged-in session. It closes the control connection's data connection and
 * asks every registered data port listener to abort for this connection. It then either aborts the
 * remaining data connection and returns no reply, or replies 226 itself. A null reply means the
 * processor writes nothing. When not logged in, the reply from createReply is returned without a
 * code being set here.
 */
package com.tencent.ftpserver.command.impl.ftp;

import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.command.impl.AbstractCommand;
import com.tencent.ftpserver.connection.DataConnection;
import com.tencent.ftpserver.connection.DataPortListener;
import com.tencent.ftpserver.connection.DataPortListenerSet;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.utils.Logger;

import java.util.Iterator;
import java.util.Set;

public class AborCommand extends AbstractCommand {

    private static Logger logger = Logger.getLogger(AborCommand.class);




    @Override
    public Reply execute() {
        Reply reply = createReply();

        if (isLoggedIn()) {
            getControlConnection().closeDataConnection();

            DataPortListenerSet dataPortListenerSet =
                    (DataPortListenerSet) ObjectFactory.getObject("dataPortListenerSet");
            Set listeners = dataPortListenerSet.getListeners();

            for (Iterator i = listeners.iterator(); i.hasNext();) {
                DataPortListener l = (DataPortListener) i.next();

                l.abort(getControlConnection());
            }

            // Checked after the close and the listener aborts; a non-null result means the answer
            // is left to the data connection, as the inline comment states.
            DataConnection connection = getDataConnection();

            if (connection != null) {
                logger.debug("Aborting data connection, it will "
                        + "send reply to ABOR command");

                // send abort to data connection (if it will be finished,
                // it will send reply)

                connection.abort();

                // Returning null stops GenericCommandProcessor from writing a second reply to
                // ABOR.
                reply = null;
            } else {
                reply.setCode("226");
                reply.setMessage("Abort command successful.");
            }
        }        // if

        return reply;
    }




    /**
     * Both flags are fixed to true for ABOR, unlike the values inherited from the base command.
     */
    @Override
    public boolean isImmediate() {
        return true;
    }

    @Override
    public boolean isAbortable() {
        return true;
    }

}
