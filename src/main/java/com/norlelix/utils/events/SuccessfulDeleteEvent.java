/*
 * One-method callback receiving a T, so a lambda can implement it.
 */
package com.norlelix.utils.events;

public interface SuccessfulDeleteEvent<T> {
  void onSuccessfulDeleteEvent(T objectDeleted);
}
