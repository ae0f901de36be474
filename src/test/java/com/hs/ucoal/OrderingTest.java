/*
 * Drives three ordering screens under Robolectric against the server inherited from ServerTest: a
 * product order, a buy request and a priced inquiry. Each test logs in, builds the activity, and
 * clicks submit with fields still empty to check each validation toast. It then fills the fields,
 * waits for the asynchronous request and checks the newest record in the server's state. The
 * checks rely on the activity's order of validation, because each asserted toast belongs to the
 * first field still missing. The private helpers stand in for gestures: choose picks an option
 * from a select dialog, scroll turns a NumberPicker so that its change listeners run, and last
 * reads the newest entry.
 */
package com.hs.ucoal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hs.ucoal.activity.ucoal.BuyGoodsActivity;
import com.hs.ucoal.activity.ucoal.ProductDetailsActivity;
import com.hs.ucoal.activity.ucoal.ReleaseOrderActivity;
import com.hs.ucoal.okhttp.OkHttpUtils;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.view.PickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9–11: placing an order, a buy request, releasing an inquiry. */
public class OrderingTest extends ServerTest {

    @Test
    public void placeAnOrder() {
        login();
        // The product id travels as the "id" extra, and the stored order is later expected to
        // carry it as goodsId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("id", "1003");
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // With no quantity entered, commit must toast and leave the same dialog open so it can be
        // filled in below.
        details.findViewById(R.id.tv_ljxd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.commit).performClick();
        assertEquals("请填写数量", ShadowToast.getTextOfLatestToast());

        // Moving the end year one step forward makes the end date differ from the start date. The
        // end string is the three end pickers' selected texts joined by hyphens, the form
        // takeTimeEnd is compared against.
        PickerView endYear = dialog.findViewById(R.id.year1);
        scroll(endYear, endYear.getValue() + 1);
        String end = endYear.getSelectedString() + "-" + ((PickerView) dialog.findViewById(R.id.month1)).getSelectedString()
                + "-" + ((PickerView) dialog.findViewById(R.id.day1)).getSelectedString();
        ((EditText) dialog.findViewById(R.id.sum_edit)).setText("20");
        dialog.findViewById(R.id.commit).performClick();
        // The order request is asynchronous, so the success toast is read only after the dialog
        // has closed itself.
        waitFor(() -> !dialog.isShowing());
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());

