package com.norlelix;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.ComponentScan;

/**
 * Registers every bean found under the NorleLixModule package through Spring Boot
 * auto-configuration.
 */
@AutoConfiguration
@ComponentScan(basePackageClasses = NorleLixModule.class)
public class NorleLixAutoConfiguration {

}
