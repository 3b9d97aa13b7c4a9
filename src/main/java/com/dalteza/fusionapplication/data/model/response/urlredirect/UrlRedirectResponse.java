/*
 * Response model that adds a webview_url address to what BaseResponse holds.
 */
package com.dalteza.fusionapplication.data.model.response.urlredirect;

import com.dalteza.fusionapplication.data.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class UrlRedirectResponse extends BaseResponse {

    @SerializedName("webview_url")
    public String webviewUrl;

    public UrlRedirectResponse() {
    }
}
