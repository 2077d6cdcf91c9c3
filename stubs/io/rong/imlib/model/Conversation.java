// Stand-in for the IM SDK's conversation model (the SDK can't be had here).
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP
    }
}
