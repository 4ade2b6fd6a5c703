/*
 * Extends Vaadin's Notification with a row that holds a text Div and an inline close button, built
 * by setLayout at the end of every constructor. The text goes into the content Div through the
 * overridden setText, and removeAll clears only that Div, so the close button stays. Clicking the
 * button closes the notification if it is open.
 */
package com.norlelix.view.components;

import com.vaadin.flow.component.button.Button;
import com.vaadin.flow.component.button.ButtonVariant;
import com.vaadin.flow.component.html.Div;
import com.vaadin.flow.component.icon.Icon;
import com.vaadin.flow.component.notification.Notification;
import com.vaadin.flow.component.notification.NotificationVariant;
import com.vaadin.flow.component.orderedlayout.FlexComponent;
import com.vaadin.flow.component.orderedlayout.HorizontalLayout;

import java.util.Objects;

import lombok.Getter;

public class CloseableNotification extends Notification {

    protected final HorizontalLayout layout = new HorizontalLayout();

    /**
     * Holds the notification text and takes the remaining width of the row.
     */
    @Getter
    protected Div content;
    @Getter
    protected final Button closeButton = new Button();

    public CloseableNotification() {
        super();
        this.setLayout();
    }

    public CloseableNotification(String text) {
        super(text);
        this.setLayout();
    }

    public CloseableNotification(String text, int duration) {
        super(text, duration);
        this.setLayout();
    }

    public CloseableNotification(String text, int duration, Position position) {
        super(text, duration, position);
        this.setLayout();
    }

    public CloseableNotification(String text, int duration, Position position, boolean assertive) {
        super(text, duration, position, assertive);
        this.setLayout();
    }

    /**
     * Theme variants are applied after the layout is built, so they style the notification that
     * already contains the row.
     */
    public CloseableNotification(String text, int duration, Position position, NotificationVariant... themeVariants) {
        super(text, duration, position);
        this.setLayout();
        this.addThemeVariants(themeVariants);
    }

    /**
     * Creates the content Div on first use if setLayout has not yet made one; otherwise it
     * replaces the Div's text.
     */
    public void setText(final String text) {

        if (Objects.isNull(this.content))
            this.content = new Div(text);
        else
            this.content.setText(text);
    }

    /**
     * Clears only the children of the content Div, so the layout and close button remain inside
     * the notification.
     */
    public void removeAll() {

        if (Objects.nonNull(this.content))
            this.content.removeAll();
    }

    private void setLayout() {

        // Keeps any Div that setText already created, so text given before this point is not
        // replaced by an empty Div.
        if (Objects.isNull(this.content))
            this.content = new Div("");

        this.closeButton.addThemeVariants(ButtonVariant.LUMO_TERTIARY_INLINE);
        this.closeButton.setPrefixComponent(new Icon("lumo", "cross"));
        this.closeButton.addSingleClickListener(e -> {
            // The isOpened check makes a click on an already closed notification do nothing.
            if (isOpened())
                close();
        });
        this.closeButton.setAriaLabel("Close");

        this.layout.setAlignItems(FlexComponent.Alignment.CENTER);
        this.layout.setPadding(false);

        this.layout.getStyle().set("gap", "var(--lumo-space-s)");
        // The negative right margin pulls the row right by the small spacing, so the close button
        // sits closer to the notification's edge.
        this.layout.getStyle().setMarginRight("calc(var(--lumo-space-s) * -1)");
        this.layout.add(this.content, this.closeButton);
        this.layout.expand(this.content);

        this.add(this.layout);
    }
}
