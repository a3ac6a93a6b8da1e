// Stand-in for recyclerview-animators (jp.wasabeef:recyclerview-animators, not served): the item
// animator of a list; it animates like the support library's DefaultItemAnimator.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class ScaleInAnimator extends DefaultItemAnimator {
}
