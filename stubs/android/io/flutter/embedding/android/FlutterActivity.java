/*
 * Stand-in for Flutter's FlutterActivity (Flutter's embedding is not served): a plain Activity, so
 * that the app's Flutter screen compiles and starts. No Flutter engine runs.
 */
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