        // The newest order is the last element of the server's "orders" array.
        JSONObject order = last(server.getState().getJSONArray("orders"));
        assertEquals("U1", order.getString("userId"));
        assertEquals("1003", order.getString("goodsId"));
        assertEquals("20", order.getString("weight"));
        // The start pickers were never touched, so the start is expected to be the current date as
        // MyUtils.getSystemTime(3) formats it.
        assertEquals(MyUtils.getSystemTime(3), order.getString("takeTimeStart"));
        assertEquals(end, order.getString("takeTimeEnd"));
    }

    @Test
    public void buyRequest() {
        login();
        BuyGoodsActivity buy = Robolectric.buildActivity(BuyGoodsActivity.class).setup().get();
        EditText tel = (EditText) buy.findViewById(R.id.tel_edit);
        // The phone field opens prefilled with the logged-in user's number.
        assertEquals("13800138000", tel.getText().toString());
        // Content is validated before the phone, so the phone is cleared only after content is
        // set, which exposes the second check.
        buy.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入买货需求", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.content_edit)).setText("5500大卡末煤 2万吨 曹妃甸");
        tel.setText("");
        buy.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());

        tel.setText("13911112222");
        buy.findViewById(R.id.tv_submit).performClick();
        // A successful submit finishes the activity, and the test waits on that instead of a
        // toast.
        waitFor(buy::isFinishing);
        JSONObject demand = last(server.getState().getJSONArray("demands"));
        // Buy requests go into the same "demands" array as inquiries and are told apart by
        // requestType.
        assertEquals("需求", demand.getString("requestType"));
        assertEquals("5500大卡末煤 2万吨 曹妃甸", demand.getString("purchaseContent"));
        assertEquals("13911112222", demand.getString("phone"));
        assertEquals("U1", demand.getString("userId"));
    }

    /** Also the date dialog's rules: two-digit items, February's days by leap year, no date before today. */
    @Test
    public void releaseAnInquiry() {
        login();
        ReleaseOrderActivity release = Robolectric.buildActivity(ReleaseOrderActivity.class).setup().get();
        // Setup fires the requests that fill the select dialogs' options, so the test waits until
        // OkHttp's dispatcher has no call running.
        waitFor(() -> OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle(); // the enums' reply

        submit(release, "请选择分类");
        choose(release, R.id.rlayout_fl, 0);
        choose(release, R.id.rlayout_fl, 1, R.id.dialog_lbtn); // tapped, then cancelled: it stays shown as chosen
        // Reopening and confirming without a new tap commits the option left selected by the
        // cancelled dialog.
        release.findViewById(R.id.rlayout_fl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rbtn).performClick();
        assertEquals("炼焦煤", text(release, R.id.tv_fl));
        // Each submit reveals the next required field, in the order category, supply type, product
        // name, then date.
        submit(release, "请选择供货类型");
        choose(release, R.id.rlayout_ghlx, 1);
        submit(release, "请输入品名");
        ((EditText) release.findViewById(R.id.et_pm)).setText("主焦煤");
        submit(release, "请选择报价截至日期");

        release.findViewById(R.id.rlayout_rq).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        PickerView year = date.findViewById(R.id.year), month = date.findViewById(R.id.month), day = date.findViewById(R.id.day);
        shadowOf(getMainLooper()).idle(); // lays the dialog out
        // The picker columns are laid out inside their parent's width, with the first starting at
        // or after the left edge.
        assertTrue(year.getLeft() >= 0 && day.getRight() <= ((View) day.getParent()).getWidth()); // no column cut off
        // Months are shown zero-padded, and index 0 is "01", so index 1 is February.
        assertArrayEquals("01,02,03,04,05,06,07,08,09,10,11,12".split(","), month.getDisplayedValues());
        // The day picker opens on the current day as MyUtils.getSystemTime(10) formats it.
        assertEquals(MyUtils.getSystemTime(10), day.getSelectedString());
        // index is the year picker's position, and later moves are made relative to it, which
        // assumes one step per year.
        int thisYear = Integer.parseInt(year.getSelectedString()), index = year.getValue();
        scroll(month, 1);
        // February's length follows the divisible-by-four rule the dialog is expected to apply.
        assertEquals(thisYear % 4 == 0 ? 29 : 28, day.getDisplayedValues().length);
        // Worked example: in 2025, 2025 % 4 is 1, so leap is 3 and the target is 2028. In 2024,
        // leap is 4, which again gives 2028.
        int leap = 4 - thisYear % 4; // years ahead to the next leap year (all in the picker's range)
        scroll(year, index + leap);
        assertEquals("29", last(day.getDisplayedValues()));
        scroll(year, index + leap - 1);
        assertEquals("28", last(day.getDisplayedValues()));
        // A year before the current one must be refused. The dialog stays open, so the same
        // pickers are moved again below.
        scroll(year, index - 1);
        date.findViewById(R.id.dialog_rbtn).performClick();
        assertEquals("不能早于当前日期", ShadowToast.getTextOfLatestToast());
        assertEquals("请选择", text(release, R.id.tv_rq));
        scroll(year, index + 1);
        date.findViewById(R.id.dialog_rbtn).performClick();
        // The expected date is next year's February with whatever day the day picker now holds.
        String expire = (thisYear + 1) + "-02-" + day.getSelectedString();
        assertEquals(expire, text(release, R.id.tv_rq));

        release.findViewById(R.id.rlayout_more).performClick();
        // Tapping the "more" row reveals the optional fields, which start hidden.
        assertTrue(release.findViewById(R.id.rlayout_jgd).isShown());
        ((EditText) release.findViewById(R.id.et_sl)).setText("3000");
        ((EditText) release.findViewById(R.id.et_cd)).setText("山西");
        ((EditText) release.findViewById(R.id.et_qwjg)).setText("1200.5");
        choose(release, R.id.rlayout_jgd, 1);
        choose(release, R.id.rlayout_jsfs, 2);
        choose(release, R.id.rlayout_jhfs, 0);
        release.findViewById(R.id.tv_submit).performClick();
        waitFor(release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        JSONObject demand = last(server.getState().getJSONArray("demands"));
        assertEquals("U1", demand.getString("userId"));
        assertEquals("询价", demand.getString("requestType"));
        // The content is expected to be category, name and quantity joined with spaces, with a
        // unit after the quantity.
        assertEquals("炼焦煤 主焦煤 3000吨", demand.getString("purchaseContent"));
        assertEquals("块煤", demand.getString("supplyType"));
        // The stored valid time is the chosen date with a midnight time appended.
        assertEquals(expire + " 00:00:00", demand.getString("validTime"));
        assertEquals(Arrays.asList("山西", "1200.5", "曹妃甸港", "银行承兑", "汽运"), Arrays.asList(demand.getString("originLocation"),
                demand.getString("price"), demand.getString("salesLocation"), demand.getString("paymentType"), demand.getString("deliveryType")));
    }

    /**
     * This helper only checks the validation path, because it expects a toast after every click.
     */
    private static void submit(Activity a, String notice) {
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
    }

    private static void choose(Activity a, int row, int index) {
        // dialog_rbtn is the button that confirms the choice, while dialog_lbtn cancels it.
        choose(a, row, index, R.id.dialog_rbtn);
    }

    /** Opens the select dialog by its row (it has a height), taps the option at index and the button. */
    private static void choose(Activity a, int row, int index, int button) {
        a.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.getWindow().getAttributes().height > 0); // sized from the screen's height
        ListView list = dialog.findViewById(R.id.lv_select);
        // A fresh row view is built from the adapter, so the click works whether or not the list
        // is laid out. The id passed is the position.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        dialog.findViewById(button).performClick();
        // Either button must close the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Moves the picker to index as a finished scroll does: the value set and the change reported. */
    private static void scroll(NumberPicker picker, int index) {
        try {
            // setValueInternal with notify set to true calls the OnValueChangeListener, which the
            // public setValue does not. The date dialog needs that call to rebuild the day list.
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(picker, index, true);
        } catch (ReflectiveOperationException e) {
            // If the private method is missing on this Android build, the test fails instead of
            // silently skipping the move.
            throw new AssertionError(e);
        }
    }

    private static JSONObject last(JSONArray a) {
        // An empty array fails here with an index error rather than returning null.
        return a.getJSONObject(a.size() - 1);
    }

    private static String last(String[] a) {
        return a[a.length - 1];
    }
}
