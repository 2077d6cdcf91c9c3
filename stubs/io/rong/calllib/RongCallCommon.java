// Stand-in for the call SDK's constants (the SDK can't be had here).
package io.rong.calllib;

public class RongCallCommon {
    public enum CallMediaType {
        AUDIO, VIDEO
    }

    /**
     * The call SDK's own enum has more reasons than these eleven, such as REMOTE_NETWORK_ERROR,
     * and the wrapper's valueOfByName gives null for those.
     */
    public enum CallDisconnectedReason {
        CANCEL, REJECT, HANGUP, BUSY_LINE, NO_RESPONSE, NETWORK_ERROR,
        REMOTE_CANCEL, REMOTE_REJECT, REMOTE_HANGUP, REMOTE_BUSY_LINE, REMOTE_NO_RESPONSE
    }

    public enum CallErrorCode {
        ENGINE_ERROR(1), NETWORK_UNAVAILABLE(2), ONE_CALL_EXISTED(3);

        private final int value;

        CallErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum UserType {
        NORMAL(1), OBSERVER(2);

        private final int value;

        UserType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
