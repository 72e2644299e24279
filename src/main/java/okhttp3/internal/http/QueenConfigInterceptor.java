/*
 * Wraps each OkHttp call so that requests sent through a Queen proxy are checked and retried.
 * intercept asks QueenConfig for a per-request QueenConfigInfo and, when its proxy is enabled,
 * proceeds in a loop, passing each response code (or the code carried by a QueenException) to
 * checkStatusCode until it answers OK. checkStatusCode changes that shared QueenConfigInfo
 * (statusCode, errorCode, proxyEnable), switches proxies and reports errors, so each check shapes
 * the next attempt. Requests without an enabled proxy go straight down the chain.
 */
package okhttp3.internal.http;

import com.tencent.common.http.Apn;
import com.tencent.common.http.MttResponse;
import com.tencent.common.http.QueenConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.QueenException;

public class QueenConfigInterceptor implements Interceptor {
    /**
     * Results of checkStatusCode: OK ends the loop in intercept, RETRY proceeds again at once, and
     * PENDING sleeps one second before proceeding again.
     */
    public static final int RSP_CHECK_RESULT_OK = 1;
    public static final int RSP_CHECK_RESULT_RETRY = 2;
    public static final int RSP_CHECK_RESULT_PENDING = 3;
    OkHttpClient client;

    public QueenConfigInterceptor(OkHttpClient client) {
        this.client = client;
    }

    String refreshQueenToken() {
        QueenConfig.getInfoProvider().refreshToken(new QueenConfig.IRefreshQueenTokenCallback() {
            @Override
            public void onGetToken(String newToken) {

            }
        });
        return null;
    }

    /**
     * Picks a loop action from the response code. It has side effects on queen and on the global
     * proxy choice, so it must be called once per attempt.
     */
    protected int checkStatusCode(Request request, QueenConfig.QueenConfigInfo queen, int responseCode, long contentLength) {
        int result = RSP_CHECK_RESULT_OK;
        // An unknown status on a mobile network with the proxy enabled is taken as a proxy
        // failure: the proxy for the request's scheme is switched and the request is retried.
        if (responseCode == MttResponse.UNKNOWN_STATUS.intValue()) {
            if (queen != null && queen.proxyEnable && Apn.isMobileNetwork()) {
                if (queen.isHttpsRequest) {
                    QueenConfig.switchHttpsProxy();
                } else {
                    QueenConfig.switchHttpProxy();
                }
                result = RSP_CHECK_RESULT_RETRY;
            }else{
                result = RSP_CHECK_RESULT_OK;
            }
        } else {
            if (queen != null && queen.proxyEnable) {
                QueenConfig.QueenConfigInfo config = queen;
                //token 无效
                if (820 == responseCode || 821 == responseCode) {
                    // For 820 and 821 the caller waits for a token refresh and then retries.
                    queen.statusCode = responseCode;
                    refreshQueenToken();
                    QueenConfig.reportProxyError(responseCode, request.url().toString(), -1, config.token);
                    return RSP_CHECK_RESULT_PENDING;
                }
                if (822 == responseCode) {
                    // Turning the proxy off makes every later check on this queen return OK,
                    // because neither proxy branch can be entered again.
                    queen.proxyEnable = false;
                    queen.isQueenFlow = false;
                    //可保存,供统计上报用
                    queen.statusCode = responseCode;
                    queen.errorCode = 3;
                    QueenConfig.reportProxyError(responseCode, request.url().toString(), -1, config.token);
                    return RSP_CHECK_RESULT_RETRY;
                }
                // Other codes of 800 and above are only recorded and reported, and the response is
                // still returned as OK.
                if (responseCode >= 800) {
                    //可保存,供统计上报用
                    queen.statusCode = responseCode;
                    QueenConfig.reportProxyError(responseCode, request.url().toString(), -1, config.token);
                }
            }
            //非token相关错误使用mtt统计
            if (QueenConfig.isQueenEnable() && (queen == null || !queen.proxyEnable
                    ||queen.errorCode == 5)) {

                // Reports to the general statistics only when the proxy is not in use for this
                // request, or when errorCode is 5.
                QueenConfig.report(queen == null ? 0 : queen.errorCode, request.url().toString(), null, responseCode, contentLength, queen == null ? 0 : queen.statusCode);
            }
            result = RSP_CHECK_RESULT_OK;
        }
        return result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        QueenConfig.QueenConfigInfo queen = QueenConfig.handleOkHttpRequest(request);
        Response response = null;
        int ret = RSP_CHECK_RESULT_OK;
        //Queen启用proxy时，需要检测调用结果
        if (queen != null && queen.proxyEnable) {
            int retries = 0;
            // Retries counts from 0 through 3, so there are at most four counted attempts, and the
            // last response is returned even if it was not OK.
            while (retries <=3) {
                // Closes the previous attempt's body before proceeding again, so its connection is
                // released rather than left open.
                if (response != null && response.body() != null) {
                    response.body().close();
                }
                try {
                    response = chain.proceed(request);
                    long contentLength = 0;
                    if (response.body() != null) {
                        contentLength = response.body().contentLength();
                    }
                    ret = checkStatusCode(request, queen, response.code(), contentLength);
                } catch (QueenException e) {
                    int code = e.getCode();
                    ret = checkStatusCode(request, queen, code, 0);
                    // A QueenException carries no response, so a bodiless HTTP/1.1 response with
                    // the exception's code is built to give the caller something to return.
                    response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("").build();
                }

                if (ret == RSP_CHECK_RESULT_OK) {
                    return response;
                } else if (ret == RSP_CHECK_RESULT_PENDING) {
                    //等待token刷新结果
                    try {
                        // Gives the token refresh time to finish. An interruption only cuts the
                        // wait short, and the loop continues.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
                // the retry after 822 turned the proxy off is not counted
                if (queen.proxyEnable) {
                    retries++;
                }

            }
            return response;
        } else {
            response = chain.proceed(request);
            return response;
        }

    }
}
