/*
 * Android activity that runs the Flutter app using FlutterActivity's default behavior, unchanged.
 */
package com.evrabex.epaper.sandesh_epaper_flutter;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {}
