package com.oppo.mobad.channel;

import com.oppo.cmn.base.thread.ThreadPool;
import com.oppo.mobad.callback.ChannelCallback;
import com.oppo.mobad.stub.AdServer;

/**
 * Fetches the download channel of a package from the ad server.
 */
public class ChannelFetcher {

    /**
     * Runs off the caller's thread, because the fetch waits up to 500 ms; the callback comes on a
     * pool thread.
     */
    public void fetch(String pkgName, ChannelCallback callback) {
        // Returns at once. The result reaches callback only through ChannelFetchTask, on a pool
        // thread.
        ThreadPool.executeTask(new ChannelFetchTask(this, pkgName, callback));
    }

    /**
     * Blocks until the server answers; null when it has no channel for the package.
     */
    protected String loadChannel(String pkgName) throws Exception {
        // Exceptions propagate to the caller. It is protected, so a subclass can supply the
        // channel another way.
        return new AdServer().fetchChannel(pkgName);
    }
}
