package stax;

import java.io.IOException;

/**
 * Exception used to wrap low-level IO exceptions.
 */
public class IoStreamException extends BaseStreamException {
    public IoStreamException(IOException src) {
        // Message comes from src, which the base class also records as the cause.
        super(src);
    }

    public IoStreamException(String msg) {
        super(msg);
    }
}
