// Stand-in for com.PinkiePie: the no-argument DianePie() the app calls in place of its ad loads; it does nothing.
package com;

public final class PinkiePie {

    private PinkiePie() {
    }

    public static void DianePie() {
    }
}
