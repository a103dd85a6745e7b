/*
 * Unchecked exception with an optional message, so methods that throw it need no throws clause.
 */
package com.baidu.zuowen.base;

public class CommunicationException extends RuntimeException {
    private static final long serialVersionUID = -5205214329431905205L;

    public CommunicationException() {
        super();
    }

    public CommunicationException(String message) {
        super(message);
    }
}
