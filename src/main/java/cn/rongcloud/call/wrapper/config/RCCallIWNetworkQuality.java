package cn.rongcloud.call.wrapper.config;

/**
 * Levels from best to worst, each with the highest loss rate, in percent, that it covers.
 */
public enum RCCallIWNetworkQuality {
    EXCELLENT(1), GOOD(5), POOR(15), BAD(100);

    private final int maxLossRate;

    RCCallIWNetworkQuality(int maxLossRate) {
        this.maxLossRate = maxLossRate;
    }

    public static RCCallIWNetworkQuality valueOf(int lossRate) {
        for (RCCallIWNetworkQuality quality : values()) {
            if (lossRate <= quality.maxLossRate) {
                return quality;
            }
        }
        return BAD;
    }
}
