package com.norlelix.layout;

import com.vaadin.flow.component.Component;

/**
 * Register from which menu items can be rendered.
 */
public interface MenuItemProvider {
  /**
   * Defaults to an empty array, so implementers contribute no items unless they override it.
   */
  default Component[] getMenuItems() {
    return new Component[0];
  }

}
