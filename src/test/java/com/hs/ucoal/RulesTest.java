package com.hs.ucoal;

import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.utils.MyUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: reply dispatch, the phone number rule, date order, two decimals. */
public class RulesTest extends ServerTest {

    /** What a callback was given: "ok:" + body or "error:" + message. */
    private String outcome;

    @Test
    public void requestCallback_dispatchesByReply() throws IOException {
        post("1001");
        // A known id gives the listing's detail, whose id echoes the request; substring(3) drops
        // the "ok:" prefix, and a successful reply shows no toast.
        assertEquals("1001", JSON.parseObject(outcome.substring(3)).getString("id"));
        assertEquals(0, ShadowToast.shownToastCount());

        post("9999");
        assertEquals("error:商品不存在", outcome);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());

        // Pointed at a closed port the request fails in transport, so onError gets NET_ERROR
        // rather than a server message, shown as the second toast.
        offline();
        post("1001");
        assertEquals("error:" + RequestCallback.NET_ERROR, outcome);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(RequestCallback.NET_ERROR, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ruleMatching_phoneIsOneAndTenDigits() {
        assertTrue(MyUtils.ruleMatching("13800138000", 1));
        // Each input breaks the rule: a wrong first digit, ten or twelve digits, a letter, a
        // leading space, empty and null. The input is the assertion message, so a failure names
        // it.
        for (String bad : new String[]{"23800138000", "1380013800", "138001380001", "1380013800a", " 13800138000", "", null}) {
            assertFalse(bad, MyUtils.ruleMatching(bad, 1));
        }
    }

    @Test
    public void comparisonDate_givesTheSign() {
        // Crossing a year boundary shows that the whole date is compared, not the day or month
        // alone.
        assertEquals(-1, MyUtils.comparisonDate("2025-12-31", "2026-01-01"));
        assertEquals(0, MyUtils.comparisonDate("2026-02-03", "2026-02-03"));
        assertEquals(1, MyUtils.comparisonDate("2026-03-01", "2026-02-28"));
    }

    @Test
    public void doubleInputLimit_keepsTwoDecimals() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        MyUtils.getDoubleInputLimitTextWatcher().setEditText(edit);
        // Typed text and the text kept: 12.345 loses its third decimal, text with two decimals or
        // fewer stays, and a leading point still allows two digits.
        String[][] cases = {{"12.345", "12.34"}, {"12.3", "12.3"}, {"1234", "1234"}, {".999", ".99"}};
        for (String[] c : cases) {
            edit.setText(c[0]);
            assertEquals(c[1], edit.getText().toString());
        }
    }

    /** Asks the stand-in for a listing's detail through AppRequest and waits for the callback. */
    private void post(String id) {
        // Cleared first so that waitFor stops only on this call's reply, not on an outcome left
        // over from an earlier call.
        outcome = null;
        Context context = RuntimeEnvironment.getApplication();
        AppRequest.postString(context, "http://app.market.example/mobileapp/coal/detail.do",
                Collections.singletonMap("id", id), new RequestCallback() {
                    @Override
                    public void Success(String body) {
                        outcome = "ok:" + body;
                    }

                    @Override
                    public void onError(String errMsg) {
                        outcome = "error:" + errMsg;
                    }
                });
        waitFor(() -> outcome != null);
    }
}
