package com.norlelix.aisupport.flow.view;

/**
 * Interface for Views that are insights available.
 */
public interface ViewContextProvider {

  /**
   * Return a human-readable string that represents the current state of the view.
   * This string is meant to be injected into a conversation context,
   * so it can describe a data table with filtered data, etc.
   *
   * @return the context of this view
   */
  String getViewContext();
}
