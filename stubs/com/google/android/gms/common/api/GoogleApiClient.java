// Stand-in for Play services' client: the connection of a signed-in player.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
