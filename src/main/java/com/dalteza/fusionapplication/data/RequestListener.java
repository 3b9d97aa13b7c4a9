/*
 * One request's callback pair: parsed data, possibly null, or an ErrorResponse.
 */
package com.dalteza.fusionapplication.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.model.ErrorResponse;

public interface RequestListener<T> {

    void onError(@NonNull ErrorResponse error);

    void onSuccess(@Nullable T data);

}
