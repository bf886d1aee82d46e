package com.oppo.mobad.common;

import com.oppo.proxycache.file.CacheNameGenerator;

/**
 * Names proxy-cached videos as getCachePath does, so both find the same file.
 */
final class VideoCacheNameGenerator implements CacheNameGenerator {

    @Override
    public String generate(String url) {
        // This must stay equal to getDownloadKey's name, or the download and the cache look for
        // different files.
        return MaterialFileUtils.getFileName(url);
    }
}
