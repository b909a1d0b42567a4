package com.flipkart.seller.core.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.R;
import com.flipkart.seller.core.utils.ResourceUtils;

import java.util.List;

public class MaterialSearchView extends LinearLayout {


	public interface SuggestionListener {
		public boolean onSuggestionClick(int position);
		public void onSuggestionDismissed();
	}
	
	public interface QueryTextListener {
		boolean onQueryTextChange(String newText);
		boolean onQueryTextSubmit(String query);
	}

	public enum Type {
		COLLAPSIBLE, STICKY
	}

	private LinearLayout editTextWrapper;
	private Context context;
	private Activity activity;
	private Fragment fragment;
	private android.app.Fragment frameworkFragment;
	LinearLayout suggestionsWrapper;
	private ImageButton rightButton;
	private ImageButton leftButton;
	private String voiceInputPrompt;
	private View.OnClickListener rightButtonClickListener;
	private View.OnClickListener voiceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startVoiceRecognition(MaterialSearchView.this);
		}
	};
	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			editText.setText("");
		}
	};
	private Type searchType;
	private EditText editText;
	private ListView suggestionsList;
	private BaseAdapter suggestionsAdapter;

	private int savedStatusBarColor;
	private int searchStatusBarColor;

	private String query = "";
	private QueryTextListener queryTextListener;
	private SuggestionListener suggestionListener;
	//Is the suggestions list shown?
	private boolean suggestionsVisible = false;
	/**
	 * True if the clear button is enabled
	 */
	private boolean clearButtonEnabled = true;
	/**
	 * True if the voice button is enabled
	 */
	private boolean voiceButtonEnabled = false;
	private boolean voiceAvailable = false;


	private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Ignore anything but key down events
			if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
				return false;

			// 0 covers IME_ACTION_UNSPECIFIED and IME_NULL, which an Enter key press reports.
			// event is null for soft-keyboard actions, so only key-up events are filtered out and
			// one press submits once.
			if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == 0) {
				submitQuery(v.getText());
				return true;
			}
			return false;
		}
	};

	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MaterialSearchView.handleSuggestionClick(MaterialSearchView.this, position, view);
		}
	};

	public MaterialSearchView(Context context) {
		this(context, null);
	}

	public MaterialSearchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Builds the default view and sets default values
	 */
	public MaterialSearchView(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		//Reading from styleable attributes
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MaterialSearchView, 0, 0);

		//Inflating the view
		inflate(context, R.layout.sv_material_search_view_layout, this);
		setOrientation(VERTICAL);

		//Save the context
		this.context = context;

		//Check if there's an activity to accept the voice intent

		Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(voiceIntent, PackageManager.MATCH_DEFAULT_ONLY);
		// Checked once, at construction. enableVoiceButton still stores the host when no
		// recogniser exists but does not enable the button.
		if (activities.size() > 0) {
			voiceAvailable = true;
		}

		//Finding views
		suggestionsWrapper = (LinearLayout) findViewById(R.id.sv_suggestions_list_wrapper);
		suggestionsList = (ListView) findViewById(R.id.sv_suggestions_list);
		editTextWrapper = (LinearLayout) findViewById(R.id.sv_edit_text_wrapper);
		editText = (EditText) findViewById(R.id.sv_edit_text);
		// Field initializers run before the constructor body, so textWatcher is already set here
		// even though it is declared further down.
		editText.addTextChangedListener(textWatcher);
		editText.setOnEditorActionListener(editorActionListener);

		suggestionsList.setOnItemClickListener(itemClickListener);

		//Adding default right button
		rightButton = addRightButton(0, null);
		// Created with no image and hidden; updateRightButton decides later what it shows.
		rightButton.setVisibility(GONE);
		leftButton = addLeftButton(R.drawable.ic_navigation_arrow_back_default_24dp, null);

		//Set Status Bar color for MaterialSearchView.
		searchStatusBarColor = ResourceUtils.getColor(R.color.theme_accent_disabled);

		//Reading styleable attributes
		int type = a.getInt(R.styleable.MaterialSearchView_msv_type, 0);
		// Attribute value 0, or a missing attribute, gives COLLAPSIBLE; any other value gives
		// STICKY.
		setType(type == 0 ? Type.COLLAPSIBLE : Type.STICKY);
		String hint = a.getString(R.styleable.MaterialSearchView_msv_queryHint);
		if (hint == null) hint = "Search";
		setQueryHint(hint);
		String voicePrompt = a.getString(R.styleable.MaterialSearchView_msv_voiceInputPrompt);
		if (voicePrompt == null) voicePrompt = "Speak now";
		setVoiceInputPrompt(voicePrompt);
		a.recycle();

		suggestionsWrapper.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (searchType == Type.STICKY) {
					if (suggestionsVisible) {
						hideSoftInput();

						if (suggestionListener != null)
							suggestionListener.onSuggestionDismissed();

						hideSuggestions();
					}
				} else {
					hide();
				}
			}
		});
	}

	/**
	 * Adds a button to the left of the editText
	 * @param res The resource to use as image.
	 * @param clickListener The onClick listener
	 */
	public ImageButton addLeftButton(int res, OnClickListener clickListener) {
		//Crating the button
		final ImageButton button = new ImageButton(getContext());
		//Setting the image
		button.setScaleType(ImageButton.ScaleType.CENTER);

		//Setting the background
		TypedValue value = new TypedValue();
		getContext().getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, value, true);

		button.setBackgroundResource(value.resourceId);
		button.setImageResource(res);
		button.setOnClickListener(clickListener);
		int width = getContext().getResources().getDimensionPixelOffset(R.dimen.sv_search_view_button_width);
		button.setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		//Adding the button
		editTextWrapper.addView(button, 0);

		return button;
	}

	public ImageButton addRightButton(int res, OnClickListener clickListener) {
		//Crating the button
		final ImageButton button = new ImageButton(getContext());
		//Setting the image
		button.setScaleType(ImageButton.ScaleType.CENTER);

		//Setting the background
		TypedValue value = new TypedValue();
		getContext().getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, value, true);

		button.setBackgroundResource(value.resourceId);
		button.setImageResource(res);
		button.setOnClickListener(clickListener);
		int width = getContext().getResources().getDimensionPixelOffset(R.dimen.sv_search_view_button_width);
		button.setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		//Adding the button
		editTextWrapper.addView(button);

		return button;
	}

	/**
	 * This functions handles clicks on the suggestions
	 * @param view the root view of the suggestion
	 */
	static void handleSuggestionClick(MaterialSearchView searchView, int position, View view) {

		searchView.hideSoftInput();
		if (searchView.searchType == Type.STICKY) {
			searchView.hideSuggestions();
		}

		//If we have a listener, handle the event
		if (searchView.suggestionListener != null) {
			// A COLLAPSIBLE view collapses only when the listener returns true. With no listener
			// it stays open. STICKY suggestions were already hidden above, whatever the listener
			// does.
			if (searchView.suggestionListener.onSuggestionClick(position) && searchView.searchType == Type.COLLAPSIBLE) {
				//Restore Status Bar color for COLLAPSIBLE search view if use submits a search.
				searchView.setStatusBarColor2(searchView.savedStatusBarColor);
				searchView.suggestionsWrapper.setVisibility(View.GONE);
				//Hide COLLAPSIBLE Search View if user submits a search.
				searchView.setVisibility(View.GONE);
			}
		}
	}

	public void setDefaultLeftButtonClickListener(OnClickListener listener){
		leftButton.setOnClickListener(listener);
	}

	public void setDefaultLeftButtonImageResource(int drawableResource){
		leftButton.setImageResource(drawableResource);
	}

	public void disableVoiceButton(){
		// Clears every voice host, so a later voice click launches nothing until enableVoiceButton
		// is called again.
		this.activity = null;
		this.fragment = null;
		this.frameworkFragment = null;
		voiceButtonEnabled = false;
		updateRightButton(editText.getText());
	}

	public void clearSearchText() {
		editText.setText("");
	}

	public void enableVoiceButton(Activity activity) {
		if (activity == null) return;
		this.activity = activity;
		if (voiceAvailable) {
			voiceButtonEnabled = true;
			updateRightButton(editText.getText());
		}
	}

	public void enableVoiceButton(Fragment fragment) {
		if (fragment == null) return;
		this.fragment = fragment;
		if (voiceAvailable) {
			voiceButtonEnabled = true;
			updateRightButton(editText.getText());
		}
	}

	public void enableVoiceButton(android.app.Fragment fragment) {
		if (fragment == null) return;
		this.frameworkFragment = fragment;
		if (voiceAvailable) {
			voiceButtonEnabled = true;
			updateRightButton(editText.getText());
		}
	}

	/**
	 * This function launches the voice search activity
	 */
	static void startVoiceRecognition(MaterialSearchView searchView) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, searchView.voiceInputPrompt);
		if (searchView.activity != null) {
			// The same request code is used for all three hosts, so the host's result handler must
			// match it. The activity is tried first, then the support fragment, then the framework
			// fragment. With none set, nothing is launched.
			searchView.activity.startActivityForResult(intent, 31575);
			return;
		}
		if (searchView.fragment != null) {
			searchView.fragment.startActivityForResult(intent, 31575);
			return;
		}
		if (searchView.frameworkFragment != null)
			searchView.frameworkFragment.startActivityForResult(intent, 31575);
	}

	/**
	 * Removes the focus from the edit text.
	 */
	protected void clearFocusFromEditText() {
		editText.clearFocus();
	}

	/**
	 * This is invoked whenever the text is incremented or decremented
	 */
	protected void onTextIncrementedOrDecremented(CharSequence text) {
	}

	/**
	 * This is the text watcher that autoupdates the view
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		private boolean wasEmpty = false;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (s == null || s.length() == 0) wasEmpty = true;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s == null || s.length() == 0) wasEmpty = true;
			// The flag is true when the text was empty before this change or is empty after it, so
			// the right button is refreshed on every switch between empty and non-empty. It is
			// then reset so the next change starts clean.
			notifyQueryChanged(MaterialSearchView.this, s, wasEmpty);
			wasEmpty = false;
			onTextIncrementedOrDecremented(s);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/*
	* This functions filters the suggestions and notifies the query listener
	*/
	static void notifyQueryChanged(MaterialSearchView searchView, CharSequence newText, boolean emptyToNonEmpty) {
		//Update the right button if the text was or became empty
		if (emptyToNonEmpty) {
			searchView.updateRightButton(newText);
		}

		//Check if there's a suggestions adapter
		if (searchView.suggestionsAdapter != null && searchView.suggestionsAdapter instanceof Filterable) {
			//If so get the filter
			Filter filter = ((Filterable) searchView.suggestionsAdapter).getFilter();
			//And filter it
			filter.filter(newText);
		}

		// Query listeners fire only when the text differs from the last stored query. query starts
		// as "", so setting empty text on a fresh view notifies no one. The stored query is
		// updated on every change either way.
		if (searchView.queryTextListener != null && !TextUtils.equals(newText, searchView.query)) {
			searchView.queryTextListener.onQueryTextChange(newText.toString());
		}
		searchView.query = newText.toString();

	}

	/**
	 * Sets the type of search view
	 */
	public void setType(Type type) {
		this.searchType = type;
		if (type == Type.STICKY) {
			editText.clearFocus();
			//When STICKY, on touch it shows the suggestions
			editText.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						showSuggestions();
					}
					// Returning false lets the EditText still take focus and place the cursor
					// after the suggestions are shown.
					return false;
				}
			});

		} else {
			editText.setOnTouchListener(null);
		}
	}

	/*
	* This functions submits the query
	*/
	private void submitQuery(CharSequence query) {
		// Null, empty and whitespace-only text such as "   " is ignored: no keyboard change, no
		// collapse, no listener call.
		if (query == null || TextUtils.getTrimmedLength(query) <= 0) {
			return;
		}

		hideSoftInput();
		if (searchType == Type.COLLAPSIBLE) {
			//restoring the status bar color.
			setStatusBarColor2(savedStatusBarColor);
			suggestionsWrapper.setVisibility(View.GONE);
			//Collapse/Hide the search view if user submits the search in collapsible mode
			setVisibility(View.GONE);
		} else {
			hideSuggestions();
		}

		// The listener runs after the view has been collapsed or its suggestions hidden.
		if (queryTextListener != null) {
			queryTextListener.onQueryTextSubmit(query.toString());
		}
	}

	private void setStatusBarColor2(int color) {

		try {
			// The context may not be an Activity. The failed cast is swallowed and the status bar
			// keeps its colour.
			Activity activity = (Activity)context;
			activity.getWindow().setStatusBarColor(color);

		}
		catch (ClassCastException cce) {
		}
	}

	/**
	 * Changing the text triggers all the views and listener update
	 */
	public void setText(String text) {
		editText.setText(text);
	}

	public CharSequence getQuery() {
		return editText.getText();
	}

	public String getText() {
		return editText.getText().toString();
	}

	public EditText getmEditText() {
		return editText;
	}

	/**
	 * This function updates the content of the right button and its actions based on the params
	 */
	private void updateRightButton(CharSequence charSequence) {
		if (!clearButtonEnabled && !voiceButtonEnabled) {
			rightButton.setVisibility(GONE);
			return;
		}

		if (charSequence == null || charSequence.length() == 0) {

			if (voiceButtonEnabled) {
				//If the text is empty show voice button
				rightButton.setImageResource(R.drawable.ic_mic_default_24dp);
				// A custom listener set through setRightButtonClickListener replaces both the
				// voice and clear actions until it is reset to null.
				if (rightButtonClickListener == null) {
					rightButton.setOnClickListener(voiceClickListener);
				} else {
					rightButton.setOnClickListener(rightButtonClickListener);
				}
				rightButton.setVisibility(VISIBLE);
			} else {
				rightButton.setVisibility(GONE);
			}
		} else {

			//If the text is not empty show clear text button
			if (clearButtonEnabled) {
				rightButton.setImageResource(R.drawable.ic_content_clear_default_24dp);
				if (rightButtonClickListener == null) {
					rightButton.setOnClickListener(clearClickListener);
				} else {
					rightButton.setOnClickListener(rightButtonClickListener);
				}
				rightButton.setVisibility(VISIBLE);
			}
		}

	}

	/**
	 * Shows the search view
	 */
	public void show() {
		// STICKY views are always on screen, so show and hide reject them.
		if (searchType == Type.STICKY) {
			throw new IllegalStateException("Cannot show STICKY searchView.");
		}

		suggestionsVisible = true;

		AlphaAnimation  anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.setDuration(200);

		setVisibility(View.VISIBLE);
		suggestionsWrapper.setVisibility(View.VISIBLE);

		//Save the current status bar color i.e. normal or clear
		try {
			Activity activity = (Activity)context;
			// Saved before the search colour is applied, so hide() and submit can put the previous
			// colour back. If the context is not an Activity, this stays at its old value and the
			// restore is skipped as well.
			savedStatusBarColor = activity.getWindow().getStatusBarColor();
		}
		catch (ClassCastException cce) {
		}

		//Set Status Bar color of COLLAPSIBLE SV when it is made visible.
		setStatusBarColor2(searchStatusBarColor);

		anim.setAnimationListener(new ShowAnimationListener(this));
		setAnimation(anim);
		anim.start();
	}

	/**
	 * Hides the searchView. Cannot be called on a STICKY search view
	 */
	public void hide() {
		if (searchType == Type.STICKY) {
			throw new IllegalStateException("Cannot hide STICKY searchView.");
		}
		//Restore the status bar color when COLLAPSIBLE SV is hidden
		setStatusBarColor2(savedStatusBarColor);

		suggestionsVisible = false;

		AlphaAnimation  anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(200);

		anim.setAnimationListener(new HideAnimationListener(this));
		startAnimation(anim);
	}

	/**
	 * Shows the soft keyboard and focuses the editText
	 */
	public void showSoftInput() {

		if(editText.requestFocus()){
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Hides the soft keyboard
	 */
	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}


	/**
	 * Displays the suggestions list
	 */
	public void showSuggestions() {
		// Guards against restarting the fade-in when the list is already showing.
		if (suggestionsVisible) return;

		suggestionsVisible = true;

		AlphaAnimation  anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.setDuration(200);

		suggestionsWrapper.setVisibility(View.VISIBLE);
		suggestionsWrapper.startAnimation(anim);
	}

	/**
	 * Hides the suggestions list
	 */
	public void hideSuggestions() {
		suggestionsVisible = false;

		AlphaAnimation  anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(200);

		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// GONE is applied only when the fade-out ends; until then the wrapper stays
				// visible.
				suggestionsWrapper.setVisibility(GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		suggestionsWrapper.startAnimation(anim);
	}

	/**
	 * Sets the hint of the edittext
	 */
	public void setQueryHint(CharSequence hint) {
		editText.setHint(hint);
	}

	/**
	 * Sets the OnClickListener for the right button. If null, the button will behave as a clear button or voice button
	 */
	public void setRightButtonClickListener(OnClickListener onRightButtonClickListener) {
		rightButtonClickListener = onRightButtonClickListener;
		rightButton.setOnClickListener(rightButtonClickListener);
		if (rightButtonClickListener == null) {
			updateRightButton(editText.getText());
		}
	}

	/**
	 * Sets the adapter of the suggestion list
	 */
	public void setSuggestionsAdapter(BaseAdapter adapter) {
		suggestionsAdapter = adapter;
		suggestionsList.setAdapter(suggestionsAdapter);
	}

	@Override
	public void removeView(View view) {
		// Removes from the button row, not from this layout, so buttons added with addLeftButton
		// or addRightButton can be taken out. Direct children of this view cannot be removed
		// through here.
		editTextWrapper.removeView(view);
	}

	/**
	 * Sets the title of the voice search dialog
	 */
	public void setVoiceInputPrompt(String voiceInputPrompt) {
		this.voiceInputPrompt = voiceInputPrompt;
	}

	/**
	 * Sets the QueryListener
	 */
	public void setOnQueryTextListener(QueryTextListener queryTextListener) {
		this.queryTextListener = queryTextListener;
	}


	/**
	 * Sets the OnSuggestionListener
	 */
	public void setOnSuggestionListener(SuggestionListener suggestionListener) {
		this.suggestionListener = suggestionListener;
	}

	/**
	 * Programmatically sets the query
	 */
	public void setQuery(CharSequence query, boolean submit) {
		editText.setText(query);
		// Moves the cursor to the end of the new text. setText has already notified the query
		// listener through the text watcher.
		if (query != null)
			editText.setSelection(editText.length());
		// Only non-empty text is submitted; submitQuery also drops whitespace-only text.
		if (submit && !TextUtils.isEmpty(query)) {
			submitQuery(query);
		}
	}

	/**
	 * Returns true if the suggestionsList is visible
	 */
	public boolean isSuggestionsListVisible() {
		return suggestionsVisible;
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		//Detect back button when the searchView is showed
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// Back on key-up always collapses a COLLAPSIBLE view and consumes the event. A STICKY
			// view consumes it only to close a suggestions list that has items; otherwise the
			// event goes on to super.
			if (searchType == Type.COLLAPSIBLE) {
				hide();
				return true;
			} else if (suggestionsVisible && suggestionsAdapter != null && suggestionsAdapter.getCount() > 0) {
				hideSuggestions();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach this view itself are never consumed, so they pass to the parent.
		return false;
	}


}
