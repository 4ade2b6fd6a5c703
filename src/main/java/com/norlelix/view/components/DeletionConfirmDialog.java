package com.norlelix.view.components;

import com.vaadin.flow.component.ClickEvent;
import com.vaadin.flow.component.ComponentEventListener;
import com.vaadin.flow.component.button.Button;
import com.vaadin.flow.component.button.ButtonVariant;
import com.vaadin.flow.component.confirmdialog.ConfirmDialog;
import com.vaadin.flow.component.html.Paragraph;

import lombok.Getter;

/**
 * The buttons get translated labels and a close listener when the dialog is constructed.
 */
@Getter
public class DeletionConfirmDialog extends ConfirmDialog {

    Button confirm = new Button(getTranslation("norlelix.utils.delete"), e -> this.close());
    Button cancel = new Button(getTranslation("norlelix.utils.cancel"), e -> this.close());

    /**
     * This runs on every open. The close listeners are added once, with the buttons.
     */
    @Override
    public void open() {

        this.setId("deletion-confirm-dialog");
        this.confirm.setId("confirm-button-dc-dialog");
        this.cancel.setId("cancel-button-dc-dialog");

        this.setCloseOnEsc(true);
        this.confirm.addThemeVariants(ButtonVariant.LUMO_PRIMARY);

        // ERROR combined with PRIMARY marks confirm as the destructive action.
        this.confirm.addThemeVariants(ButtonVariant.LUMO_ERROR);
        this.setConfirmButton(this.confirm);
        // The reject button is shown only when the dialog is rejectable.
        this.setRejectable(true);
        this.setRejectButton(this.cancel);

        super.open();
    }

    /**
     * Each call adds a new paragraph, so calling it twice shows two descriptions.
     */
    public void setDescription(final String description) {

        final var descriptionPar = new Paragraph(description);
        descriptionPar.getElement().getStyle().set("color", "var(--lumo-secondary-color)");
        this.add(descriptionPar);
    }

    /**
     * The listener runs after the close listener that the button gets at construction. It can be
     * registered before opening.
     */
    public void addConfirmClickListener(final ComponentEventListener<ClickEvent<Button>> listener) {
        confirm.addClickListener(listener);
    }

    public void addCancelClickListener(final ComponentEventListener<ClickEvent<Button>> listener) {
        this.cancel.addClickListener(listener);
    }

    public void setConfirmButtonText(final String text) {
        this.confirm.setText(text);
    }

    public void setCancelButtonText(final String text) {
        this.cancel.setText(text);
    }
}
