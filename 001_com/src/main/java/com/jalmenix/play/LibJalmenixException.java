package com.jalmenix.play;

public class LibJalmenixException extends Exception {
    public LibJalmenixException() {
        super();
    }

    public LibJalmenixException(String message) {
        super(message);
    }
}
