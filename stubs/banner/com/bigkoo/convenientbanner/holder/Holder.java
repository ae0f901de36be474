// A small stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which can't be
// had here: only what this app calls.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** One banner page: makes its view, then fills it with the page's data. */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
