package com.example.sa.mirror.activities.browser.parser;

import org.jsoup.nodes.Document;

public abstract class ParseRule {

    private final HtmlParser parser;
    private final Document document;
    private final String[] hostnames;

    public ParseRule(final HtmlParser parser,
                     final Document document,
                     final String... hostnames) {
        this.parser = parser;
        this.document = document;
        this.hostnames = hostnames;
    }

    protected final Document getDocument() {
        return document;
    }

    /**
     * Check if rule is applicable for given {@code host}.
     *
     * @param host - hostname of the site being parsed
     *
     * @return {@code true} if this rule can be used with given host, {@code false} otherwise
     */
    public final boolean forHost(final String host) {
        // No host list means the rule applies to every host.
        if (hostnames == null || hostnames.length == 0) {
            return true;
        }

        for (final String name : hostnames) {
            // Exact, case-insensitive match; a subdomain does not match its parent host.
            if (name.equalsIgnoreCase(host)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the count of items to be parsed by this rule.
     *
     * @return Count of items to be parsed.
     */
    public abstract int getCount();

    /**
     * Main logic of this rule.
     */
    public abstract void parse();

    /**
     * Passes a link found while parsing the page to the parser.
     *
     * @param url   - direct link to the file
     * @param title - title of the file
     */
    public final void publishProgress(final String url, final String title) {
        // Media published this way replaces any entry found earlier for the same URL.
        parser.publishUpdate(url, title);
    }
}
