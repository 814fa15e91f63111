/*
 * The rejected address is both the message and the url field.
 */
package errors;

/** url is not a valid address. */
public class InvalidUrlException extends WebException {
    public final String url;

    public InvalidUrlException(String url) {
        super(url);
        this.url = url;
    }
}
