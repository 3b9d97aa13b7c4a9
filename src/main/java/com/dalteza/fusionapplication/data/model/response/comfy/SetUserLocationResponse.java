package com.dalteza.fusionapplication.data.model.response.comfy;

import com.dalteza.fusionapplication.data.model.BaseResponse;

/*model class used to handle the response from the comfy user location command; only the
 success message of the reply is shown*/
public class SetUserLocationResponse extends BaseResponse {
}
