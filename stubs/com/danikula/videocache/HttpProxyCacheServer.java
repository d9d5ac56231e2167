// Stand-in for danikula's video cache HttpProxyCacheServer (no registry serves it): streams without
// a cache, so the proxy URL is the original URL.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /** Nothing is cached, so the limit is not kept. */
        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        /** Nothing is cached, so the limit is not kept. */
        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
