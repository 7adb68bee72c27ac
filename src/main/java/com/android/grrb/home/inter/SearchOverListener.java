/*
 * Callback reporting that a search ended and whether it produced results.
 */
package com.android.grrb.home.inter;

public interface SearchOverListener {

    void searchOver(boolean hasResult);
}
