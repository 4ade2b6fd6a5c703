/*
 * Static helpers for Vaadin views: copying text to the browser clipboard, focusing the first
 * editable field, tracking the window size, setting grid column visibility and wrapping a
 * component with a styled label. subscribeWindowScreenSize keeps the last known width and height
 * on the UI instance under two data keys, so later subscribers on the same UI get a size at once.
 * It maps each width and height pair to a ScreenSize through getScreenSize.
 */
package com.norlelix.utils;

import com.vaadin.flow.component.ComponentUtil;
import com.vaadin.flow.component.Focusable;
import com.vaadin.flow.component.HasEnabled;
import com.vaadin.flow.component.HasValue;
import com.vaadin.flow.component.UI;
import com.vaadin.flow.component.grid.Grid;
import com.vaadin.flow.component.html.Span;
import com.vaadin.flow.component.notification.Notification;
import com.vaadin.flow.component.orderedlayout.FlexComponent;
import com.vaadin.flow.component.orderedlayout.HorizontalLayout;
import com.vaadin.flow.component.orderedlayout.VerticalLayout;
import com.vaadin.flow.shared.Registration;

import java.util.function.Consumer;

import org.springframework.stereotype.Component;

/**
 * General static utils. Mainly useful for presentation layer.
 */
@Component
public class PresentationUtils {

  /**
   * The text is passed as the $0 argument of the script rather than pasted into the JavaScript
   * source. A current UI is required, since UI.getCurrent() is used for both the script and the
   * translated norlelix.utils.copiedLink notification. The notification appears at once and does
   * not wait for the browser's write to finish.
   */
  public static void copyToClipboard(String valueToCopy) {
    UI.getCurrent().getPage()
          .executeJs("navigator.clipboard.writeText($0)", valueToCopy);
    Notification.show(UI.getCurrent().getTranslation("norlelix.utils.copiedLink"));
  }

  /**
   * Focuses the first enabled and not read-only input field in the given component.
   * The input field is detected for focusable + has value + enabled.
   *
   * @param container not null
   */
  public static void focusFirstEnabledField(com.vaadin.flow.component.Component container) {
    // Only direct children are checked, so a field nested inside a child layout is never found.
    // The first child in order that is focusable, has a value, is enabled and is not read-only
    // receives focus. Nothing happens if no child qualifies.
    container.getChildren()
          .filter(Focusable.class::isInstance)
          .filter(HasValue.class::isInstance)
          .filter(HasEnabled.class::isInstance)
          .filter(input -> {
            HasEnabled hasEnabled = (HasEnabled) input;
            HasValue hasValue = (HasValue) input;
            return !hasValue.isReadOnly() && hasEnabled.isEnabled();
          })
          .map(Focusable.class::cast)
          .findFirst()
          .ifPresent(Focusable::focus);
  }

  /**
   * Calls the callback with the current screen size and whenever the browser size changes.
   *
   * @param callback the callback to invoke when the browser window size changes
   * @param ui       the current UI instance, optional.
   * @return the registration of the resize listener; remove it when the subscriber detaches
   */
  public static Registration subscribeWindowScreenSize(Consumer<ScreenSize> callback, UI ui) {
    // These keys hold the last width and height on the UI itself, shared by every subscriber of
    // that UI.
    String windowWidth = "windowWidth";
    String windowHeight = "windowHeight";
    // With a null UI no listener is added and the callback is never called; the returned
    // registration does nothing when removed.
    if (ui != null) {
      // Each resize stores the new size on the UI before notifying, so a later subscriber starts
      // from the latest value.
      Registration registration = ui.getPage()
            .addBrowserWindowResizeListener(e -> {
              int width = e.getWidth();
              int height = e.getHeight();
              ComponentUtil.setData(ui, windowWidth, width);
              ComponentUtil.setData(ui, windowHeight, height);
              callback.accept(getScreenSize(width, height));
            });
      // When an earlier resize left a size on this UI, the callback fires at once with it; for
      // example, a stored 800x400 gives MOBILE_LANDSCAPE. Otherwise the size is requested from the
      // browser and the callback runs when the reply arrives, and that reply is not stored.
      if (ComponentUtil.getData(ui, windowWidth) != null && ComponentUtil.getData(ui,
            windowHeight) != null) {
        int width = (int) ComponentUtil.getData(ui, windowWidth);
        int height = (int) ComponentUtil.getData(ui, windowHeight);
        callback.accept(getScreenSize(width, height));
      } else {
        // If no info is stored to this ui, this is the first time
        ui.getPage().retrieveExtendedClientDetails(e -> {
          int width = e.getWindowInnerWidth();
          int height = e.getWindowInnerHeight();
          callback.accept(getScreenSize(width, height));
        });
      }
      return registration;
    }
    return () -> { };
  }

