package cn.rongcloud.call.wrapper.config;

/**
 * Keeps the constant names of the call SDK's CallDisconnectedReason, which are matched by name.
 */
public enum RCCallIWCallDisconnectedReason {
    CANCEL, REJECT, HANGUP, BUSY_LINE, NO_RESPONSE, NETWORK_ERROR,
    REMOTE_CANCEL, REMOTE_REJECT, REMOTE_HANGUP, REMOTE_BUSY_LINE, REMOTE_NO_RESPONSE;

    /**
     * An unknown name gives null.
     */
    public static RCCallIWCallDisconnectedReason valueOfByName(String name) {
        for (RCCallIWCallDisconnectedReason reason : values()) {
            if (reason.name().equals(name)) {
                return reason;
            }
        }
        return null;
    }
}
