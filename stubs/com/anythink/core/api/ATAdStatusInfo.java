// Stand-in for TopOn's com.anythink.core.api.ATAdStatusInfo: whether a placement holds a ready ad, and that ad.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) { this.topAdInfo = topAdInfo; }

    public boolean isReady() { return topAdInfo != null; }

    public ATAdInfo getATTopAdInfo() { return topAdInfo; }
}
