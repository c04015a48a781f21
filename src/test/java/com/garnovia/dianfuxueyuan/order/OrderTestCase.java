package com.garnovia.dianfuxueyuan.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.AppTestCase;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Shared by the buying and order tests: rows of a list by their text, the next screen, the store's orders. */
abstract class OrderTestCase extends AppTestCase {
    static final String ALICE = "13800000001";

    protected void logInAlice() {
        logIn(ALICE, "token-alice");
    }

    /** The list row holding a TextView of this id whose text is t, or null. */
    static View row(View root, int id, String t) {
        if (root.getId() == id && root instanceof TextView && t.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = row(((ViewGroup) root).getChildAt(i), id, t);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The texts of the TextViews of this id under root, in order. */
    static List<String> texts(View root, int id) {
        List<String> l = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) l.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) l.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return l;
    }

    /** Waits for the next started screen and checks it is this one. */
    protected Intent started(final Class<?> screen) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected JSONObject order(int orderId) {
        synchronized (server.store()) {
            for (Object o : server.store().orders) {
                if (((JSONObject) o).getIntValue("orderId") == orderId) return (JSONObject) o;
            }
        }
        return null;
    }
}
