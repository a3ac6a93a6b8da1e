// Stand-in for Tencent IMSDK's com.tencent.TIMElem (not served by any registry): one part of a
// message.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
