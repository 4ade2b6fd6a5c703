/*
 * Six size classes that getScreenSize chooses from window width and height.
 */
package com.norlelix.utils;

public enum ScreenSize {
  MOBILE_PORTRAIT,
  MOBILE_LANDSCAPE,
  TABLET_PORTRAIT,
  TABLET_LANDSCAPE,
  LAPTOP,
  LARGE_DEVICE
}
