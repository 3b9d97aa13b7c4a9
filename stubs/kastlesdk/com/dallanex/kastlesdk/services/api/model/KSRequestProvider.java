// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.model;

import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;

import java.util.Map;

/** What a request to the Dallanex cloud is made of: where, how, what body, and what answer to parse. */
public class KSRequestProvider<R, B> {
    private String url;
    private Map<String, String> headers;
    private B body;
    private KSServiceConstants.MethodType methodType;
    private Class<R> responseClass;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public B getBody() {
        return body;
    }

    public void setBody(B body) {
        this.body = body;
    }

    public KSServiceConstants.MethodType getMethodType() {
        return methodType;
    }

    public void setMethodType(KSServiceConstants.MethodType methodType) {
        this.methodType = methodType;
    }

    public Class<R> getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class<R> responseClass) {
        this.responseClass = responseClass;
    }
}
