/* Stand-in for the TopOn (AnyThink) ad SDK: a download confirmation, which never comes here. */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
