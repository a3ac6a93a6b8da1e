/*
 * Generic reply pairing the JSON rtn code with a typed payload.
 */
package com.alnolia.phone.data;

import com.google.gson.annotations.SerializedName;

public class KonkaUserResponse<T> {

    @SerializedName("rtn")
    public int code;
    public T data;
}
