// Stand-in for the ad framework that loads this plug-in; the plug-in calls none of this listener's members.
package com.oo.sdk.proxy.listener;

public interface ISplashProxyListener {
}
