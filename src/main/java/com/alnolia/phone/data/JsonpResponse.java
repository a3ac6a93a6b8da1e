/*
 * Generic reply envelope: rtn maps to returnCode, compared against the named codes, and data
 * carries the typed payload.
 */
package com.alnolia.phone.data;

import com.google.gson.annotations.SerializedName;

public class JsonpResponse<T> {

    public static final int RTN_SUC = 0;
    public static final int RTN_ERROR_MSG = 13;
    public static final int RTN_ERROR_NOTLOGIN = 11;

    @SerializedName("rtn")
    public int returnCode;

    public T data;

}
