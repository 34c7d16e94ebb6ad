// Part of the test device (stubs/): stand-in for Android's native GL binding, which does not exist
// under Robolectric. It is empty: the device hands libGDX its own GL (device.GLDevice).
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
