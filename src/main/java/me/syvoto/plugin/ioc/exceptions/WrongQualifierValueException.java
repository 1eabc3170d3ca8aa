/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package me.syvoto.plugin.ioc.exceptions;

public class WrongQualifierValueException extends Exception {

    public WrongQualifierValueException(String message) {
        super(message);
    }

}
