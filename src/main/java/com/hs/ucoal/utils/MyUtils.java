/*
 * Static helpers shared across screens: blank-string and phone-number checks, yyyy-MM-dd
 * formatting and comparison, opening the dialer, dialog window setup, and a text watcher that
 * trims a number to two decimal places. None of the methods keep state between calls, and each
 * date formatter is built inside the call that uses it.
 */
package com.hs.ucoal.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;

import com.hs.ucoal.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具
 */
public class MyUtils {

    /**
     * Shared by formatDate, getSystemTime type 3 and comparisonDate, so formatting and parsing
     * agree on one pattern.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    // null 或只有空白
    public static boolean isEmpty(String str) {
        // Trimming first means "   " counts as empty, as do "" and null.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 规则校验
     *
     * @param type 1 手机号：1 开头的 11 位数字
     */
    public static boolean ruleMatching(String str, int type) {
        if (str == null) {
            return false;
        }
        switch (type) {
            case 1:
                // The anchors and \d{10} require exactly eleven digits starting with 1:
                // "13800138000" passes, the ten-digit "1380013800" fails.
                return str.matches("^1\\d{10}$");
            default:
                return false;
        }
    }

    // yyyy-MM-dd，null 返回 ""
    public static String formatDate(Date date) {
        // Each call builds its own SimpleDateFormat, since one instance of that class must not be
        // used by several threads at once.
        return date == null ? "" : new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }

    // 需求详情的日期，yyyy-MM-dd
    public static String formatDate2(Date date) {
        return formatDate(date);
    }

    /**
     * 当前时间
     *
     * @param type 3 yyyy-MM-dd，8 年，9 月（两位），10 日（两位）
     */
    public static String getSystemTime(int type) {
        String pattern;
        switch (type) {
            case 3:
                pattern = DATE_FORMAT;
                break;
            case 8:
                pattern = "yyyy";
                break;
            case 9:
                pattern = "MM";
                break;
            case 10:
                pattern = "dd";
                break;
            default:
                // Any type other than 3, 8, 9 or 10, for example 0, gives the full date and time
                // down to seconds.
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    // 值在列表中的位置，没有时返回 0
    public static int getListIndex(List<String> list, String value) {
        int index = list == null ? -1 : list.indexOf(value);
        // A missing value and a null list both come out as 0, the same as a match at the first
        // position: for [a, b, c], "c" gives 2 and "d" gives 0.
        return index < 0 ? 0 : index;
    }

    /**
     * 比较两个 yyyy-MM-dd 日期：前者早返回 -1，相同 0，晚 1；格式不对返回 0
     */
    public static int comparisonDate(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        try {
            // signum keeps the result to -1, 0 or 1; text that fails to parse is caught below and
            // reported as equal.
            return Integer.signum(format.parse(date1).compareTo(format.parse(date2)));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 打开拨号界面
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs a new task, or the platform refuses the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 弹框动画
     *
     * @param type       1 从底部滑入
     * @param cancelable 是否可按返回键取消
     */
    public static void setAnimation(Dialog dialog, int type, boolean cancelable) {
        Window window = dialog.getWindow();
        if (window != null && type == 1) {
            window.setWindowAnimations(R.style.dialog_slide_bottom);
        }
        // Cancelability is set for every type, not only when the slide animation applies.
        dialog.setCancelable(cancelable);
    }

    public static DoubleInputLimitTextWatcher getDoubleInputLimitTextWatcher() {
        return new DoubleInputLimitTextWatcher();
    }

    /**
     * 小数输入限制：最多两位小数
     */
    public static class DoubleInputLimitTextWatcher implements TextWatcher {

        public void setEditText(EditText editText) {
            editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int dot = s.toString().indexOf('.');
            // Counts the digits after the dot. For "12.3456" the dot is at index 2, so 7 - 2 - 1 =
            // 4 > 2, and everything from index 5 on is deleted, leaving "12.34". The delete fires
            // afterTextChanged again, which now counts 2 and stops.
            if (dot >= 0 && s.length() - dot - 1 > 2) {
                s.delete(dot + 3, s.length());
            }
        }
    }
}
