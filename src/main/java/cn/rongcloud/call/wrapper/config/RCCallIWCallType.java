/*
 * Call kind that ConvertUtils derives from a private or group conversation.
 */
package cn.rongcloud.call.wrapper.config;

public enum RCCallIWCallType {
    SINGLE, GROUP
}
