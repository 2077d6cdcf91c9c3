/*
 * Maps SDK conversation and media types to the wrapper's enums, and the wrapper's fit type to an
 * RTC renderer scaling type.
 */
package cn.rongcloud.call.wrapper.utils;

import cn.rongcloud.call.wrapper.config.RCCallIWCallType;
import cn.rongcloud.call.wrapper.config.RCCallIWMediaType;
import cn.rongcloud.call.wrapper.config.RCCallIWViewFitType;
import cn.rongcloud.rtc.core.RendererCommon;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.model.Conversation;

/**
 * Converts the SDKs' types to the wrapper's and back. A null stays null.
 */
public class ConvertUtils {
    public static RCCallIWCallType conversationTypeToIWCallType(Conversation.ConversationType type) {
        if (type == Conversation.ConversationType.PRIVATE) {
            return RCCallIWCallType.SINGLE;
        }
        // A null or any type other than PRIVATE or GROUP fails both checks and gives null.
        return type == Conversation.ConversationType.GROUP ? RCCallIWCallType.GROUP : null;
    }

    public static RCCallIWMediaType callMediaTypeToIWMediaType(RongCallCommon.CallMediaType type) {
        if (type == null) {
            return null;
        }
        // Each non-null value other than VIDEO becomes AUDIO, so any further SDK media types are
        // reported as audio.
        return type == RongCallCommon.CallMediaType.VIDEO ? RCCallIWMediaType.VIDEO : RCCallIWMediaType.AUDIO;
    }

    public static RendererCommon.ScalingType toRTCScalingType(RCCallIWViewFitType fitType) {
        if (fitType == null) {
            return null;
        }
        // FIT, like any other non-null value, gives SCALE_ASPECT_FIT.
        return fitType == RCCallIWViewFitType.FILL
                ? RendererCommon.ScalingType.SCALE_ASPECT_FILL
                : RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    }
}
