/*
 * Reads the subject and section that create stored in the arguments, and both network paths share
 * the query built from them. fetchData picks the GET request for the section, and its listener
 * hands the returned widgets and server data to showForm. submit wraps the answers in the
 * section's post model after prepare has filled it, then posts them with the same query. A
 * successful post goes to closingListener, while a failed one is parsed into the section's own
 * error response and goes to postErrorListener(FORM_ERRORS). The switches in getTitle, fetchData
 * and submit must be kept in step when a section is added.
 */
package com.flipkart.seller.listing.fragments;

import com.flipkart.seller.core.dynamic2.model.WidgetDataModel;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.requests.APIGetProductIdentifierAttributes;
import com.flipkart.seller.listing.networking.requests.APIGetProductListingAttributes;
import com.flipkart.seller.listing.networking.requests.APIGetProductMandatoryAttributes;
import com.flipkart.seller.listing.networking.requests.APIPostProductIdentifierAttributes;
import com.flipkart.seller.listing.networking.requests.APIPostProductListingAttributes;
import com.flipkart.seller.listing.networking.requests.APIPostProductMandatoryAttributes;
import com.flipkart.seller.listing.networking.requests.model.ProductIdentifierAttributesPostModel;
import com.flipkart.seller.listing.networking.requests.model.ProductListingAttributesPostModel;
import com.flipkart.seller.listing.networking.requests.model.ProductMandatoryAttributesPostModel;
import com.flipkart.seller.listing.networking.responses.ProductAttributesResponse;
import com.flipkart.seller.listing.networking.responses.ProductIdentifierAttributesPOSTDataErrorResponse;
import com.flipkart.seller.listing.networking.responses.ProductIdentifierAttributesPOSTDataResponse;
import com.flipkart.seller.listing.networking.responses.ProductIdentifierAttributesResponse;
import com.flipkart.seller.listing.networking.responses.ProductListingAttributesPOSTDataErrorResponse;
import com.flipkart.seller.listing.networking.responses.ProductListingAttributesPOSTDataResponse;
import com.flipkart.seller.listing.networking.responses.ProductListingAttributesResponse;
import com.flipkart.seller.listing.networking.responses.ProductMandatoryAttributesPOSTDataErrorResponse;
import com.flipkart.seller.listing.networking.responses.ProductMandatoryAttributesPOSTDataResponse;
import com.flipkart.seller.listing.networking.responses.ProductMandatoryAttributesResponse;

import java.util.List;
import java.util.Map;

/**
 * One attribute step (mandatory attributes, stock and pricing, product identifiers) of a draft, a
 * catalogue product or a listing: fetches the step's form for the subject and posts the answers to
 * the same endpoint; a saved step closes the screen with RESULT_OK.
 */
public abstract class ProductAttributesFragment extends DynamicFormFragment {

    /**
     * Stored as a Serializable argument; each switch on it treats IDENTIFIER as the default
     * branch.
     */
    enum Section {MANDATORY, LISTING, IDENTIFIER}

    static <F extends ProductAttributesFragment> F create(F fragment, ListingSubject subject, Section section, String id) {
        // withId must run first: it creates the Bundle and calls setArguments, so the puts below
        // would hit null arguments if moved before it, or be lost if withId ran afterwards.
        withId(fragment, id);
        fragment.getArguments().putSerializable("subject", subject);
        fragment.getArguments().putSerializable("section", section);
        return fragment;
    }

    private Section getSection() {
        return (Section) getArguments().getSerializable("section");
    }

    /**
     * Rebuilt on every call from the subject and id; for DRAFT with id "d1" this is a draft-id
     * model holding "d1", turned into query parameters by buildMap.
     */
    private Map<String, String> query() {
        return ((ListingSubject) getArguments().getSerializable("subject")).query(getSubjectId()).buildMap();
    }

    @Override
    protected String getTitle() {
        // IDENTIFIER falls to the default branch, as in fetchData and submit.
        switch (getSection()) {
            case MANDATORY:
                return getString(R.string.title_mandatory_attributes);
            case LISTING:
                return getString(R.string.title_listing_attributes);
            default:
                return getString(R.string.title_identifier_attributes);
        }
    }

