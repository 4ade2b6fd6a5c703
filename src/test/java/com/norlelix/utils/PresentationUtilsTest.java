/*
 * Tests the PresentationUtils helpers, each in a fresh Karibu mock UI. It covers screen-size
 * classification at each bound and the window-size subscription, which is fed by cached UI data
 * and simulated resize events. It also covers focus selection, read back from pending JavaScript,
 * along with grid column visibility and resizing and the label wrappers. The focused helper
 * flushes the UI's queued executions, so focus calls become readable invocations before they are
 * inspected.
 */
package com.norlelix.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.mvysny.kaributesting.v10.BasicUtilsKt;
import com.github.mvysny.kaributesting.v10.MockVaadin;
import com.vaadin.flow.component.ComponentUtil;
import com.vaadin.flow.component.UI;
import com.vaadin.flow.component.grid.Grid;
import com.vaadin.flow.component.html.Div;
import com.vaadin.flow.component.html.Span;
import com.vaadin.flow.component.internal.PendingJavaScriptInvocation;
import com.vaadin.flow.component.orderedlayout.HorizontalLayout;
import com.vaadin.flow.component.orderedlayout.VerticalLayout;
import com.vaadin.flow.component.textfield.TextField;
import com.vaadin.flow.dom.Element;
import com.vaadin.flow.shared.Registration;

