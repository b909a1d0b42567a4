/*
 * Groups filter entries under a super category and a group name, with the server's total count and
 * a selection count kept on the client.
 */
package com.flipkart.seller.listing.networking.responses.filter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupFilter {

    @SerializedName("super_category")
    private String mSuperCategory;

    @SerializedName("group_name")
    private String mGroupName;

    /**
     * The JSON key verticals fills this list of FilterNode entries; it stays null when absent.
     */
    @SerializedName("verticals")
    private ArrayList<FilterNode> mFilterMenuItem;

    @SerializedName("count")
    private Integer mTotalCount;

    private int mSelectedCount;


    public ArrayList<FilterNode> getFilterMenuItem() {
        return mFilterMenuItem;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public int getSelectedCount() {
        return mSelectedCount;
    }

    public String getSuperCategory() {
        return mSuperCategory;
    }

    public Integer getTotalCount() {
        return mTotalCount;
    }

    public void setFilterMenuItem(ArrayList<FilterNode> mFilterMenuItem) {
        this.mFilterMenuItem = mFilterMenuItem;
    }

    public void setGroupName(String groupName) {
        this.mGroupName = groupName;
    }

    public void setSelectedCount(int selectedCount) {
        this.mSelectedCount = selectedCount;
    }

    public void setSuperCategory(String superCategory) {
        this.mSuperCategory = superCategory;
    }

    public void setTotalCount(Integer totalCount) {
        this.mTotalCount = totalCount;
    }

}
