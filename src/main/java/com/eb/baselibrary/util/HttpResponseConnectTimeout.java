/*
 * An OkHttp interceptor that retries a request when proceeding down the chain throws. intercept
 * starts retry at count 0, and each failure recurses with the count raised by one until it reaches
 * maxRentry. A request therefore gets up to maxRentry + 1 attempts, and the last exception is then
 * rethrown unchanged.
 */
package com.eb.baselibrary.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpResponseConnectTimeout {
    public static class OkhttpInterceptor implements Interceptor {
        private int maxRentry;

        //最大尝试连接次数
        public OkhttpInterceptor(int maxRentry) {
            this.maxRentry = maxRentry;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            return retry(chain, 0);
        }

        /**
         * Any Exception, not only a timeout, triggers another attempt. With maxRentry 2, a request
         * that keeps failing is tried at counts 0, 1 and 2, and the third failure is rethrown.
         */
        Response retry(Chain chain, int retryNum) {
            Response response = null;
            Request request;
            try {
                request = chain.request();
                response = chain.proceed(request);
            } catch (Exception e) {
                //尝试连接的次数
                if (maxRentry> retryNum) {
                    response = retry(chain, retryNum + 1);
                } else {
                    OkhttpInterceptor.<RuntimeException>rethrow(e);
                }
            }
            return response;
        }

        /**
         * Casting to a type variable inferred as RuntimeException lets a checked IOException leave
         * retry, which declares no throws, without wrapping.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void rethrow(Throwable t) throws T {
            throw (T) t;
        }

    }
}
