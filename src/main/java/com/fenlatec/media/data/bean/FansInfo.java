/*
 * Extends BaseBean with the public fields duid, name and headUrl.
 */
package com.fenlatec.media.data.bean;

public class FansInfo extends BaseBean{
    public int duid;
    public String name;
    public String headUrl;
}
