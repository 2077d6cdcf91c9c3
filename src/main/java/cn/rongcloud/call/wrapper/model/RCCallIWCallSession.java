/*
 * State of one call on the wrapper's side: ids, call and media type, timestamps, the local user,
 * the caller, the inviter and the participant list. The fields are protected so an implementation
 * in this package can fill them from the SDK session. getUsers returns the live list field itself,
 * so callers see later changes.
 */
package cn.rongcloud.call.wrapper.model;

import cn.rongcloud.call.wrapper.config.RCCallIWCallType;
import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * A call as the wrapper sees it: its ids, type, times and users.
 */
public abstract class RCCallIWCallSession {
    protected String callId;
    protected String sessionId;
    protected RCCallIWCallType callType;
    protected RCCallIWMediaType mediaType;
    protected String targetId;
    protected String extra;
    protected long startTime;
    protected long endTime;
    protected long connectedTime;
    protected RCCallIWUserProfile mine;
    protected RCCallIWUserProfile caller;
    protected RCCallIWUserProfile inviter;
    protected final List<RCCallIWUserProfile> users = new ArrayList<>();

    public String getCallId() {
        return callId;
    }

    public RCCallIWUserProfile getMine() {
        return mine;
    }

    public List<RCCallIWUserProfile> getUsers() {
        return users;
    }
}
