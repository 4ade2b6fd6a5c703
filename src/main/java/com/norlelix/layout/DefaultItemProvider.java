package com.norlelix.layout;

/**
 * Provides the default set of items for the menu.
 */
public interface DefaultItemProvider extends MenuItemProvider {
}
