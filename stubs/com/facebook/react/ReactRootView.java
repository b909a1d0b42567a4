// Stand-in for React Native's ReactRootView: no JS runs here, so it shows a placeholder naming the component and its launch properties.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.TreeSet;

public class ReactRootView extends FrameLayout {

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        if (reactInstanceManager == null) {
            throw new IllegalStateException("startReactApplication without a ReactInstanceManager");
        }
        StringBuilder text = new StringBuilder(moduleName);
        if (initialProperties != null) {
            for (String key : new TreeSet<>(initialProperties.keySet())) {
                text.append('\n').append(key).append(" = ").append(initialProperties.get(key));
            }
        }
        TextView placeholder = new TextView(getContext());
        placeholder.setText(text);
        // A repeated start just replaces the placeholder; React Native's view refuses a second
        // start while it is attached.
        removeAllViews();
        addView(placeholder);
    }

    public void unmountReactApplication() {
        removeAllViews();
    }
}
