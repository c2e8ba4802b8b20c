/*
 * Holds the settings a Dropbox client is built from. The identifier and the requestor are required
 * and null throws at once, while the locale is always null and retries always zero.
 */
package net.zendezo;

public final class DropboxClientConfig {
    public final String clientIdentifier;
    public final String userLocale;
    public final p5.a_2 httpRequestor;
    public final int maxRetries;

    public DropboxClientConfig(final String clientIdentifier, final p5.b_2 userAgentConfig) {
        if (clientIdentifier == null) {
            throw new NullPointerException("clientIdentifier");
        }
        if (userAgentConfig == null) {
            throw new NullPointerException("httpRequestor");
        }
        this.clientIdentifier = clientIdentifier;
        this.userLocale = null;
        this.httpRequestor = userAgentConfig;
        this.maxRetries = 0;
    }
}
