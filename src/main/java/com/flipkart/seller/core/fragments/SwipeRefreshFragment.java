/*
 * Base for network-backed screens whose layout belongs to the subclass: abstract getters supply
 * the content, progress, error, refresh and app bar views, and the visibility and listener helpers
 * skip a null view. onCreateView wires pull-to-refresh and the error button to fetchData, shows
 * progress, fetches unless shouldFetchDataBeCalled returns false, and returns getContainerView.
 * While resumed, the fragment listens to the app bar offset and allows the refresh gesture only at
 * offset zero. Results arrive through updateData and failures through onError.
 */
package com.flipkart.seller.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;

public abstract class SwipeRefreshFragment<T> extends BaseFragment2 implements AppBarLayout.OnOffsetChangedListener
{

	public enum ContentView
	{
		FULL_PAGE_ERROR, PROGRESS, CONTENT_VIEW, NO_DATA
	}

	private T      data;
	private boolean swipeRefreshEnabled = false;

	protected OnClickListener retryListener          = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			fetchData();
		}
	};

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

	/**
	 * Returned from onCreateView as the fragment's root view; the other view getters are already
	 * called before that return, during showView.
	 */
	protected abstract View getContainerView();

	protected abstract TextView getFullPageErrorTextView();

	protected abstract Button getFullPageErrorButton();

	protected abstract View getProgressBar();

	protected abstract View getContentView();

	protected abstract View getFullPageErrorLayout();

	protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

	protected abstract AppBarLayout getAppBarLayout();

	/**
	 * Both steps tolerate null views, so this can run even when the subclass has no progress bar
	 * or refresh layout.
	 */
	private void resetLoadingState()
	{
		setProgressBarVisibility(false);
		setSwipeRefreshLayoutRefreshing(false);
	}

	protected boolean isSwipeRefreshEnabled()
	{
		return this.swipeRefreshEnabled;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		setSwipeRefreshEnabled(isSwipeRefreshEnabled());
		SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
		if(swipeRefreshLayout != null)
		{
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
			{
				@Override
				public void onRefresh()
				{
					fetchData();
				}
			});
		}
		View fullPageErrorButton = getFullPageErrorButton();
		if(fullPageErrorButton != null)
		{
			fullPageErrorButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showView(ContentView.PROGRESS);
					fetchData();
				}
			});
		}
		showView(ContentView.PROGRESS);
		if(shouldFetchDataBeCalled())
			fetchData();
		return getContainerView();
	}

	/**
	 * Hook for subclasses that start the first fetch elsewhere; returning false skips only the
	 * automatic call, and the progress state is still shown.
	 */
	protected boolean shouldFetchDataBeCalled()
	{
		return true;
	}

	protected boolean onError(VolleyError volleyError, boolean showErrorInline)
	{
		return onError(volleyError, showErrorInline, null);
	}

	/**
	 * Example: at verticalOffset 0 the gesture follows isSwipeRefreshEnabled, while any other
	 * offset, such as -120 with the app bar partly collapsed, disables it.
	 */
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
	{
		SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
		if(swipeRefreshLayout == null)
			return;
		if (verticalOffset == 0)
			swipeRefreshLayout.setEnabled(isSwipeRefreshEnabled());
		else
			swipeRefreshLayout.setEnabled(false);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Paired with the registration in onResume, so offset callbacks arrive only while the
		// fragment is resumed.
		AppBarLayout appBarLayout = getAppBarLayout();
		if(appBarLayout != null)
			appBarLayout.removeOnOffsetChangedListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		AppBarLayout appBarLayout = getAppBarLayout();
		if(appBarLayout != null)
			appBarLayout.addOnOffsetChangedListener(this);
	}

	protected abstract void updateLayouts(T object);

	protected void setContentViewVisibility(boolean visible)
	{
		View contentView = getContentView();
		if(contentView != null)
			contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void setFullPageErrorLayoutVisibility(boolean visible)
	{
		View fullPageErrorLayout = getFullPageErrorLayout();
		if(fullPageErrorLayout != null)
			fullPageErrorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void setProgressBarVisibility(boolean visible)
	{
		View progressBar = getProgressBar();
		if(progressBar != null)
			progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void setSwipeRefreshEnabled(boolean isSwipeRefreshEnabled)
	{
		this.swipeRefreshEnabled = isSwipeRefreshEnabled;
	}

	/**
	 * Acts only while a refresh animation is running, so passing true when idle changes nothing;
	 * resetLoadingState passes false to stop it.
	 */
	protected void setSwipeRefreshLayoutRefreshing(boolean isRefreshing)
	{
		if(getSwipeRefreshLayout() == null)
			return;
		if (getSwipeRefreshLayout().isRefreshing())
			getSwipeRefreshLayout().setRefreshing(isRefreshing);
	}

	/**
	 * Each state clears the loading indicators first and then sets content and error visibility
	 * through the null-tolerant helpers; NO_DATA, null input, or canUiBeUpdated returning false
	 * leave everything unchanged.
	 */
	protected void showView(ContentView contentView)
	{
		if (contentView != null && canUiBeUpdated())
		{
			switch (contentView)
			{
				case CONTENT_VIEW:
					resetLoadingState();
					setFullPageErrorLayoutVisibility(false);
					setContentViewVisibility(true);
					break;
				case FULL_PAGE_ERROR:
					resetLoadingState();
					setContentViewVisibility(false);
					setFullPageErrorLayoutVisibility(true);
					break;
				case PROGRESS:
					resetLoadingState();
					setContentViewVisibility(false);
					setFullPageErrorLayoutVisibility(false);
					setProgressBarVisibility(true);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The value is always stored, but updateLayouts runs only when canUiBeUpdated is true.
	 */
	public void updateData(T data)
	{
		this.data = data;
		if (canUiBeUpdated())
			updateLayouts(data);
	}

	/**
	 * The full-page branch passes whatever the error text and button getters return, possibly
	 * null, to the four-argument onError; a null retryOnClickListener defaults to retryListener
	 * inline or to retryWithProgressListener full-page.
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
			return retryOnClickListener == null ? onError(volleyError, getFullPageErrorTextView(), getFullPageErrorButton(), retryWithProgressListener) :
					onError(volleyError, getFullPageErrorTextView(), getFullPageErrorButton(), retryOnClickListener);
		}
	}
}
