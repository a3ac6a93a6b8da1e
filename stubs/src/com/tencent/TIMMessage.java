// Stand-in for Tencent IMSDK's com.tencent.TIMMessage (not served by any registry): a message made
// of parts. A message sent into a group carries its sender (the user logged in when it was sent);
// isSelf() holds for a message without one or sent by the user logged in now.
package com.tencent;

import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;

    /** Returns 0 when the part was added, 1 for a null part. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    public String getSender() {
        return sender;
    }

    /** Set by the stand-in that sends the message. */
    public void setSender(String sender) {
        this.sender = sender;
    }

    public boolean isSelf() {
        return sender == null || sender.equals(ILiveLoginManager.getInstance().getMyUserId());
    }
}
