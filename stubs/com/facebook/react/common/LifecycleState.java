// Stand-in for React Native's LifecycleState: the state a new React instance starts in.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE
}
