// Plain stand-in for the zhouyou flexbox selection callback, written for this project: told the list of
// selected items each time the selection changes.
package zhouyou.flexbox.interfaces;

import java.util.List;

public interface OnFlexboxSubscribeListener<T> {
    void onSubscribe(List<T> selectedItem);
}
