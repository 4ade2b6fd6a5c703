/*
 * Checks that an anonymous DefaultItemProvider that overrides nothing returns an empty, non-null
 * menu item array.
 */
package com.norlelix.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MenuItemProviderTest {

  @Test
  void contributesNoItemsUnlessOverridden() {
    DefaultItemProvider provider = new DefaultItemProvider() { };
    assertEquals(0, provider.getMenuItems().length);
  }
}
