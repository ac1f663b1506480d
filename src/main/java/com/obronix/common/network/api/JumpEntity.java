/*
 * Plain data holder; url is its only field and may be null.
 */
package com.obronix.common.network.api;

/**
 * The optional "jump" object of a Nvwa reply: a page URL the app shows in a global dialog.
 */
public class JumpEntity {

    public String url;
}
