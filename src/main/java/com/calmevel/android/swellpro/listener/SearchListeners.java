package com.calmevel.android.swellpro.listener;

/**
 * Callbacks of the search screens.
 */
public class SearchListeners {

    /**
     * Handed to the search filter menu by the search screen (SearchActivity.initDropDownMenu).
     */
    public interface SearchCallback {
    }
}
