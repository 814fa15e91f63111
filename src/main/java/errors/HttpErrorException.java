package errors;

/** The server answered url with the HTTP status code. */
public class HttpErrorException extends WebException {
    public final String url;
    public final String code;

    public HttpErrorException(String url, String code) {
        super("HTTP error " + code + ": " + url);
        this.url = url;
        this.code = code;
    }
}
