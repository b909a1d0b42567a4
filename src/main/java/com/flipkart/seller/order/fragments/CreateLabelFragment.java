/*
 * Builds a form for confirming a shipment's invoice and sends it as a mark-confirm request. load
 * fetches the invoice info, and showInvoiceInfo lays out the details plus one amount field and one
 * tax-rate field per order, kept in lists whose indexes match orders(). A per-item button asks the
 * server to work out the tax at the typed rate and shows the result in a snackbar. confirm checks
 * the invoice number and every field in order, stops at the first bad one, then posts the request
 * and finishes the activity on success. The invoice date is today clamped to the server's limits,
 * and it is recomputed when confirming.
 */
package com.flipkart.seller.order.fragments;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.AnswerListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.models.TaxBreakupState;
import com.flipkart.seller.order.networking.requests.labels.APIGetInvoiceInfo;
import com.flipkart.seller.order.networking.requests.labels.APIGetTaxBreakup;
import com.flipkart.seller.order.networking.requests.labels.APIPostMarkConfirm;
import com.flipkart.seller.order.networking.requests.labels.MarkConfirmRequestPOJO;
import com.flipkart.seller.order.networking.responses.labels.ShipmentInvoiceInfoResponse;
import com.flipkart.seller.order.networking.responses.labels.TaxBreakupResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Creates the shipping label of a shipment: the seller confirms the invoice number and, per order,
 * the invoice amount and tax rate (the tax amount is worked out by the server); the shipment is then
 * marked confirmed with the invoice dated today, within the allowed dates.
 */
public class CreateLabelFragment extends ShipmentFragment {

    /**
     * Set by showInvoiceInfo; orders(), invoiceDate() and confirm() read it, so they run only
     * after info has loaded.
     */
    private ShipmentInvoiceInfoResponse invoiceInfo;
    private EditText invoiceNumber;
    /**
     * Index i holds order i's invoice-amount field, in the same order orders() returns, and
     * confirm relies on that pairing.
     */
    private final List<EditText> amounts = new ArrayList<>();
    /**
     * Index i holds order i's tax-rate field, paired with the order's min and max rates when
     * validating.
     */
    private final List<EditText> taxRates = new ArrayList<>();

    public static CreateLabelFragment newInstance(String shipmentId) {
        return withShipment(new CreateLabelFragment(), shipmentId);
    }

    @Override
    protected void load() {
        // The invoice info is fetched with no request body, and failures go to the fragment's
        // shared error listener.
        NetworkManager.getInstance().volleyRequest(new APIGetInvoiceInfo(shipmentId).makeRequest(null, new AnswerListener<ShipmentInvoiceInfoResponse>() {
            @Override
            public void onResponse(ShipmentInvoiceInfoResponse response) {
                showInvoiceInfo(response);
            }
        }, parser(ShipmentInvoiceInfoResponse.class), this.<FkResponse>errorListener(), false, getVolleyTag(),
                ResourceUtils.getString(R.string.shipment_invoice_info_url)), getVolleyTag());
    }

