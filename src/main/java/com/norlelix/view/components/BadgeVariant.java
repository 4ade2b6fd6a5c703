/*
 * Theme variant names for badges; getVariantName returns the string given to each constant, which
 * callers add as a theme name.
 */
package com.norlelix.view.components;

import com.vaadin.flow.component.shared.ThemeVariant;

public enum BadgeVariant implements ThemeVariant {
    BADGE("badge"),
    ERROR("error"),
    SUCCESS("success"),
    CONTRAST("contrast"),
    PRIMARY("primary"),
    SMALL("small");

    private final String variant;

    BadgeVariant(final String variant) {
        this.variant = variant;
    }

    @Override
    public String getVariantName() {
        return this.variant;
    }
}
