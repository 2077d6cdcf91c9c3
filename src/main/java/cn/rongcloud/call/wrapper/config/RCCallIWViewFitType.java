/*
 * How video fills its container; ConvertUtils turns FILL and FIT into RTC scaling types.
 */
package cn.rongcloud.call.wrapper.config;

public enum RCCallIWViewFitType {
    FIT, FILL
}
