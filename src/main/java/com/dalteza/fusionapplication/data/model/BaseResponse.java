package com.dalteza.fusionapplication.data.model;

import java.io.Serializable;

/**
 * Base of reply models; RequestClient fills successMessage from the envelope's success_msg (or
 * msg) once the data is parsed.
 */
public class BaseResponse implements Serializable {

    public String successMessage;
}
