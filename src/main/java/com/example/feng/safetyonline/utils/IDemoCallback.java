/*
 * Gives the Alink connection listener another name without adding any methods.
 */
package com.example.feng.safetyonline.utils;

import com.aliyun.alink.linkkit.api.ILinkKitConnectListener;

public interface IDemoCallback extends ILinkKitConnectListener{
}
