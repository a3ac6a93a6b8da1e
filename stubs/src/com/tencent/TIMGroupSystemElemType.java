// Stand-in for Tencent IMSDK's com.tencent.TIMGroupSystemElemType (not served by any registry).
package com.tencent;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_CREATE_GROUP_TYPE, TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE, TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
