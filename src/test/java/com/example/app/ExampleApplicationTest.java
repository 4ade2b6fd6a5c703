/*
 * Boots the full example application context. Before each test it sets up a Karibu mock Vaadin
 * environment whose servlet draws on that context, then navigates to the example view. Tests find
 * buttons by caption, click them, and check the notifications and dialog state that follow,
 * including that the library's texts arrive translated. Each test gets a fresh mock UI, which is
 * torn down afterwards.
 */
package com.example.app;

import static com.github.mvysny.kaributesting.v10.LocatorJ._click;
import static com.github.mvysny.kaributesting.v10.LocatorJ._get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.github.mvysny.kaributesting.v10.MockVaadin;
import com.github.mvysny.kaributesting.v10.NotificationsKt;
import com.github.mvysny.kaributesting.v10.Routes;
import com.github.mvysny.kaributesting.v10.spring.MockSpringServlet;
import com.norlelix.utils.PresentationUtils;
import com.norlelix.utils.i18n.NorlelixI18nProvider;
import com.norlelix.view.components.DeletionConfirmDialog;
import com.vaadin.flow.component.UI;
import com.vaadin.flow.component.button.Button;
import com.vaadin.flow.i18n.I18NProvider;
import com.vaadin.flow.server.VaadinService;

import kotlin.jvm.functions.Function0;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

/**
 * Runs the library inside the example application, in a Karibu mock UI backed by its Spring context.
 */
@SpringBootTest
class ExampleApplicationTest {

  @Autowired
  private ApplicationContext context;

  @BeforeEach
  void setUp() {
    // The same factory goes to MockVaadin and to the servlet, so both create plain UI instances.
    Function0<UI> uiFactory = UI::new;
    // Views are discovered only in com.example.app, where ExampleView lives. The servlet is given
    // the autowired context, so beans such as the i18n provider come from the application.
    MockVaadin.setup(uiFactory, new MockSpringServlet(new Routes().autoDiscoverViews("com.example.app"),
          context, uiFactory));
    // Each test starts with the view's buttons already in the mock UI, where _get can find them by
    // text.
    UI.getCurrent().navigate(ExampleApplication.ExampleView.class);
  }

  @AfterEach
  void tearDown() {
    MockVaadin.tearDown();
  }

  @Test
  void autoConfigurationRegistersTheLibraryBeans() {
    // The provider is checked twice: once as a Spring bean and once through Vaadin's instantiator.
    // This means both the context and the running service must use the library's provider.
    assertInstanceOf(NorlelixI18nProvider.class, context.getBean(I18NProvider.class));
    assertInstanceOf(NorlelixI18nProvider.class, VaadinService.getCurrent().getInstantiator().getI18NProvider());
    // getBean throws when no matching bean exists, so this line alone asserts that
    // PresentationUtils is registered.
    context.getBean(PresentationUtils.class);
  }

  @Test
  void copyToClipboardShowsTheTranslatedNotification() {
    _click(_get(Button.class, spec -> spec.withText("Copy link")));
    // This text comes from the library's translation key, so the check fails if the library's
    // provider is not the one in use.
    NotificationsKt.expectNotifications("Link copied");
  }

  @Test
  void deletionConfirmDialogConfirmsWithTranslatedButtonsAndCloses() {
    _click(_get(Button.class, spec -> spec.withText("Delete report")));
    DeletionConfirmDialog dialog = _get(DeletionConfirmDialog.class);
    // The view sets only the header and description, so "Delete" and "Cancel" must come from the
    // dialog's own translated defaults.
    assertEquals("Delete", dialog.getConfirm().getText());
    assertEquals("Cancel", dialog.getCancel().getText());

    _click(dialog.getConfirm());

    NotificationsKt.expectNotifications("Deleted the report");
    // Confirming both runs the view's listener and closes the dialog.
    assertFalse(dialog.isOpened());
  }

  @Test
  void deletionConfirmDialogCancelCloses() {
    _click(_get(Button.class, spec -> spec.withText("Delete report")));
    DeletionConfirmDialog dialog = _get(DeletionConfirmDialog.class);

    _click(dialog.getCancel());

    assertFalse(dialog.isOpened());
    // Cancel closes the dialog without running the confirm listener, so no notification appears.
    NotificationsKt.expectNoNotifications();
  }
}
