// A small stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which can't be
// had here: only what this app calls.
package com.bigkoo.convenientbanner.listener;

/** A tap on a banner page, with the page's index in the list given to setPages. */
public interface OnItemClickListener {

    void onItemClick(int position);
}
