// Working replacement of the zhouyou flexbox tag adapter, written for this project: makes one view per
// item for a TagFlowLayout, keeps the selected items (tapping a tag toggles it) and reports every
// change of the selection to the OnFlexboxSubscribeListener.
package zhouyou.flexbox.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;

public abstract class TagAdapter<V extends View, T> {
    protected final Context context;
    private final List<T> source;
    private final List<T> selected = new ArrayList<>();
    private final SparseArray<V> views = new SparseArray<>();
    // When set, selecting a tag drops the one selected before.
    protected boolean singleChoice;
    private OnFlexboxSubscribeListener<T> listener;

    public TagAdapter(Context context, List<T> source, List<T> selectItems) {
        this.context = context;
        this.source = source;
        if (selectItems != null) {
            for (T item : selectItems) {
                if (source.contains(item) && !selected.contains(item)) {
                    selected.add(item);
                }
            }
        }
    }

    protected abstract V createView(Context context, T item);

    /** Gives the tag view its selected or unselected look. */
    protected abstract void showSelected(V view, boolean isSelected);

    public void setOnSubscribeListener(OnFlexboxSubscribeListener<T> listener) {
        this.listener = listener;
    }

    public int getCount() {
        return source.size();
    }

    public V getView(final int position) {
        T item = source.get(position);
        V view = createView(context, item);
        showSelected(view, selected.contains(item));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        views.put(position, view);
        return view;
    }

    private void toggle(int position) {
        T item = source.get(position);
        if (!selected.remove(item)) {
            if (singleChoice) {
                selected.clear();
            }
            selected.add(item);
        }
        for (int i = 0; i < views.size(); i++) {
            showSelected(views.valueAt(i), selected.contains(source.get(views.keyAt(i))));
        }
        notifySubscribe();
    }

    /** Tells the listener the current selection. */
    public void notifySubscribe() {
        if (listener != null) {
            listener.onSubscribe(new ArrayList<>(selected));
        }
    }
}
