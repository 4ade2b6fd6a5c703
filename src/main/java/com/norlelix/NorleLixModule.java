package com.norlelix;

/**
 * Module class used for component scanning.
 */
public class NorleLixModule {
}