    /**
     * Generic so that one listener serves all three GET responses; because it extends Listener, a
     * cached answer also renders the form.
     */
    private <T extends ProductAttributesResponse> ResponseListener<T> formListener() {
        return new Listener<T>() {
            @Override
            public void onResponse(T response) {
                showForm(response.getWidgets(), response.getServerData());
            }
        };
    }

    @Override
    protected void fetchData() {
        // All three branches share one shape: no body, the section's response class for success,
        // FkResponse for errors, and fetchErrorListener so a failed load shows the full-page error
        // with retry.
        switch (getSection()) {
            case MANDATORY:
                APIGetProductMandatoryAttributes mandatory = new APIGetProductMandatoryAttributes();
                mandatory.setQueryParams(query());
                // The request is sent under getVolleyTag, the class's simple name, which is also
                // passed in as the request tag.
                send(mandatory.makeRequest(null, formListener(), parser(ProductMandatoryAttributesResponse.class, FkResponse.class),
                        fetchErrorListener(), false, getScreenNameForAnalytics(), getVolleyTag()));
                break;
            case LISTING:
                APIGetProductListingAttributes listing = new APIGetProductListingAttributes();
                listing.setQueryParams(query());
                send(listing.makeRequest(null, formListener(), parser(ProductListingAttributesResponse.class, FkResponse.class),
                        fetchErrorListener(), false, getScreenNameForAnalytics(), getVolleyTag()));
                break;
            default:
                APIGetProductIdentifierAttributes identifier = new APIGetProductIdentifierAttributes();
                identifier.setQueryParams(query());
                send(identifier.makeRequest(null, formListener(), parser(ProductIdentifierAttributesResponse.class, FkResponse.class),
                        fetchErrorListener(), false, getScreenNameForAnalytics(), getVolleyTag()));
                break;
        }
    }

    @Override
    protected void submit(List<WidgetDataModel> answers) {
        // Each branch prepares a fresh post model, attaches the same answer list, and posts to the
        // section's endpoint with the same query used for the fetch.
        switch (getSection()) {
            case MANDATORY:
                // prepare runs before the answers are set, so whatever it fills is sent together
                // with the answers.
                ProductMandatoryAttributesPostModel mandatoryBody = prepare(new ProductMandatoryAttributesPostModel());
                mandatoryBody.setProductMandatoryAttributesRequestData(answers);
                APIPostProductMandatoryAttributes mandatory = new APIPostProductMandatoryAttributes();
                mandatory.setQueryParams(query());
                // Unlike the fetch, errors are parsed into the section-specific error response,
                // and postErrorListener(FORM_ERRORS) handles them instead of the full-page error.
                send(mandatory.makeRequest(mandatoryBody, closingListener(),
                        parser(ProductMandatoryAttributesPOSTDataResponse.class, ProductMandatoryAttributesPOSTDataErrorResponse.class),
                        postErrorListener(FORM_ERRORS), false, getScreenNameForAnalytics(), getVolleyTag()));
                break;
            case LISTING:
                ProductListingAttributesPostModel listingBody = prepare(new ProductListingAttributesPostModel());
                listingBody.setProductListingAttributesRequestData(answers);
                APIPostProductListingAttributes listing = new APIPostProductListingAttributes();
                listing.setQueryParams(query());
                send(listing.makeRequest(listingBody, closingListener(),
                        parser(ProductListingAttributesPOSTDataResponse.class, ProductListingAttributesPOSTDataErrorResponse.class),
                        postErrorListener(FORM_ERRORS), false, getScreenNameForAnalytics(), getVolleyTag()));
                break;
            default:
                // The identifiers section is the default branch, matching fetchData and getTitle.
                ProductIdentifierAttributesPostModel identifierBody = prepare(new ProductIdentifierAttributesPostModel());
                identifierBody.setProductIdentifierAttributesRequestData(answers);
                APIPostProductIdentifierAttributes identifier = new APIPostProductIdentifierAttributes();
                identifier.setQueryParams(query());
                send(identifier.makeRequest(identifierBody, closingListener(),
                        parser(ProductIdentifierAttributesPOSTDataResponse.class, ProductIdentifierAttributesPOSTDataErrorResponse.class),
                        postErrorListener(FORM_ERRORS), false, getScreenNameForAnalytics(), getVolleyTag()));
                break;
        }
    }
}
