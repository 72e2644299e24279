/*
 * Plain mutable holder of code, message and originating command; format renders them as
 * CRLF-terminated FTP reply text.
 */
package com.tencent.ftpserver.command.impl;

import com.tencent.ftpserver.command.Command;
import com.tencent.ftpserver.command.Reply;

import java.util.StringTokenizer;

public class GenericReply implements Reply {

    protected String code;
    protected String message;
    protected Command command;




    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCommand(Command command) {
        this.command = command;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }


    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public Command getCommand() {
        return command;
    }

    @Override
    public String format() {
        // The code must be three characters after trimming, so " 250 " passes. format also trims
        // code and message and stores them back, so calling it changes the fields.
        if ((code == null) || (code.trim().length() != 3)) {
            throw new IllegalArgumentException("Invalid code");
        }

        if (message == null) {
            message = "";
        }

        StringBuffer sb = new StringBuffer();
        String res = null;

        message = message.trim();
        code = code.trim();

        // An empty message gives "250\r\n", and a message without CRLF gives "250 Directory
        // changed.\r\n".
        if (message.equals("")) {
            sb.append(code).append("\r\n");
            res = sb.toString();
        } else if (message.indexOf("\r\n") == -1) {
            sb.append(code).append(" ").append(message).append("\r\n");
            res = sb.toString();
        } else {
            // For a multi-line reply, splitting on \n and trimming drops each \r. The code is
            // repeated only before the last token, so "a\r\nb" becomes "250- a\r\n250 b\r\n".
            sb.append(code).append("-");

            StringTokenizer st = new StringTokenizer(message, "\n");

            while (st.hasMoreTokens()) {
                String tok = st.nextToken().trim();

                if (!st.hasMoreTokens()) {
                    sb.append(code);
                }

                sb.append(" ").append(tok).append("\r\n");
            }

            res = sb.toString();
        }

        return res;
    }

}
