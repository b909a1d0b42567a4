/*
 * Builds the string map for a product suggestion request: a search term plus a suggestion count
 * that both constructors set to 8 and nothing changes later.
 */
package com.flipkart.seller.listing.networking.requests.create;

import com.flipkart.seller.core.interfaces.ImageRequestModel;

import java.util.HashMap;
import java.util.Map;

public class GetProductsSuggestionsRequestPOJO implements ImageRequestModel{
    private static final String SEARCH_TERM = "search_term";
    private static final String SIZE = "size";

    private String mSearchTerm;
    private int mSuggestionCount;

    public GetProductsSuggestionsRequestPOJO(){
        mSearchTerm = null;
        mSuggestionCount = 8;
    }

    public GetProductsSuggestionsRequestPOJO(String searchTerm){
        mSearchTerm = searchTerm;
        mSuggestionCount = 8;
    }

    public String getSearchTerm() {
        return mSearchTerm;
    }

    public void setSearchTerm(String mSearchTerm) {
        this.mSearchTerm = mSearchTerm;
    }

    /**
     * For example, the constructor taking "shoe" yields search_term "shoe" and size "8". With the
     * no-arg constructor and no setSearchTerm call, search_term maps to null.
     */
    @Override
    public Map<String, String> buildMap() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(SEARCH_TERM, mSearchTerm);
        paramsMap.put(SIZE, Integer.toString(mSuggestionCount));
        return paramsMap;
    }

}
