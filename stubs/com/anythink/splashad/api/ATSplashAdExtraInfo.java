/* Stand-in for the TopOn (AnyThink) ad SDK: what the SDK tells of a dismissed splash. */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
