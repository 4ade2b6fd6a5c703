/*
 * Checks how NorlelixI18nProvider builds its locale set and resolves keys. The configured locales,
 * the default locale and ROOT are all provided, and library keys resolve for any of them. A lookup
 * falls back from region to language, then to ROOT, and finally to the default locale. A key found
 * nowhere comes back marked with exclamation marks.
 */
package com.norlelix.utils.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.Test;

class NorlelixI18nProviderTest {

  @Test
  void findsTheLibraryKeysAndLoadsTheConfiguredLocalesEagerly() {
    NorlelixI18nProvider provider = new NorlelixI18nProvider(new String[] {"fr", "de_AT"}, "it");

    // The set holds both configured locales, the default one and ROOT. The "de_AT" form is parsed
    // into language and country.
    assertEquals(Set.of(Locale.FRENCH, new Locale("de", "AT"), Locale.ITALIAN, Locale.ROOT),
          Set.copyOf(provider.getProvidedLocales()));
    assertEquals("Link copied", provider.getTranslation("norlelix.utils.copiedLink", Locale.FRENCH));
  }

  @Test
  void regionalLocaleFallsBackToItsLanguageThenToRoot() {
    NorlelixI18nProvider provider = new NorlelixI18nProvider(new String[] {"en"}, "en");
    Locale austria = new Locale("de", "AT");

    // de_AT finds test.greeting in German with "Ana" filled in, while the cancel key, which has no
    // German text in view, falls through to "Cancel".
    assertEquals("Hallo Ana", provider.getTranslation("test.greeting", austria, "Ana"));
    assertEquals("Cancel", provider.getTranslation("norlelix.utils.cancel", austria));
  }

  @Test
  void defaultLocaleIsSearchedLastAndAMissingKeyIsMarked() {
    assertEquals("Nur deutsch", new NorlelixI18nProvider(new String[] {"en"}, "de")
          .getTranslation("test.onlyGerman", Locale.ITALIAN));
    // With English as the default, the key exists in no searched locale, so it comes back wrapped
    // in exclamation marks.
    assertEquals("!test.onlyGerman!", new NorlelixI18nProvider(new String[] {"en"}, "en")
          .getTranslation("test.onlyGerman", Locale.ITALIAN));
  }
}