  /**
   * Width picks the band, and height only splits the two middle bands. For example, 800x400 gives
   * MOBILE_LANDSCAPE, 800x700 gives TABLET_PORTRAIT, 1100x700 gives TABLET_LANDSCAPE and 1100x1000
   * gives LAPTOP. Any width under 576 gives MOBILE_PORTRAIT, and 1200 or more gives LARGE_DEVICE.
   * Bounds are exclusive, so a width of exactly 576 already falls in the second band.
   */
  public static ScreenSize getScreenSize(int width, int height) {
    if (width < 576) {
      return ScreenSize.MOBILE_PORTRAIT;
    } else if (width < 992) {
      if (height < 576) {
        return ScreenSize.MOBILE_LANDSCAPE;
      } else {
        return ScreenSize.TABLET_PORTRAIT;
      }
    } else if (width < 1200) {
      if (height < 992) {
        return ScreenSize.TABLET_LANDSCAPE;
      } else {
        return ScreenSize.LAPTOP;
      }
    } else {
      return ScreenSize.LARGE_DEVICE;
    }
  }

  /**
   * Sets columns visible in given order according to the boolean[] visibleColumns table.
   * Others will be hidden.
   * Size of visibleColumns needs to be the same as columns amount.
   */
  public static <T> void setGridColumnsVisible(Grid<T> grid, boolean[] visibleColumns) {
    // Sizes are checked before any change, so a mismatch leaves every column as it was. Index c
    // follows the grid's column order; for example, {true, false, true} on three columns hides
    // only the middle one.
    if (grid.getColumns().size() != visibleColumns.length) {
      throw new IllegalArgumentException("Mismatched sizes: grid columns and visibleColumns array");
    }
    for (int c = 0; c < visibleColumns.length; c++) {
      grid.getColumns().get(c).setVisible(visibleColumns[c]);
    }
  }

  public static void setColumnsResizable(Grid<?> grid) {
    grid.getColumns().forEach(column -> column.setResizable(true));
  }

  /**
   * Wraps the component in a new vertical layout with the small, secondary-colored label above it.
   * Add the returned layout to the view in place of the component.
   */
  public static com.vaadin.flow.component.Component setTopLabelToComponent(
        com.vaadin.flow.component.Component component, String label) {
    VerticalLayout layout = new VerticalLayout();
    layout.setPadding(false);
    layout.setSpacing(false);
    layout.getThemeList().add("spacing-xs");
    layout.getStyle().set("padding-top", "var(--lumo-space-m)");

    Span spanLabel = new Span(label);
    spanLabel.getStyle().set("font-size", "var(--lumo-font-size-s)");
    spanLabel.getStyle().setColor("var(--lumo-secondary-text-color)");
    spanLabel.getStyle().set("font-weight", "500");

    layout.add(spanLabel, component);
    return layout;
  }

  /**
   * Same label styling as the top variant, but in a vertically centered horizontal row with the
   * label before the component.
   */
  public static com.vaadin.flow.component.Component setLeftLabelToComponent(
        com.vaadin.flow.component.Component component, String label) {
    HorizontalLayout layout = new HorizontalLayout();
    layout.setPadding(false);
    layout.setSpacing(false);
    layout.getThemeList().add("spacing-s");
    layout.setAlignItems(FlexComponent.Alignment.CENTER);
    layout.getStyle().set("padding-top", "var(--lumo-space-m)");

    Span spanLabel = new Span(label);
    spanLabel.getStyle().set("font-size", "var(--lumo-font-size-s)");
    spanLabel.getStyle().setColor("var(--lumo-secondary-text-color)");
    spanLabel.getStyle().set("font-weight", "500");

    layout.add(spanLabel, component);
    return layout;
  }

  /**
   * Mirror of the left variant: the component comes first and the label follows it.
   */
  public static com.vaadin.flow.component.Component setRightLabelToComponent(
        com.vaadin.flow.component.Component component, String label) {
    HorizontalLayout layout = new HorizontalLayout();
    layout.setPadding(false);
    layout.setSpacing(false);
    layout.getThemeList().add("spacing-s");
    layout.setAlignItems(FlexComponent.Alignment.CENTER);
    layout.getStyle().set("padding-top", "var(--lumo-space-m)");

    Span spanLabel = new Span(label);
    spanLabel.getStyle().set("font-size", "var(--lumo-font-size-s)");
    spanLabel.getStyle().setColor("var(--lumo-secondary-text-color)");
    spanLabel.getStyle().set("font-weight", "500");

    layout.add(component, spanLabel);
    return layout;
  }
}
