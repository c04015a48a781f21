/*
 * Turns platform telephony callbacks and the outgoing-call broadcast into one stream of the
 * class's own state codes, sent to a single callback. startListener registers both sources and
 * keeps them in fields so that stopListener can remove exactly those; calls must alternate, start
 * then stop. Events that arrive while no callback is set are dropped.
 */
package com.garnovia.dianfuxueyuan.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Reports phone call states to a callback: 0 idle (hung up), 1 off-hook (answered), 2 outgoing call
 * with the dialled number, 3 ringing.
 */
public class CallingStateListener {

    public interface OnCallStateChangedListener {
        void onCallStateChanged(int callState, String phoneNumber);
    }

    /**
     * These codes are the class's own and differ from TelephonyManager's, where idle is 0, ringing
     * is 1 and off-hook is 2.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_OFFHOOK = 1;
    public static final int STATE_OUTGOING = 2;
    public static final int STATE_RINGING = 3;

    /**
     * Application context, so the registered receiver and telephony listener keep no Activity
     * alive.
     */
    private final Context mContext;
    private OnCallStateChangedListener mListener;
    private PhoneStateListener mPhoneStateListener;
    private BroadcastReceiver mReceiver;

    public CallingStateListener(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setOnCallStateChangedListener(OnCallStateChangedListener listener) {
        mListener = listener;
    }

    /** Starts watching the call state and outgoing calls. */
    public void startListener() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Assigning inside the call keeps the exact instance that stopListener must pass back with
        // LISTEN_NONE.
        tm.listen(mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                // Translation example: platform ringing (1) is reported as 3 and off-hook (2) as
                // 1; every other state, idle included, becomes 0.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    report(STATE_RINGING, phoneNumber);
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    report(STATE_OFFHOOK, phoneNumber);
                } else {
                    report(STATE_IDLE, phoneNumber);
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
        mContext.registerReceiver(mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The number comes from EXTRA_PHONE_NUMBER; getStringExtra gives null when the
                // extra is absent.
                report(STATE_OUTGOING, intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
            }
        }, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
    }

    /** Stops what startListener started. */
    public void stopListener() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs a prior startListener, because before it both fields are null.
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Shared by both sources. The callback is read at event time, so it can be set or swapped
     * after start.
     */
    private void report(int state, String phoneNumber) {
        if (mListener != null) {
            mListener.onCallStateChanged(state, phoneNumber);
        }
    }
}
