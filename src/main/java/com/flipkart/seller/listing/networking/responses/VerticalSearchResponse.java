/*
 * Models a vertical search reply in two shapes: a flat list of matching verticals, and a tree that
 * groups verticals by super category and then by category. Every nested type also implements
 * Serializable, because Java serialization needs each object reached through the fields to be
 * serializable; the lists are ArrayLists, which are. Lists start empty, so absent keys leave empty
 * lists rather than null.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VerticalSearchResponse extends FkResponse implements Serializable {

    /**
     * A Boolean, not a boolean, so it is null when has_more is missing, and unboxing it into a
     * boolean then throws NullPointerException.
     */
    @SerializedName("has_more")
    private Boolean hasMore;

    @SerializedName("search_results")
    private List<SearchResult> searchResults = new ArrayList<>();

    @SerializedName("vertical_tree")
    private List<VerticalTree> verticalTrees = new ArrayList<>();

    public Boolean getHasMore() {
        return hasMore;
    }

    public List<SearchResult> getSearchResults() {
        return searchResults;
    }

    public List<VerticalTree> getVerticalTrees() {
        return verticalTrees;
    }

    public static class SearchResult implements Serializable {
        @SerializedName("vertical_display_name")
        private String verticalDisplayName;
        @SerializedName("image_url")
        private String imageUrl;
        @SerializedName("vertical_path")
        private String verticalPath;
        @SerializedName("vertical")
        private String vertical;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVertical() {
            return vertical;
        }

        public String getVerticalDisplayName() {
            return verticalDisplayName;
        }

        public String getVerticalPath() {
            return verticalPath;
        }
    }

    /**
     * Top level of the tree: one super category name and its categories, each of which lists its
     * own verticals.
     */
    public static class VerticalTree implements Serializable {
        @SerializedName("super_category_name")
        private String superCategoryName;
        @SerializedName("categories")
        private List<Categories> categories = new ArrayList<>();

        public List<Categories> getCategories() {
            return categories;
        }

        public String getSuperCategoryName() {
            return superCategoryName;
        }

        public static class Categories implements Serializable {
            @SerializedName("category_name")
            private String categoryName;
            @SerializedName("verticals")
            private List<Verticals> verticals = new ArrayList<>();

            public String getCategoryName() {
                return categoryName;
            }

            public List<Verticals> getVerticals() {
                return verticals;
            }

            public static class Verticals implements Serializable {
                @SerializedName("vertical_display_name")
                private String verticalDisplayName;
                /**
                 * Read from primary_image_url, unlike SearchResult, which reads image_url, though
                 * both are exposed as getImageUrl; changing either key affects only its own class.
                 */
                @SerializedName("primary_image_url")
                private String imageUrl;
                @SerializedName("vertical_path")
                private String verticalPath;
                @SerializedName("vertical")
                private String vertical;

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getVertical() {
                    return vertical;
                }

                public String getVerticalDisplayName() {
                    return verticalDisplayName;
                }

                public String getVerticalPath() {
                    return verticalPath;
                }
            }
        }
    }
}