    private void showInvoiceInfo(ShipmentInvoiceInfoResponse response) {
        // Nothing is rebuilt when startDetails returns false, so the earlier fields and info stay
        // as they were.
        if (!startDetails()) {
            return;
        }
        invoiceInfo = response;
        // A reload builds new fields, and leftover ones would shift the index pairing with
        // orders().
        amounts.clear();
        taxRates.clear();
        addDetail(ResourceUtils.getString(R.string.label_shipment_id), shipmentId);
        addDetail(ResourceUtils.getString(R.string.label_invoice_date), invoiceDate());
        // Cleared so that confirm skips the invoice number when the latest info no longer requires
        // one.
        invoiceNumber = null;
        if (response.isInvoiceNumberRequired()) {
            invoiceNumber = field(ResourceUtils.getString(R.string.hint_invoice_number), null, InputType.TYPE_CLASS_TEXT);
        }
        List<ShipmentInvoiceInfoResponse.OrderInvoiceInfoResponse> orders = orders();
        for (int i = 0; i < orders.size(); i++) {
            final ShipmentInvoiceInfoResponse.OrderInvoiceInfoResponse order = orders.get(i);
            ShipmentInvoiceInfoResponse.OrderItemInvoiceInfoResponse item = order.getPrimaryItem();
            if (item != null) {
                // The label reads "order item" followed by the item id, and the value joins the
                // listing title and the quantity text with " · ".
                addDetail(join(" ", ResourceUtils.getString(R.string.label_order_item), item.getOrderItemId()), join(" · ",
                        item.getListing() != null ? item.getListing().getTitle() : null, ResourceUtils.getString(R.string.quantity_of, item.getQuantity())));
            }
            // The field is prefilled with the server's invoice amount when one is given, and
            // accepts decimal numbers only.
            amounts.add(field(ResourceUtils.getString(R.string.hint_invoice_amount), order.getInvoiceAmount(), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL));
            // The hint shows the allowed range, and the field is prefilled with the server's
            // current rate.
            final EditText taxRate = field(ResourceUtils.getString(R.string.hint_tax_rate, order.getMinTaxRate(), order.getMaxTaxRate()),
                    order.getTaxRate(), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            taxRates.add(taxRate);
            // This is the server's tax amount at load time; it is not recomputed when the fields
            // change.
            addDetail(ResourceUtils.getString(R.string.label_tax_amount), order.getTaxAmount());
            // The work-out button appears only for orders with a primary item, because workOutTax
            // needs that item's id and quantity.
            if (item != null) {
                addAction(join(" ", ResourceUtils.getString(R.string.work_out_tax_for), item.getOrderItemId()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        workOutTax(order, taxRate);
                    }
                });
            }
        }
        // One button confirms the whole shipment, all orders together.
        addAction(ResourceUtils.getString(R.string.create_label), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * A missing order list is treated as empty, so the loops and index pairing see zero orders.
     */
    private List<ShipmentInvoiceInfoResponse.OrderInvoiceInfoResponse> orders() {
        return invoiceInfo.getOrders() != null ? invoiceInfo.getOrders()
                : Collections.<ShipmentInvoiceInfoResponse.OrderInvoiceInfoResponse>emptyList();
    }

    /**
     * Creates an input field, appends it to the details area and returns it, so the caller can
     * keep it for reading later.
     */
    private EditText field(String hint, Object value, int inputType) {
        EditText field = new EditText(getActivity());
        field.setHint(hint);
        field.setInputType(inputType);
        if (value != null) {
            field.setText(String.valueOf(value));
        }
        addView(field);
        return field;
    }

    /**
     * Today, or the nearest allowed date when today is out of the invoice's limits.
     */
    private String invoiceDate() {
        Date date = new Date();
        // The lower limit is applied first and the upper limit second; for example, when the lower
        // limit is tomorrow, tomorrow's date is used. Null limits are ignored.
        if (invoiceInfo.getInvoiceDateLowerLimit() != null && date.before(invoiceInfo.getInvoiceDateLowerLimit())) {
            date = invoiceInfo.getInvoiceDateLowerLimit();
        }
        if (invoiceInfo.getInvoiceDateUpperLimit() != null && date.after(invoiceInfo.getInvoiceDateUpperLimit())) {
            date = invoiceInfo.getInvoiceDateUpperLimit();
        }
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    private void workOutTax(ShipmentInvoiceInfoResponse.OrderInvoiceInfoResponse order, EditText taxRate) {
        // An invalid rate is marked on the field, and no request is sent.
        final Double rate = number(taxRate, order.getMinTaxRate(), order.getMaxTaxRate());
        if (rate == null) {
            return;
        }
        // This is never null here, since the button calling this exists only when the order has a
        // primary item.
        final ShipmentInvoiceInfoResponse.OrderItemInvoiceInfoResponse item = order.getPrimaryItem();
        // The item id, quantity and typed rate are sent; the answer is only shown in a snackbar
        // and changes no field.
        NetworkManager.getInstance().volleyRequest(new APIGetTaxBreakup(item.getOrderItemId()).makeRequest(
                new TaxBreakupState(item.getOrderItemId(), item.getQuantity(), rate), new ResponseListener<TaxBreakupResponse>() {
                    @Override
                    public void onResponse(TaxBreakupResponse response) {
                        showSnackBar(ResourceUtils.getString(R.string.tax_at_rate, response.getTaxRate(), response.getTaxAmount()));
                    }

                    @Override
                    public void onCachedResponse(TaxBreakupResponse response) {
                    }
                }, parser(TaxBreakupResponse.class), this.<FkResponse>errorListener(), false, getVolleyTag(),
                ResourceUtils.getString(R.string.order_tax_breakup_url)), getVolleyTag());
    }

    /**
     * Parses the trimmed text and returns it only when it lies within min and max, both inclusive.
     * For a range of 0 to 28, "28" passes while "28.5" and "abc" fail. "NaN" fails every
     * comparison, and "Infinity" is above Double.MAX_VALUE, so both fail. A failure sets an error
     * on the field and returns null.
     */
    private static Double number(EditText field, double min, double max) {
        try {
            double value = Double.parseDouble(field.getText().toString().trim());
            if (value >= min && value <= max) {
                return value;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        // One error, showing the allowed range, serves both unparseable and out-of-range input.
        field.setError(ResourceUtils.getString(R.string.error_number_range, min, max));
        return null;
    }

    /**
     * Validates in a fixed order: the invoice number first, then each order's amount and tax rate.
     * It returns at the first failure, so nothing is sent and progress is not shown.
     */
    private void confirm() {
        MarkConfirmRequestPOJO request = new MarkConfirmRequestPOJO();
        // Null means the loaded info did not require an invoice number, so none is sent.
        if (invoiceNumber != null) {
            if (TextUtils.isEmpty(invoiceNumber.getText().toString().trim())) {
                invoiceNumber.setError(ResourceUtils.getString(R.string.error_required));
                return;
            }
            request.setInvoiceNumber(invoiceNumber.getText().toString().trim());
        }
        // Recomputed here, so the date is clamped against today at the moment of confirming rather
        // than when the screen loaded.
        request.setInvoiceDate(invoiceDate());
        List<MarkConfirmRequestPOJO.OrderConfirmRequest> confirmRequests = new ArrayList<>();
        List<ShipmentInvoiceInfoResponse.OrderInvoiceInfoResponse> orders = orders();
        for (int i = 0; i < orders.size(); i++) {
            ShipmentInvoiceInfoResponse.OrderInvoiceInfoResponse order = orders.get(i);
            // Amounts from zero upward pass; negative numbers and text fail.
            Double amount = number(amounts.get(i), 0, Double.MAX_VALUE);
            Double taxRate = number(taxRates.get(i), order.getMinTaxRate(), order.getMaxTaxRate());
            // Only the first invalid field in this order gets an error before returning, and later
            // orders are not checked.
            if (amount == null || taxRate == null) {
                return;
            }
            MarkConfirmRequestPOJO.OrderConfirmRequest confirmRequest = new MarkConfirmRequestPOJO.OrderConfirmRequest();
            confirmRequest.setAmount(amount);
            confirmRequest.setTaxRate(taxRate);
            List<MarkConfirmRequestPOJO.OrderItemInMarkConfirmRequest> items = new ArrayList<>();
            // Each order's items are its primary item, if any, followed by its freebies, each with
            // its own id and quantity.
            if (order.getPrimaryItem() != null) {
                items.add(item(order.getPrimaryItem()));
            }
            if (order.getFreebies() != null) {
                for (ShipmentInvoiceInfoResponse.OrderItemInvoiceInfoResponse freebie : order.getFreebies()) {
                    items.add(item(freebie));
                }
            }
            confirmRequest.setOrderItemsForRequest(items);
            confirmRequests.add(confirmRequest);
        }
        request.setOrderConfirmRequests(confirmRequests);
        // Progress is shown only after every check has passed.
        showProgress();
        NetworkManager.getInstance().volleyRequest(new APIPostMarkConfirm(shipmentId).makeRequest(request, new ResponseListener<FkResponse>() {
            @Override
            public void onResponse(FkResponse response) {
                // On success the activity closes only when the UI can still be updated.
                if (canUiBeUpdated()) {
                    showToast(ResourceUtils.getString(R.string.label_created));
                    getActivity().finish();
                }
            }

            @Override
            public void onCachedResponse(FkResponse response) {
            }
        }, new FkRequest.Parser<FkResponse, ShipmentInvoiceInfoResponse>() {
            // Successful bodies are read as FkResponse, while error bodies are read as
            // ShipmentInvoiceInfoResponse, the type the error listener below is declared with.
            @Override
            public FkResponse parseResponse(String jsonResponse) {
                return GsonParser.fromJson(jsonResponse, FkResponse.class);
            }

            @Override
            public ShipmentInvoiceInfoResponse parseResponseError(String jsonResponse) {
                return GsonParser.fromJson(jsonResponse, ShipmentInvoiceInfoResponse.class);
            }
        }, this.<ShipmentInvoiceInfoResponse>errorListener(), false, getVolleyTag(),
                ResourceUtils.getString(R.string.shipment_mark_confirm_url)), getVolleyTag());
    }

    /**
     * Copies only the order item id and quantity into the request item.
     */
    private static MarkConfirmRequestPOJO.OrderItemInMarkConfirmRequest item(ShipmentInvoiceInfoResponse.OrderItemInvoiceInfoResponse invoiceItem) {
        MarkConfirmRequestPOJO.OrderItemInMarkConfirmRequest item = new MarkConfirmRequestPOJO.OrderItemInMarkConfirmRequest();
        item.setOrderItemId(invoiceItem.getOrderItemId());
        item.setQuantity(invoiceItem.getQuantity());
        return item;
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Create label";
    }

    @Override
    protected String getVolleyTag() {
        return "CreateLabelFragment";
    }
}
