/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package me.syvoto.plugin.ioc.exceptions;

public class NotFoundBeanDefinitionException extends Exception {

    public NotFoundBeanDefinitionException(String message) {
        super(message);
    }

}
