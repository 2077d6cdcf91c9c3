// Stand-in for the call SDK's session (the SDK can't be had here): the call service fills the fields.
package io.rong.calllib;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class RongCallSession {
    public String callId;
    public String sessionId;
    public Conversation.ConversationType conversationType;
    public RongCallCommon.CallMediaType mediaType;
    public String targetId;
    public String extra;
    public long startTime;
    public long endTime;
    public long activeTime;
    public List<String> observerUserList;
    public List<CallUserProfile> participantProfileList;
    public String inviterUserId;
    public String callerUserId;
    public String selfUserId;

    public String getCallId() {
        return callId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getExtra() {
        return extra;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public List<String> getObserverUserList() {
        return observerUserList;
    }

    public List<CallUserProfile> getParticipantProfileList() {
        return participantProfileList;
    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }
}
