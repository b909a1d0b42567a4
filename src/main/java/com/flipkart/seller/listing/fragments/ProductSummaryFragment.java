/*
 * Loads one summary for a draft, FSN or listing and rebuilds the whole screen from each response.
 * fetchData sends a single summary GET whose query carries the id under the field for the subject.
 * summaryListener passes the result to showSummary, which draws the cards, resets the note and
 * buttons, then lets the subclass bind its actions before showing the content. The views cached in
 * getContainerView must exist before showSummary runs. Because the load runs at ON_START, coming
 * back from a section screen opened for a result reloads the summary.
 */
package com.flipkart.seller.listing.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.models.GetListingSummaryModel;
import com.flipkart.seller.listing.networking.requests.APIGetDraftDetails;
import com.flipkart.seller.listing.networking.responses.ProductSummaryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary of a draft, a catalogue product or a listing: its title and one card per section
 * (mandatory attributes, stock and pricing, identifiers, images) with the values and errors; an
 * editable card opens that section's screen, and the summary is loaded again when the screen
 * comes back. Subclasses add their actions.
 */
public abstract class ProductSummaryFragment extends ListingScreenFragment {

    /**
     * One request code per section card, passed to startActivityForResult; the reload on return
     * comes from the ON_START load, not from these codes.
     */
    static final int REQUEST_MANDATORY = 1;
    static final int REQUEST_LISTING = 2;
    static final int REQUEST_IDENTIFIERS = 3;
    static final int REQUEST_IMAGES = 4;

    /**
     * Assigned in getContainerView and null before it; showSummary and the subclasses depend on
     * them.
     */
    private TextView titleView;
    private TextView subtitleView;
    private TextView noteView;
    private LinearLayout sectionsView;
    protected Button primaryButton;
    protected Button secondaryButton;

    protected abstract ListingSubject getSubject();

