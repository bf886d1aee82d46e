/*
 * Routes video playback through a local caching proxy server and inspects the on-disk cache that
 * proxy fills. One CacheProxyServer is built lazily on the first getProxyUrl call, rooted at the
 * directory from getCacheDir and naming files with VideoCacheNameGenerator; later calls reuse it.
 * getCachePath, isCached, getVideoCacheSize and getVideoCacheFilesCount read that same directory
 * to report whether a video is present and how much the cache holds.
 */
package com.oppo.mobad.common;

import android.content.Context;

import com.oppo.cmn.core.io.storage.FileTool;
import com.oppo.cmn.core.log.LogTool;
import com.oppo.cmn.core.text.StringTool;
import com.oppo.proxycache.CacheProxyServer;
import com.oppo.proxycache.file.CacheNameGenerator;

import java.io.File;

/**
 * 视频预缓存帮助类
 */
public final class VideoCacheUtils {
    private static final String TAG = "VideoCacheUtils";

    /**
     * 锁对象
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * 代理服务器
     */
    private static volatile CacheProxyServer proxyServer = null;

    /**
     * 文件命名
     */
    private static final CacheNameGenerator fileNameGenerator = new VideoCacheNameGenerator();

    /**
     * 预缓存总大小
     */
    public static final long MAX_CACHE_BYTES = 1024 * 1024 * 1024; // 1G

    /**
     * 预缓存文件数量
     */
    public static final int MAX_CACHE_FILES = 50; // 50个文件

    /**
     * 获取代理服务器
     *
     * @param context 上下文
     */
    private static CacheProxyServer getProxy(Context context) {
        // Double-checked locking: the unlocked check skips synchronization once built, and the
        // second check inside LOCK stops two racing threads from each creating a server; volatile
        // makes the finished instance visible to other threads.
        if (proxyServer == null) {
            synchronized (LOCK) {
                if (proxyServer == null) {
                    // The application context is taken so the long-lived static server does not
                    // keep the caller's own Context alive.
                    proxyServer = new CacheProxyServer.Builder(context.getApplicationContext())
                            .cacheDirectory(new File(getCacheDir()))
                            .fileNameGenerator(fileNameGenerator)
                            .applyMaxCacheSize()
                            .applyMaxCacheFilesCount()
                            .build();
                }
            }
        }
        return proxyServer;
    }

    /**
     * 预缓存目录
     */
    public static String getCacheDir() {
        // The path is rebuilt from the current SD card root on every call.
        return FileTool.getSdCardRootPath() + File.separator + ".mob_ad" + File.separator + ".material" + File.separator
                + ".video";
    }

    /**
     * 获取代理URL
     *
     * @param context  上下文
     * @param videoUrl 原始URL
     */
    public static String getProxyUrl(Context context, String videoUrl) {
        // An empty string, not null, comes back when context is null or videoUrl is empty, and the
        // proxy is not created in that case.
        String proxyUrl = "";
        if (context != null && !StringTool.isNullOrEmpty(videoUrl)) {
            proxyUrl = getProxy(context).getProxyUrl(videoUrl);
        }
        LogTool.debug(TAG, "getProxyUrl=" + proxyUrl);
        return proxyUrl;
    }

    /**
     * 获取缓存路径
     */
    public static String getCachePath(String originalUrl) {
        String cachePath = "";
        if (!StringTool.isNullOrEmpty(originalUrl)) {
            // File names come from MaterialFileUtils.getFileName, not from the proxy's name
            // generator.
            cachePath = getCacheDir() + File.separator + MaterialFileUtils.getFileName(originalUrl);
        }
        return cachePath;
    }

    /**
     * 是否已经缓存
     *
     * @param originalUrl 原始URL
     * @param md5         视频文件md5
     */
    public static boolean isCached(String originalUrl, String md5) {
        // Without an SD card the result is false before any file check; otherwise the cached file
        // must also pass the md5 match.
        boolean hasSdcard = FileTool.isSdCardAvailable();
        if (hasSdcard && MaterialFileUtils.isFileMatch(getCachePath(originalUrl), md5)) {
            return true;
        }
        return false;
    }

    /**
     * 获取视频缓存总大小
     */
    public static long getVideoCacheSize() {
        long size = 0;
        String videoCacheDir = getCacheDir();
        // An empty path skips the size lookup and the reported size stays 0.
        if (!StringTool.isNullOrEmpty(videoCacheDir)) {
            size = FileTool.getFolderOrFileSize(new File(videoCacheDir));
        }
        LogTool.debug("FileTool",
                "getFolderOrFileSize filePath=" + (videoCacheDir == null ? "null" : videoCacheDir) + ",size=" + size);
        LogTool.debug(TAG, "getVideoCacheSize=" + size);
        return size;
    }

    /**
     * 获取预缓存视频文件数量
     */
    public static int getVideoCacheFilesCount() {
        int count = MaterialFileUtils.getFilesCount(getCacheDir());
        LogTool.debug(TAG, "getVideoCacheFilesCount=" + count);
        return count;
    }
}
