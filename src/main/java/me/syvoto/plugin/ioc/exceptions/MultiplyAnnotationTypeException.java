/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package me.syvoto.plugin.ioc.exceptions;

public class MultiplyAnnotationTypeException extends Exception {

    public MultiplyAnnotationTypeException(String message) {
        super(message);
    }

}