    /**
     * Sets up the note and the two buttons for the loaded summary.
     */
    protected abstract void bindActions(ProductSummaryResponse summary);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading at ON_START rather than once means each return to this screen fetches a fresh
        // summary.
        setShouldMakeNwCallIn(FragmentLifecycle.ON_START);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_summary, container, false);
        titleView = (TextView) view.findViewById(R.id.summary_title);
        subtitleView = (TextView) view.findViewById(R.id.summary_subtitle);
        noteView = (TextView) view.findViewById(R.id.summary_note);
        sectionsView = (LinearLayout) view.findViewById(R.id.summary_sections);
        primaryButton = (Button) view.findViewById(R.id.button_summary_primary);
        secondaryButton = (Button) view.findViewById(R.id.button_summary_secondary);
        return view;
    }

    @Override
    protected void fetchData() {
        GetListingSummaryModel query = new GetListingSummaryModel();
        // LISTING is the final branch, so any subject other than DRAFT or FSN is queried by
        // listing id.
        if (getSubject() == ListingSubject.DRAFT) {
            query.setDraftId(getSubjectId());
        } else if (getSubject() == ListingSubject.FSN) {
            query.setFsnId(getSubjectId());
        } else {
            query.setListingId(getSubjectId());
        }
        APIGetDraftDetails request = new APIGetDraftDetails();
        request.setQueryParams(query.buildMap());
        send(request.makeRequest(null, summaryListener(), parser(ProductSummaryResponse.class, FkResponse.class),
                fetchErrorListener(), false, getScreenNameForAnalytics(), getVolleyTag()));
    }

    protected ResponseListener<ProductSummaryResponse> summaryListener() {
        return new Listener<ProductSummaryResponse>() {
            @Override
            public void onResponse(ProductSummaryResponse response) {
                // A response that arrives after the UI can no longer be updated is dropped.
                if (canUiBeUpdated()) {
                    showSummary(response);
                }
            }
        };
    }

    protected void showSummary(ProductSummaryResponse summary) {
        ProductSummaryResponse.ProductTitle title = summary.getProductTitle();
        // Without a product title, the vertical becomes the title and the brand the subtitle.
        titleView.setText(title != null ? title.getTitle() : summary.getVertical());
        subtitleView.setText(title != null ? title.getSubTitle() : summary.getBrand());
        // Old cards are removed first, so a reload or redraw does not duplicate sections.
        sectionsView.removeAllViews();
        ProductSummaryResponse.MandatoryAttributes mandatory = summary.getMandatoryAttributes();
        if (mandatory != null) {
            // Only sections present in the response get a card; a non-editable section gets a null
            // intent and so a card that does not respond to clicks.
            addSection(mandatory.getTitle(), mandatory.getAnnotationText(), lines(mandatory.getAttributes()), mandatory.getErrors(),
                    mandatory.isCompleted(), mandatory.isEditable() ? getSubject().mandatoryAttributesIntent(getActivity(), getSubjectId()) : null, REQUEST_MANDATORY);
        }
        ProductSummaryResponse.ListingAttributes listing = summary.getListingAttributes();
        if (listing != null) {
            addSection(listing.getTitle(), listing.getAnnotationText(), lines(listing.getAttributes()), listing.getErrors(),
                    listing.isCompleted(), listing.isEditable() ? getSubject().listingAttributesIntent(getActivity(), getSubjectId()) : null, REQUEST_LISTING);
        }
        ProductSummaryResponse.ProductIdentifiers identifiers = summary.getProductIdentifiers();
        if (identifiers != null) {
            addSection(identifiers.getTitle(), identifiers.getAnnotationText(), lines(identifiers.getAttributes()), identifiers.getErrors(),
                    identifiers.isCompleted(), identifiers.isEditable() ? getSubject().identifierAttributesIntent(getActivity(), getSubjectId()) : null, REQUEST_IDENTIFIERS);
        }
        ProductSummaryResponse.ProductImages images = summary.getProductImages();
        if (images != null) {
            // The images card shows a count instead of attribute lines; three images format
            // summary_image_count with 3.
            addSection(images.getTitle(), images.getAnnotationText(), getString(R.string.summary_image_count, images.getImages().size()), images.getErrors(),
                    images.isCompleted(), images.isEditable() ? getSubject().imagesIntent(getActivity(), getSubjectId()) : null, REQUEST_IMAGES);
        }
        // Reset to defaults before bindActions, so state from an earlier bind does not carry over
        // and the subclass only changes what it needs.
        noteView.setVisibility(View.GONE);
        primaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.VISIBLE);
        bindActions(summary);
        // The content view is shown last, after the cards and actions are in place.
        showView(ContentView.CONTENT_VIEW);
    }

    /**
     * Example: Brand=Acme and Color=Red give "Brand : Acme\nColor : Red"; a null or empty list
     * gives an empty string.
     */
    private static String lines(List<ProductSummaryResponse.Attribute> attributes) {
        List<String> lines = new ArrayList<>();
        if (attributes != null) {
            for (ProductSummaryResponse.Attribute attribute : attributes) {
                lines.add(attribute.getKey() + " : " + attribute.getValue());
            }
        }
        return TextUtils.join("\n", lines);
    }

    /**
     * A card of the summary; with an intent it opens that screen for the request code.
     */
    protected void addSection(String title, String annotation, String body, List<WidgetError> errors, boolean completed,
                              final Intent intent, final int requestCode) {
        LinearLayout card = new LinearLayout(getActivity());
        card.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, so this is 24 px above and below the card regardless of screen
        // density.
        card.setPadding(0, 24, 0, 24);
        TextView titleText = new TextView(getActivity());
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        // A completed section has its title wrapped in the summary_section_completed string.
        titleText.setText(completed ? getString(R.string.summary_section_completed, title) : title);
        card.addView(titleText);
        // The annotation comes before the body, and each is skipped when null or empty.
        for (String text : new String[]{annotation, body}) {
            if (!TextUtils.isEmpty(text)) {
                TextView textView = new TextView(getActivity());
                textView.setText(text);
                card.addView(textView);
            }
        }
        // All error messages go into one red text view, one message per line, placed after the
        // body.
        if (errors != null && !errors.isEmpty()) {
            List<String> messages = new ArrayList<>();
            for (WidgetError error : errors) {
                messages.add(error.getMessage());
            }
            TextView errorText = new TextView(getActivity());
            errorText.setTextColor(Color.RED);
            errorText.setText(TextUtils.join("\n", messages));
            card.addView(errorText);
        }
        if (intent != null) {
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent and request code are captured when the card is built, so a click
                    // opens the screen as of the last redraw.
                    startActivityForResult(intent, requestCode);
                }
            });
        }
        sectionsView.addView(card);
    }

    /**
     * The note stays visible until the next showSummary hides it again.
     */
    protected void showNote(String note) {
        noteView.setText(note);
        noteView.setVisibility(View.VISIBLE);
    }
}
