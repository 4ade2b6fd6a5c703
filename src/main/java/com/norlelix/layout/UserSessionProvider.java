package com.norlelix.layout;

/**
 * An interface for components providing interface to perform operation on the user session.
 */
public interface UserSessionProvider {

  /**
   * Terminates the user session with the application server.
   */
  void logout();

  /**
   * Retrieves the base url used to generate deep links in the application.
   *
   * @return the application base url.
   */
  String getBaseUrl();

  /**
   * Retrieves the url used to login to the application.
   */
  String getLoginUrl();
}
