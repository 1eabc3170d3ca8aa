/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package me.syvoto.plugin.ioc.exceptions;

public class MultiplyBeanException extends Exception {

    public MultiplyBeanException(String message) {
        super(message);
    }

}
