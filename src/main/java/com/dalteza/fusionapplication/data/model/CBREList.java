package com.dalteza.fusionapplication.data.model;

import java.util.ArrayList;

/**
 * A list reply; RequestClient fills successMessage from the envelope's success_msg (or msg) once
 * the data is parsed.
 */
public class CBREList<T> extends ArrayList<T> {

    public String successMessage;
}
