/*
 * State of one user within a call: id, normal or observer role, media type, media id and whether
 * camera and microphone are on. The constructor sets the id and role; an implementation in this
 * package fills the other fields.
 */
package cn.rongcloud.call.wrapper.model;

import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;

/**
 * One user of a call and the state of their media.
 */
public abstract class RCCallIWUserProfile {
    protected String userId;
    protected RCCallIWUserType userType;
    protected RCCallIWMediaType mediaType;
    protected String mediaId;
    protected boolean enableCamera;
    protected boolean enableMicrophone;

    public RCCallIWUserProfile(String userId, RCCallIWUserType userType) {
        this.userId = userId;
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public RCCallIWMediaType getMediaType() {
        return mediaType;
    }
}
