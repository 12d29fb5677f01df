package app.net.request;

/**
 * Request marker interface.
 */
public interface Request {
}
