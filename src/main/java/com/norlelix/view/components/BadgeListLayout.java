/*
 * Builds a column layout that shows a row of Vaadin badges from string labels, with a description
 * text above them, or a fallback text when there are no badges. Every constructor ends in one of
 * two base constructors, which style the fallback paragraph, turn the labels into Badge objects
 * and hand them to buildLayout. The description and fallback components are added to the layout
 * empty and only get their text afterwards through setDescription and setEmptyDescription. Because
 * of this, the overloads that take texts can set them after the layout is built, and the texts
 * still appear.
 */
package com.norlelix.view.components;

import com.flowingcode.vaadin.addons.badgelist.Badge;
import com.flowingcode.vaadin.addons.badgelist.BadgeList;
import com.vaadin.flow.component.html.Paragraph;
import com.vaadin.flow.component.html.Span;
import com.vaadin.flow.component.orderedlayout.FlexLayout;
import com.vaadin.flow.component.shared.Tooltip;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class BadgeListLayout extends FlexLayout {

    /**
     * Shown above the badge list when there are badges, and above the fallback paragraph when
     * there are none and alwaysDisplayDefaultDescription is true.
     */
    Span defaultDescription = new Span();
    /**
     * Fallback text, added to the layout only when the badge list is empty.
     */
    Paragraph emptyDescription = new Paragraph();
    /**
     * Stays null when no badges were created, because buildLayout only builds it in the non-empty
     * branch.
     */
    BadgeList badgeList;
    /**
     * Read by buildLayout, so it must be assigned before buildLayout runs, as both base
     * constructors do.
     */
    boolean alwaysDisplayDefaultDescription;

    /**
     * Base constructor for plain badges: every label gets the same theme variant.
     */
    public BadgeListLayout(
            final List<String> badgesLabels,
            final BadgeVariant badgeVariant,
            final boolean alwaysDisplayDefaultDescription) {

        this.addClassName("responsive-badge-list");
        this.alwaysDisplayDefaultDescription = alwaysDisplayDefaultDescription;
        this.emptyDescription.getElement().getStyle().set("color", "var(--lumo-secondary-color)");
        this.emptyDescription.getStyle().set("font-weight", "normal");
        this.emptyDescription.getStyle().setMargin("var(--lumo-space-xs)");
        this.setFlexDirection(FlexDirection.COLUMN);
        this.getStyle().set("margin", "4px");

        final var badges = this.createBadges(badgesLabels, badgeVariant);

        this.buildLayout(badges, badgeVariant);
    }

    /**
     * Base constructor that adds contrast-themed badges with a tooltip after the regular ones. The
     * layout is empty only when both label lists yield no badges.
     */
    public BadgeListLayout(
            final List<String> badgesLabels,
            final BadgeVariant badgeVariant,
            final boolean alwaysDisplayDefaultDescription,
            final List<String> contrastBadgesLabels,
            final String contrastBadgesTooltip) {

        this.addClassName("responsive-badge-list");
        this.alwaysDisplayDefaultDescription = alwaysDisplayDefaultDescription;
        this.emptyDescription.getElement().getStyle().set("color", "var(--lumo-secondary-color)");
        this.emptyDescription.getStyle().set("font-weight", "normal");
        this.emptyDescription.getStyle().setMargin("var(--lumo-space-xs)");

        final var badges = this.createBadges(badgesLabels, contrastBadgesLabels, badgeVariant, contrastBadgesTooltip);

        this.buildLayout(badges, badgeVariant);
    }

    public BadgeListLayout(
            final List<String> badgesLabels,
            final String defaultDescription,
            final String emptyDescription) {
        // The texts are set after this() has already built the layout; this works because the span
        // and paragraph are already children and setText updates them in place.
        this(badgesLabels);
        this.setDescription(defaultDescription);
        this.setEmptyDescription(emptyDescription);
    }

    public BadgeListLayout(
            final List<String> badgesLabels,
            final String defaultDescription,
            final String emptyDescription,
            final BadgeVariant badgeVariant) {
        this(badgesLabels, badgeVariant, false);
        this.setDescription(defaultDescription);
        this.setEmptyDescription(emptyDescription);
    }

    public BadgeListLayout(
            final List<String> badgesLabels,
            final String defaultDescription,
            final String emptyDescription,
            final BadgeVariant badgeVariant,
            final boolean alwaysDisplayDefaultDescription,
            final List<String> contrastBadgesLabels,
            final String constrastBadgesTooltip) {

        this(badgesLabels, badgeVariant, alwaysDisplayDefaultDescription, contrastBadgesLabels, constrastBadgesTooltip);
        this.setDescription(defaultDescription);
        this.setEmptyDescription(emptyDescription);
    }

    public BadgeListLayout(final List<String> badgesLabels) {
        this(badgesLabels, BadgeVariant.BADGE, false);
    }

    public BadgeListLayout(
            final List<String> badgesLabels,
            final String defaultDescription,
            final String emptyDescription,
            final BadgeVariant badgeVariant,
            final boolean alwaysDisplayDefaultDescription) {
        this(badgesLabels, badgeVariant, alwaysDisplayDefaultDescription);
        this.setDescription(defaultDescription);
        this.setEmptyDescription(emptyDescription);
    }

    /**
     * Regular badges keep their order and any duplicates. A contrast label is dropped when it is
     * also a regular label, so labels [A, B] with contrast labels [B, C] give A and B in the given
     * variant plus C as a contrast badge.
     */
    private List<Badge> createBadges(
            final List<String> badgesLabels,
            final List<String> contrastBadgesLabels,
            final BadgeVariant badgeVariant,
            final String contrastBadgesTooltip) {

        // Set used for the membership test in the contrast filter below, instead of scanning the
        // list for each label.
        final Set<String> labelsSet = new HashSet<>(badgesLabels);
        final List<Badge> badges = badgesLabels
                .stream()
                .map(i -> {
                    final var b = new Badge(i);
                    b.addThemeName(badgeVariant.getVariantName());
                    return b;
                })
                .collect(Collectors.toList());

        // Contrast badges are only added for labels not already shown as regular badges
        badges.addAll(
                contrastBadgesLabels
                        .stream()
                        .filter(i -> !labelsSet.contains(i))
                        .map(i -> {
                            final var span = new Span(i);
                            // The tooltip goes on the inner span, so each contrast badge shows the
                            // same tooltip text at the top-start position.
                            Tooltip.forComponent(span)
                                    .withText(contrastBadgesTooltip)
                                    .withPosition(Tooltip.TooltipPosition.TOP_START);
                            var b = new Badge(span);
                            b.addThemeName(BadgeVariant.CONTRAST.getVariantName());
                            // The pointer cursor signals that hovering shows the tooltip; no click
                            // listener is attached here.
                            b.getStyle().setCursor("pointer");
                            return b;
                        })
                        .toList()
        );

        return badges;
    }

    private List<Badge> createBadges(final List<String> badgesLabels, final BadgeVariant badgeVariant) {

        return badgesLabels
                .stream()
                .map(i -> {
                    final var b = new Badge(i);
                    b.addThemeName(badgeVariant.getVariantName());
                    return b;
                })
                .toList();
    }

    /**
     * Chooses which children to add from whether badges is empty. Every constructor calls it
     * exactly once.
     */
    private void buildLayout(final List<Badge> badges, final BadgeVariant badgeVariant) {

        this.emptyDescription.getElement().getStyle().set("color", "var(--lumo-secondary-color)");
        this.setFlexDirection(FlexDirection.COLUMN);
        this.getStyle().set("margin", "var(--lumo-space-xs)");

        if (!badges.isEmpty()) {

            this.badgeList = new BadgeList(badges);
            this.badgeList.setMaxWidth("100%");
            // Only the ERROR variant is also applied to the whole BadgeList; other variants stay
            // on the individual badges.
            if (badgeVariant.equals(BadgeVariant.ERROR))
                this.badgeList.setThemeName(badgeVariant.getVariantName());
            this.badgeList.getStyle().set("margin-top", "var(--lumo-space-xs)");
            // The description span comes first, so it sits above the badges in the column.
            this.add(defaultDescription, this.badgeList);

        } else {

            // With no badges, the description is shown only if the flag asks for it; the fallback
            // paragraph is always shown.
            if (this.alwaysDisplayDefaultDescription)
                this.add(this.defaultDescription, this.emptyDescription);
            else
                this.add(this.emptyDescription);
        }
    }

    /**
     * Makes the description look like secondary text by dropping any inline font weight and
     * applying the secondary colour.
     */
    public void setTextAsSecondary() {
        this.defaultDescription.getStyle().remove("font-weight");
        this.defaultDescription.getElement().getStyle().set("color", "var(--lumo-secondary-color)");
    }

    public void setDescription(final String text) {
        this.defaultDescription.setText(text);
    }

    public void setEmptyDescription(final String text) {
        this.emptyDescription.setText(text);
    }
}
