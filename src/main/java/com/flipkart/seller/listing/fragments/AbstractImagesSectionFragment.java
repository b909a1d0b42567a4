/*
 * Shows a listing's mandatory and optional image slots in two grids and lets the seller fill empty
 * slots, view filled ones in a carousel, delete images and save the set. fetchData loads the
 * slots, and updateLayouts hands them to two adapters, which then hold the working copy that
 * upload, delete and save all read and change. An upload stores the slot's order number in
 * changedOrderNos; that map drives the save prompt on back and lets deleteImages clear such images
 * locally without a request. Saving posts every slot from both adapters, finishes the activity on
 * a non-null success, and on error marks per-slot errors and refetches. Subclasses supply the
 * request models, the analytics category, the upload model setup and the carousel launch.
 */
package com.flipkart.seller.listing.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.FilePartSource;
import com.android.internal.http.multipart.MultipartEntity;
import com.android.internal.http.multipart.Part;
import com.android.volley.VolleyError;
import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.logging.logger.Logger;
import com.flipkart.logging.reporter.CrashReporter;
import com.flipkart.seller.core.customviews.ExpandableHeightGridView;
import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.errors.mapping.ErrorMapUtils;
import com.flipkart.seller.core.fragments.ModifiedNetworkCallFragment;
import com.flipkart.seller.core.fragments.dialogs.AlertDialogFragment;
import com.flipkart.seller.core.interfaces.ImageRequestModel;
import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.models.ProductImageError;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FileUploadErrorResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.utils.CollectionUtils;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.activities.SampleImageActivity;
import com.flipkart.seller.listing.adapters.MandatoryImagesAdapter;
import com.flipkart.seller.listing.adapters.OptionalImagesAdapter;
import com.flipkart.seller.listing.listeners.ImageSectionListener;
import com.flipkart.seller.listing.api.ImageApiRequests;
import com.flipkart.seller.listing.models.summary.section.images.DeleteImageModel;
import com.flipkart.seller.listing.networking.requests.model.ProductImagesAttributesPostModel;
import com.flipkart.seller.listing.networking.responses.EasyListingImagesResponse;
import com.flipkart.seller.listing.networking.responses.ListingImageUploadResponse;
import com.flipkart.seller.listing.networking.responses.ProductImagesAttributesPOSTDataErrorResponse;
import com.flipkart.seller.listing.networking.responses.ProductImagesAttributesPOSTDataResponse;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base implementation for filling the images section of a listing. Subclasses provide the request models
 * and the carousel screen.
 */

