package com.oppo.proxycache.file;

/**
 * Stand-in for the video proxy cache library: names the cache file of a URL.
 */
public interface CacheNameGenerator {

    String generate(String url);
}
