/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package me.syvoto.plugin.ioc.exceptions;

public class MultiplyConstructorException extends Exception{

    public MultiplyConstructorException(String message) {
        super(message);
    }

}