public abstract class AbstractImagesSectionFragment extends ModifiedNetworkCallFragment<EasyListingImagesResponse> implements
        ImageSectionListener {

    /**
     * Used as the Volley tag, the log tag and the tag for progress dialogs, dialog fragments and
     * keyboard hiding.
     */
    private static final String FRAGMENT_TAG = "AbstractImagesSectionFragment";
    private ExpandableHeightGridView mandatoryImagesGrid;
    private ExpandableHeightGridView optionalImagesGrid;
    private TextView mandatoryHeaderText;
    private TextView optionalHeaderText;
    /**
     * Last response given to updateLayouts. Its server data is copied into delete and save
     * requests and passed to the carousel, so those paths need a completed fetch.
     */
    private EasyListingImagesResponse imagesResponse;
    /**
     * imageUrls, imageTitles and imageOrders are index-aligned lists built together by
     * buildImageLists. imageUrls set to null marks all three as stale, and the next carousel open
     * rebuilds them.
     */
    private ArrayList<String> imageUrls;
    private ArrayList<String> imageTitles;
    private ArrayList<String> imageOrders;
    /**
     * Null means stale; rebuilt from both adapters on the next carousel open.
     */
    private ArrayList<ProductImageError> productImageErrors;

    private MandatoryImagesAdapter mandatoryAdapter;
    private OptionalImagesAdapter optionalAdapter;

    /**
     * Reused for every save. prepareImagePostModel refills its data and server data from the
     * adapters and the last response each time.
     */
    ProductImagesAttributesPostModel postModel = new ProductImagesAttributesPostModel();
    /**
     * Reused for every delete. setupDeleteImageModel replaces its data with a new single-entry
     * list before each use.
     */
    private DeleteImageModel deleteModel = new DeleteImageModel();
    /**
     * Slot waiting for an upload result. onActivityResult sets these from the bundle that came
     * back from the sample image screen. The upload callback reads them. pendingAdapter holds a
     * LISTING_IMAGES_ADAPTER name.
     */
    private String pendingAdapter;
    private int pendingPosition;
    /**
     * Only the keys matter; every value put is null. Each key is the order number of a slot
     * uploaded in this session. A non-empty map makes back ask about saving, and deleteImages
     * clears these slots without a server call.
     */
    private HashMap<String, Object> changedOrderNos = new HashMap<>();
    /**
     * Resolved once when the class loads. It names the bundle that onActivityResult expects inside
     * the returned extras.
     */
    private static final String BUNDLE_KEY = ResourceUtils.getString(R.string.intent_extras_bundle);
    private Toolbar toolbar;

    /**
     * Set by prepareImagePostModel to the adapters' lists. When non-empty, updateLayouts shows
     * these instead of the fetched lists, so a refetch after a failed save or a delete keeps the
     * seller's edits on screen.
     */
    private List<EasyListingImagesResponse.MandatoryImage> savedMandatoryImages;
    private List<EasyListingImagesResponse.OptionalImage> savedOptionalImages;

    @Override
    protected void fetchData() {
        // The success listener fills the grids. Mapi errors and other errors are routed
        // separately. The request is tagged with getVolleyTag.
        NetworkManager.getInstance().volleyRequest(ImageApiRequests.getListingImageDetails(getProductImagesModel(),
                new ResponseListener<EasyListingImagesResponse>() {
                    @Override
                    public void onCachedResponse(EasyListingImagesResponse response) {
                        // A cached response still fills the grids, but first warns that there is
                        // no connection.
                        showSnackBar(ResourceUtils.getString(R.string.error_no_connection_with_cache_msg));
                        onResponse(response);
                    }

                    @Override
                    public void onResponse(EasyListingImagesResponse response) {
                        // The upload model is set from the response's vertical before the grids
                        // are filled, so any later upload uses it.
                        setUpImageUploadModel(response.getVertical());
                        updateLayouts(response);
                        showView(ContentView.CONTENT_VIEW);
                    }
                },
                new FkRequest.Parser<EasyListingImagesResponse, FkResponse>() {
                    @Override
                    public EasyListingImagesResponse parseResponse(String responseString) {
                        return GsonParser.fromJson(responseString, EasyListingImagesResponse.class);
                    }

                    @Override
                    public FkResponse parseResponseError(String responseString) {
                        return GsonParser.fromJson(responseString, FkResponse.class);
                    }
                },
                new ErrorListener<FkResponse>() {
                    @Override
                    public void onErrorResponse(FkResponse errorResponse, VolleyError exception) {
                        // Non-Mapi failures only go to the shared onError handler.
                        onError(exception, false);
                    }

                    @Override
                    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                        // Mapi errors show the full-page error, and a dialog only while the
                        // fragment can still update its UI.
                        onError(volleyError, false);
                        if (canUiBeUpdated()) {
                            DialogUtils.showErrorDialog(getActivity(), mapiException);
                        }
                    }
                },
                true, getScreenNameForAnalytics()), getVolleyTag());
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapters are created here. updateLayouts and every slot action use them, so this
        // must have run before any response arrives.
        View view = inflater.inflate(R.layout.easylisting_images, null);
        mandatoryImagesGrid = (ExpandableHeightGridView) view.findViewById(R.id.gridMandatoryImages);
        optionalImagesGrid = (ExpandableHeightGridView) view.findViewById(R.id.gridOptionalImages);
        mandatoryImagesGrid.setExpanded(true);
        optionalImagesGrid.setExpanded(true);
        mandatoryHeaderText = (TextView)view.findViewById(R.id.id_mandatory_images_header_text);
        optionalHeaderText = (TextView)view.findViewById(R.id.id_optional_images_header_text);
        optionalAdapter = new OptionalImagesAdapter(this, this);
        mandatoryAdapter = new MandatoryImagesAdapter(this, this);
        mandatoryImagesGrid.setAdapter(mandatoryAdapter);
        optionalImagesGrid.setAdapter(optionalAdapter);
        return view;
    }

    /**
     * Returns true to consume the back press only when unsaved uploads exist and the UI can still
     * be updated. Otherwise it returns false and lets the caller handle back. Save posts the
     * model, and the activity finishes only after a non-null success. Discard finishes at once.
     */
    public boolean handleBackPressed() {
        if(changedOrderNos.size() > 0 && canUiBeUpdated()) {
            hideKeyboard(getView(), FRAGMENT_TAG);
            new AlertDialog.Builder(getActivity())
                    .setTitle("Save Changes")
                    .setMessage("Do you want to save the changes you made?")
                    .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            prepareImagePostModel();
                            postImagesAttributes(postModel);
                        }
                    })
                    .setNegativeButton("Discard", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .show();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 464 is the request code both click handlers pass to startActivityForResult. Only a
        // RESULT_OK result with that code is handled.
        if(requestCode == 464 && resultCode == Activity.RESULT_OK) {
            Bundle data = intent.getExtras();
            // The result must carry the file path and also the extras bundle first sent to
            // SampleImageActivity, which names the adapter and position. If either is missing, a
            // snackbar appears, a crash report is logged and nothing is uploaded.
            if(data != null && data.containsKey("file_location") && data.containsKey(BUNDLE_KEY)) {
                String filePath = data.getString("file_location");
                Bundle bundle = data.getBundle(BUNDLE_KEY);
                if(bundle.containsKey("adapter") && bundle.containsKey("position") && filePath != null) {
                    pendingAdapter = bundle.getString("adapter");
                    // -1 is only a fallback. containsKey has already confirmed that the position
                    // is present.
                    pendingPosition = bundle.getInt("position", -1);
                    uploadFile(filePath);
                } else {
                    showSnackBar(ResourceUtils.getString(R.string.error_upload_file));
                    CrashReporter.getInstance().logMessageAsException("Images section - Did not receive file position");
                }
            } else {
                showSnackBar(ResourceUtils.getString(R.string.error_upload_file));
                CrashReporter.getInstance().logMessageAsException("Images section - Did not receive file location or position");
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Sends an "open" analytics event on each attach, using the subclass's category.
        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(getAnalyticsCategory(), "Edit images section", "open"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar is looked up in the view returned by the superclass and gets the title,
        // close icon and save menu.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        toolbar.setTitle(ResourceUtils.getString(R.string.title_product_images_attributes));
        toolbar.setNavigationIcon(R.drawable.ic_content_clear_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon acts as a back press on the activity.
                getActivity().onBackPressed();
            }
        });
        toolbar.inflateMenu(R.menu.menu_save);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                // Save builds the post model from both adapters and posts it. Any other menu item
                // returns false and is left to other handlers.
                if (id == R.id.action_save) {
                    prepareImagePostModel();
                    postImagesAttributes(postModel);
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDeleteClicked(String orderNumber) {
        // A null order number is ignored. Otherwise a single-image delete is built and sent, or
        // handled locally if that image was uploaded in this session.
        if(orderNumber == null) {
            return;
        }
        setupDeleteImageModel(orderNumber);
        deleteImages(deleteModel);
    }

    @Override
    public void onMandatoryImageClicked(EasyListingImagesResponse.MandatoryImage mandatoryImage, int position) {
        if(mandatoryImage == null) {
            return;
        }
        // An empty slot opens the sample image screen. The bundle tags the slot as MANDATORY with
        // its grid position, and onActivityResult reads it back to route the upload.
        if(TextUtils.isEmpty(mandatoryImage.getUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString("adapter", LISTING_IMAGES_ADAPTER.MANDATORY.toString());
            bundle.putInt("position", position);
            startActivityForResult(SampleImageActivity.getIntent(getActivity(), mandatoryImage.getTitle(),
                    mandatoryImage.getPrimaryDescription(), mandatoryImage.getSecondaryDescription(),
                    mandatoryImage.getSampleImageUrl(), bundle), 464);
        } else {
            // The carousel lists are rebuilt only after updateLayouts, an upload or a local delete
            // has marked them stale. The start index is found by order. With imageOrders [1, 3],
            // clicking order 3 opens at index 1.
            if(imageUrls == null) {
                buildImageLists();
            }
            if(productImageErrors == null) {
                buildProductImageErrors();
            }
            int currentPosition = findOrderPosition(mandatoryImage.getOrder());
            startCarouselActivity(imageUrls, imageOrders, imageTitles, productImageErrors,
                    currentPosition, JsonHelper.getInstance().toJson(imagesResponse.getServerData()));
        }
    }

    /**
     * Works like onMandatoryImageClicked, but tags the slot OPTIONAL and looks it up in the
     * combined lists, where optional images follow the mandatory ones.
     */
    @Override
    public void onOptionalImageClicked(EasyListingImagesResponse.OptionalImage optionalImage, int position) {
        if(optionalImage == null) {
            return;
        }
        if(TextUtils.isEmpty(optionalImage.getUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString("adapter", LISTING_IMAGES_ADAPTER.OPTIONAL.toString());
            bundle.putInt("position", position);
            startActivityForResult(SampleImageActivity.getIntent(getActivity(), optionalImage.getTitle(),
                    optionalImage.getPrimaryDescription(), optionalImage.getSecondaryDescription(),
                    optionalImage.getSampleImageUrl(), bundle), 464);
        } else {
            if(imageUrls == null) {
                buildImageLists();
            }
            if(productImageErrors == null) {
                buildProductImageErrors();
            }
            int currentPosition = findOrderPosition(optionalImage.getOrder());
            startCarouselActivity(imageUrls, imageOrders, imageTitles, productImageErrors,
                    currentPosition, JsonHelper.getInstance().toJson(imagesResponse.getServerData()));
        }
    }

    /**
     * Identifies the product for fetch, save and delete requests.
     */
    protected abstract ImageRequestModel getProductImagesModel();

    /**
     * Used only for uploads. It should reflect the vertical passed to setUpImageUploadModel.
     */
    protected abstract ImageRequestModel getImageUploadModel();

    /**
     * Category for the open and saved analytics events.
     */
    protected abstract String getAnalyticsCategory();

    @Override
    protected String getVolleyTag() {
        return FRAGMENT_TAG;
    }

    protected void setupDeleteImageModel(String orderNumber) {
        // A new mutable list is needed because deleteImages removes entries from it as it clears
        // slots locally.
        List<DeleteImageModel.Images> imgList = new ArrayList<>();
        DeleteImageModel.Images image = new DeleteImageModel.Images();
        image.setOrderNo(orderNumber);
        imgList.add(image);
        deleteModel.setData(imgList);
        // Needs imagesResponse, so a fetch must have completed first.
        deleteModel.setServerData(imagesResponse.getServerData());
    }

    protected void updateLayouts(EasyListingImagesResponse response) {
        this.imagesResponse = response;
        // Marks the carousel lists and errors as stale, because the slots may have changed.
        imageUrls = null;
        productImageErrors = null;
        // A null or empty mandatory list only hides the header and leaves the adapter's current
        // data in place. The header count comes from the response even when saved lists are shown.
        if (CollectionUtils.isNullOrEmpty(imagesResponse.getMandatoryImages())) {
            mandatoryHeaderText.setVisibility(View.GONE);
        } else {
            String header = ResourceUtils.getString(R.string.mandatory_images_header_text) + " (" + imagesResponse.getMandatoryImages().size() + ")";
            mandatoryHeaderText.setText(header);
            mandatoryHeaderText.setVisibility(View.VISIBLE);

            // Saved lists from a previous save or delete attempt take priority over the fresh
            // response, so the seller's unsaved edits survive a refetch.
            if(savedMandatoryImages == null || savedMandatoryImages.size() == 0) {
                mandatoryAdapter.setImageDatas(imagesResponse.getMandatoryImages());
            } else {
                mandatoryAdapter.setImageDatas(savedMandatoryImages);
            }
        }

        if (CollectionUtils.isNullOrEmpty(imagesResponse.getOptionalImages())) {
            optionalHeaderText.setVisibility(View.GONE);
        } else {
            String header = ResourceUtils.getString(R.string.optional_images_header_text) + " (" + imagesResponse.getOptionalImages().size() + ")";
            optionalHeaderText.setText(header);
            optionalHeaderText.setVisibility(View.VISIBLE);
            if(savedOptionalImages == null || savedOptionalImages.size() == 0) {
                optionalAdapter.setImageDatas(imagesResponse.getOptionalImages());
            } else {
                optionalAdapter.setImageDatas(savedOptionalImages);
            }
        }
    }

    /**
     * Its names are stored as strings in the sample-screen bundle and in pendingAdapter, then
     * parsed back with valueOf.
     */
    public enum LISTING_IMAGES_ADAPTER {
        MANDATORY,
        OPTIONAL
    }

    public void uploadFile(String imagelocation) {
        // The progress dialog is shown first. If the file cannot be opened, the entity is null,
        // the dialog is hidden and the method returns without a message.
        showProgressDialog(ResourceUtils.getString(R.string.uploading_image), FRAGMENT_TAG);
        if (buildMultipartEntity(imagelocation) == null) {
            hideProgressDialog();
            return;
        }
        NetworkManager.getInstance().volleyRequest(ImageApiRequests.postListingImageUpload(getImageUploadModel(),
                buildMultipartEntity(imagelocation),
                new ResponseListener<ListingImageUploadResponse>() {
                    @Override
                    public void onCachedResponse(ListingImageUploadResponse response) {

                    }

                    @Override
                    public void onResponse(ListingImageUploadResponse response) {
                        MandatoryImagesAdapter adapter;
                        OptionalImagesAdapter oAdapter;
                        // The URL goes into the slot at pendingPosition in the grid named by
                        // pendingAdapter. That slot's order is recorded as an unsaved change,
                        // which enables the back prompt and local deletion.
                        if (!TextUtils.isEmpty(pendingAdapter)) {
                            if(LISTING_IMAGES_ADAPTER.valueOf(pendingAdapter) == LISTING_IMAGES_ADAPTER.MANDATORY
                                    && (adapter = mandatoryAdapter) != null) {
                                adapter.setImageUrl(pendingPosition, response.getUrl());
                                changedOrderNos.put(adapter.getImageDatas().get(pendingPosition).getOrder(), null);
                            } else if(LISTING_IMAGES_ADAPTER.valueOf(pendingAdapter) == LISTING_IMAGES_ADAPTER.OPTIONAL
                                    && (oAdapter = optionalAdapter) != null) {
                                oAdapter.setImageUrl(pendingPosition, response.getUrl());
                                changedOrderNos.put(oAdapter.getImageDatas().get(pendingPosition).getOrder(), null);
                            }
                        }
                        // Rebuilds the carousel lists from the adapters after every upload, and
                        // the error list when the carousel next opens.
                        buildImageLists();
                        productImageErrors = null;
                        hideProgressDialog();
                    }
                },
                new FkRequest.Parser<ListingImageUploadResponse, FileUploadErrorResponse>() {
                    @Override
                    public ListingImageUploadResponse parseResponse(String responseString) {
                        return GsonParser.fromJson(responseString, ListingImageUploadResponse.class);
                    }

                    @Override
                    public FileUploadErrorResponse parseResponseError(String responseVal) {
                        return GsonParser.fromJson(responseVal, FileUploadErrorResponse.class);
                    }
                },
                new ErrorListener<FileUploadErrorResponse>() {
                    @Override
                    public void onErrorResponse(FileUploadErrorResponse errorResponse, VolleyError exception) {
                        hideProgressDialog();
                        // Mapped server errors are joined with newlines into an indefinite
                        // snackbar. ERROR messages win over WARNING. The OK action's listener does
                        // nothing beyond the snackbar closing. An empty or unparsed error response
                        // gets the generic upload error.
                        if (errorResponse != null && errorResponse.getErrors() != null && !errorResponse.getErrors().isEmpty()) {
                            final Map<WidgetError.ErrorType, List<String>> errors = ErrorMapUtils.map(errorResponse.getErrors());
                            if (errors.containsKey(WidgetError.ErrorType.ERROR)) {
                                final String errorMsg = CollectionUtils.join(errors.get(WidgetError.ErrorType.ERROR), "\n").toString().trim();
                                showSnackBar(errorMsg, ResourceUtils.getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, Snackbar.LENGTH_INDEFINITE);
                            } else if (errors.containsKey(WidgetError.ErrorType.WARNING)) {
                                final String warningMsg = CollectionUtils.join(errors.get(WidgetError.ErrorType.WARNING), "\n").toString().trim();
                                showSnackBar(warningMsg, ResourceUtils.getString(R.string.ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, Snackbar.LENGTH_INDEFINITE);
                            } else {
                                showSnackBar(ResourceUtils.getString(R.string.error_upload_file));
                            }
                        } else {
                            showSnackBar(ResourceUtils.getString(R.string.error_upload_file));
                        }
                    }

                    @Override
                    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                        // Mapi failures on upload get only the generic upload error snackbar.
                        hideProgressDialog();
                        showSnackBar(ResourceUtils.getString(R.string.error_upload_file));
                    }
                }, getScreenNameForAnalytics()), FRAGMENT_TAG);
    }

    /**
     * One entry is built per slot, mandatory slots first and then optional, each in adapter order,
     * including slots whose URL is null. Three mandatory and two optional slots give five entries.
     * The adapters' lists are kept as the saved lists for updateLayouts. Needs imagesResponse to
     * be set.
     */
    final void prepareImagePostModel() {
        postModel.setServerData(imagesResponse.getServerData());
        List<ProductImagesAttributesPostModel.Images> images = new ArrayList<ProductImagesAttributesPostModel.Images>();
        savedMandatoryImages = mandatoryAdapter.getImageDatas();
        for(EasyListingImagesResponse.MandatoryImage mandatoryImage : mandatoryAdapter.getImageDatas()) {
            ProductImagesAttributesPostModel.Images img = new ProductImagesAttributesPostModel.Images();
            img.setImageUrl(mandatoryImage.getUrl());
            img.setOrderNo(mandatoryImage.getOrder());
            images.add(img);
        }

        savedOptionalImages = optionalAdapter.getImageDatas();
        for(EasyListingImagesResponse.OptionalImage optionalImage : optionalAdapter.getImageDatas()) {
            ProductImagesAttributesPostModel.Images img = new ProductImagesAttributesPostModel.Images();
            img.setImageUrl(optionalImage.getUrl());
            img.setOrderNo(optionalImage.getOrder());
            images.add(img);
        }
        postModel.setData(images);
    }

    private void buildProductImageErrors() {
        // Mandatory errors come before optional ones, and a null list from either adapter is
        // skipped. The result is never null.
        productImageErrors = new ArrayList<ProductImageError>();
        if(mandatoryAdapter.getProductImageErrorList() != null) {
            productImageErrors.addAll(mandatoryAdapter.getProductImageErrorList());
        }
        if(optionalAdapter.getProductImageErrorList() != null) {
            productImageErrors.addAll(optionalAdapter.getProductImageErrorList());
        }
    }

    /**
     * Adds each slot of the adapters, as the grid shows them, only when both url and order are
     * non-null, which keeps the three lists index-aligned. For example, mandatory orders 1, 2, 3
     * where 2 has no url give urls and orders of size 2: index 0 is order 1, index 1 is order 3.
     * If imagesResponse is null, the previous lists stay as they were.
     */
    private void buildImageLists() {
        if(imagesResponse != null) {
            imageUrls = new ArrayList<String>();
            imageTitles = new ArrayList<String>();
            imageOrders = new ArrayList<String>();
            if(mandatoryAdapter.getImageDatas() != null) {
                for(EasyListingImagesResponse.MandatoryImage image : mandatoryAdapter.getImageDatas()) {
                    if(image.getUrl() != null && image.getOrder() != null) {
                        imageUrls.add(image.getUrl());
                        imageTitles.add(image.getTitle());
                        imageOrders.add(image.getOrder());
                    }
                }
            }

            if(optionalAdapter.getImageDatas() != null) {
                for(EasyListingImagesResponse.OptionalImage image : optionalAdapter.getImageDatas()) {
                    if(image.getUrl() != null && image.getOrder() != null) {
                        imageUrls.add(image.getUrl());
                        imageTitles.add(image.getTitle());
                        imageOrders.add(image.getOrder());
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the field, and both callers pass the field itself.
     */
    private void postImagesAttributes(ImagesPostModel postModel) {
        Logger.info(FRAGMENT_TAG, "Starting posting data...");
        showProgressDialog(ResourceUtils.getString(R.string.dialog_text_saving), FRAGMENT_TAG);
        NetworkManager.getInstance().volleyRequest(ImageApiRequests.postProductImagesAttributes(getProductImagesModel(), postModel,
                new ResponseListener<ProductImagesAttributesPOSTDataResponse>() {
                    @Override
                    public void onCachedResponse(ProductImagesAttributesPOSTDataResponse response) {

                    }

                    @Override
                    public void onResponse(ProductImagesAttributesPOSTDataResponse response) {
                        // The analytics event is sent for any success. The activity finishes only
                        // for a non-null response.
                        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(getAnalyticsCategory(),
                                "Edit images section", "saved"));
                        if (response != null) {
                            Logger.info(FRAGMENT_TAG, "Posted data " + response.toString());
                            getActivity().finish();
                        }
                    }
                },
                new FkRequest.Parser<ProductImagesAttributesPOSTDataResponse, ProductImagesAttributesPOSTDataErrorResponse>() {
                    @Override
                    public ProductImagesAttributesPOSTDataResponse parseResponse(String responseString) {
                        Logger.info(FRAGMENT_TAG, "Parsing response " + responseString);
                        return GsonParser.fromJson(responseString, ProductImagesAttributesPOSTDataResponse.class);
                    }

                    @Override
                    public ProductImagesAttributesPOSTDataErrorResponse parseResponseError(String responseString) {
                        return GsonParser.fromJson(responseString, ProductImagesAttributesPOSTDataErrorResponse.class);
                    }
                },
                new ErrorListener<ProductImagesAttributesPOSTDataErrorResponse>() {
                    @Override
                    public void onErrorResponse(ProductImagesAttributesPOSTDataErrorResponse errorResponse, VolleyError exception) {
                        // On an error response the per-slot and global errors are shown, then the
                        // data is refetched. The saved lists keep the seller's edits in the grids.
                        Logger.error(FRAGMENT_TAG, "Error received " + exception.toString());
                        if (canUiBeUpdated()) {
                            hideProgressDialog();
                            showPostErrors(errorResponse);
                            fetchData();
                        }
                    }

                    @Override
                    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                        // Mapi failures show an error dialog without refetching.
                        if (canUiBeUpdated()) {
                            hideProgressDialog();
                            DialogUtils.showErrorDialog(getActivity(), mapiException);
                        }
                    }

                },
                false, getScreenNameForAnalytics()), FRAGMENT_TAG);
    }

    /**
     * Wraps the file in a single multipart part named "file". Returns null when the file cannot be
     * found, which uploadFile treats as nothing to send.
     */
    private MultipartEntity buildMultipartEntity(String fileLocation) {
        File file = new File(fileLocation);
        MultipartEntity entity = null;
        try {
            FilePartSource fileSource = new FilePartSource(file);
            Part[] partsList = {
                    new FilePart("file", fileSource)
            };
            entity = new MultipartEntity(partsList);
        } catch (FileNotFoundException e) {
            Logger.error(FRAGMENT_TAG, e.getMessage());
        }
        return entity;
    }

    /**
     * Maps an order number to its index in imageOrders. A null order, or one not in the list,
     * gives 0, so the carousel opens at its first image. Needs imageOrders to be built.
     */
    private int findOrderPosition(String position) {
        if (position == null) {
            return 0;
        }
        if (imageOrders.contains(position)) {
            return imageOrders.indexOf(position);
        }
        return 0;
    }

    /**
     * For each order in the request, clears the URL of the first matching mandatory slot. If none
     * matches, it clears the first matching optional slot. Orders found in neither grid are
     * ignored. It runs on delete success, before the refetch.
     */
    private void clearDeletedImages(DeleteImageModel deleteImagePostModel) {
        for (int i = 0; i < deleteImagePostModel.getData().size(); i++) {
            boolean mandatoryFound = false;
            for (int j = 0; j < mandatoryAdapter.getImageDatas().size(); j++) {
                if (deleteImagePostModel.getData().get(i).getOrderNo().equals(
                        mandatoryAdapter.getImageDatas().get(j).getOrder())) {
                    mandatoryAdapter.getImageDatas().get(j).setUrl(null);
                    mandatoryAdapter.notifyDataSetChanged();
                    mandatoryFound = true;
                    break;
                }
            }
            if (!mandatoryFound) {
                for (int k = 0; k < optionalAdapter.getImageDatas().size(); k++) {
                    if (deleteImagePostModel.getData().get(i).getOrderNo().equals(
                            optionalAdapter.getImageDatas().get(k).getOrder())) {
                        optionalAdapter.getImageDatas().get(k).setUrl(null);
                        optionalAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    private void showPostErrors(ProductImagesAttributesPOSTDataErrorResponse errorResponse) {
        // A null error response leaves the slots and dialogs untouched. The progress dialog has
        // already been hidden by the caller.
        if (errorResponse == null) {
            return;
        }
        if (errorResponse.getServerData() != null) {
            // Server data from the error response replaces the server data in postModel when
            // present.
            postModel.setServerData(errorResponse.getServerData());
        }

        Map<WidgetError.ErrorType, List<String>> globalErrors = ErrorMapUtils.map(errorResponse.getGlobalErrors());

        List<WidgetError> fieldErrors = new ArrayList<WidgetError>();
        // Errors from every returned image, mandatory and optional, are gathered into one list.
        // The two resulting maps are then combined and used below to choose the warning dialog.
        for(EasyListingImagesResponse.MandatoryImage image : errorResponse.getMandatoryImages()) {
            if(image.getErrors() != null && !image.getErrors().isEmpty()) {
                fieldErrors.addAll(image.getErrors());
            }
        }

        for(EasyListingImagesResponse.OptionalImage image : errorResponse.getOptionalImages()) {
            if(image.getErrors() != null && !image.getErrors().isEmpty()) {
                fieldErrors.addAll(image.getErrors());
            }
        }
        Map<WidgetError.ErrorType, List<String>> errors = ErrorMapUtils.map(fieldErrors);
        Map<WidgetError.ErrorType, List<String>> result = ErrorMapUtils.combineMaps(errors, globalErrors);
        // Any global ERROR message opens a dialog listing all of them, with only a positive
        // button. A failure to show the dialog is logged as a warning and does not stop the
        // per-slot updates.
        if (globalErrors != null && globalErrors.containsKey(WidgetError.ErrorType.ERROR)
                && globalErrors.get(WidgetError.ErrorType.ERROR) != null
                && globalErrors.get(WidgetError.ErrorType.ERROR).size() > 0) {
            List<String> messages = globalErrors.get(WidgetError.ErrorType.ERROR);
            if (getActivity() != null) {
                ListView errorList = new ListView(getActivity());
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.dialog_list_item_error, R.id.list_item_error_text, messages);
                errorList.setAdapter(adapter);
                AlertDialogFragment alertfrag = new AlertDialogFragment();
                try {
                    alertfrag.showCustomView(101,
                            ResourceUtils.getString(R.string.error_title), ResourceUtils.getString(R.string.error_positive_text),
                            null, errorList,
                            true, getChildFragmentManager(), FRAGMENT_TAG, new ImagesErrorDialogListener(this));
                } catch (Exception ex) {
                    Logger.warn(FRAGMENT_TAG, ex.getMessage());
                }
            }
        }
        if (errors != null) {
            for(EasyListingImagesResponse.MandatoryImage mandatoryImage : errorResponse.getMandatoryImages()) {
                for(EasyListingImagesResponse.MandatoryImage imageData : mandatoryAdapter.getImageDatas()) {
                    // Each returned image's errors, which may be null, are copied onto every
                    // adapter slot with the same order. A slot absent from the response keeps its
                    // earlier errors.
                    if(mandatoryImage.getOrder().contentEquals(imageData.getOrder())) {
                        imageData.setErrors(mandatoryImage.getErrors());
                    }
                }
            }
            mandatoryAdapter.notifyDataSetChanged();

            for(EasyListingImagesResponse.OptionalImage optionalImage : errorResponse.getOptionalImages()) {
                for(EasyListingImagesResponse.OptionalImage imageData : optionalAdapter.getImageDatas()) {
                    if(optionalImage.getOrder().contentEquals(imageData.getOrder())) {
                        imageData.setErrors(optionalImage.getErrors());
                    }
                }
            }
            optionalAdapter.notifyDataSetChanged();
            showSnackBar(ResourceUtils.getString(R.string.snackbar_message_form_error));
        }

        // The warning dialog appears only when the combined map has no ERROR and the field errors
        // include WARNING. Its list then takes WARNING messages from the combined map, so global
        // warnings are included too.
        if (result != null && !result.containsKey(WidgetError.ErrorType.ERROR) && errors.containsKey(WidgetError.ErrorType.WARNING)) {
            List<String> messages = result.get(WidgetError.ErrorType.WARNING);
            if (getActivity() != null) {
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dilaog_warning_layout, null);
                ListView warningList = (ListView) dialogView.findViewById(R.id.list_warning_dialog);
                ArrayAdapter<String> warnAdapter = new ArrayAdapter<String>(getContext(), R.layout.dialog_list_item_warning, R.id.list_item_warning_text, messages);
                warningList.setAdapter(warnAdapter);
                AlertDialogFragment alertfrag = new AlertDialogFragment();
                try {
                    alertfrag.showCustomView(100,
                            ResourceUtils.getString(R.string.warning_title), ResourceUtils.getString(R.string.warning_positive_text),
                            ResourceUtils.getString(R.string.warning_negative_text), dialogView, true,
                            getChildFragmentManager(), FRAGMENT_TAG, new ImagesWarningDialogListener(this));
                } catch (Exception ex) {
                    Logger.warn(FRAGMENT_TAG, ex.getMessage());
                }
            }
        }
    }

    private void deleteImages(DeleteImageModel deleteImagePostModel) {
        Logger.info(FRAGMENT_TAG, "Deleting image...");
        // Images uploaded in this session and not yet saved are only cleared locally
        int i = 0;
        // i advances only when the entry is kept, because removing entry i shifts the next one
        // into place. Data [A (uploaded now), B] clears A locally, removes it and then checks B at
        // index 0.
        while (i < deleteImagePostModel.getData().size()) {
            if(changedOrderNos.containsKey(deleteImagePostModel.getData().get(i).getOrderNo())) {
                boolean mandatoryFound = false;
                for (int j = 0; j < mandatoryAdapter.getImageDatas().size(); j++) {
                    if (deleteImagePostModel.getData().get(i).getOrderNo().equals(
                            mandatoryAdapter.getImageDatas().get(j).getOrder())) {
                        mandatoryAdapter.getImageDatas().get(j).setUrl(null);
                        mandatoryAdapter.notifyDataSetChanged();
                        mandatoryFound = true;
                        break;
                    }
                }
                if (!mandatoryFound) {
                    for (int k = 0; k < optionalAdapter.getImageDatas().size(); k++) {
                        if (deleteImagePostModel.getData().get(i).getOrderNo().equals(
                                optionalAdapter.getImageDatas().get(k).getOrder())) {
                            optionalAdapter.getImageDatas().get(k).setUrl(null);
                            optionalAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                changedOrderNos.remove(deleteImagePostModel.getData().get(i).getOrderNo());
                imageUrls = null;
                productImageErrors = null;
                deleteImagePostModel.getData().remove(i);
                continue;
            }
            i++;
        }
        // When every requested image was only local, no request is sent.
        if(deleteImagePostModel.getData().size() == 0) {
            return;
        }
        // Sets the saved lists before the request, so the refetch after success lays out the
        // adapters' current slots.
        prepareImagePostModel();
        showProgressDialog(ResourceUtils.getString(R.string.deleting_image), FRAGMENT_TAG);
        NetworkManager.getInstance().volleyRequest(ImageApiRequests.deleteProductImage(getProductImagesModel(), deleteImagePostModel,
                new ResponseListener<ProductImagesAttributesPOSTDataResponse>() {
                    @Override
                    public void onCachedResponse(ProductImagesAttributesPOSTDataResponse response) {

                    }

                    @Override
                    public void onResponse(ProductImagesAttributesPOSTDataResponse response) {
                        // On success the deleted slots are cleared locally and the data is
                        // refetched. A null response or a detached UI leaves the progress dialog
                        // in place.
                        if (response != null && canUiBeUpdated()) {
                            clearDeletedImages(deleteImagePostModel);
                            Logger.info(FRAGMENT_TAG, "Deleted image " + response.toString());
                            hideProgressDialog();
                            fetchData();
                        }
                    }
                },
                new FkRequest.Parser<ProductImagesAttributesPOSTDataResponse, FkResponse>() {
                    @Override
                    public ProductImagesAttributesPOSTDataResponse parseResponse(String responseString) {
                        Logger.info(FRAGMENT_TAG, "Parsing response " + responseString);
                        return GsonParser.fromJson(responseString, ProductImagesAttributesPOSTDataResponse.class);
                    }

                    @Override
                    public FkResponse parseResponseError(String responseString) {
                        return GsonParser.fromJson(responseString, FkResponse.class);
                    }
                },
                new ErrorListener<FkResponse>() {
                    @Override
                    public void onErrorResponse(FkResponse errorResponse, VolleyError exception) {
                        // On failure a snackbar is shown and the slots keep their URLs.
                        Logger.error(FRAGMENT_TAG, "Error received " + exception.toString());
                        if (canUiBeUpdated()) {
                            hideProgressDialog();
                            showSnackBar(ResourceUtils.getString(R.string.error_delete_listing_failed));
                        }
                    }

                    @Override
                    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                        if (canUiBeUpdated()) {
                            hideProgressDialog();
                            DialogUtils.showErrorDialog(getActivity(), mapiException);
                        }
                    }
                }, getScreenNameForAnalytics()), FRAGMENT_TAG);
    }

    /**
     * Called with the response's vertical on every fetch, just before the grids are filled,
     * including cached responses.
     */
    protected abstract void setUpImageUploadModel(String vertical);

    /**
     * Receives the index-aligned URL, order and title lists, the combined error list, the start
     * index from findOrderPosition and the last response's server data as JSON.
     */
    protected abstract void startCarouselActivity(ArrayList<String> imageUrls, ArrayList<String> imageOrders,
                                                  ArrayList<String> imageTitles, ArrayList<ProductImageError> productImageErrors,
                                                  int currentPosition, String serverData);
}
