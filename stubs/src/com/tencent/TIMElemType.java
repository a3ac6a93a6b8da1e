// Stand-in for Tencent IMSDK's com.tencent.TIMElemType (not served by any registry).
package com.tencent;

public enum TIMElemType {
    Custom, GroupSystem
}
