/*
 * One-method callback receiving a T, so a lambda can implement it.
 */
package com.norlelix.utils.events;

public interface SuccessfulSaveEvent<T> {
  void onSuccessfulSaveEvent(T dto);
}
