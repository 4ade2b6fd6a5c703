package com.norlelix.layout;

/**
 * An interface for components that provide the name and version of the deployed app.
 */
public interface ApplicationInfoProvider {
  /**
   * Description of the application name.
   * @return the application name.
   */
  String getApplicationTitle();

  /**
   * Description of the application version (e.g. v1.0.0-RELEASE).
   * @return the application version.
   */
  String getApplicationVersion();
}
