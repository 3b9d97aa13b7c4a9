package com.dalteza.fusionapplication.data.model.response;

/**
 * A reply read by hand in APIResponseParser: status, status_code (kept as text, "" when absent),
 * msg, apiname and data (kept as its JSON text for the caller to decode).
 */
public class ResponseModel {
    public String status;
    public String statusCode;
    public String message;
    public String apiName;
    public String data;
}
