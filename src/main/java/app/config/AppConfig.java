/*
 * Publishes the Registry singleton as a static constant on a Component class.
 */
package app.config;

import components.Component;

import registry.Registry;

public final class AppConfig implements Component {

    public static final Registry instance = Registry.getInstance();

}
