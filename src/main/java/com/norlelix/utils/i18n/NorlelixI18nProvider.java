/*
 * Loads UTF-8 properties bundles from every classpath location for each locale and answers Vaadin
 * translation lookups from them. The constructor fills the locale-to-bundles map up front for the
 * configured locales, the default locale and the root locale. getTranslation loads any other
 * candidate locale on first use, so the map grows over time and getProvidedLocales reflects those
 * later additions. Lookup tries the exact locale, then its language alone, then the root, then the
 * default locale; within a locale, the first bundle holding the key wins, and a key found nowhere
 * comes back wrapped in exclamation marks.
 */
package com.norlelix.utils.i18n;

import com.vaadin.flow.i18n.I18NProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.LocaleUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.stereotype.Component;

/**
 * Translation provider reading properties bundles from the classpath.
 */
@Component
public class NorlelixI18nProvider implements I18NProvider {
  // where the translations files for the Vaadin framework are stored.
  private static final String BUNDLE_FOLDER = "vaadin-i18n/";

  private static final String BUNDLE_BASENAME_VAADIN = "translations";

  // other application specific translation files are stored here.
  private static final String BUNDLE_BASENAME = "messages";

  private final Logger logger = LoggerFactory.getLogger(NorlelixI18nProvider.class);

  /**
   * One list per locale, empty when no file matched. An entry is not replaced once stored, because
   * loading returns early for a known locale.
   */
  private Map<Locale, List<ResourceBundle>> resourceBundles = new ConcurrentHashMap<>();

  private final ResourcePatternResolver resourceResolver = new PathMatchingResourcePatternResolver();

  private final Locale defaultLocale;

  /**
   * Spring splits a comma-separated supportedLocales value into the array. Each code goes through
   * LocaleUtils.toLocale, which throws on a malformed code, so a bad value stops the bean from
   * being created.
   */
  public NorlelixI18nProvider(
        @Value("${com.norlelix.utils.i8n.supportedLocales:en}") String[] supportedLocales,
        @Value("${norlelix.translations.default-locale:en}") String defaultLocaleCode) {
    defaultLocale = LocaleUtils.toLocale(defaultLocaleCode);
    for (String locale: supportedLocales) {
      loadResourcesBundleForLocale(LocaleUtils.toLocale(locale));
    }
    loadResourcesBundleForLocale(defaultLocale);
    // also load the root bundles
    loadResourcesBundleForLocale(Locale.ROOT);
  }

  @Override
  public List<Locale> getProvidedLocales() {
    // Returns a snapshot of the loaded keys, which includes Locale.ROOT and any locale loaded on
    // demand by getTranslation; its order is not defined.
    return resourceBundles.keySet().stream().collect(Collectors.toList());
  }

  /**
   * With default locale en, a request for de_AT searches de_AT, then de, then root, then en. The
   * first candidate whose bundles hold the key is formatted with params and returned.
   */
  @Override
  public String getTranslation(String key, Locale locale, Object... params) {

    // build a prioritized list of candidate languages to look into
    List<Locale> searchCandidates = getCandidateLocales(locale);

    for (Locale candidate : searchCandidates) {
      if (!resourceBundles.containsKey(candidate)) {
        loadResourcesBundleForLocale(candidate);
      }
      String value = obtainTranslationFromLocale(candidate, key, params);
      if (value != null) {
        return value;
      }
    }

    // if still not found, then search in default locale (if not already inside the current search list)
    if (!searchCandidates.contains(defaultLocale)) {
      // Reached only when the default locale was not already a candidate, so it is never searched
      // twice.
      if (!resourceBundles.containsKey(defaultLocale)) {
        loadResourcesBundleForLocale(defaultLocale);
      }
      String fallbackValue = obtainTranslationFromLocale(defaultLocale, key, params);
      if (fallbackValue != null) {
        return fallbackValue;
      }
    }

    // the key is not present anywhere.
    return "!" + key + "!";
  }

