// Stand-in for React Native's ViewManager: the native views a package hands to JavaScript (the app registers none).
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
