/*
 * Sends the login request straight through HttpRequest.requestPXJYServer to the local test server
 * and checks how each kind of answer reaches an IHttpListener. Recorder keeps what the callbacks
 * deliver, and done() gives waitFor a condition that turns true at onFinish, so every assertion
 * runs after the request has completed. The cases cover a success with data, a refusal with a
 * message, an empty body and a path the server does not serve.
 */
package com.garnovia.dianfuxueyuan.api;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.AppTestCase;
import com.garnovia.dianfuxueyuan.untils.UiUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Requests through HttpRequest and CallServer to the server stand-in, as every job sends them. */
public class TransportTest extends AppTestCase {

    /** Records what the listener receives. */
    static class Recorder implements IHttpListener<String> {
        /**
         * result stays null unless onSucceed ran; failed is set only by onFailed; finished is set
         * by onFinish and ends the wait.
         */
        Result<String> result;
        boolean failed, finished;

        public void onSucceed(int what, Result<String> response) {
            result = response;
        }

        public void onFailed(int what) {
            failed = true;
        }

        public void onFinish(int what) {
            finished = true;
        }

        Callable<Boolean> done() {
            return new Callable<Boolean>() {
                public Boolean call() {
                    return finished;
                }
            };
        }
    }

    private Recorder login(String password) throws Exception {
        JSONObject json = new JSONObject();
        json.put("userName", "13800000001");
        // The password is sent Base64-encoded through UiUtils.getBase64, matching what the login
        // request carries.
        json.put("userPassword", UiUtils.getBase64(password));
        Recorder recorder = new Recorder();
        HttpRequest.requestPXJYServer(HttpConfig.USER_LOGIN, json, recorder);
        waitFor(recorder.done());
        return recorder;
    }

    @Test
    public void successCarriesData() throws Exception {
        Recorder recorder = login("abc12345");
        assertTrue(recorder.result.isSucceed());
        assertTrue(JSONObject.parseObject(recorder.result.getResult()).getString("accessToken").length() > 0);
    }

    @Test
    public void refusalCarriesMessage() throws Exception {
        Recorder recorder = login("wrong1234");
        assertFalse(recorder.result.isSucceed());
        assertNull(recorder.result.getResult());
        assertTrue(recorder.result.getErrorMessage().length() > 0);
    }

    @Test
    public void emptyBodyIsAFormatError() throws Exception {
        // The server answers the next login once with an empty body; the listener still gets
        // onSucceed, with a failed Result holding the format-error message.
        server.answerEmptyOnce("/user/login");
        Recorder recorder = login("abc12345");
        assertFalse(recorder.result.isSucceed());
        assertEquals("服务器数据格式错误，请稍后重试！", recorder.result.getErrorMessage());
    }

    @Test
    public void unknownPathFailsAsBusy() throws Exception {
        Recorder recorder = new Recorder();
        // RECEIVE_REWARDS has no answer on the server: onFailed runs, result stays null, and a
        // busy toast is shown.
        HttpRequest.requestPXJYServer(HttpConfig.RECEIVE_REWARDS, new JSONObject(), recorder);
        waitFor(recorder.done());
        assertTrue(recorder.failed);
        assertNull(recorder.result);
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
    }
}
