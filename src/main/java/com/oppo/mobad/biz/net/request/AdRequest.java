package com.oppo.mobad.biz.net.request;

/**
 * A request for the ads of one position; type is the ad kind (1 banner, 2 native, 3 splash, 4 native template).
 */
public final class AdRequest {
    /**
     * Both fields are final; asking for another position or kind needs a new request.
     */
    public final String posId;
    public final int type;

    public AdRequest(String posId, int type) {
        this.posId = posId;
        this.type = type;
    }

    @Override
    public String toString() {
        return "AdRequest{posId=" + posId + ", type=" + type + "}";
    }
}
