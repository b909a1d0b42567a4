/*
 * Base for screens that load data over the network: the subclass supplies a content view and a
 * fetchData implementation, and onCreateView wraps that view in a shared layout with a progress
 * bar, a full-page error panel and a pull-to-refresh container. showView switches which of those
 * is visible. onError sends a Volley error either inline or to the full-page panel, with a retry
 * listener that calls fetchData again. When the first fetch runs depends on nwCallLifecycle and
 * shouldHitApi, which must be set before onCreateView or onStart reads them.
 */
package com.flipkart.seller.core.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.R;

public abstract class ModifiedNetworkCallFragment<T> extends BaseFragment2
{

	public enum ContentView
	{
		FULL_PAGE_ERROR, PROGRESS, CONTENT_VIEW, NO_DATA
	}

	private boolean      swipeRefreshEnabled = false;
	private SwipeRefreshLayout swipeRefreshLayout;
	private View       fullPageErrorContainer;
	private Button     fullPageErrorButton;
	private TextView   fullPageErrorText;
	private ProgressBar progressBar;
	private View       containerView;

	public enum FragmentLifecycle { ON_START, ON_CREATE_VIEW };
	/**
	 * Read in onCreateView and onStart to choose where the automatic fetch happens; the default
	 * fetches once per view creation.
	 */
	private FragmentLifecycle nwCallLifecycle = FragmentLifecycle.ON_CREATE_VIEW;

	/**
	 * When false, neither lifecycle hook starts a fetch, so the subclass must call fetchData
	 * itself.
	 */
	private boolean shouldHitApi = true;

	protected OnClickListener retryListener          = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			fetchData();
		}
	};

	/**
	 * Default full-page retry: it puts the progress state back before refetching, while
	 * retryListener refetches and leaves the current views as they are.
	 */
	protected OnClickListener retryWithProgressListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			showView(ContentView.PROGRESS);
			fetchData();
		}
	};

	protected abstract void fetchData();

	protected abstract View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/**
	 * Needs progressBar and swipeRefreshLayout, which are set in onCreateView, so it must not run
	 * before the view exists.
	 */
	private void resetLoadingState()
	{
		setProgressBarVisibility(false);
		if (swipeRefreshLayout.isRefreshing())
			swipeRefreshLayout.setRefreshing(false);
	}

	protected boolean isSwipeRefreshEnabled()
	{
		return this.swipeRefreshEnabled;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_base_network_call, container, false);
		containerView = getContainerView(inflater, container, savedInstanceState);
		containerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		containerView.setVisibility(View.GONE);
		setSwipeRefreshEnabled(isSwipeRefreshEnabled());
		fullPageErrorContainer = rootView.findViewById(R.id.container_error_fullpage);
		fullPageErrorButton = (Button)rootView.findViewById(R.id.button_error_fullpage);
		fullPageErrorText = (TextView)rootView.findViewById(R.id.textView_error_fullpage);
		swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeRefreshLayout_networkCall_refresh);
		swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
		swipeRefreshLayout.addView(containerView);
		// The enabled state is read only here, so calling setSwipeRefreshEnabled after the view
		// exists does not change the gesture.
		swipeRefreshLayout.setEnabled(isSwipeRefreshEnabled());
		progressBar = (ProgressBar)rootView.findViewById(R.id.progress_bar);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				fetchData();
			}
		});
		fullPageErrorButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showView(ContentView.PROGRESS);
				fetchData();
			}
		});
		// Must follow the findViewById calls above because showView touches progressBar and the
		// error container.
		showView(ContentView.PROGRESS);

		// Example: with the default ON_CREATE_VIEW and shouldHitApi true, each new view triggers
		// one fetch; with ON_START the call moves to onStart, so it repeats whenever the fragment
		// starts again.
		if(nwCallLifecycle == FragmentLifecycle.ON_CREATE_VIEW && shouldHitApi)
			fetchData();
		return rootView;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	protected boolean onError(VolleyError volleyError, boolean showErrorInline)
	{
		return onError(volleyError, showErrorInline, null);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if(nwCallLifecycle == FragmentLifecycle.ON_START && shouldHitApi)
			fetchData();
	}

	protected void setProgressBarVisibility(boolean visible)
	{
		progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void setShouldHitApi(boolean shouldHitApi)
	{
		this.shouldHitApi = shouldHitApi;
	}

	protected void setShouldMakeNwCallIn(FragmentLifecycle nwCallLifecycle)
	{
		this.nwCallLifecycle = nwCallLifecycle;
	}

	protected void setSwipeRefreshEnabled(boolean isSwipeRefreshEnabled)
	{
		this.swipeRefreshEnabled = isSwipeRefreshEnabled;
	}

	/**
	 * Every branch first clears both loading indicators and then sets the content and error views;
	 * a null contentView or canUiBeUpdated returning false makes the call do nothing.
	 */
	protected void showView(ContentView contentView)
	{
		if ((contentView != null) && canUiBeUpdated())
			switch (contentView)
			{
				case CONTENT_VIEW:
					resetLoadingState();
					fullPageErrorContainer.setVisibility(View.GONE);
					containerView.setVisibility(View.VISIBLE);
					break;
				case FULL_PAGE_ERROR:
					resetLoadingState();
					containerView.setVisibility(View.GONE);
					fullPageErrorContainer.setVisibility(View.VISIBLE);
					break;
				case PROGRESS:
					resetLoadingState();
					containerView.setVisibility(View.GONE);
					fullPageErrorContainer.setVisibility(View.GONE);
					setProgressBarVisibility(true);
					break;
				default:
					break;
			}
	}

	/**
	 * A null retryOnClickListener falls back to retryListener on the inline path and to
	 * retryWithProgressListener on the full-page path; the return value is whatever the chosen
	 * onError overload returns.
	 */
	protected boolean onError(VolleyError volleyError, boolean showErrorInline, OnClickListener retryOnClickListener)
	{
		if (showErrorInline)
		{
			resetLoadingState();
			return retryOnClickListener == null ? onError(volleyError, retryListener) : onError(volleyError, retryOnClickListener);
		}
		else
		{
			showView(ContentView.FULL_PAGE_ERROR);
			return retryOnClickListener == null ? onError(volleyError, fullPageErrorText, fullPageErrorButton, retryWithProgressListener) :
					onError(volleyError, fullPageErrorText, fullPageErrorButton, retryOnClickListener);
		}
	}
}
