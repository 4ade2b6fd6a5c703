package com.norlelix.layout;

import com.vaadin.flow.component.avatar.Avatar;

/**
 * A User avatar container. Implement this interface to provide an application user avatar.
 */
public interface UserAvatarProvider {

  /**
   * Retrieves the avatar image for the user.
   *
   * <p>
   * This can be either
   * a user profile or one containing initials. Default application
   * avatar is shown if none is given.
   * </p>
   * @return Avatar instance of the user or null to use the default.
   */
  Avatar getAvatar();
}
