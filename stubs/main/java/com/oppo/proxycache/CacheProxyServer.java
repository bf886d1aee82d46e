package com.oppo.proxycache;

import android.content.Context;
import android.net.Uri;

import com.oppo.proxycache.file.CacheNameGenerator;

import java.io.File;

/**
 * Stand-in for the video proxy cache library, plain: it runs no proxy and writes no file. The
 * proxy URL of a video is its cached file when that exists in the cache directory, else the
 * original URL.
 */
public final class CacheProxyServer {

    private final File cacheDirectory;
    private final CacheNameGenerator fileNameGenerator;

    CacheProxyServer(Builder builder) {
        this.cacheDirectory = builder.cacheDirectory;
        this.fileNameGenerator = builder.fileNameGenerator;
    }

    public String getProxyUrl(String url) {
        if (cacheDirectory != null && fileNameGenerator != null) {
            File file = new File(cacheDirectory, fileNameGenerator.generate(url));
            if (file.isFile()) {
                return Uri.fromFile(file).toString();
            }
        }
        return url;
    }

    public static class Builder {
        File cacheDirectory;
        CacheNameGenerator fileNameGenerator;

        public Builder(Context context) {
        }

        public Builder cacheDirectory(File cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        public Builder fileNameGenerator(CacheNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        /**
         * This stand-in writes nothing to the cache, so there is no size to bound.
         */
        public Builder applyMaxCacheSize() {
            return this;
        }

        /**
         * This stand-in writes nothing to the cache, so there is no file count to bound.
         */
        public Builder applyMaxCacheFilesCount() {
            return this;
        }

        public CacheProxyServer build() {
            return new CacheProxyServer(this);
        }
    }
}
