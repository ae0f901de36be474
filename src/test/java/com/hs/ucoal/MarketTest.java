/*
 * Robolectric tests of the main screen's pages, the home and mall lists, quick and advanced
 * search, and a listing's details. They run against the server from ServerTest, whose state is
 * changed directly to set up each case. Rows are read back through each adapter's getView, and
 * grid choices are made with performItemClick. Scrolling to the end is reported to MyListView by
 * calling its scroll callbacks directly.
 */
package com.hs.ucoal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hs.ucoal.activity.personal.LoginActivity;
import com.hs.ucoal.activity.personal.PersonalCenterActivity;
import com.hs.ucoal.activity.ucoal.AdvancedSearchActivity;
import com.hs.ucoal.activity.ucoal.BuyGoodsActivity;
import com.hs.ucoal.activity.ucoal.MainActivity;
import com.hs.ucoal.activity.ucoal.ProductDetailsActivity;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.view.MyListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 3 to 8: the main pages, the home and mall lists, the searches and a listing's details. */
public class MarketTest extends ServerTest {

    @Test
    public void pagesByButtonsAndSwipeAndMineOpensLoginOrCenter() throws Exception {
        MainActivity main = main();
        ViewPager pager = find(main, R.id.vp_main);
        RadioButton home = find(main, R.id.rb_home), mall = find(main, R.id.rb_mall);
        assertTrue(home.isChecked());
        mall.performClick();
        // The mall button turns to page 1. A fake drag of 0.7 of the width to the right brings
        // back page 0 and checks the home button again, so the buttons and the pager follow each
        // other.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(mall.isChecked());
        pager.beginFakeDrag();
        pager.fakeDragBy(pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.isChecked());

        find(main, R.id.rb_wd).performClick();
        // While logged out, the mine button opens login; after login() it opens the personal
        // center.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        login();
        Thread.sleep(1100);
        find(main, R.id.rb_wd).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeShowsBannersAndRecommendedAndLeadsOn() throws Exception {
        MainActivity main = main();
        ListView list = find(main, R.id.lv_mall_main);
        waitFor(() -> list.getAdapter() != null);
        // The home list shows only the recommended listings, in this order, below a header row.
        assertEquals(Arrays.asList("山西优混", "神混", "主焦煤", "阳泉块", "长焰煤", "俄罗斯煤"), names(list));
        // Position 0 is the header; its banner view holds a ViewPager as its first child, with one
        // page per banner.
        View head = list.getAdapter().getView(0, null, list);
        ViewPager banner = (ViewPager) ((ViewGroup) head.findViewById(R.id.cb_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());

        // Dropping one id from the recommended ids and pulling to refresh takes the list from six
        // rows to five.
        server.getState().getJSONArray("recommendIds").remove("1011");
        SwipeRefreshLayout refresh = find(main, R.id.srl_home);
        pull(refresh);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(5, names(list).size());

        // With the header at 0, position 1 is the first listing, and its id reaches the details
        // screen as the "id" extra.
        list.performItemClick(null, 1, 1);
        Intent details = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("id"));
        head.findViewById(R.id.iv_home_ss).performClick();
        // The search icon in the header switches the main pager to the mall page.
        assertEquals(1, ((ViewPager) find(main, R.id.vp_main)).getCurrentItem());
        head.findViewById(R.id.llayout_wymh).performClick();
        assertEquals(BuyGoodsActivity.class.getName(), nextStarted().getComponent().getClassName());
        Thread.sleep(1100);
        head.findViewById(R.id.llayout_fbxj).performClick();
        // While logged out, llayout_fbxj opens login, whereas llayout_wymh opened BuyGoodsActivity
        // directly.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mallPagesOnLoadMoreUntilTheLastPage() throws Exception {
        JSONArray listings = server.getState().getJSONArray("listings");
        // Copies of the first ten listings get ids "200" to "209", so they count as new rows.
        for (int i = 0; i < 10; i++) { // 25 listings: pages of 10, 10 and 5
            JSONObject copy = (JSONObject) listings.getJSONObject(i).clone();
            copy.put("id", "20" + i);
            listings.add(copy);
        }
        MainActivity main = main();
        MyListView list = find(main, R.id.lv_mall);
        waitFor(() -> list.getAdapter() != null);
        // The first mall page holds 10 listings.
        assertEquals(10, names(list).size());

        listings.getJSONObject(0).put("productName", "山西优混新");
        SwipeRefreshLayout refresh = find(main, R.id.srl_mall);
        synchronized (server) { // the stand-in answers under this lock: the refresh stays running
            pull(refresh);
            // scrollToEnd reports the last row in view and then a stop, which would start a load
            // if loading were allowed.
            scrollToEnd(list);
            assertFalse(list.isLoading); // no load-more while refreshing
        }
        waitFor(() -> !refresh.isRefreshing());
        // Once the refresh ends, the list shows the edited first listing, so a refresh reloads
        // from page one.
        assertEquals("山西优混新", names(list).get(0));

        offline();
        // The list is offline first, so the first load-more attempt fails with NET_ERROR through
        // failLoadMore.
        failLoadMore(list, () -> scrollToEnd(list), RequestCallback.NET_ERROR); // the failed page is asked for again
        scrollToEnd(list);
        // This end-scroll finds isLoading true and is ignored, so only one page is added.
        scrollToEnd(list); // ignored: one load is running
        waitFor(() -> !list.isLoading);
        assertEquals(20, names(list).size());
        scrollToEnd(list);
        waitFor(() -> !list.isLoading);
        // Page two brings the list to 20 rows, and page three adds the last 5 for 25.
        assertEquals(25, names(list).size());
        scrollToEnd(list);
        waitFor(() -> !list.isLoading);
        // A load past the last page adds nothing and shows the last-page toast.
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
        assertEquals(25, names(list).size());

        // The mall list has no header, so position 10 is the eleventh listing.
        list.performItemClick(null, 10, 10);
        Intent details = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1011", details.getStringExtra("id"));
    }

    @Test
    public void quickSearchShowsMatchesAndResets() throws Exception {
        MainActivity main = main();
        MyListView list = find(main, R.id.lv_mall);
        waitFor(() -> list.getAdapter() != null);
        EditText text = find(main, R.id.search_content_edit);
        View search = find(main, R.id.rlayout_ss), clear = find(main, R.id.del_image);

        text.setText("5500");
        search.performClick();
        // "5500" matches only one listing.
        waitFor(() -> names(list).equals(Arrays.asList("山西优混")));
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", text.getText().toString());
        search.performClick();
        // Searching with an empty field only shows a prompt.
        assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300); // time for a reply, had a request gone out: it would list all the listings
        waitFor(() -> true);
        assertEquals(Arrays.asList("山西优混"), names(list));

        text.setText("泥煤");
        search.performClick();
        View noData = find(main, R.id.no_data_background);
        // A search with no match swaps the list for the no-data view.
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(main, R.id.srl_mall).getVisibility());
        // Tapping the no-data view clears the search text and reloads the unfiltered first page of
        // 10.
        find(main, R.id.refresh_layout).performClick();
        assertEquals("", text.getText().toString());
        waitFor(() -> noData.getVisibility() == View.GONE);
        assertEquals(10, names(list).size());
    }

    @Test
    public void advancedSearchFromTheMallFiltersIt() {
        MainActivity main = main();
        MyListView list = find(main, R.id.lv_mall);
        waitFor(() -> list.getAdapter() != null);
        find(main, R.id.tv_gjss).performClick();
        AdvancedSearchActivity search = next(AdvancedSearchActivity.class);
        AdapterView<?> type = find(search, R.id.sgv_ghlx), kcal = find(search, R.id.sgv_dwkz),
                port = find(search, R.id.sgv_jgd), sulfur = find(search, R.id.sgv_qlf),
                water = find(search, R.id.sgv_qsf);
        // The five grids fill in asynchronously, so the test waits for the last one, water, before
        // reading any of them.
        waitFor(() -> water.getAdapter() != null);
        assertEquals(Arrays.asList("原煤", "块煤", "末煤", "精煤"), labels(type));
        assertEquals(Arrays.asList("4500以下", "4500-5000", "5000-5500", "5500以上"), labels(kcal));
        assertEquals(Arrays.asList("秦皇岛港", "曹妃甸港", "京唐港", "天津港", "黄骅港"), labels(port));
        assertEquals(Arrays.asList("0.5%以下", "0.5%-1%", "1%以上"), labels(sulfur));
        assertEquals(Arrays.asList("8%以下", "8%-12%", "12%-16%", "16%以上"), labels(water));

        View go = find(search, R.id.tv_search);
        // A search with nothing chosen is refused with a toast.
        go.performClick();
        assertEquals("至少选择一项搜索", ShadowToast.getTextOfLatestToast());
        choose(type, 0);
        // Reset clears the chosen type, so the next search shows a second toast and the screen
        // stays open.
        find(search, R.id.llayout_cz).performClick();
        go.performClick();
        assertEquals(2, ShadowToast.shownToastCount()); // reset: no choice again
        assertFalse(search.isFinishing());

        choose(kcal, 2);
        choose(port, 1);
        // A calorific range of 5000-5500 and the second port are enough: the screen closes and the
        // mall list shows the two matches.
        go.performClick();
        assertTrue(search.isFinishing());
        waitFor(() -> names(list).equals(Arrays.asList("蒙混", "澳洲煤")));
    }

    @Test
    public void detailsShowTheListingAndDialTheTrader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("id", "1001");
        Activity details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // A reply fills the fields, so the test waits until the stock field has text.
        waitFor(() -> text(find(details, R.id.kucun)).length() > 0);
        assertEquals(Arrays.asList("5000吨", "秦皇岛港", "620元/吨", "大同矿区", "5500Kal", "现款现货", "含税平仓价，随行就市"),
                Arrays.asList(text(find(details, R.id.kucun)), text(find(details, R.id.jgd)),
                        text(find(details, R.id.xiaoshoujia)), text(find(details, R.id.chandi)),
                        text(find(details, R.id.kazhi)), text(find(details, R.id.jsfs)),
                        text(find(details, R.id.mark))));
        // Each ProductItem row reads as its name, then a label and a value for each of its three
        // columns; the first three rows leave the third column empty.
        assertEquals(Arrays.asList("水份", "全水份(Mt)", "10", "内水(Mad)", "3.2", "", ""), texts(find(details, R.id.one_item)));
        assertEquals(Arrays.asList("灰份(A)", "收到基(ar)", "18", "空干基(ad)", "19.5", "", ""), texts(find(details, R.id.two_item)));
        assertEquals(Arrays.asList("全硫份(St)", "收到基(ar)", "0.6", "空干基(ad)", "0.65", "", ""), texts(find(details, R.id.three_item)));
        assertEquals(Arrays.asList("挥发份(V)", "收到基(ar)", "26", "空干基(ad)", "28", "干燥无灰基(daf)", "33"),
                texts(find(details, R.id.four_item)));

        find(details, R.id.tv_zxjyy).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The trader button opens the dialer with a tel: URI rather than placing a call.
        assertEquals("tel:0100-00000000", dial.getDataString());
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Activity activity, int id) {
        // The cast is unchecked, so a wrong target type surfaces as a ClassCastException where the
        // result is assigned.
        return (T) activity.findViewById(id);
    }

    /** The product names of the list's rows, as the rows show them. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Header and footer rows are skipped, so only listing rows count; getView builds each row
        // fresh, with no view to reuse.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            names.add(text(adapter.getView(i, null, list).findViewById(R.id.productName)));
        }
        return names;
    }

    private static List<String> labels(AdapterView<?> grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(text(grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_bq)));
        }
        return labels;
    }

    private static void choose(AdapterView<?> grid, int position) {
        // Builds the row view to pass with the click; position doubles as the row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The texts of the view's text views, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // TextView is checked first and is not a ViewGroup, so a text view's own children are
        // never walked; groups are read depth-first.
        if (view instanceof TextView) {
            texts.add(text(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The list is scrolled to its last row and comes to rest, as the framework reports it. */
    private static void scrollToEnd(MyListView list) {
        int count = list.getAdapter().getCount();
        // Reporting rows 0 to count-1 as visible gives 0 + count >= count, so MyListView marks the
        // end as reached, and the idle state then starts a load if one is allowed. With an empty
        // adapter, atEnd stays false.
        list.onScroll(list, 0, count, count);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
