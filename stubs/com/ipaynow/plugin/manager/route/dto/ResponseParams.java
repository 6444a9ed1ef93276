// Stand-in for the ipaynow pay plug-in (not served by any registry): the answer to a pay.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
