/* Stand-in for the WeBank face-verify SDK's WbFaceError (com.webank.facelight.contants), not served: the error a verification ends with. */
package com.webank.facelight.contants;

public class WbFaceError {
    private String domain;
    private String code;
    private String desc;
    private String reason;

    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
}
