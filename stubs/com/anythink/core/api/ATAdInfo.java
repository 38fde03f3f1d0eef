/* Stand-in for the TopOn (AnyThink) ad SDK: what the SDK tells of a shown ad. */
package com.anythink.core.api;

public class ATAdInfo {
}
