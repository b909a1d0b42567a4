package com.flipkart.seller.core.activities;

/**
 * Base of the launch screen: a BaseActivity with no layout or toolbar of its own, which routes on
 * and finishes.
 */
public abstract class SplashBaseActivity extends BaseActivity {
}
