/*
 * Looks up the channel of one package on the shared thread pool and hands it to an optional
 * callback. run wraps a ChannelFetchCallable in a FutureTask, submits it through ThreadPoolTool,
 * then blocks its own thread up to 500 ms for the value; a timeout or any other exception is only
 * logged and leaves the channel empty.
 */
package com.oppo.mobad.channel;

import com.oppo.cmn.base.log.LogTool;
import com.oppo.cmn.base.thread.ThreadPoolTool;
import com.oppo.mobad.callback.ChannelCallback;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

final class ChannelFetchTask implements Runnable {
    final ChannelFetcher loader;
    final String pkgName;
    final ChannelCallback callback;

    ChannelFetchTask(ChannelFetcher loader, String pkgName, ChannelCallback callback) {
        this.loader = loader;
        this.pkgName = pkgName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String channel = "";
        try {
            FutureTask<String> task = new FutureTask<String>(new ChannelFetchCallable(this.loader, this.pkgName));
            ThreadPoolTool.executeTask(task);
            channel = task.get(500, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogTool.debug("FetchPkgChannelTask", "", e);
        } finally {
            // The callback always receives a result; an empty channel on failure or timeout.
            if (this.callback != null) {
                this.callback.onChannelFetched(this.pkgName, channel);
            }
        }
    }
}
