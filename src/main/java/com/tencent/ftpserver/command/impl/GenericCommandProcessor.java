/*
 * Runs a command, turns failures into replies, logs the exchange and writes the reply to the
 * command's control connection. A FailedActionException goes to handleFailedAction, which maps its
 * failure type to an FTP code and uses a default message when no detail is given. Any other
 * throwable falls back to the reply from the localErrorCommand object. A null reply, as a command
 * may return to leave answering elsewhere, is logged as no reply and is not written.
 */
package com.tencent.ftpserver.command.impl;

import com.tencent.ftpserver.command.Command;
import com.tencent.ftpserver.command.CommandProcessor;
import com.tencent.ftpserver.command.Reply;
import com.tencent.ftpserver.factory.ObjectFactory;
import com.tencent.ftpserver.filesystem.FailedActionException;
import com.tencent.ftpserver.utils.Logger;

public class GenericCommandProcessor implements CommandProcessor {

    private static Logger logger = Logger.getLogger(GenericCommandProcessor.class);

    /**
     * Builds a fresh reply from the object factory. For example, NO_PERMISSIONS with a null detail
     * yields code 550 and "No permission.", while a non-null detail replaces the default text.
     */
    protected Reply handleFailedAction(FailedActionException ex) {
        Reply reply = (Reply) ObjectFactory.getObject("reply");

        switch (ex.getFailureType()) {

            case PATH_ERROR :
                reply.setCode("450");
                reply.setMessage(
                        ex.getDetail() == null ? "Requested path error." : ex.getDetail());
                break;
            case NO_PERMISSIONS :
                reply.setCode("550");
                reply.setMessage(
                        ex.getDetail() == null ? "No permission." : ex.getDetail());
                break;
            case INVALID_INPUT :
                reply.setCode("553");
                reply.setMessage(
                        ex.getDetail() == null ? "Cannot parse input." : ex.getDetail());
                break;
            case NOT_IMPLEMENTED :
                reply.setCode("504");
                reply.setMessage(
                        ex.getDetail() == null ? "Not implemented." : ex.getDetail());
                break;
            case OTHER :
                reply.setCode("450");
                reply.setMessage(
                        ex.getDetail() == null ? "Unknown reason." : ex.getDetail());
                break;
            // Reached only for a failure type with no case above; the factory reply built earlier
            // is discarded in favour of the local error command's reply.
            default :
                // should not happen
                logger.warn("Filesystem failed (ignoring)", ex);

                Command command = (Command) ObjectFactory.getObject("localErrorCommand");

                reply = command.execute();
        }        // switch

        return reply;
    }




    /**
     * Catches Throwable, so a failing command never escapes to the caller; the write is also
     * guarded, so connection errors are only logged.
     */
    @Override
    public void processCommand(Command command) {
        Reply reply = null;

        try {
            reply = command.execute();
        } catch (FailedActionException ex) {
            reply = handleFailedAction(ex);
        } catch (Throwable t) {
            logger.error("Command failed (ignoring)", t);

            Command lcommand = (Command) ObjectFactory.getObject("localErrorCommand");

            reply = lcommand.execute();
        }                                            // catch

        // The log text is built even when debug output is off; a null argument or message appears
        // as empty.
        String log = new StringBuilder().append("[Command] ")
                .append(command.getName()).append(" ").append(
                        command.getArgument() == null ? "" : command.getArgument())
                .append("\n").toString();

        log += reply == null
                ? "[NO REPLY]"
                : new StringBuilder().append("[Reply] ").append(reply.getCode())
                .append(" ").append(
                        reply.getMessage() == null ? "" : reply.getMessage()).toString();

        logger.debug("Execution result:\n" + log);

        if (reply != null) {
            try {
                command.getControlConnection().write(reply);
            } catch (Throwable t) {
                logger.error("Command's connection reply failed (ignoring)", t);
            }
        }
    }

}
