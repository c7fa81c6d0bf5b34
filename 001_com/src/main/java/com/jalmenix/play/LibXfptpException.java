package com.jalmenix.play;

public class LibXfptpException extends Exception {
    public LibXfptpException() {
        super();
    }

    public LibXfptpException(String message) {
        super(message);
    }
}
