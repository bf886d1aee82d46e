/*
 * Wraps one package's blocking channel lookup through a ChannelFetcher as a Callable, so another
 * thread can run it and take the channel as its result.
 */
package com.oppo.mobad.channel;

import java.util.concurrent.Callable;

final class ChannelFetchCallable implements Callable<String> {
    final ChannelFetcher loader;
    final String pkgName;

    ChannelFetchCallable(ChannelFetcher loader, String pkgName) {
        this.loader = loader;
        this.pkgName = pkgName;
    }

    @Override
    public String call() throws Exception {
        // Null when the server has no channel; any exception from the lookup propagates out of
        // call.
        return loader.loadChannel(pkgName);
    }
}
