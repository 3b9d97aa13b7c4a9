// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

/** Outcome of an unlock request for one item. */
public class OpenpathRequestResponse extends OpenpathResponse {
    public String itemType;
    public int itemId;
    public int requestId;
    public String result;
    public int intCode;
    public String description;
    public int status;
    public String title;
    public String solution;
    public String details;

    public OpenpathRequestResponse() {
    }

    /**
     * status is the transport result (200 on success), intCode the item's result code, itemType
     * "reader" or "entry"; title, description, solution and details explain a failure.
     */
    public OpenpathRequestResponse(int requestId, int status, int intCode, int itemId, String itemType, String title, String description, String solution, String details) {
        this.requestId = requestId;
        this.status = status;
        this.intCode = intCode;
        this.itemId = itemId;
        this.itemType = itemType;
        this.result = status == 200 ? "Success" : "Failure";
        this.title = title;
        this.description = description;
        this.solution = solution;
        this.details = details;
        if (status != 200) this.error = new OpenpathError(String.valueOf(intCode), description, null);
    }
}
