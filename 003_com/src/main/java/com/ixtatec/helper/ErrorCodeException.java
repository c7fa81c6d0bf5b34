/*
 * Checked exception built from nothing, a message or a cause; no constructor sets its private
 * code, which stays at -1.
 */
package com.ixtatec.helper;

public final class ErrorCodeException extends Exception
{
    @SuppressWarnings("unused")
    private int code = -1;
    
    public ErrorCodeException()
    {
        super();
    }
    
    public ErrorCodeException(String message)
    {
        super(message);
    }
    
    public ErrorCodeException(Throwable t)
    {
        super(t);
    }
}
