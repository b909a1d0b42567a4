/*
 * Base for screens that load data over the network and display it. onCreateView wraps the
 * subclass's content view in a shared layout with a progress bar, a full-page error panel and a
 * pull-to-refresh container, shows progress and immediately calls fetchData. The subclass delivers
 * a result through updateData, which stores it and calls updateLayouts. A failure goes through
 * onError, which shows the error inline or on the full-page panel with a retry that calls
 * fetchData again.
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

public abstract class NetworkCallFragment<T> extends BaseFragment2
{

	public enum ContentView
	{
		FULL_PAGE_ERROR, PROGRESS, CONTENT_VIEW, NO_DATA
	};

	/**
	 * Last value passed to updateData; it is stored even when the UI cannot be updated.
	 */
	private T       data;
	private boolean swipeRefreshEnabled = false;

	private SwipeRefreshLayout swipeRefreshLayout;
	private View       fullPageErrorContainer;
	private Button     fullPageErrorButton;
	private TextView   fullPageErrorText;
	private ProgressBar progressBar;
	private View       containerView;

	protected OnClickListener retryListener          = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			fetchData();
		}
	};

	/**
	 * Default retry for full-page errors; it restores the progress state first, so the error panel
	 * is hidden while the request runs.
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

	protected abstract View getContainerView();

	/**
	 * Needs progressBar and swipeRefreshLayout from onCreateView, so it must not run before the
	 * view is created.
	 */
	private void resetLoadingState()
	{
		setProgressBarVisibility(false);
		if (swipeRefreshLayout.isRefreshing())
		{
			swipeRefreshLayout.setRefreshing(false);
		}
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
		// The subclass view stays hidden until showView(CONTENT_VIEW) and is placed inside the
		// refresh layout, so pulling over it triggers onRefresh.
		containerView = getContainerView();
		containerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		containerView.setVisibility(View.GONE);
		setSwipeRefreshEnabled(isSwipeRefreshEnabled());
		fullPageErrorContainer = rootView.findViewById(R.id.container_error_fullpage);
		fullPageErrorButton = (Button)rootView.findViewById(R.id.button_error_fullpage);
		fullPageErrorText = (TextView)rootView.findViewById(R.id.textView_error_fullpage);
		swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeRefreshLayout_networkCall_refresh);
		swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
		swipeRefreshLayout.addView(containerView);
		// The enabled state is read only once here; later calls to setSwipeRefreshEnabled do not
		// reach the layout.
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
		// Runs after every findViewById above because showView touches progressBar and the error
		// container; the fetch then starts unconditionally on each view creation.
		showView(ContentView.PROGRESS);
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

	protected abstract void updateLayouts(T object);

	protected void setProgressBarVisibility(boolean visible)
	{
		progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void setSwipeRefreshEnabled(boolean isSwipeRefreshEnabled)
	{
		this.swipeRefreshEnabled = isSwipeRefreshEnabled;
	}

	/**
	 * Each state first clears both loading indicators. NO_DATA falls to default and leaves the
	 * views as they were, and null input or canUiBeUpdated returning false makes the call do
	 * nothing.
	 */
	protected void showView(ContentView contentView)
	{
		if (contentView != null && canUiBeUpdated())
		{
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
	}

	/**
	 * updateLayouts is skipped when canUiBeUpdated is false, so a result that arrives then is kept
	 * in data but not drawn.
	 */
	public void updateData(T data)
	{
		this.data = data;
		if (canUiBeUpdated())
			updateLayouts(data);
	}

	/**
	 * With a null retryOnClickListener the inline path retries through retryListener and the
	 * full-page path through retryWithProgressListener; the return value is whatever the chosen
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