import elemental.json.Json;
import elemental.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PresentationUtilsTest {

  @BeforeEach
  void setUp() {
    MockVaadin.setup();
  }

  @AfterEach
  void tearDown() {
    MockVaadin.tearDown();
  }

  @Test
  void getScreenSizeSplitsOnEachWidthAndHeightBound() {
    // Widths step across 575/576, 991/992 and 1199/1200 while the heights vary, which pins each
    // category at its edge. A width of 1200 with a height of only 100 still counts as a large
    // device.
    assertEquals(ScreenSize.MOBILE_PORTRAIT, PresentationUtils.getScreenSize(575, 2000));
    assertEquals(ScreenSize.MOBILE_LANDSCAPE, PresentationUtils.getScreenSize(576, 575));
    assertEquals(ScreenSize.TABLET_PORTRAIT, PresentationUtils.getScreenSize(991, 576));
    assertEquals(ScreenSize.TABLET_LANDSCAPE, PresentationUtils.getScreenSize(992, 991));
    assertEquals(ScreenSize.LAPTOP, PresentationUtils.getScreenSize(1199, 992));
    assertEquals(ScreenSize.LARGE_DEVICE, PresentationUtils.getScreenSize(1200, 100));
  }

  @Test
  void subscribeWindowScreenSizeAnswersFromTheCacheThenOnEveryResizeUntilRemoved() {
    UI ui = UI.getCurrent();
    // The helper reads these cached keys when subscribing, so the subscriber hears at once. 800 by
    // 400 maps to MOBILE_LANDSCAPE.
    ComponentUtil.setData(ui, "windowWidth", 800);
    ComponentUtil.setData(ui, "windowHeight", 400);
    List<ScreenSize> sizes = new ArrayList<>();

    Registration registration = PresentationUtils.subscribeWindowScreenSize(sizes::add, ui);
    assertEquals(List.of(ScreenSize.MOBILE_LANDSCAPE), sizes);

    // The event data keys, event.w and event.h, carry the new window size. 1300 by 900 maps to
    // LARGE_DEVICE.
    JsonObject resize = Json.createObject();
    resize.put("event.w", 1300);
    resize.put("event.h", 900);
    // The resize listener is debounced, so the browser sends the event in its trailing phase.
    resize.put("for", "trailing");
    // The resize also rewrites the cached width, checked below, so a later subscriber starts from
    // 1300 instead of 800.
    BasicUtilsKt._fireDomEvent(ui, "window-resize", resize);
    assertEquals(List.of(ScreenSize.MOBILE_LANDSCAPE, ScreenSize.LARGE_DEVICE), sizes);
    assertEquals(1300, ComponentUtil.getData(ui, "windowWidth"));

    // After removal the same event reaches no listener, so the list stays at two entries.
    registration.remove();
    BasicUtilsKt._fireDomEvent(ui, "window-resize", resize);
    assertEquals(2, sizes.size());
  }

  @Test
  void subscribeWindowScreenSizeWithoutUiDoesNothing() {
    List<ScreenSize> sizes = new ArrayList<>();
    // A null UI is tolerated: nothing is reported and no exception is thrown.
    PresentationUtils.subscribeWindowScreenSize(sizes::add, null);
    assertTrue(sizes.isEmpty());
  }

  @Test
  void focusFirstEnabledFieldSkipsDisabledAndReadOnlyFields() {
    TextField disabled = new TextField();
    disabled.setEnabled(false);
    TextField readOnly = new TextField();
    readOnly.setReadOnly(true);
    TextField editable = new TextField();
    // The span, the disabled field and the read-only field all come before the editable one, so
    // only the last child qualifies.
    Div form = new Div(new Span("not a field"), disabled, readOnly, editable);
    // Added to the current UI, whose pending invocations focused() reads.
    UI.getCurrent().add(form);

    PresentationUtils.focusFirstEnabledField(form);

    assertEquals(List.of(editable), focused());
  }

  @Test
  void focusFirstEnabledFieldFocusesNothingWhenNoChildQualifies() {
    TextField readOnly = new TextField();
    readOnly.setReadOnly(true);
    // The only editable field sits inside an inner Div, and nothing gets focused, so the helper
    // does not search nested children.
    Div form = new Div(readOnly, new Div(new TextField()));
    UI.getCurrent().add(form);

    PresentationUtils.focusFirstEnabledField(form);

    assertTrue(focused().isEmpty());
  }

  /**
   * Runs the UI's before-response executions so that queued focus calls turn into pending
   * invocations. It then maps each invocation whose expression mentions focus back to its owning
   * component, using null when the owner element has no component.
   */
  private static List<Object> focused() {
    UI ui = UI.getCurrent();
    ui.getInternals().getStateTree().runExecutionsBeforeClientResponse();
    List<Object> owners = new ArrayList<>();
    for (PendingJavaScriptInvocation invocation : ui.getInternals().dumpPendingJavaScriptInvocations()) {
      if (invocation.getInvocation().getExpression().contains("focus")) {
        owners.add(Element.get(invocation.getOwner()).getComponent().orElse(null));
      }
    }
    return owners;
  }

  @Test
  void setGridColumnsVisibleAppliesFlagsInColumnOrder() {
    Grid<String> grid = new Grid<>();
    grid.addColumn(s -> s);
    grid.addColumn(String::length);
    grid.addColumn(String::isEmpty);

    // Flags map by index to columns in the order they were added, so here only the second column
    // is hidden.
    PresentationUtils.setGridColumnsVisible(grid, new boolean[] {true, false, true});
    // Called after the visibility change to show that every column becomes resizable, the hidden
    // one included.
    PresentationUtils.setColumnsResizable(grid);

    assertTrue(grid.getColumns().get(0).isVisible());
    assertFalse(grid.getColumns().get(1).isVisible());
    assertTrue(grid.getColumns().get(2).isVisible());
    assertTrue(grid.getColumns().stream().allMatch(Grid.Column::isResizable));
  }

  @Test
  void setGridColumnsVisibleRejectsACountMismatch() {
    Grid<String> grid = new Grid<>();
    grid.addColumn(s -> s);
    // Two flags for one column must be rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class,
          () -> PresentationUtils.setGridColumnsVisible(grid, new boolean[] {true, false}));
  }

  @Test
  void labelsWrapTheComponentAboveLeftAndRight() {
    Span value = new Span("value");

    // The same span is wrapped three times. Each wrapper is a new layout with the label placed
    // first for top and left, and last for right.
    var top = (VerticalLayout) PresentationUtils.setTopLabelToComponent(value, "Top");
    assertEquals("Top", ((Span) top.getComponentAt(0)).getText());
    assertEquals(value, top.getComponentAt(1));

    var left = (HorizontalLayout) PresentationUtils.setLeftLabelToComponent(value, "Left");
    assertEquals("Left", ((Span) left.getComponentAt(0)).getText());
    assertEquals(value, left.getComponentAt(1));

    var right = (HorizontalLayout) PresentationUtils.setRightLabelToComponent(value, "Right");
    assertEquals(value, right.getComponentAt(0));
    assertEquals("Right", ((Span) right.getComponentAt(1)).getText());
    // Only the right label's color is checked; it uses the Lumo secondary text color.
    assertEquals("var(--lumo-secondary-text-color)",
          right.getComponentAt(1).getElement().getStyle().get("color"));
  }
}
