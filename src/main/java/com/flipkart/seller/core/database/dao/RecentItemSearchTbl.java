/*
 * Maps a row of the RecentItemSearch table through ORMLite, holding a recent suggestion that is
 * either a search or a viewed item. The constructors stamp lastAccessed with the current epoch
 * milliseconds, and isValid and the display-text getter both branch on the category.
 */
package com.flipkart.seller.core.database.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "RecentItemSearch")
public class RecentItemSearchTbl {

    public static final String SKU = "sku";
    public static final String TITLE = "title";
    public static final String LAST_ACCESSED_STRING = "lastAccessed";
    public static final String CATEGORY = "category";

    /**
     * Title is the primary key, so a search and a viewed item with equal titles share one row.
     */
    @DatabaseField(id = true, columnName = TITLE)
    private String title;

    @DatabaseField(columnName = SKU)
    private String sku;

    @DatabaseField(columnName = LAST_ACCESSED_STRING)
    private Long lastAccessed;

    @DatabaseField(columnName = CATEGORY)
    private Category category;

    /**
     * ORMLite uses this no-arg constructor to build instances when it reads rows; every field
     * stays null until it is set.
     */
    public RecentItemSearchTbl() {

    }

    public enum Category {
        SEARCH, VIEW
    }

    public Category getCategory() {
        return category;
    }

    /**
     * A VIEW entry returns its sku; SEARCH or a null category returns the title.
     */
    public String getDisplayTextOnSuggesionSelection(){
        if(Category.VIEW == this.category){
            return this.sku;
        }
        return this.title;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Long getLastAccessed() {
        return lastAccessed;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A null category fails; SEARCH needs a title and VIEW needs both title and sku; lastAccessed
     * is not checked.
     */
    public boolean isValid() {
        if(this.category == null){
            return false;
        }
        else if(this.category == Category.SEARCH){
            return (this.title != null);
        }else {
            return (this.title != null)&&(this.sku != null);
        }
    }

    public void setLastAccessed(Long lastAccessed) {
        this.lastAccessed = lastAccessed;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RecentItemSearchTbl(Category category, String title, String sku) {
        this.category = category;
        this.title = title;
        this.sku = sku;
        this.lastAccessed = System.currentTimeMillis();
    }

    /**
     * Copies every field except lastAccessed, which is reset to now, so the copy counts as a fresh
     * access.
     */
    public RecentItemSearchTbl(RecentItemSearchTbl recentItemSearchTbl){
        this.category = recentItemSearchTbl.getCategory();
        this.title = recentItemSearchTbl.getTitle();
        this.sku = recentItemSearchTbl.getSku();
        this.lastAccessed = System.currentTimeMillis();
    }

}
