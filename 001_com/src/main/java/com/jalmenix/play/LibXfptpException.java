/*
 * A checked exception type that adds no fields or behaviour.
 */
package com.jalmenix.play;

public class LibXfptpException extends Exception {
}
