// Stand-in for Tencent livesdk's com.tencent.livesdk.ILVText (not served by any registry): here
// only its kinds of destination.
package com.tencent.livesdk;

public class ILVText {
    public enum ILVTextType {
        eGroupMsg, eC2CMsg
    }
}
