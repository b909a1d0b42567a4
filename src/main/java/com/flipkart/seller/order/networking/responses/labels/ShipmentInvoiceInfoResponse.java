/*
 * Holds the JSON reply describing how a shipment is invoiced: the allowed invoice date range,
 * whether an invoice number is needed, one entry per order and an optional dynamic widget block.
 * Gson fills the fields from the snake_case keys named in each annotation, and the classes only
 * expose them through getters. Each order entry carries amounts, tax bounds and tax lines, plus a
 * primary item and freebies that share one item type. An order entry may carry its own widget
 * block as well. toString at every level walks the same tree through the getters.
 */
package com.flipkart.seller.order.networking.responses.labels;

import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.dynamic2.response.WidgetResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.NameValueAttribute;
import com.flipkart.seller.order.networking.responses.ListingItemResponse;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShipmentInvoiceInfoResponse extends FkResponse {

    @SerializedName("invoice_date_lower_limit")
    private Date invoiceDateLowerLimit;

    @SerializedName("invoice_date_upper_limit")
    private Date invoiceDateUpperLimit;

    /**
     * Starts as true, so when the JSON lacks need_invoice_number and the initializer has run, an
     * invoice number counts as required; a key sent as false overrides it.
     */
    @SerializedName("need_invoice_number")
    private boolean invoiceNumberRequired = true;

    /**
     * This field and dynamicWidgets have no initializer, so they stay null when their key is
     * absent and callers must handle null.
     */
    @SerializedName("orders_invoicing_info")
    private List<OrderInvoiceInfoResponse> orders;

    @SerializedName("dynamic_widgets")
    private ShipmentDynamicWidgets dynamicWidgets;

    public Date getInvoiceDateLowerLimit () {
        return invoiceDateLowerLimit;
    }

    public Date getInvoiceDateUpperLimit () {
        return invoiceDateUpperLimit;
    }

    public boolean isInvoiceNumberRequired () {
        return invoiceNumberRequired;
    }

    public List<OrderInvoiceInfoResponse> getOrders () {
        return orders;
    }

    public ShipmentDynamicWidgets getDynamicWidgets () {
        return dynamicWidgets;
    }

    /**
     * Appends each value through its getter; null fields print as null, and lists print through
     * their elements' own toString.
     */
    @Override public String toString () {
        final StringBuilder sb = new StringBuilder("ShipmentInvoiceInfoResponse(");
        sb.append("invoiceDateLowerLimit=").append(getInvoiceDateLowerLimit());
        sb.append(", invoiceDateUpperLimit=").append(getInvoiceDateUpperLimit());
        sb.append(", invoiceNumberRequired=").append(isInvoiceNumberRequired());
        sb.append(", orders=").append(getOrders());
        sb.append(", dynamicWidgets=").append(getDynamicWidgets());
        sb.append(")");
        return sb.toString();
    }

    public static class OrderInvoiceInfoResponse {

        /**
         * Boxed Double, unlike taxAmount, so an absent or null invoice_amount stays null and
         * unboxing it into a double throws NullPointerException.
         */
        @SerializedName("invoice_amount")
        private Double invoiceAmount;

        @SerializedName("tax_rate")
        private Double taxRate;

        /**
         * Primitive, so a missing tax_amount reads as 0.0 rather than null.
         */
        @SerializedName("tax_amount")
        private double taxAmount;

        /**
         * The bounds 0 and 100 hold only when the JSON omits the limit keys and the initializer
         * has run; sent limits such as 5 and 28 replace them.
         */
        @SerializedName("tax_rate_lower_limit")
        private double minTaxRate =0;

        @SerializedName("tax_rate_upper_limit")
        private double maxTaxRate =100;

        @SerializedName("tax_info")
        private List<NameValueAttribute> taxes;

        /**
         * Primitive flag read from the gst key, so an absent key means false.
         */
        @SerializedName("gst")
        private boolean gstCompliant;

        /**
         * The primary item and each freebie share OrderItemInvoiceInfoResponse, so both carry an
         * id, quantity, serial number count and listing.
         */
        @SerializedName("primary_item")
        private OrderItemInvoiceInfoResponse primaryItem;

        @SerializedName("freebies")
        private List<OrderItemInvoiceInfoResponse> freebies;

        /**
         * Per-order widget block, separate from the shipment-level one returned by the outer
         * getDynamicWidgets.
         */
        @SerializedName("dynamic_widgets")
        private ShipmentDynamicWidgets dynamicWidgets;

        public Double getInvoiceAmount () {
            return invoiceAmount;
        }

        public Double getTaxRate () {
            return taxRate;
        }

        public double getTaxAmount () {
            return taxAmount;
        }

        public double getMinTaxRate () {
            return minTaxRate;
        }

        public double getMaxTaxRate () {
            return maxTaxRate;
        }

        public List<NameValueAttribute> getTaxes () {
            return taxes;
        }

        public boolean isGstCompliant () {
            return gstCompliant;
        }

        public OrderItemInvoiceInfoResponse getPrimaryItem () {
            return primaryItem;
        }

        public List<OrderItemInvoiceInfoResponse> getFreebies () {
            return freebies;
        }

        public ShipmentDynamicWidgets getDynamicWidgets () {
            return dynamicWidgets;
        }

        @Override public String toString () {
            final StringBuilder sb = new StringBuilder("ShipmentInvoiceInfoResponse.OrderInvoiceInfoResponse(");
            sb.append("invoiceAmount=").append(getInvoiceAmount());
            sb.append(", taxRate=").append(getTaxRate());
            sb.append(", taxAmount=").append(getTaxAmount());
            sb.append(", minTaxRate=").append(getMinTaxRate());
            sb.append(", maxTaxRate=").append(getMaxTaxRate());
            sb.append(", taxes=").append(getTaxes());
            sb.append(", gstCompliant=").append(isGstCompliant());
            sb.append(", primaryItem=").append(getPrimaryItem());
            sb.append(", freebies=").append(getFreebies());
            sb.append(", dynamicWidgets=").append(getDynamicWidgets());
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Describes one invoiced order item by its id, quantity, serial number count and listing; the
     * int fields read as 0 when their keys are absent.
     */
    public static class OrderItemInvoiceInfoResponse {

        @SerializedName("order_item_id")
        private String orderItemId;

        @SerializedName("quantity")
        private int quantity;

        @SerializedName("serial_number_count")
        private int serialNumberCount;

        @SerializedName("listing")
        private ListingItemResponse listing;

        public ListingItemResponse getListing () {
            return listing;
        }

        public String getOrderItemId () {
            return orderItemId;
        }

        public int getQuantity () {
            return quantity;
        }

        public int getSerialNumberCount () {
            return serialNumberCount;
        }

        @Override public String toString () {
            final StringBuilder sb = new StringBuilder("ShipmentInvoiceInfoResponse.OrderItemInvoiceInfoResponse(");
            sb.append("orderItemId=").append(getOrderItemId());
            sb.append(", quantity=").append(getQuantity());
            sb.append(", serialNumberCount=").append(getSerialNumberCount());
            sb.append(", listing=").append(getListing());
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Model representing dynamic widget info
     */
    public static class ShipmentDynamicWidgets {

        /**
         * Starts as an empty list, so getWidgets returns an empty list when the widgets key is
         * absent, but an explicit JSON null still sets the field to null.
         */
        @SerializedName("widgets")
        private List<WidgetResponse> widgets = new ArrayList<>();

        /**
         * Reads the errors key and, unlike widgets, is null when absent.
         */
        @SerializedName("errors")
        private List<WidgetError> globalErrors;

        /**
         * Kept as a raw Gson JsonObject, so its content is not mapped to a typed model here.
         */
        @SerializedName("server_data")
        private JsonObject serverData;

        public List<WidgetError> getGlobalErrors () {
            return globalErrors;
        }

        public JsonObject getServerData () {
            return serverData;
        }

        public List<WidgetResponse> getWidgets () {
            return widgets;
        }

        @Override public String toString () {
            final StringBuilder sb = new StringBuilder("ShipmentInvoiceInfoResponse.ShipmentDynamicWidgets(");
            sb.append("widgets=").append(getWidgets());
            sb.append(", globalErrors=").append(getGlobalErrors());
            sb.append(", serverData=").append(getServerData());
            sb.append(")");
            return sb.toString();
        }
    }

}
