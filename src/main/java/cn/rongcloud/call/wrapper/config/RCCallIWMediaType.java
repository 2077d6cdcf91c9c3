/*
 * Media of a call or user; ConvertUtils maps each non-null non-video SDK type to AUDIO.
 */
package cn.rongcloud.call.wrapper.config;

public enum RCCallIWMediaType {
    AUDIO, VIDEO
}
