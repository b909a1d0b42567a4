/*
 * Enumerates four screen states: full-page error, progress, content and no data.
 */
package com.flipkart.seller.core.fragments;

public enum NewSwipeRefreshFragment$ContentView
{
    FULL_PAGE_ERROR, PROGRESS, CONTENT_VIEW, NO_DATA
}
