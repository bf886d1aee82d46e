package com.instant.sdk.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.instant.sdk.api.callback.InstantCallback;

/**
 * Stand-in for the instant-app SDK, plain: the instant-app platform is not here. A request opens
 * the instant link only when an activity on the device resolves it and answers code 1; otherwise
 * it answers a failure Response (code -1).
 */
public final class Instant {

    public static final int CODE_OK = 1;
    public static final int CODE_FAILED = -1;

    private Instant() {
    }

    public static void jump(Context context, String instantUrl, InstantCallback callback) {
        InstantCallback.Response response;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instantUrl));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
                response = new InstantCallback.Response(CODE_OK, "ok.");
            } else {
                response = new InstantCallback.Response(CODE_FAILED, "no activity resolves " + instantUrl);
            }
        } catch (RuntimeException e) {
            response = new InstantCallback.Response(CODE_FAILED, String.valueOf(e.getMessage()));
        }
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
