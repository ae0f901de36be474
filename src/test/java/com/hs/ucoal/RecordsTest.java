/*
 * Tests the my-demands list, a demand's detail, the my-orders tabs and an order's detail against
 * the server inherited from ServerTest. Touch helpers imitate a user: drag makes a slow finger
 * movement, scrollToEnd drags far enough to reach the list's end and trigger loading more, row
 * scrolls a position into view, and tap clicks it. Paging is checked by making one load fail,
 * either offline or with a reply that lacks its fields, then letting a good load through and
 * counting the rows. imagesShown reads the image viewer's page counter once Picasso has delivered
 * its first image. The order detail checks that each status shows or hides the contract and
 * payment sections.
 */
package com.hs.ucoal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hs.ucoal.activity.personal.DemandInfoActivity;
import com.hs.ucoal.activity.personal.MyDemandListActivity;
import com.hs.ucoal.activity.personal.MyOrderActivity;
import com.hs.ucoal.activity.personal.OrderInfoActivity;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.view.ImgsViewDialog;
import com.hs.ucoal.view.MyListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21-24: my demands and orders, their details; the order tabs' status mapping. */
public class RecordsTest extends ServerTest {

    /**
     * This overload reads text under any view, such as a list row, rather than only under an
     * activity.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A finger drag over the view, slow enough not to fling. */
    private static void drag(View v, int fromY, int toY) {
        // The twenty moves come 50 ms apart and span 1000 ms. The last move and the up event come
        // at 2000 ms at the same point, so velocity is near zero when the finger lifts and no
        // fling starts.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            // Each move covers one twentieth of the distance. A 1000-pixel list gives 999 to
            // -2001, so each step is 150 pixels.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 20f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Scrolls to the list's end, as a user looking for more. */
    private static void scrollToEnd(ListView list) {
        // The drag starts just inside the bottom edge and moves 3000 pixels up, which pulls the
        // content toward its end.
        drag(list, list.getHeight() - 1, list.getHeight() - 3000);
    }

    /** The list's row at position, scrolled into view. */
    private static View row(ListView list, int position) {
        // The list is scrolled half its height at a time, at most 20 times each way. If the
        // position still cannot be reached, getChildAt returns null.
        for (int i = 0; i < 20 && position > list.getLastVisiblePosition(); i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        for (int i = 0; i < 20 && position < list.getFirstVisiblePosition(); i++) {
            list.scrollListBy(-list.getHeight() / 2);
        }
        // The child index counts from the first visible row, not from the adapter's start.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** The counter of the image viewer shown, once its first image is in. */
    private static String imagesShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ImgsViewDialog && d.isShowing());
        // The viewer's content holds a root whose first child is the pager and whose second is the
        // counter text.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pages = (ViewPager) root.getChildAt(0);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso delivers in 200 ms batches
            // The image is in once the first page exists and its ImageView has a drawable.
            return pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() != null;
        });
        return ((TextView) root.getChildAt(1)).getText().toString();
    }

    /**
     * Adds a pending demand for user U1 straight into the server's state, with a given code and
     * creation time.
     */
    private void demand(String code, String time) {
        server.getState().getJSONArray("demands").add(new JSONObject().fluentPut("userId", "U1")
                .fluentPut("requestType", "需求").fluentPut("status", "待审核").fluentPut("salesCode", code)
                .fluentPut("purchaseContent", "求购 " + code).fluentPut("createTime", time));
    }

    @Test
    public void myDemandsPageByPageRefreshAndTap() throws Exception {
        for (int i = 1; i <= 8; i++) {
            // This adds XQ0101 to XQ0108, dated the 1st to the 8th of January, so XQ0101 is the
            // oldest.
            demand("XQ010" + i, "2024-01-0" + i + " 08:00:00");
        }
        login();
        MyDemandListActivity a = Robolectric.buildActivity(MyDemandListActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_wdxqd);
        waitFor(() -> list.getAdapter() != null);
        // The first page holds 10 rows, so some of the added demands only come with the next page.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("求购低硫动力煤2000吨，天津港交货", text(row(list, 0), R.id.tv_name));

        // The new demand is dated after the others and is expected at the top once the list
        // refreshes.
        demand("XQ0200", "2024-04-01 08:00:00");
        // The list is scrolled back to the top first, since the refresh pull is expected there.
        row(list, 0);
        pull(a.findViewById(R.id.srl_wdxqd));
        waitFor(() -> "求购 XQ0200".equals(text(row(list, 0), R.id.tv_name)));

        offline();
        failLoadMore((MyListView) list, () -> scrollToEnd(list), RequestCallback.NET_ERROR); // the failed page is asked for again
        // A success reply with an empty body makes the page request fail as REQUEST_FAILED.
        HttpServer bare = replyToAll("{\"success\":true,\"body\":{}}"); // a page without its fields
        failLoadMore((MyListView) list, () -> scrollToEnd(list), RequestCallback.REQUEST_FAILED);
        // Stopping the bare server ends those replies before the real load.
        bare.stop(0);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 12);
        // With 12 rows the oldest demand, XQ0101, sits last, at position 11.
        assertEquals("求购 XQ0101", text(row(list, 11), R.id.tv_name));

        tap(list, 3);
        Intent detail = nextStarted();
        assertEquals(DemandInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's sales code is passed to the detail screen as the "salesCode" extra.
        assertEquals("XQ0001", detail.getStringExtra("salesCode"));
    }

    @Test
    public void demandDetailShowsHeaderOffersAndReports() {
        login();
        Intent intent = new Intent().putExtra("salesCode", "XQ0001");
        DemandInfoActivity a = Robolectric.buildActivity(DemandInfoActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_wdxqd_info);
        // The adapter is set only when the detail request returns.
        waitFor(() -> list.getAdapter() != null);
        String[] header = {"动力煤 5500大卡 3000吨", "2024-03-10", "王磊", "山西大同", "2024-03-20", "2024-03-30",
                "增值税专用发票", "秦皇岛港", "现款现货", "船运", "是", "600"};
        int[] ids = {R.id.tv_name, R.id.tv_fbrq, R.id.tv_jyy, R.id.tv_cd, R.id.tv_jzrq, R.id.tv_thrq,
                R.id.tv_tbyq, R.id.tv_jgd, R.id.tv_jsfs, R.id.tv_jhfs, R.id.tv_zbhy, R.id.tv_dj};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(header[i], text(a, ids[i]));
        }
        assertEquals(3, list.getAdapter().getCount()); // the header, a row per offer

        // Row 0 is the header, so offers start at position 1.
        View first = row(list, 1);
        assertEquals("晋北煤业有限公司", text(first, R.id.tv_ghs));
        first.findViewById(R.id.tv_zbd).performClick();
        // The counter "1/1" means the viewer holds a single image.
        assertEquals("1/1", imagesShown());
        ShadowDialog.getLatestDialog().dismiss();
        first.findViewById(R.id.tv_jcbg).performClick();
        assertEquals("1/1", imagesShown());

        View second = row(list, 2);
        assertEquals("伊泰能源贸易公司", text(second, R.id.tv_ghs));
        second.findViewById(R.id.tv_zbd).performClick();
        // An offer without attachments shows a toast instead of the viewer.
        assertEquals("无指标单", ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.tv_jcbg).performClick();
        assertEquals("无检查报告", ShadowToast.getTextOfLatestToast());
    }

    /** The list of the tab now shown. */
    private static ListView shownList(MyOrderActivity a) {
        // In the tabs' pager, the current tab's fragment is the one whose user-visible hint is
        // true. Null entries in the fragment list are skipped.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getUserVisibleHint()) {
                return (ListView) f.getView().findViewById(R.id.lv_order_list);
            }
        }
        throw new AssertionError("no tab shown");
    }

    @Test
    public void myOrdersTabsByStatusPageByPageAndTap() throws Exception {
        login();
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tl_my_order);
        String[] titles = {"全部", "待审核", "已完成", "已关闭"};
        int[] counts = {5, 1, 1, 2}; // tab i asks for status 0 (all), 1, 6, 3
        // Tabs are selected from last to first, so the loop ends on the "all" tab that the rest of
        // the test uses. Row statuses are checked only for the filtered tabs, since the "all" tab
        // mixes them.
        for (int t = 3; t >= 0; t--) {
            tabs.getTabAt(t).select();
            assertEquals(titles[t], tabs.getTabAt(t).getText());
            ListView list = shownList(a);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(counts[t], list.getAdapter().getCount());
            for (int i = 0; t > 0 && i < counts[t]; i++) {
                assertEquals(titles[t], text(row(list, i), R.id.status_text));
            }
        }
        ListView all = shownList(a);
        assertEquals("已关闭", text(row(all, 0), R.id.status_text));
        offline();
        failLoadMore((MyListView) all, () -> scrollToEnd(all), RequestCallback.NET_ERROR); // the failed page is asked for again
        scrollToEnd(all);
        // The "all" tab's first page shows 5 orders, and the next page brings the total to 8.
        waitFor(() -> all.getAdapter().getCount() == 8);

        // Position 4 is the last row of the first page and is expected to open DD0004.
        tap(all, 4);
        Intent detail = nextStarted();
        assertEquals(OrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("DD0004", detail.getStringExtra("salesCode"));
    }

    private static OrderInfoActivity order(String salesCode) {
        Intent intent = new Intent().putExtra("salesCode", salesCode);
        OrderInfoActivity a = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
        // The order's number field is filled from the reply, so its showing the requested code
        // means the detail has loaded.
        waitFor(() -> salesCode.equals(text(a, R.id.tv_ddbh)));
        return a;
    }

    /**
     * contract and payment are View visibility constants for the contract section and the
     * payment-proof section.
     */
    private static void assertParts(Activity a, int contract, int payment) {
        assertEquals(contract, a.findViewById(R.id.hetong_layout).getVisibility());
        assertEquals(payment, a.findViewById(R.id.pingzheng_layout).getVisibility());
    }

    @Test
    public void orderDetailShowsFieldsAndPartsByStatus() {
        login();
        OrderInfoActivity a = order("DD0004"); // 已上传合同
        String[] fields = {"2024-03-04 14:20:00", "王磊", "张伟13800138000", "北京华商能源有限公司", "山西焦煤集团",
                "1450元/吨", "300吨", "435000元", "HT0004", "主焦煤购销合同", "2024-03-05 10:00:00"};
        int[] ids = {R.id.tv_ddrq, R.id.tv_jyy, R.id.tv_kh, R.id.tv_mf, R.id.tv_maif,
                R.id.tv_dddj, R.id.tv_ddsl, R.id.tv_ddze, R.id.tv_htbh, R.id.tv_htmc, R.id.tv_qdsj};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(fields[i], text(a, ids[i]));
        }
        assertParts(a, View.VISIBLE, View.GONE);
        a.findViewById(R.id.tv_htfj).performClick();
        // "1/2" means this order's contract has two images.
        assertEquals("1/2", imagesShown());

        assertParts(order("DD0001"), View.GONE, View.GONE); // 待审核
        assertParts(order("DD0002"), View.GONE, View.GONE); // 已审核
        assertParts(order("DD0008"), View.GONE, View.GONE); // 已关闭, nothing attached

        OrderInfoActivity closed = order("DD0007"); // 已关闭 with contract and payment
        // A closed order that has a contract and a payment shows both sections along with its
        // remark.
        assertParts(closed, View.VISIBLE, View.VISIBLE);
        assertEquals("订单关闭，款项已退回", text(closed, R.id.tv_bz));
        closed.findViewById(R.id.tv_pzfj).performClick();
        assertEquals("1/1", imagesShown());

        OrderInfoActivity waiting = order("DD0003"); // 待上传合同, nothing attached
        // This status shows both sections even with nothing attached, and each empty attachment
        // answers with a toast.
        assertParts(waiting, View.VISIBLE, View.VISIBLE);
        waiting.findViewById(R.id.tv_htfj).performClick();
        assertEquals("无合同附件", ShadowToast.getTextOfLatestToast());
        waiting.findViewById(R.id.tv_pzfj).performClick();
        assertEquals("无付款凭证附件", ShadowToast.getTextOfLatestToast());
    }
}
