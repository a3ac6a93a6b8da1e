// Stand-in for Tencent IMSDK's com.tencent.TIMMessage (not served by any registry): a message made
// of parts. Every message here is made in this process by the logged-in user, so isSelf() holds.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();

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

    public boolean isSelf() {
        return true;
    }
}
