// Stand-in for MoEngage's com.moengage.core.RemoteConfigProvider (not served): com/moengage/core/MoEngage.java only creates it.
package com.moengage.core;

/**
 * The SDK's remote configuration, which initialise puts in SdkSettings. It comes from MoEngage's
 * servers, out of reach here, and no caller here reads it: it has no members.
 */
public class RemoteConfigProvider {
}
