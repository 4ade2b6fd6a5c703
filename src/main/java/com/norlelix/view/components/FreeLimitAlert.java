/*
 * Warning notification that shows the given message at the bottom centre for 6000 milliseconds,
 * with a close button.
 */
package com.norlelix.view.components;

import com.vaadin.flow.component.notification.NotificationVariant;

public class FreeLimitAlert extends CloseableNotification {

    public FreeLimitAlert(final String message) {
        super(message, 6000, Position.BOTTOM_CENTER, NotificationVariant.LUMO_WARNING);
    }
}
