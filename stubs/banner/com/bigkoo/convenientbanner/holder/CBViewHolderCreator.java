// A small stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which can't be
// had here: only what this app calls.
package com.bigkoo.convenientbanner.holder;

/** Makes a new Holder for each banner page. */
public interface CBViewHolderCreator<H extends Holder<?>> {

    H createHolder();
}
