/*
 * Tests the library's view components, each in a fresh Karibu mock UI. For BadgeListLayout it
 * checks the children, badge themes and extra contrast badges. For CloseableNotification it checks
 * the close button and the shared content component, and for FreeLimitAlert its preset theme,
 * duration, position and layout. Several checks read package-visible fields such as badgeList and
 * layout, so they rely on the test sharing the components' package.
 */
package com.norlelix.view.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.flowingcode.vaadin.addons.badgelist.Badge;
import com.github.mvysny.kaributesting.v10.BasicUtilsKt;
import com.github.mvysny.kaributesting.v10.LocatorJ;
import com.github.mvysny.kaributesting.v10.MockVaadin;
import com.vaadin.flow.component.Component;
import com.vaadin.flow.component.ComponentUtil;
import com.vaadin.flow.component.html.Paragraph;
import com.vaadin.flow.component.html.Span;
import com.vaadin.flow.component.notification.Notification;
import com.vaadin.flow.component.shared.Tooltip;

import elemental.json.Json;
import elemental.json.JsonObject;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ComponentsTest {

    @BeforeEach
    void setUp() {
        MockVaadin.setup();
    }

    @AfterEach
    void tearDown() {
        MockVaadin.tearDown();
    }

    @Test
    void badgeListLayoutShowsDescriptionAboveBadgesOfTheVariant() {
        final var layout = new BadgeListLayout(List.of("a", "b"), "Roles", "No roles", BadgeVariant.SUCCESS);

        final List<Component> children = layout.getChildren().toList();
        // A non-empty list gives exactly two children, the description Span and the badge list,
        // with no empty-description paragraph.
        assertEquals(2, children.size());
        assertEquals("Roles", ((Span) children.get(0)).getText());
        assertSame(layout.badgeList, children.get(1));
        final List<Badge> badges = LocatorJ._find(layout, Badge.class);
        assertEquals(List.of("a", "b"), badges.stream().map(Badge::getText).toList());
        // SUCCESS themes every badge while the list's own theme stays null; the next test shows
        // that ERROR instead themes the whole list.
        assertTrue(badges.stream().allMatch(b -> b.getElement().getThemeList().contains("success")));
        assertNull(layout.badgeList.getThemeName());
    }

    @Test
    void badgeListLayoutThemesTheWholeListOnlyForError() {
        final var layout = new BadgeListLayout(List.of("a"), "Errors", "", BadgeVariant.ERROR);
        assertEquals("error", layout.badgeList.getThemeName());
    }

    @Test
    void badgeListLayoutAddsContrastBadgesOnlyForLabelsNotShown() {
        final var layout = new BadgeListLayout(List.of("a", "b"), "Roles", "None", BadgeVariant.BADGE, false,
                List.of("b", "c"), "Inherited");

        final List<Badge> badges = LocatorJ._find(layout, Badge.class);
        assertEquals(3, badges.size());
        final Badge contrast = badges.get(2);
        assertEquals("c", contrast.getElement().getTextRecursively());
        assertTrue(contrast.getElement().getThemeList().contains("contrast"));
        // The tooltip is stored as component data under the key "tooltip" on the contrast badge's
        // first child, not on the badge itself.
        assertEquals("Inherited", ((Tooltip) ComponentUtil.getData(contrast.getChildren().findFirst().orElseThrow(), "tooltip")).getText());
    }

    @Test
    void badgeListLayoutWithoutLabelsShowsTheEmptyDescription() {
        final var layout = new BadgeListLayout(List.of(), "Roles", "No roles", BadgeVariant.BADGE);
        final List<Component> children = layout.getChildren().toList();
        // With no labels the layout holds only the empty-description Paragraph and never creates
        // badgeList, which stays null.
        assertEquals(1, children.size());
        assertEquals("No roles", ((Paragraph) children.get(0)).getText());
        assertNull(layout.badgeList);

        // The extra true flag keeps the description above the empty text, giving two children.
        final var always = new BadgeListLayout(List.of(), "Roles", "No roles", BadgeVariant.BADGE, true);
        assertEquals(List.of("Roles", "No roles"),
                always.getChildren().map(c -> c.getElement().getText()).toList());
    }

    @Test
    void closeableNotificationCloseButtonClosesIt() {
        final var notification = new CloseableNotification("Saved");
        notification.open();
        assertTrue(notification.isOpened());
        assertEquals("Saved", notification.getContent().getText());

        // The close button listens to single clicks only, which the browser marks by this filter.
        final JsonObject singleClick = Json.createObject();
        singleClick.put("event.detail <= 1", true);
        BasicUtilsKt._fireDomEvent(notification.getCloseButton(), "click", singleClick);

        assertFalse(notification.isOpened());
    }

    @Test
    void closeableNotificationSetTextAndRemoveAllChangeTheSameContent() {
        final var notification = new CloseableNotification("first", 1000);
        final var content = notification.getContent();

        // setText changes the existing content component instead of replacing it, so earlier
        // references stay valid and it stays first in the layout.
        notification.setText("second");
        assertSame(content, notification.getContent());
        assertEquals("second", content.getText());
        assertSame(content, notification.layout.getComponentAt(0));

        // removeAll only clears the content's text. The layout keeps both children, the content
        // and the close button.
        notification.removeAll();
        assertEquals("", content.getText());
        assertEquals(2, notification.layout.getComponentCount());
    }

    @Test
    void freeLimitAlertIsAWarningForSixSecondsAtBottomCentre() {
        // Only the text is passed in. The warning theme, the 6000 ms duration, the bottom-centre
        // position and the close button in the layout's second slot all come preset.
        final var alert = new FreeLimitAlert("Limit reached");
        assertEquals("Limit reached", alert.getContent().getText());
        assertTrue(alert.hasThemeName("warning"));
        assertEquals(6000, alert.getDuration());
        assertEquals(Notification.Position.BOTTOM_CENTER, alert.getPosition());
        assertSame(alert.getCloseButton(), alert.layout.getComponentAt(1));
    }
}
