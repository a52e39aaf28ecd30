// Plain stand-in for the map SDK com.mapabc.mapapi, which can't be had here (no map tiles are
// drawn; it keeps state and draws plainly). Stands in for the SDK's MapActivity.
package com.mapabc.mapapi;

import android.app.Activity;

/**
 * The activity that hosts a {@link MapView}. Its presence is what the app's Class.forName check
 * looks for before it opens a map screen.
 */
public class MapActivity extends Activity {
}
