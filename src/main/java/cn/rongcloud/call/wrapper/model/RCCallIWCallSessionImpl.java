/*
 * Holds the wrapper's view of one call: call fields plus a list of participant profiles in the
 * inherited users list. updateData copies the fields from a RongCallSession and merges observers
 * and participants into the list by user id, creating a profile only for an id not yet present. It
 * then points inviter, caller and mine at entries of that same list, so those fields and list
 * members are shared objects. updateData never removes profiles; only removeUserProfile does.
 */
package cn.rongcloud.call.wrapper.model;

import android.text.TextUtils;

import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWUserType;
import cn.rongcloud.call.wrapper.utils.ConvertUtils;
import cn.rongcloud.rtc.utils.FinLog;

import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * @Description : Rong Call SDK
 */
public class RCCallIWCallSessionImpl extends RCCallIWCallSession {
    private static final String TAG = RCCallIWCallSessionImpl.class.getSimpleName();

    /**
     * Delegates to updateData. A null session only logs, leaving every field at its default.
     */
    public RCCallIWCallSessionImpl(RongCallSession rongCallSession) {
        updateData(rongCallSession);
    }

    /**
     * Stores mine, caller and inviter without adding them to users, so findUserProfileById cannot
     * find them unless they are added separately.
     */
    public RCCallIWCallSessionImpl(Conversation.ConversationType type,
                                   RCCallIWMediaType mediaType,
                                   String targetId,
                                   RCCallIWUserProfile mine,
                                   RCCallIWUserProfile caller,
                                   RCCallIWUserProfile inviter,
                                   String extra) {
        this.callType = ConvertUtils.conversationTypeToIWCallType(type);
        this.mediaType = mediaType;
        this.targetId = targetId;
        this.extra = extra;
        this.mine = mine;
        this.caller = caller;
        this.inviter = inviter;
    }

    public void addUserProfile(RCCallIWUserProfile userProfile) {
        if (userProfile == null) {
            return;
        }
        // No duplicate check is made. Adding a second profile with an existing id leaves two
        // entries, and lookups return the earlier one.
        users.add(userProfile);
    }

    public void addUserProfiles(List<RCCallIWUserProfile> users) {
        if (users == null || users.isEmpty()) {
            return;
        }
        // Appends the whole list as given, with the same lack of de-duplication as addUserProfile.
        this.users.addAll(users);
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void updateData(RongCallSession rongCallSession) {
        // A null session leaves all previous state untouched.
        if (rongCallSession == null) {
            FinLog.e(TAG, "[updateData] ==> Failed: RongCallSession is Null!");
            return;
        }
        setCallId(rongCallSession.getCallId());
        this.callType = ConvertUtils.conversationTypeToIWCallType(rongCallSession.getConversationType());
        this.mediaType = ConvertUtils.callMediaTypeToIWMediaType(rongCallSession.getMediaType());
        this.sessionId = rongCallSession.getSessionId();
        this.startTime = rongCallSession.getStartTime();
        this.endTime = rongCallSession.getEndTime();
        this.connectedTime = rongCallSession.getActiveTime();
        this.targetId = rongCallSession.getTargetId();
        this.extra = rongCallSession.getExtra();
        // Observer
        List<String> observerUserList = rongCallSession.getObserverUserList();
        // Observers are merged first. An id also in the participant list is created as OBSERVER,
        // but the participant's updateData below then overwrites its user type.
        if (observerUserList != null) {
            for (String userId : observerUserList) {
                findOrCreateUserProfile(userId, RCCallIWUserType.OBSERVER);
            }
        }
        List<CallUserProfile> participantProfileList = rongCallSession.getParticipantProfileList();
        if (participantProfileList != null) {
            for (CallUserProfile profile : participantProfileList) {
                RCCallIWUserProfile userProfile =
                        findOrCreateUserProfile(profile.getUserId(), RCCallIWUserType.NORMAL);
                // Null only when the participant's user id is empty.
                if (userProfile != null) {
                    ((RCCallIWUserProfileImpl) userProfile).updateData(profile);
                }
            }
        }
        // An empty inviter, caller or self id yields null, which overwrites any earlier value of
        // that field.
        this.inviter = findOrCreateUserProfile(rongCallSession.getInviterUserId(), RCCallIWUserType.NORMAL);
        this.caller = findOrCreateUserProfile(rongCallSession.getCallerUserId(), RCCallIWUserType.NORMAL);
        this.mine = findOrCreateUserProfile(rongCallSession.getSelfUserId(), RCCallIWUserType.NORMAL);
    }

    /**
     * The type applies only when a new profile is created; an existing profile keeps its type.
     */
    private RCCallIWUserProfile findOrCreateUserProfile(String userId, RCCallIWUserType userType) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        RCCallIWUserProfile userProfile = findUserProfileById(userId);
        if (userProfile == null) {
            userProfile = new RCCallIWUserProfileImpl(userId, userType);
            // add UserProfile
            users.add(userProfile);
        }
        return userProfile;
    }

    /**
     * @Title : findUserProfileById
     * @Description: 根据Id，在通话列表查找指定的通话用户数据
     * @param id
     * @return cn.rongcloud.call.wrapper.model.RCCallIWUserProfile
     */
    public RCCallIWUserProfile findUserProfileById(String id) {
        // A linear scan that returns the first profile whose userId matches. An empty or null id
        // returns null.
        if (users.isEmpty() || TextUtils.isEmpty(id)) {
            return null;
        }
        for (RCCallIWUserProfile userProfile : users) {
            if (TextUtils.equals(id, userProfile.userId)) {
                return userProfile;
            }
        }
        return null;
    }

    /**
     * @Title : removeUserProfile
     * @Description: 移除指定的通话用户
     * @param userProfile
     * @return void
     */
    public void removeUserProfile(RCCallIWUserProfile userProfile) {
        FinLog.d(TAG, "[removeUserProfile] ==> userProfile:" + userProfile);
        if (userProfile == null) {
            return;
        }
        // Removes the first equal entry from users only. The mine, caller and inviter fields keep
        // their references.
        users.remove(userProfile);
    }
}
