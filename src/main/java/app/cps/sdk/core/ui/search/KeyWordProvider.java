/*
 * Interface implemented by the host screen; SearchRepository holds it as a public field.
 */
package app.cps.sdk.core.ui.search;

import app.cps.sdk.core.config.AppConfig;

/**
 * The search screen as seen by its platform cards: the current word, and the platform
 * authorisation a card needs before it can search.
 */
public interface KeyWordProvider {

    String getKeyWord();

    void requestAuth(AppConfig platform);
}
