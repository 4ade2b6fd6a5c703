/*
 * Boots a Spring Boot application whose one routed view puts each library component and helper on
 * a single page, so they can be tried by hand or driven by the Karibu tests. The view's
 * constructor does all the work. It adds a badge list, buttons that open notifications and a
 * deletion dialog, a screen-size label, a form, labelled spans and a grid. The screen-size
 * subscription lives only while the view is attached, because it needs the view's UI and is
 * removed again on detach.
 */
package com.example.app;

import com.norlelix.utils.PresentationUtils;
import com.norlelix.view.components.BadgeListLayout;
import com.norlelix.view.components.BadgeVariant;
import com.norlelix.view.components.CloseableNotification;
import com.norlelix.view.components.DeletionConfirmDialog;
import com.norlelix.view.components.FreeLimitAlert;
import com.vaadin.flow.component.button.Button;
import com.vaadin.flow.component.formlayout.FormLayout;
import com.vaadin.flow.component.grid.Grid;
import com.vaadin.flow.component.html.Span;
import com.vaadin.flow.component.notification.Notification;
import com.vaadin.flow.component.orderedlayout.VerticalLayout;
import com.vaadin.flow.component.textfield.TextField;
import com.vaadin.flow.router.Route;
import com.vaadin.flow.shared.Registration;

import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Example application that hosts the library, as an application depending on it would: its package
 * is not com.norlelix, so the library's beans come from its auto-configuration alone.
 */
@SpringBootApplication
public class ExampleApplication {

  /**
   * Starts the Spring context from this class, so its package is scanned and the library
   * contributes its beans through auto-configuration.
   */
  public static void main(String[] args) {
    SpringApplication.run(ExampleApplication.class, args);
  }

  /**
   * Shows every component and helper of the library once.
   */
  @Route("")
  public static class ExampleView extends VerticalLayout {

    public ExampleView() {
      // Admin and Editor are shown with the SUCCESS variant, and the second list names labels
      // coming from elsewhere. The component tests show that only labels not already shown get a
      // contrast badge with the tooltip text, so Auditor is the only one added here.
      add(new BadgeListLayout(List.of("Admin", "Editor"), "Roles", "No roles", BadgeVariant.SUCCESS, false,
            List.of("Editor", "Auditor"), "Inherited from a group"));

      add(new Button("Show notification", e -> new CloseableNotification("Closable notification").open()));
      add(new Button("Show free limit alert", e -> new FreeLimitAlert("Free plan limit reached").open()));
      // A new dialog is built on each click. Its confirm listener only posts a notification, and
      // the tests check that the dialog closes after either button.
      add(new Button("Delete report", e -> {
        DeletionConfirmDialog dialog = new DeletionConfirmDialog();
        dialog.setHeader("Delete the report?");
        dialog.setDescription("The report cannot be restored.");
        dialog.addConfirmClickListener(click -> Notification.show("Deleted the report"));
        dialog.open();
      }));
      // The application test expects this click to show the translated "Link copied" notification.
      add(new Button("Copy link", e -> PresentationUtils.copyToClipboard("http://localhost:8080/")));

      Span screenSize = new Span();
      add(screenSize);
      // The subscription is made on attach because it needs the view's UI, which the constructor
      // cannot reach before the view is attached.
      addAttachListener(attach -> {
        Registration screenSizeRegistration = PresentationUtils.subscribeWindowScreenSize(
              size -> screenSize.setText("Screen size: " + size), attach.getUI());
        // Registered inside the attach listener so that each attach is paired with one detach. The
        // detach listener removes the subscription and then unregisters itself, so attaching the
        // view again does not pile up detach listeners.
        addDetachListener(detach -> {
          screenSizeRegistration.remove();
          detach.unregisterListener();
        });
      });

      // Read-only, so focusFirstEnabledField skips it and the Name field gets focus; the helper's
      // test shows that read-only fields are passed over.
      TextField id = new TextField("Id", "R-1", "");
      id.setReadOnly(true);
      FormLayout form = new FormLayout(id, new TextField("Name"));
      add(form);
      PresentationUtils.focusFirstEnabledField(form);

      add(PresentationUtils.setTopLabelToComponent(new Span("42"), "Top label"),
            PresentationUtils.setLeftLabelToComponent(new Span("EUR"), "Left label"),
            PresentationUtils.setRightLabelToComponent(new Span("kg"), "Right label"));

      Grid<String> grid = new Grid<>();
      grid.addColumn(s -> s).setHeader("Name");
      grid.addColumn(String::length).setHeader("Length");
      grid.addColumn(String::toUpperCase).setHeader("Hidden");
      PresentationUtils.setColumnsResizable(grid);
      // The helper throws IllegalArgumentException when the array length differs from the column
      // count, so adding a column means extending this array. Flags apply in column order, which
      // hides the upper-case column.
      PresentationUtils.setGridColumnsVisible(grid, new boolean[] {true, true, false});
      grid.setItems("alpha", "beta", "gamma");
      // Sizes the grid to fit its three rows instead of giving it a scrolling viewport.
      grid.setAllRowsVisible(true);
      add(grid);
    }
  }
}
