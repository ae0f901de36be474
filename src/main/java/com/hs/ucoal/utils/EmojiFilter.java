/*
 * Input filter that drops emoji from each edit. It copies the inserted range char by char,
 * skipping any char that isEmoji matches.
 */
package com.hs.ucoal.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框过滤表情
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean removed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isEmoji(c)) {
                removed = true;
            } else {
                sb.append(c);
            }
        }
        // 没有表情时返回 null，保持原输入
        return removed ? sb.toString() : null;
    }

    // 代理对（补充平面表情）、杂项符号、变体选择符和零宽连接符
    private static boolean isEmoji(char c) {
        // Any surrogate half matches, so every character outside the basic plane is removed, not
        // only emoji; for example, "a" followed by U+1F600 becomes "a".
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF) || c == 0xFE0F || c == 0x200D || c == 0x20E3;
    }
}
