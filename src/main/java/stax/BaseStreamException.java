/*
 * Wraps XML stream errors and keeps the raw message separately, so getMessage can add the location
 * text whenever a Location is known. toString reuses that combined message, and the Throwable
 * constructor links the source as the cause.
 */
package stax;

import javax.xml.stream.Location;
import javax.xml.stream.XMLStreamException;

/**
 * Base stream exception whose message includes the location, if known.
 */
public class BaseStreamException extends XMLStreamException {
    /**
     * The raw message without location, which getMessage joins with the location text.
     */
    final String message;

    public BaseStreamException(String msg) {
        super(msg);
        message = msg;
    }

    public BaseStreamException(String msg, Location loc) {
        super(msg, loc);
        message = msg;
    }

    public BaseStreamException(Throwable src) {
        super(src.getMessage(), src);
        message = src.getMessage();
        // initCause is called only when the constructor left the cause unset, because setting a
        // cause twice throws.
        if (getCause() == null) {
            initCause(src);
        }
    }

    protected String getLocationText() {
        Location loc = getLocation();
        if (loc == null) {
            return null;
        }
        return loc.toString();
    }

    @Override
    public String getMessage() {
        String locStr = getLocationText();
        if (locStr == null) {
            return super.getMessage();
        }
        // A message "bad" with location text L comes out as "bad", a newline, then " at L". The 20
        // spare characters cover the separator.
        StringBuilder sb = new StringBuilder(message.length() + locStr.length() + 20);
        sb.append(message);
        sb.append('\n');
        sb.append(" at ");
        sb.append(locStr);
        return sb.toString();
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + getMessage();
    }
}
