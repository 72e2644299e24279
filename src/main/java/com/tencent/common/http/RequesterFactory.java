/*
 * Both arguments are ignored: every call returns a new HttpRequesterBase, never a shared or cached
 * one.
 */
package com.tencent.common.http;

/**
 * Makes the requester of a task. The program has one kind, over HttpURLConnection, for every
 * requester type and request kind.
 */
public class RequesterFactory {

    public static HttpRequesterBase getRequester(int requesterType, int requestKind) {
        return new HttpRequesterBase();
    }
}
