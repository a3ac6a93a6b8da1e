/*
 * Serializable holder whose public rtn and msg fields are read directly.
 */
package com.fenlatec.media.data.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public int rtn;
    public String msg;
}