  /**
   * A country or variant adds the bare language, so de_AT yields [de_AT, de, root] and en yields
   * [en, root]. Locale.ROOT itself yields just [root], since the contains check avoids a
   * duplicate.
   */
  private List<Locale> getCandidateLocales(Locale locale) {
    List<Locale> candidates = new ArrayList<>();
    candidates.add(locale);
    // add the language-only locale when country or variant is set
    if (!locale.getVariant().isEmpty() || !locale.getCountry().isEmpty()) {
      candidates.add(new Locale(locale.getLanguage()));
    }
    if (!candidates.contains(Locale.ROOT)) {
      candidates.add(Locale.ROOT);
    }
    return candidates;
  }

  /**
   * Returns null when the locale has no entry or no bundle holds the key, which getTranslation
   * treats as a signal to move to the next candidate.
   */
  private String obtainTranslationFromLocale(Locale locale, String key, Object[] params) {
    List<ResourceBundle> bundles = resourceBundles.get(locale);
    if (bundles != null) {
      for (ResourceBundle bundle : bundles) {
        if (bundle.containsKey(key)) {
          return formatTranslation(bundle.getString(key), params);
        }
      }
    }
    return null;
  }

  /**
   * Base names are searched in this order, and bundles are appended in the same order, so a key in
   * vaadin-i18n/translations shadows the same key in the root-level messages files. The
   * classpath*: prefix collects matching files from every jar and directory, so one base name can
   * add several bundles. An unreadable file or a failed search is logged and skipped. The list is
   * stored even when empty, so the locale is not searched again.
   */
  private void loadResourcesBundleForLocale(Locale locale) {
    if (resourceBundles.containsKey(locale)) {
      return;
    }
    String[] searchPaths = {
          BUNDLE_FOLDER + BUNDLE_BASENAME_VAADIN,
          BUNDLE_FOLDER + BUNDLE_BASENAME,
          BUNDLE_BASENAME_VAADIN,
          BUNDLE_BASENAME
    };
    List<ResourceBundle> accumulatedBundles = new ArrayList<>();
    for (String baseName : searchPaths) {
      String locationPattern = "classpath*:" + getResourcePattern(baseName, locale);
      try {
        Resource[] resources = resourceResolver.getResources(locationPattern);
        for (Resource resource : resources) {
          if (resource.exists()) {
            try (InputStream inputStream = resource.getInputStream()) {
              // The UTF-8 reader lets the files hold non-Latin characters directly instead of as
              // escape sequences.
              accumulatedBundles.add(new PropertyResourceBundle(new InputStreamReader(inputStream,
                    StandardCharsets.UTF_8)));
            } catch (IOException e) {
              logger.warn("Error loading resource bundle {}: {}", resource.getDescription(),
                    e.getMessage());
            }
          }
        }
      } catch (IOException e) {
        logger.warn("Problem loading resource bundle: ", e);
      }
    }
    resourceBundles.put(locale, accumulatedBundles);
  }

  /**
   * Builds names such as messages_de_AT.properties. A country is added only after a language and a
   * variant only after a country, so the root locale gives plain messages.properties.
   */
  private String getResourcePattern(String baseName, Locale locale) {
    String language = locale.getLanguage();
    String country = locale.getCountry();
    String variant = locale.getVariant();

    StringBuilder modifiedName = new StringBuilder(baseName);
    if (!language.isEmpty()) {
      modifiedName.append("_").append(language);
      if (!country.isEmpty()) {
        modifiedName.append("_").append(country);
        if (!variant.isEmpty()) {
          modifiedName.append("_").append(variant);
        }
      }
    }
    modifiedName.append(".properties");
    return modifiedName.toString();
  }

  /**
   * Every value passes through MessageFormat even without params, so a single quote must be
   * written twice to appear in the output. A malformed pattern is logged and the raw text is
   * returned unformatted.
   */
  private String formatTranslation(String message, Object... params) {
    try {
      return MessageFormat.format(message, params);
    } catch (IllegalArgumentException e) {
      logger.error("Problem when applying format", e);
      return message;
    }
  }
}
