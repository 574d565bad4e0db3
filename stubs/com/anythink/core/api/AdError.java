// Stand-in for TopOn's com.anythink.core.api.AdError: code, description and the full error text.
package com.anythink.core.api;

public class AdError {
    static final String NO_FILL = "4001";
    private final String code;
    private final String desc;
    private final String fullErrorInfo;

    AdError(String code, String desc, String fullErrorInfo) {
        this.code = code;
        this.desc = desc;
        this.fullErrorInfo = fullErrorInfo;
    }

    public String getCode() { return code; }

    public String getDesc() { return desc; }

    public String getFullErrorInfo() { return fullErrorInfo; }

    @Override
    public String toString() { return fullErrorInfo; }
}
