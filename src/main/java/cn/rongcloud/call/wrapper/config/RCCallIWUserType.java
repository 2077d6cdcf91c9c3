package cn.rongcloud.call.wrapper.config;

public enum RCCallIWUserType {
    NORMAL, OBSERVER;

    /**
     * Maps the call SDK's user-type value: 1 is NORMAL, any other value OBSERVER.
     */
    public static RCCallIWUserType valueOf(int value) {
        return value == 1 ? NORMAL : OBSERVER;
    }
}
